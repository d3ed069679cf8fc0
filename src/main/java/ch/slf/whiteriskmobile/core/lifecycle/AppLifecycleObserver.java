/*
 * On ON_STOP of the lifecycle it is registered on, cancels the map fragment's static layer log
 * timer and clears the field, so the null check makes repeated stops harmless.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ch.slf.whiteriskmobile.components.map.ui.map.MapFragment;

public class AppLifecycleObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {

        // stops the map's layer log timer
        if (MapFragment.layerLogTimer != null) {
            MapFragment.layerLogTimer.cancel();
            MapFragment.layerLogTimer = null;
        }
    }
}
