// Stand-in for the ArcGIS Runtime SDK (not available here): a layer of image tiles that a subclass
// supplies through getTile. Drawing picks the level of detail nearest the view's resolution (per
// dp), asks for the visible tiles on background threads, decodes them (PNG/JPG) and keeps the
// recent ones in memory.
package com.esri.arcgisruntime.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageTiledLayer extends Layer {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "ImageTiledLayer");
        t.setDaemon(true);
        return t;
    });
    private final TileInfo tileInfo;
    private final Envelope fullExtent;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Decoded tiles, least recently used first; a null value is a tile the layer does not have. */
    private final Map<TileKey, Bitmap> tiles = new LinkedHashMap<TileKey, Bitmap>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<TileKey, Bitmap> eldest) {
            return size() > 96;
        }
    };
    private final Set<TileKey> pending = new HashSet<>();

    protected ImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
        this.tileInfo = tileInfo;
        this.fullExtent = fullExtent;
        // Marked loaded as soon as it is built; an SDK layer stays NOT_LOADED until it is loaded.
        loadState.set(LoadStatus.LOADED);
    }

    protected abstract byte[] getTile(TileKey tileKey);

    @Override public SpatialReference getSpatialReference() { return tileInfo.getSpatialReference(); }

    @Override public Envelope getFullExtent() { return fullExtent; }

    private Bitmap tile(TileKey key) {
        synchronized (tiles) {
            if (tiles.containsKey(key) || !pending.add(key)) return tiles.get(key);
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] data = getTile(key);
                if (data != null) bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (RuntimeException e) {
                // no tile: the area stays empty
            }
            synchronized (tiles) {
                tiles.put(key, bitmap);
                pending.remove(key);
            }
            Views.invalidate();
        });
        return null;
    }

    @Override
    public void draw(Canvas canvas, MapView view) {
        if (!getSpatialReference().equals(view.getSpatialReference())) return;
        double perDp = view.getUnitsPerDensityIndependentPixel();
        LevelOfDetail lod = null;
        for (LevelOfDetail l : tileInfo.getLevelsOfDetail()) {
            if (lod == null || Math.abs(Math.log(l.getResolution() / perDp)) < Math.abs(Math.log(lod.getResolution() / perDp))) lod = l;
        }
        if (lod == null) return;
        Envelope visible = view.getVisibleArea().getExtent();
        double ox = tileInfo.getOrigin().getX(), oy = tileInfo.getOrigin().getY();
        double tw = tileInfo.getTileWidth() * lod.getResolution(), th = tileInfo.getTileHeight() * lod.getResolution();
        int c0 = (int) Math.floor((Math.max(visible.getXMin(), fullExtent.getXMin()) - ox) / tw);
        int c1 = (int) Math.floor((Math.min(visible.getXMax(), fullExtent.getXMax()) - ox) / tw);
        int r0 = (int) Math.floor((oy - Math.min(visible.getYMax(), fullExtent.getYMax())) / th);
        int r1 = (int) Math.floor((oy - Math.max(visible.getYMin(), fullExtent.getYMin())) / th);
        if (c1 < c0 || r1 < r0 || (long) (c1 - c0 + 1) * (r1 - r0 + 1) > 400) return;
        for (int r = Math.max(0, r0); r <= r1; r++) {
            for (int c = Math.max(0, c0); c <= c1; c++) {
                Bitmap bitmap = tile(new TileKey(lod.getLevel(), c, r));
                if (bitmap == null) continue;
                double x = ox + c * tw, y = oy - r * th;
                canvas.drawBitmap(bitmap, null, new RectF((float) view.screenX(x), (float) view.screenY(y),
                        (float) view.screenX(x + tw), (float) view.screenY(y - th)), paint);
            }
        }
    }
}
