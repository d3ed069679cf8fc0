// Stand-in for the ArcGIS Runtime SDK (not available here): a Future whose done listeners run on
// the main thread once it completes.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addDoneListener(Runnable listener);
}
