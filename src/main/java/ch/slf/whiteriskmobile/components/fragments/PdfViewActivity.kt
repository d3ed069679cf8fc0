/*
 * Shows a PDF from the app's assets, with the file and title taken from the launching intent's
 * extras and an up arrow that acts like back.
 */
package ch.slf.whiteriskmobile.components.fragments

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ch.slf.whiteriskmobile.R

import com.github.barteksc.pdfviewer.PDFView

class PdfViewActivity : AppCompatActivity() {

    companion object {
        const val PDF_URL = "PDF_URL"
        const val TITLE = "TITLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_view)

        // get intent parameters
        val pdfUrl = intent.getStringExtra(PDF_URL)
        val title = intent.getStringExtra(TITLE)

        // setup view including a back button to navigate up
        setTitle(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val myPdfViewer = findViewById<PDFView>(R.id.pdfView)
        // The PDF_URL extra is handed to fromAsset, so it must name a file inside assets rather
        // than a web address.
        myPdfViewer.fromAsset(pdfUrl).load()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


}
