/*
 * Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served here), with the members
 * the app calls: fromAsset(name).load() shows the asset's pages one below the other in a scrolling
 * view, each rendered with the platform's PdfRenderer at the screen's density.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PDFView extends ScrollView {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public void load() {
            Context context = getContext();
            LinearLayout pages = new LinearLayout(context);
            pages.setOrientation(LinearLayout.VERTICAL);
            // PdfRenderer needs a seekable file of its own, so the asset is copied to the cache first.
            File file = new File(context.getCacheDir(), new File(assetName).getName());
            try (InputStream in = context.getAssets().open(assetName)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                float scale = context.getResources().getDisplayMetrics().densityDpi / 72f;
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale), Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            ImageView view = new ImageView(context);
                            view.setAdjustViewBounds(true);
                            view.setImageBitmap(bitmap);
                            pages.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            } catch (IOException e) {
                // As the library does without an error listener: the failure is logged, the view stays empty.
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            removeAllViews();
            addView(pages);
        }
    }
}
