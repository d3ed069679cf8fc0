/*
 * Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served here), with the members
 * the app calls: fromAsset(name).load() shows the asset's pages one below the other in a scrolling
 * view, each rendered at the screen's density with Apache PDFBox (the platform's PdfRenderer needs
 * native code that Robolectric, the host here, does not have).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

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
            try (InputStream in = context.getAssets().open(assetName); PDDocument document = PDDocument.load(in)) {
                PDFRenderer renderer = new PDFRenderer(document);
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    BufferedImage image = renderer.renderImageWithDPI(i, context.getResources().getDisplayMetrics().densityDpi, ImageType.RGB);
                    int width = image.getWidth(), height = image.getHeight();
                    ImageView view = new ImageView(context);
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888));
                    pages.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
