/*
 * Callback interface through which each new Location is delivered to its implementer.
 */
package ch.slf.whiteriskmobile.core.location;

import android.location.Location;

public interface LocationUpdateListener {

    void onLocationChanged(Location location);
}
