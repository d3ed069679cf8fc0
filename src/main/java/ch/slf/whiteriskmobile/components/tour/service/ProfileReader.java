/*
 * Reads a route's elevation profile, a GeoJSON FeatureCollection of points whose properties hold
 * the distance (m) and duration (s) at that point, like a cursor: move to a point, then read its
 * distance and the duration up to it. With cumulative, the properties already are running totals
 * from the start (as the backend sends them); otherwise they are per-segment values and are summed.
 * A profile without points is refused like malformed JSON.
 */
package ch.slf.whiteriskmobile.components.tour.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileReader {

    private final double[] distances;
    private final double[] durations;
    private int position = -1;

    private ProfileReader(double[] distances, double[] durations) {
        this.distances = distances;
        this.durations = durations;
    }

    public static ProfileReader fromString(String json, boolean cumulative) throws JSONException {
        JSONArray features = new JSONObject(json).getJSONArray("features");
        if (features.length() == 0) throw new JSONException("Profile without points");
        double[] distances = new double[features.length()];
        double[] durations = new double[features.length()];
        for (int i = 0; i < features.length(); i++) {
            JSONObject properties = features.getJSONObject(i).getJSONObject("properties");
            distances[i] = properties.optDouble("distance", 0) + (cumulative || i == 0 ? 0 : distances[i - 1]);
            durations[i] = properties.optDouble("duration", 0) + (cumulative || i == 0 ? 0 : durations[i - 1]);
        }
        return new ProfileReader(distances, durations);
    }

    public boolean moveToLast() {
        position = distances.length - 1;
        return position >= 0;
    }

    public float getDistance() {
        return (float) distances[position];
    }

    public double getTotalDuration() {
        return durations[position];
    }
}
