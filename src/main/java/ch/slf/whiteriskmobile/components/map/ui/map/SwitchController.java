/*
 * Abstract data-binding toggle; getVisible is @Bindable so bound views can observe it, while
 * subclasses supply the name, setter and click handling.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public abstract class SwitchController extends BaseObservable {
    public abstract int getName();

    @Bindable
    public abstract boolean getVisible();
    public abstract void setVisible(boolean value);

    public abstract void onClick();
}
