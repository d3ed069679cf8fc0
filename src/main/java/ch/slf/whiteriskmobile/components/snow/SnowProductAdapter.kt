/*
 * Feeds a RecyclerView with a mutable list of snow products: each row gets a title, an icon and a
 * remove button, and tapping a row opens a web view activity. The list is shared state. swapItems
 * reorders it in place for drag moves, the remove button deletes from it, and a toggle flag
 * decides whether remove buttons show on each rebind. Static products use view type 0 and keep
 * their teaser layout; all other types use view type 1 and get a resized, tinted icon. A tap
 * builds an intent whose URL depends on the product type, except for the weekly report, which
 * fetches an RSS feed on an IO coroutine, picks an item with getRssTagContent and starts the
 * activity from there.
 */
package ch.slf.whiteriskmobile.components.snow

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.fragments.WebViewActivity
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.net.URL
import java.util.Collections
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.w3c.dom.Document
import org.w3c.dom.Element

/**
 * Adapter that handles the display of all the snow products
 *
 * @param snowProducts the snow products to show
 */

class SnowProductAdapter(val snowProducts: MutableList<SnowProduct>) :
    RecyclerView.Adapter<SnowProductAdapter.ViewHolder>() {

    /**
     * Read in onBindViewHolder for every row, so a change only shows once rows are rebound; remove
     * buttons start hidden.
     */
    private var deleteButtonsVisible = false

    /**
     * Function to change the visibilty of deletebuttons
     */
    fun changeDeleteButtonsVisibility(): Boolean {
        // Flips the flag and rebinds all rows so each remove button picks up the new visibility;
        // the returned value is the state after the flip, true meaning the buttons are now shown.
        deleteButtonsVisible = !deleteButtonsVisible
        notifyDataSetChanged()

        return deleteButtonsVisible
    }

    // func to switch items in snowProduct array list
    fun swapItems(fromPosition: Int, toPosition: Int) {
        //move item from array by reordering the adapter array
        if (fromPosition < toPosition) {
            // Bubbles the item forward one slot at a time so the items in between shift back by
            // one; moving from 1 to 3 swaps (1,2) then (2,3), turning A B C D E into A C D B E.
            for (i in fromPosition until toPosition) {
                Collections.swap(snowProducts, i, i + 1)
            }
        } else {
            // Same in the other direction: moving from 3 to 1 swaps (3,2) then (2,1), turning A B
            // C D E into A D B C E; equal positions run no swap at all.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(snowProducts, i, i - 1)
            }
        }
        // Reports a single move rather than a full refresh so RecyclerView can animate the drag;
        // the list must already be reordered when this runs.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here arrives as viewType in onCreateViewHolder, where only 1 triggers
        // the icon resize and tint.
        return when (snowProducts[position].type) {
            SnowProductType.STATIC -> 0
            else -> 1
        }
    }

    /**
     * ViewHolder contains the different elements of each item in the snowproduct recycleview ui
     */
    inner class ViewHolder internal constructor(listItemView: View) :
        RecyclerView.ViewHolder(listItemView) {

        val imageView: ImageView = itemView.findViewById(R.id.imageView1)
        val textView: TextView = itemView.findViewById(R.id.textView)
        val removeButton: ImageView = itemView.findViewById(R.id.removeButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Inflate item layout
        val contactView = inflater.inflate(R.layout.snow_product_button, parent, false)
        // Non-static rows get a fixed icon width and the primary colour tint; static rows keep the
        // layout's own size and colours.
        if (viewType == 1) {
            //resize and tint the icon for non-static products
            val screen_density = Resources.getSystem().displayMetrics.density
            val layoutParams = contactView.findViewById<View>(R.id.snowProductTeaserImageView).layoutParams
            // The width is 38 times the density, truncated to whole pixels, so a density of 2.625
            // gives 99 pixels.
            layoutParams.width = (38 * screen_density).toInt()
            contactView.findViewById<ImageView>(R.id.snowProductTeaserImageView)
                .setColorFilter(ContextCompat.getColor(context, R.color.new_primary))
        }
        return ViewHolder(contactView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        //get information about one snow report
        val snowProduct = snowProducts[position]
        // A string resource id takes priority and titleString is used only when titleInt is null;
        // the resulting name is also reused as the web view title on tap.
        val name: String? = if (snowProduct.titleInt != null) {
            context.getString(snowProduct.titleInt)  // get the string from the stringsresource
        } else {
            snowProduct.titleString
        }
        holder.textView.text = name
        holder.removeButton.visibility = if (deleteButtonsVisible) View.VISIBLE else View.GONE
        // set the image
        val imageURL = context.filesDir.toString() + "/" + snowProduct.teaserImageName
        // Each product type maps to a fixed drawable, except static products, whose teaser may be
        // a downloaded file.
        when (snowProduct.type) {
            //OBS is for human observations
            SnowProductType.OBS -> {
                holder.imageView.setImageResource(R.drawable.ic_user_snow)
            }
            SnowProductType.STATIC -> {
                //use the teaser file in the app folder if there is one,
                //otherwise a default drawable
                val file0 = File(context.filesDir.toString() + "/" + snowProduct.teaserImageName)
                // A teaser file named teaserImageName in the app's files directory wins; without
                // it the identifier picks a bundled drawable, with a default for any identifier
                // not listed.
                if (file0.exists()) {
                    holder.imageView.setImageURI(Uri.parse(imageURL))
                } else {
                    when (snowProduct.identifier) {
                        "measuredData" -> {
                            holder.imageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.measured_data_black
                                )
                            )
                        }
                        "weeklyReport" -> {
                            holder.imageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.weekly_report_teaser
                                )
                            )
                        }
                        else -> {
                            holder.imageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.snow_info_teaser_default
                                )
                            )
                        }
                    }
                }
            }

            SnowProductType.SNOW -> {
                holder.imageView.setImageResource(R.drawable.ic_snowflake)
            }
            SnowProductType.WIND -> {
                holder.imageView.setImageResource(R.drawable.ic_flag)
            }
            SnowProductType.TEMP -> {
                holder.imageView.setImageResource(R.drawable.ic_temp)
            }
        }

        //set listener of button click to open webview
        val langCode = PreferencesUtil.getLocaleLanguageCode(context)
        // langCode is read at bind time, so the click handler uses the language that was set when
        // the row was last bound.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("TITLE", name)
            // Only static products other than measuredData get the first info-text key;
            // measuredData and all station types get the second.
            if ((snowProduct.type == SnowProductType.STATIC) &&
                (snowProduct.identifier != "measuredData")) {
                intent.putExtra("INFO_TEXT", "sm")
            }else {
                intent.putExtra("INFO_TEXT", "md")
            }
            // OBS, SNOW, WIND and TEMP all open the same chart page with the station identifier
            // and a range of 3, differing only in the type parameter; OBS uses the snow type.
            when (snowProduct.type) {
                SnowProductType.OBS -> {
                    intent.putExtra(
                        "URL",
                        "https://www.slf.ch/fragment/messwerte/chart-" +
                            langCode + ".html?type=snow&station=" + snowProduct.identifier + "&range=3"
                    )
                }
                SnowProductType.STATIC -> {
                    //sds and measuredData use the action as URL,
                    //other products are loaded from the app folder
                    if (snowProduct.identifier == "sds" || snowProduct.identifier == "measuredData") {
                        // The action is used as a format string filled with the language code, so
                        // an action containing %s gets that placeholder replaced by, for example,
                        // de.
                        intent.putExtra("URL", snowProduct.action?.format(langCode))
                    } else if (snowProduct.identifier == "weeklyReport") {
                        // The weekly report URL comes from a network feed, so the intent is handed
                        // over and started asynchronously; returning here skips both the direct
                        // start below and logEvent.
                        loadWeeklyReport(langCode, intent, context)
                        return@setOnClickListener
                    } else {
                        // Other static products are local HTML files in the app's files directory,
                        // named by the formatted action.
                        intent.putExtra(
                            "URL",
                            "file:///" + context.filesDir + "/" + snowProduct.action?.format(langCode)
                        )
                    }
                    // Only static products reach this analytics call, and weeklyReport returns
                    // before it.
                    logEvent(snowProduct.identifier, context)
                }

                SnowProductType.SNOW -> {
                    intent.putExtra(
                        "URL",
                        "https://www.slf.ch/fragment/messwerte/chart-" +
                            langCode + ".html?type=snow&station=" + snowProduct.identifier + "&range=3"
                    )
                }

                SnowProductType.WIND -> {
                    intent.putExtra(
                        "URL",
                        "https://www.slf.ch/fragment/messwerte/chart-" +
                            langCode + ".html?type=wind&station=" + snowProduct.identifier + "&range=3"
                    )
                }
                SnowProductType.TEMP -> {
                    intent.putExtra(
                        "URL",
                        "https://www.slf.ch/fragment/messwerte/chart-" +
                            langCode + ".html?type=temp&station=" + snowProduct.identifier + "&range=3"
                    )
                }
            }
            context.startActivity(intent)
        }

        holder.removeButton.setOnClickListener {
            // The row's product itself is removed: a drag moves rows without binding them again,
            // so the position captured at bind time may be another product's by now.
            SnowProduct.changeSnowProductVisibility(context, snowProduct, false)
            snowProducts.remove(snowProduct)
            notifyDataSetChanged()
        }
    }

    private fun logEvent(snowProductIdentifier: String, context: Context) {
        // The identifier is looked up in tag2event, which gives null for an identifier with no
        // entry, and that result is turned into the screen-view parameters.
        FirebaseAnalytics.getInstance(context).logEvent(
            StatisticsManager.EVENT_SCREENVIEW,
            StatisticsManager.getScreennameFromEvent(
                StatisticsManager.tag2event[snowProductIdentifier]
            )
        )
    }
    private fun loadWeeklyReport(langCode: String, intent: Intent, context: Context) {
        // A new scope on the IO dispatcher keeps the network read and XML parse off the main
        // thread.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            var facetsUrl: String = "https://www.slf.ch/wochenbericht.rss"
            // French gets its own feed; every other language code uses the default feed.
            if (langCode == "fr") {
                facetsUrl = "https://www.slf.ch/rapport_hebdomadaire.rss"
            }
            try {
                val url: URL = URL(facetsUrl)
                val urlConnection = url.openConnection()
                val dbf: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
                // do not resolve external entities of the downloaded feed
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                } catch (e: ParserConfigurationException) {
                    // parser does not support these features, keep its defaults
                }
                val db: DocumentBuilder = dbf.newDocumentBuilder()
                // Parsing reads the whole feed from the connection's stream; any network, parse or
                // cast failure jumps to the catch below.
                val doc: Document = urlConnection.getInputStream().use { db.parse(it) }
                val itemType = getRssTagContent(doc, 0, 0, "dc:type")

                val itemLink: String?
                val itemTitle: String?
                if (itemType != null && itemType.contains("winterreport")) {
                    itemLink = getRssTagContent(doc, 0, 1, "link")
                    itemTitle = getRssTagContent(doc, 0, 1, "title")
                } else {
                    itemLink = getRssTagContent(doc, 0, 0, "link")
                    itemTitle = getRssTagContent(doc, 0, 0, "title")
                }

                // Every occurrence of .html is replaced, so a link ending in report.html becomes
                // report.whiteriskappcontent.html; a missing link leaves the URL null.
                val destinationUrl = itemLink?.replace(".html", ".whiteriskappcontent.html")
                intent.putExtra("URL", destinationUrl)
                intent.putExtra("ALLOW_ROTATION", false)
                intent.putExtra("OPEN_URLS_IN_BROWSER", true)
                intent.putExtra("TITLE", context.getString(R.string.weeklyReport_title))
                // Tabs and newlines from the feed's formatting are stripped from the title before
                // it is shown as the subtitle.
                intent.putExtra("SUBTITLE", itemTitle?.replace("\t", "")?.replace("\n", ""))
                context.startActivity(intent)
            } catch (e: Exception) {
                // On any failure the activity is still started, with the fixed error URL, so a tap
                // always opens a screen.
                intent.putExtra("URL", "https://ERROR_URL")
                context.startActivity(intent)
                e.printStackTrace()
            }
        }
    }

    /**
     * Function to read content of a certain tag index
     */
    fun getRssTagContent(doc: Document, channelIndex: Int, itemIndex: Int, tag: String) : String? {
        // Takes the channel at channelIndex among all channel elements; if none exists there, the
        // cast of the null result throws.
        val nodeChannel = (doc.getElementsByTagName("channel").item(channelIndex) as Element)
        val items = nodeChannel.getElementsByTagName("item")
        // An empty item list returns null, but an itemIndex past the end still reaches the cast
        // and throws, as in the winterreport branch on a one-item feed; loadWeeklyReport's catch
        // handles both cases.
        if (items.length > 0) {
            val item  = (items.item(itemIndex) as Element)
            // getElementsByTagName searches all descendants of the item, and only the first
            // match's text is returned, including any whitespace around it.
            val elements = item.getElementsByTagName(tag)
            if (elements.length > 0) {
                return elements.item(0).textContent
            }
        }
        return null
    }

    // Return the total number of items in the list
    override fun getItemCount(): Int {
        return snowProducts.size
    }
}
