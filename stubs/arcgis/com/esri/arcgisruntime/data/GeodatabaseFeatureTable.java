// Stand-in for the ArcGIS Runtime SDK (not available here): a feature table of a Geodatabase
// (format described in Geodatabase.java); loading reads all its rows.
package com.esri.arcgisruntime.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.LoadStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeodatabaseFeatureTable extends FeatureTable {
    private final Geodatabase geodatabase;
    private final String tableName;

    GeodatabaseFeatureTable(Geodatabase geodatabase, String tableName) {
        this.geodatabase = geodatabase;
        this.tableName = tableName;
    }

    /**
     * Unlike the ArcGIS Runtime, where loadAsync returns at once and loading goes on in the
     * background, this stub reads every row of the table on the calling thread before it returns.
     */
    @Override
    public void loadAsync() {
        if (loadState.get() != LoadStatus.NOT_LOADED && loadState.get() != LoadStatus.FAILED_TO_LOAD) return;
        loadState.set(LoadStatus.LOADING);
        try (SQLiteDatabase db = geodatabase.open(); Cursor c = db.query(tableName, null, null, null, null, null, null)) {
            synchronized (this) {
                features.clear();
                while (c.moveToNext()) {
                    Map<String, Object> attributes = new LinkedHashMap<>();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        Object v = c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                                : c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? (Object) c.getDouble(i)
                                : c.getType(i) == Cursor.FIELD_TYPE_NULL ? null : c.getString(i);
                        attributes.put(c.getColumnName(i), v);
                    }
                    Point p = new Point(c.getDouble(c.getColumnIndexOrThrow("x")), c.getDouble(c.getColumnIndexOrThrow("y")), SpatialReferences.getWgs84());
                    attributes.remove("x");
                    attributes.remove("y");
                    features.add(new Feature(attributes, p));
                }
            }
            loadState.set(LoadStatus.LOADED);
        } catch (RuntimeException e) {
            loadState.set(LoadStatus.FAILED_TO_LOAD);
        }
    }
}
