/*
 * Writes a tour's checkpoints and routes, read from the tour database, to a file as a GPX 1.1
 * document. writeTourToGPXFile does all its work on a background executor. It loads the tour's
 * Crux and Route rows, builds the XML in memory with an XmlSerializer, and then writes the
 * resulting string to the given file. Checkpoints become wpt elements placed ahead of a single
 * trk. Every route becomes one trkseg inside that trk, so the track carries the tour name once.
 */
package ch.slf.whiteriskmobile.core.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil;
import ch.slf.whiteriskmobile.components.map.ui.arcgis.GeoJSONException;
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;

import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * A helper class to export an entire tour to a locally persisted GPX file.
 */
public class GPXExporter {
    /**
     * Returns at once and gives the caller no completion signal. Any failure is only printed, so
     * the file may not exist yet, or at all, when this returns.
     */
    public static void writeTourToGPXFile(final Context context, final Tour tour, final File file) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Both database reads run on the executor thread, so they stay off the caller's
            // thread.
            final Crux[] points = TourDatabase.getInstance(context).getCruxDao()
                    .readByTourId(tour.getId());
            final Route[] routes = TourDatabase.getInstance(context).getRouteDao()
                    .readByTourId(tour.getId());

            XmlSerializer xmlSerializer = Xml.newSerializer();
            // Turns on line breaks and indentation in the output; the element content is the same
            // without it.
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            StringWriter writer = new StringWriter();
            try {
                xmlSerializer.setOutput(writer);
                xmlSerializer.startDocument("utf-8", false);
                // The default namespace is written as a plain attribute, not through the
                // serializer's namespace support, so every tag is emitted with an empty namespace
                // and no prefix.
                xmlSerializer.startTag("", "gpx");
                xmlSerializer.attribute("", "creator", "White Risk");
                xmlSerializer.attribute("", "version", "1.1");
                xmlSerializer.attribute("", "xmlns", "http://www.topografix.com/GPX/1/1");

                // Waypoints are written before the trk element because GPX 1.1 requires wpt
                // elements to come ahead of trk inside gpx.
                serializeCheckpoints(xmlSerializer, points);

                xmlSerializer.startTag("", "trk");
                xmlSerializer.startTag("", "name");
                xmlSerializer.text(tour.getName());
                xmlSerializer.endTag("", "name");

                serializeRoutes(xmlSerializer, routes);

                xmlSerializer.endTag("", "trk");

                xmlSerializer.endTag("", "gpx");
                xmlSerializer.endDocument();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GeoJSONException e) {
                e.printStackTrace();
            }
            // This step runs whether or not serialization finished, and it writes whatever text
            // the StringWriter holds at that point.
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(writer.toString().getBytes());
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each Crux becomes one wpt with a fixed name and symbol. Its GeoJSON position is parsed and
     * must yield a Point, whose Y is written as lat and X as lon.
     */
    private static void serializeCheckpoints(final XmlSerializer xmlSerializer, final Crux[] points) throws IOException, GeoJSONException {
        for (Crux point : points) {
            final Point position = (Point) ArcGisGeoJSONUtil.fromGeoJsonPoint(point.getPosition());

            // Example: slope angle 35 with note "steep" gives "35 degrees / steep". A null or zero
            // angle with that note gives " / steep", and neither gives an empty desc.
            String desc = point.getSlopeAngle() != null && point.getSlopeAngle().intValue() != 0 ? point.getSlopeAngle() + " degrees" : "";
            desc += point.getNote() != null ? " / " + point.getNote() : "";

            xmlSerializer.startTag("", "wpt");
            xmlSerializer.attribute("", "lat", String.valueOf(position.getY()));
            xmlSerializer.attribute("", "lon", String.valueOf(position.getX()));

            xmlSerializer.startTag("", "name");
            xmlSerializer.text("POI");
            xmlSerializer.endTag("", "name");

            xmlSerializer.startTag("", "desc");
            xmlSerializer.text(desc);
            xmlSerializer.endTag("", "desc");

            xmlSerializer.startTag("", "sym");
            xmlSerializer.text("Navaid, Orange");
            xmlSerializer.endTag("", "sym");

            xmlSerializer.endTag("", "wpt");
        }
    }

    /**
     * Each Route becomes one trkseg. All parts of its GeoJSON line string are flattened into that
     * one segment, point by point in order, with only lat and lon on each trkpt.
     */
    private static void serializeRoutes(final XmlSerializer xmlSerializer, final Route[] routes) throws IOException, GeoJSONException {
        for (Route route : routes) {
            xmlSerializer.startTag("", "trkseg");

            Polyline tmp = (Polyline) ArcGisGeoJSONUtil.fromGeoJsonLineString(route.getRoutePath());
            for (ImmutablePart i : tmp.getParts()) {
                for (Point p : i.getPoints()) {
                    xmlSerializer.startTag("", "trkpt");
                    xmlSerializer.attribute("", "lat", String.valueOf(p.getY()));
                    xmlSerializer.attribute("", "lon", String.valueOf(p.getX()));
                    xmlSerializer.endTag("", "trkpt");
                }
            }

            xmlSerializer.endTag("", "trkseg");
        }
    }
}
