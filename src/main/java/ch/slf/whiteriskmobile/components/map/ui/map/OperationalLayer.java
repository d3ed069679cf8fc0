/*
 * Empty interface: implementing it adds a type but no methods.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

public interface OperationalLayer {
}
