/*
 * Unchecked exception with no fields or message of its own, so methods need not declare it.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

public class LicenseExpiredException extends RuntimeException {
}
