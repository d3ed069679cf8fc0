/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package ch.slf.whiteriskmobile;

public class DataBindingTriggerClass {
}
