// Stand-in for the ArcGIS Runtime SDK (not available here): the map views on screen, redrawn when
// a layer, graphic, overlay or symbol they may show changes.
package com.esri.arcgisruntime.internal;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class Views {
    private static final Set<View> VIEWS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private Views() {
    }

    public static void add(View v) { VIEWS.add(v); }
    public static void remove(View v) { VIEWS.remove(v); }

    public static void invalidate() {
        synchronized (VIEWS) {
            for (View v : VIEWS) v.postInvalidate();
        }
    }
}
