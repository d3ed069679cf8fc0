/*
 * Opens the PDF screen with a title and a bundled asset path, as the know-how tab does, and checks
 * that the title is set. It then reads the first page's image out of the PDFView and requires at
 * least one pixel that is not white, that is, the page was drawn. Native graphics mode gives the
 * bitmap real pixels.
 */
package ch.slf.whiteriskmobile.components.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import ch.slf.whiteriskmobile.R
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Job 16: a bundled PDF opens with its pages drawn, as the know-how tab starts it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PdfViewActivityTest {

    @Test
    fun theBundledPdfShowsItsPages() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfViewActivity::class.java)
            .putExtra("TITLE", "Avalanche folder").putExtra("PDF_URL", "pdf/20180914_Lawinenfolder_en.pdf")
        val activity = Robolectric.buildActivity(PdfViewActivity::class.java, intent).setup().get()
        assertEquals("Avalanche folder", activity.title)
        // The page image is the first child of the PDFView's first child.
        val page = ((activity.findViewById<PDFView>(R.id.pdfView).getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable as BitmapDrawable
        // Copies the whole bitmap row by row, with the stride equal to its width.
        val pixels = IntArray(page.bitmap.width * page.bitmap.height).also { page.bitmap.getPixels(it, 0, page.bitmap.width, 0, 0, page.bitmap.width, page.bitmap.height) }
        assertTrue(pixels.any { it != Color.WHITE })
    }
}
