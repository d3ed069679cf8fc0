// Stand-in for the ArcGIS Runtime SDK (not available here): a resource that loads asynchronously.
package com.esri.arcgisruntime.loadable;

public interface Loadable {
    void loadAsync();

    void addDoneLoadingListener(Runnable listener);

    LoadStatus getLoadStatus();
}
