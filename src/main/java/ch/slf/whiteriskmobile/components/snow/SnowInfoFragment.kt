/*
 * Shows the snow information products in a two-column grid that the user can reorder by long-press
 * drag, and refreshes the images behind them from the web. onCreate builds a list of download
 * pairs from the static products, plus one weekly report teaser entry whose URL is filled in
 * later. On resume, if the network is up and the last success is over an hour old, downloadAllUrls
 * reads the weekly report RSS feed on an IO coroutine to find that URL, then passes every pair to
 * DownloadTask on the UI thread. Its callback records timestamps in companion fields shared by all
 * instances, reloads the products and shows a snackbar or an error dialog.
 */
package ch.slf.whiteriskmobile.components.snow

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivityFragment
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import ch.slf.whiteriskmobile.core.util.Callback
import ch.slf.whiteriskmobile.core.util.DialogHelper
import ch.slf.whiteriskmobile.core.util.DownloadTask
import ch.slf.whiteriskmobile.core.util.Downloader
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.w3c.dom.Document
import org.w3c.dom.Element

class SnowInfoFragment : MainActivityFragment() {
    /**
     * Created in onCreate and shared by the grid and the drag callback, which both reach the same
     * snowProducts list through it.
     */
    private var snowProductAdapter: SnowProductAdapter? = null
    private val BASE_URL = "https://www.avalanche-service.example/avalanche/mobile/img/"

    /**
     * Each entry is a pair of URL and file name. The name is null for product entries and
     * weeklyReportTeaserImageFileName for the teaser, and downloadAllUrls finds the teaser entry
     * by that name.
     */
    private var downloadLinks: Array<Array<String?>> =
        arrayOf()
    /**
     * The adapter holds this same instance, so reloadSnowProducts refills it in place instead of
     * reassigning it.
     */
    private lateinit var snowProducts: MutableList<SnowProduct>
    /**
     * Null until downloadAllUrls parses the feed, so the teaser entry starts with a null URL.
     */
    private var weeklyReportTeaserImageURL: String? = null
    private val weeklyReportTeaserImageFileName = "weeklyReport"
    var weeklyReportRssUrl: String = "https://www.avalanche-service.example/de/wochenbericht.rss"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()

        // Writes the bundled teaser to app storage as a quality-100 JPEG, so an image exists
        // before any download. It runs only when the file is missing, so an existing file is kept.
        val file = File(context.filesDir, weeklyReportTeaserImageFileName)
        if (!file.exists()) {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.weekly_report_teaser)
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Products measuredData, weeklyReport and sds are skipped. Every other product adds two
        // entries, its teaser image and its action, each resolved by getWebUrl. For example, five
        // such products give ten entries, plus the teaser entry for eleven.
        for (snowProduct in SnowProduct.staticSnowProducts) {
            if (snowProduct.identifier != "measuredData"
                    && snowProduct.identifier != "weeklyReport"
                    && snowProduct.identifier != "sds") {

                downloadLinks = downloadLinks.plus(arrayOf(
                    getWebUrl(snowProduct.teaserImageName.toString()),
                    null
                ))
                downloadLinks = downloadLinks.plus(arrayOf(
                    getWebUrl(snowProduct.action.toString()),
                    null
                ))
            }
        }
        // The teaser entry goes last. Its URL is still null here, because only downloadAllUrls
        // sets weeklyReportTeaserImageURL.
        downloadLinks = downloadLinks.plus(arrayOf(
            weeklyReportTeaserImageURL,
            weeklyReportTeaserImageFileName
        ))

        setHasOptionsMenu(true)

        snowProducts = SnowProduct.getVisibleSnowProducts(context).toMutableList()
        snowProductAdapter = SnowProductAdapter(snowProducts)
    }

    /**
     * Dragging is allowed in all four directions. The swipe flags are 0, so onSwiped is never
     * called.
     */
    private val itemTouchHelperCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0)
        }

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, i: Int) {}

        // Called once for each cell crossed during a drag, so a long drag becomes a series of
        // adjacent swaps.
        override fun onMove(recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder): Boolean {
            snowProductAdapter?.swapItems(source.adapterPosition, target.adapterPosition)
            return true
        }

        // Saves the order once, when the drag ends, rather than on every onMove.
        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            SnowProduct.changeSnowProductsOrder(requireContext(), (recyclerView.adapter as SnowProductAdapter).snowProducts)
        }

    }
    override fun onResume() {
        super.onResume()
        val context = activity
        // Download Links if it is more than one hour ago
        if (Downloader.isNetworkAvailable(context) && isMoreThanOneHourAgo(lastSuccessfulDownload)) {
            downloadAllUrls()
        }

        setTitle(R.string.title_snowinfos)
        // Runs whether or not a download starts, so products changed in SnowProductsEditActivity
        // show up on return.
        reloadSnowProducts()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.white_risk_snow_info_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.addSnowProduct -> {
                requireContext().startActivity(Intent(context, SnowProductsEditActivity::class.java))
                true
            }
            // The adapter toggles the delete buttons. When it returns true the icon becomes a
            // check, otherwise the edit pencil.
            R.id.edit -> {
                if (snowProductAdapter?.changeDeleteButtonsVisibility() == true) {
                    item.setIcon(R.drawable.ic_check)
                }
                else {
                    item.setIcon(R.drawable.ic_edit)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Zeroing both timestamps makes a failure show its dialog at once, and lets onResume download
     * again until a success.
     */
    private fun refreshSnowProducts() {
        lastSuccessfulDownload = 0
        lastTimeTried = 0
        downloadAllUrls()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.tab_snow_info, container, false) as ViewGroup
        val rv = root.findViewById<RecyclerView>(R.id.snowProducts)
        val context = requireContext()
        SnowProduct.downloadSnowProducts(context)

        rv.adapter = snowProductAdapter
        rv.layoutManager = GridLayoutManager(context, 2)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(rv)

        val swipeContainer = root.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // The spinner is cleared right away, not when the download finishes.
        swipeContainer.setOnRefreshListener {
            refreshSnowProducts()
            swipeContainer.isRefreshing = false
        }

        return root
    }

    private fun downloadAllUrls() {
        // The scope is not tied to the fragment lifecycle, hence the activity check in finally and
        // the isAdded checks in the callback.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL(weeklyReportRssUrl)
                val connection: URLConnection = url.openConnection()
                val factory = DocumentBuilderFactory.newInstance()
                try {
                    // Stops the parser from resolving external entities that the feed declares.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                } catch (e: ParserConfigurationException) {
                    // Not every parser implementation supports these features
                }
                val builder = factory.newDocumentBuilder()
                val doc = connection.inputStream.use { builder.parse(it) }

                // Reads dc:type from the first item of the first channel. If it is absent, type!!
                // throws; the catch below logs it and the teaser URL keeps its old value.
                val type = getRssTagContent(doc, 0, 0, "dc:type")
                // For winter reports the teaser image is taken from the second item
                weeklyReportTeaserImageURL = if (type!!.contains("winterreport")) {
                    getRssTagContent(doc, 0, 1, "teaserImageURL")
                } else {
                    getRssTagContent(doc, 0, 0, "teaserImageURL")
                }
                if (weeklyReportTeaserImageURL != null) {
                    weeklyReportTeaserImageURL = weeklyReportTeaserImageURL!!.replace("http://", "https://")
                }
                if (weeklyReportTeaserImageURL != null) {
                    // Removes tabs and newlines that the feed puts around the element text.
                    weeklyReportTeaserImageURL = weeklyReportTeaserImageURL!!.replace("\t", "").replace("\n", "")
                }
                // Updates the teaser pair in place, so the next DownloadTask run gets the current
                // URL.
                downloadLinks.firstOrNull { it[1] == weeklyReportTeaserImageFileName }?.set(0, weeklyReportTeaserImageURL)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            finally {
                // Runs after parse failures too, so the product images are still downloaded. It is
                // skipped when the fragment has no activity.
                if (activity != null) {
                    requireActivity().runOnUiThread { downloadAllDownloadLinks() }
                }
            }
        }
    }

    /**
     * Returns the text of the first tagName element inside item xmlItemIndex of channel
     * rssItemIndex. It returns null when the channel has no items or the item lacks the tag. A
     * missing channel or item index yields null from item(), and the cast then throws.
     */
    private fun getRssTagContent(doc: Document, rssItemIndex: Int, xmlItemIndex: Int, tagName: String): String? {
        val rssItem = doc.getElementsByTagName("channel").item(rssItemIndex) as Element
        val rssItems = rssItem.getElementsByTagName("item")
        if (rssItems.length > 0) {
            val item = rssItems.item(xmlItemIndex) as Element
            val tagContent = item.getElementsByTagName(tagName)
            if(tagContent.length > 0) {
                return tagContent.item(0).textContent
            }
        }
        return null
    }

    private fun downloadAllDownloadLinks() {
        val downloadTask = DownloadTask(activity, object : Callback<DownloadTask.DownloadStatus>() {
            override fun onComplete(downloadStatus: DownloadTask.DownloadStatus?) {
                // The callback can arrive after the fragment has been detached.
                if (!isAdded) return
                val context = requireActivity()
                when (downloadStatus) {
                    DownloadTask.DownloadStatus.SUCCESS -> {
                        lastSuccessfulDownload = System.currentTimeMillis()
                        reloadSnowProducts()
                        // Checked again after reloadSnowProducts, before the activity's root view
                        // is used for the snackbar.
                        if (!isAdded) return
                        val snackbar = Snackbar.make(
                            context.findViewById(R.id.evlalix_root_normal),
                            R.string.refresh_success,
                            Snackbar.LENGTH_SHORT
                        )
                        snackbar.show()
                    }
                    DownloadTask.DownloadStatus.FAILURE -> {
                        // The dialog appears only if the previous failure was over an hour ago.
                        // For example, failures at 10:00 and 10:30 show one dialog, and the 10:30
                        // failure moves the next possible dialog to after 11:30.
                        if (isMoreThanOneHourAgo(lastTimeTried)) {
                            val currentContext = activity
                            DialogHelper.getErrorDialog(
                                currentContext,
                                R.string.download_error_old_bulletin
                            ).show()
                        }
                        lastTimeTried = System.currentTimeMillis()
                    }
                    else -> {}
                }
            }
        }, true)

        // The pairs are spread as varargs, one argument per download.
        downloadTask.execute(*downloadLinks)
    }

    private fun reloadSnowProducts() {
        snowProducts.clear()

        val context = requireContext()
        snowProducts.addAll(SnowProduct.getVisibleSnowProducts(context))
        snowProductAdapter!!.notifyDataSetChanged()
    }

    /**
     * The file name is used as a format pattern with the language code as its argument; e.g.
     * "a_%s.png" with "de" gives BASE_URL plus "a_de.png".
     */
    private fun getWebUrl(filename: String): String {
        val languageLocale = PreferencesUtil.getLocaleLanguageCode(activity)
        return BASE_URL + String.format(filename, languageLocale)
    }

    /**
     * The comparison is strict, so exactly one hour returns false. A lastTime of 0 always gives
     * true.
     */
    private fun isMoreThanOneHourAgo(lastTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val oneHour: Long = 1000 * 60 * 60
        return currentTime - lastTime > oneHour
    }

    /**
     * Static, so every instance shares these values and they persist for the life of the process.
     */
    companion object {
        private var lastSuccessfulDownload: Long = 0
        private var lastTimeTried: Long = 0
    }
}
