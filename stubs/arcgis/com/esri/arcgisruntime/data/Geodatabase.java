// Stand-in for the ArcGIS Runtime SDK (not available here): a geodatabase file read as a plain
// SQLite database. Format: one table per feature table, named like it; columns x and y hold the
// point geometry in WGS84 (x = longitude, y = latitude, EPSG 4326); every other column is an
// attribute of the feature under its column name. Example (asset publicTransportStations.gdb):
//   CREATE TABLE Betriebspunkt (OBJECTID INTEGER PRIMARY KEY, Name TEXT, Verkehrsmittel TEXT, x REAL, y REAL)
package com.esri.arcgisruntime.data;

import android.database.sqlite.SQLiteDatabase;

import com.esri.arcgisruntime.internal.LoadState;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;

public class Geodatabase implements Loadable {
    private final String path;
    private final LoadState loadState = new LoadState();

    public Geodatabase(String path) {
        this.path = path;
    }

    SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void loadAsync() {
        if (loadState.get() != LoadStatus.NOT_LOADED && loadState.get() != LoadStatus.FAILED_TO_LOAD) return;
        loadState.set(LoadStatus.LOADING);
        try (SQLiteDatabase db = open()) {
            db.getVersion();
            loadState.set(LoadStatus.LOADED);
        } catch (RuntimeException e) {
            loadState.set(LoadStatus.FAILED_TO_LOAD);
        }
    }

    public GeodatabaseFeatureTable getGeodatabaseFeatureTable(String tableName) {
        return new GeodatabaseFeatureTable(this, tableName);
    }

    @Override public void addDoneLoadingListener(Runnable listener) { loadState.addDoneListener(listener); }
    @Override public LoadStatus getLoadStatus() { return loadState.get(); }
}
