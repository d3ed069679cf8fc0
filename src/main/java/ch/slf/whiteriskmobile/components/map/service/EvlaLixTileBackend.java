/*
 * The tile servers the layers are fetched from. Each one builds a tile's URL from the layer's
 * technical name, the matrix set's name, the tile's zoom, column and row and the image format, and
 * says whether the request carries the app's Referer header (the WMTS server answers only those).
 */
package ch.slf.whiteriskmobile.components.map.service;

import ch.slf.whiteriskmobile.BuildConfig;

import com.esri.arcgisruntime.arcgisservices.TileInfo;

import java.util.Locale;

public enum EvlaLixTileBackend {
    /**
     * The SLF map server, beside its geocoder; the path holds the server environment.
     */
    SLF_MAPSERVER("https://maps.example/mapserver/" + BuildConfig.MAP_SERVER_ENV + "/%1$s/%2$s/%3$d/%4$d/%5$d.%6$s", false),
    /**
     * A WMTS server in REST form: /1.0.0/{layer}/default/current/{matrix set}/{z}/{x}/{y}.{format}.
     */
    SWISSTOPO_MAPSERVER("https://wmts.geo.example/1.0.0/%1$s/default/current/%2$s/%3$d/%4$d/%5$d.%6$s", true),
    /**
     * The outdoor style of an OpenStreetMap tile server: /{z}/{x}/{y}.png on the web mercator grid.
     */
    THUNDERFOREST("https://tile.thunderforest.example/outdoors/%3$d/%4$d/%5$d.%6$s", false);

    private final String urlPattern;
    private final boolean refererRequired;

    EvlaLixTileBackend(final String urlPattern, final boolean refererRequired) {
        this.urlPattern = urlPattern;
        this.refererRequired = refererRequired;
    }

    public String getTileUrl(final String layerName, final String matrixSetName, final int z, final int x, final int y, final TileInfo.ImageFormat format) {
        return String.format(Locale.UK, urlPattern, layerName, matrixSetName, z, x, y, format.name().toLowerCase(Locale.UK));
    }

    public boolean isRefererRequired() {
        return refererRequired;
    }
}
