/*
 * Builds a new tour from a GPX document opened through a content URI. readFromGPXFile walks the
 * XML with a pull parser, collecting one point list per trkseg or rte and one SimpleCheckpoint per
 * wpt. It takes the tour name from track name text, or else from the file's display name.
 * createTour then asks TourService to create the tour and, inside its callback, adds each
 * collected list as a route and each waypoint as a checkpoint. A shared counter of outstanding add
 * requests decides when the caller's callback receives the finished tour.
 */
package ch.slf.whiteriskmobile.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Xml;

import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil;
import ch.slf.whiteriskmobile.components.map.ui.arcgis.GeoJSONException;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.service.TourService;
import ch.slf.whiteriskmobile.core.common.Callback;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A helper class to import a GPX file and create a tour with its routes and checkpoints.
 */
public class GPXImporter {

    /**
     * Create a new tour by reading the GPX XML file. The file will be searched for tracks and
     * routes and be added to the tour, with the first route as actual route.
     * Additionally, the file will also be searched for waypoints and added as checkpoints.
     * @param context the actual context
     * @param uri the URI of the opened file
     * @param callback callback which will be invoked once the tour and its content is created
     * @throws XmlPullParserException error while parsing XML content
     * @throws IOException error while opening input stream
     */
    public static void readFromGPXFile(final Context context,
                                       final Uri uri,
                                       final Callback<Tour> callback)
            throws XmlPullParserException, IOException {

        // The stream returned by the content resolver must be a FileInputStream for this cast to
        // succeed.
        FileInputStream fis = (FileInputStream)context.getContentResolver().openInputStream(uri);

        try {
            List<List<Point>> routes = new ArrayList<>();
            List<SimpleCheckpoint> checkpoints = new ArrayList<>();

            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns tag names exactly as written, so the
            // plain comparisons below match unprefixed GPX tags.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser take the encoding from the XML declaration or fall back
            // to its default.
            parser.setInput(fis, null);

            JSONObject obj = new JSONObject();

            int eventType = parser.getEventType();
            // Holds the name of the most recent start tag and is not cleared at end tags. Whitespace
            // after a closing tag is therefore still attributed to that tag, which is why text values
            // below are trimmed and empty ones ignored.
            String tag = null;
            String tourName = null;
            // Set by trk and by rte, but only the end of a trk clears it.
            boolean isInTrack = false;
            boolean isInWpt = false;
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    System.out.println("Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("trk".equals(tag)) {
                        isInTrack = true;
                        continue;
                    }
                    // A rte both marks the track context and opens its own point list, because route
                    // points have no segment element around them.
                    if ("rte".equals(tag)) {
                        isInTrack = true;
                        routes.add(new ArrayList<>());
                        continue;
                    }
                    if ("wpt".equals(tag)) {
                        isInWpt = true;
                        // Each wpt needs numeric lat and lon attributes. A missing one passes null to
                        // parseDouble, which throws.
                        double lat = Double.parseDouble(parser.getAttributeValue("", "lat"));
                        double lon = Double.parseDouble(parser.getAttributeValue("", "lon"));
                        // Point takes x before y, so longitude goes first. The WGS84 reference is set
                        // here, while track points only get it later when the polyline is built.
                        Point point = new Point(lon, lat, SpatialReferences.getWgs84());
                        checkpoints.add(new SimpleCheckpoint(point));
                        continue;
                    }
                    // Each trkseg opens a new point list, so a track with three segments yields three
                    // routes.
                    if ("trkseg".equals(tag)) {
                        routes.add(new ArrayList<>());
                    }
                    if ("trkpt".equals(tag) || "rtept".equals(tag)) {
                        // Points go into the last opened list, so a trkpt or rtept needs a preceding
                        // trkseg or rte; with no list yet, get(-1) throws.
                        List<Point> route = routes.get(routes.size() - 1);
                        double lat = Double.parseDouble(parser.getAttributeValue("", "lat"));
                        double lon = Double.parseDouble(parser.getAttributeValue("", "lon"));
                        route.add(new Point(lon, lat));
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("trk")) {
                        isInTrack = false;
                    } else if (parser.getName().equals("wpt")) {
                        isInWpt = false;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // The last non-empty name text seen inside a trk or rte wins, including names
                    // nested in its points.
                    if (isInTrack && tag.equals("name")) {
                        String value = parser.getText().trim();
                        if (!value.isEmpty()) {
                            tourName = value;
                        }
                    } else if (isInWpt && tag.equals("desc")) {
                        String value = parser.getText().trim();
                        if (!value.isEmpty()) {
                            checkpoints.get(checkpoints.size() - 1).setNote(value);
                        }
                    }
                }
            }

            // Fallback: uses the part of the display name before the first dot, so "alps.tour.gpx"
            // gives "alps".
            if (tourName == null) {
                Cursor returnCursor = context.getContentResolver()
                            .query(uri, null, null, null, null);
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                tourName = returnCursor.getString(nameIndex).split("\\.")[0];
                returnCursor.close();
            }

            createTour(context, tourName, routes, checkpoints, callback);
        } finally {
            fis.close();
        }
    }

    /**
     * Internal method to actually create all relevant tour related content and save them
     * in the local repository.
     * @param context the actual context
     * @param name the actual tour name
     * @param routes the routes to create
     * @param checkpoints the checkpoints to create
     * @param callback The callback which will be invoked once the tour is created
     */
    private static void createTour(final Context context,
                                   final String name,
                                   final List<List<Point>> routes,
                                   final List<SimpleCheckpoint> checkpoints,
                                   final Callback<Tour> callback) {

        // Counts add requests still outstanding: each is counted before its request starts and
        // uncounted in its completion callback. One extra count is held until all requests have
        // started, so the callback is also invoked when there are no routes and no checkpoints.
        final AtomicInteger finishedRequests = new AtomicInteger(1);

        TourService.getInstance().createTour(context, name, null, (tour) -> {
            try {
                // Only the first point list becomes the main route. With two segments, the first
                // is added as main and the second is not.
                boolean isMainRoute = true;
                for (List<Point> route : routes) {
                    Polyline polyline = new Polyline(new PointCollection(route, SpatialReferences.getWgs84()));

                    finishedRequests.getAndIncrement();
                    TourService.getInstance().addRoute(context,
                            tour,
                            ArcGisGeoJSONUtil.toJSON(polyline),
                            isMainRoute,
                            (route1) -> {
                                // The completion that brings the count to zero or below hands the
                                // tour to the caller.
                                if (finishedRequests.decrementAndGet() <= 0) {
                                    callback.execute(tour);
                                }
                            });
                    isMainRoute = false;
                }

                for (SimpleCheckpoint checkpoint : checkpoints) {
                    finishedRequests.getAndIncrement();
                    TourService.getInstance().addCheckpoint(context, tour, ArcGisGeoJSONUtil.toJSON(checkpoint.getPoint()), checkpoint.getNote(),
                            (crux) -> {
                                if (finishedRequests.decrementAndGet() <= 0) {
                                    callback.execute(tour);
                                }
                            });
                }

                if (finishedRequests.decrementAndGet() <= 0) {
                    callback.execute(tour);
                }
            } catch (GeoJSONException e) {
                // A conversion failure stops all remaining additions and is only printed.
                e.printStackTrace();
            }
        });
    }

    /**
     * Internal helper class to describe a checkpoint content.
     */
    private static class SimpleCheckpoint {
        /**
         * Stays null until the waypoint's desc element supplies non-empty text.
         */
        private String note;
        private Point point;

        SimpleCheckpoint(Point point) {
            this.point = point;
        }

        public Point getPoint() {
            return point;
        }

        public String getNote() {
            return note;
        }

        public void setPoint(Point point) {
            this.point = point;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
