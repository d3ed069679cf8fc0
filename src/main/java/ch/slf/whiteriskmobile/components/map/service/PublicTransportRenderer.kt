/*
 * Builds an ArcGIS unique-value renderer that gives each public-transport type, or slash-joined
 * combination of types, its own picture symbol, and translates such type strings for display. The
 * constructor starts one asynchronous symbol creation per entry of picturesMapping. Each
 * completion listener sizes its symbol, wraps it in a UniqueValue and adds it to a shared list,
 * and counts itself on a shared counter. The listener that brings the count to the number of
 * mapping entries hands the finished renderer to the callback, so the callback fires once, only
 * after all symbols exist.
 */
package ch.slf.whiteriskmobile.components.map.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import androidx.appcompat.content.res.AppCompatResources

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.core.common.Callback

import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.UniqueValueRenderer

import java.util.concurrent.atomic.AtomicInteger

/**
 * Each drawable resource must resolve to a BitmapDrawable, otherwise the cast throws inside the
 * constructor before any symbol is created.
 */
class PublicTransportRenderer(val context: Context, val callback : Callback<UniqueValueRenderer>) {

    /**
     * Filled in completion order of the symbol futures, not in the declaration order of
     * picturesMapping.
     */
    private val uniqueValues = ArrayList<UniqueValueRenderer.UniqueValue>()
    init {
        // Atomic so that exactly one listener observes the final count even if listeners run on
        // different threads.
        val finished = AtomicInteger(0)

        picturesMapping.forEach { (option, resId) ->
            val pictureFuture = PictureMarkerSymbol.createAsync(AppCompatResources.getDrawable(
                context,
                resId
            ) as BitmapDrawable)

            pictureFuture.addDoneListener {
                val done = finished.incrementAndGet()
                // combined symbols are one icon wide per mean of transport
                val overlayNew = option.count {it=='/'}
                val symbol = pictureFuture.get()
                symbol.width = 24 * (overlayNew + 1).toFloat()
                symbol.height = 24f
                val uniqueValue = UniqueValueRenderer.UniqueValue(option, option, symbol, listOf(option))
                uniqueValues.add(uniqueValue)
                // Compares against the full mapping size, so the renderer is only built once every
                // entry's listener has run.
                if (done == picturesMapping.size) {
                    // Values are matched against the "Verkehrsmittel" attribute, with an empty
                    // default label and no default symbol for unmatched features.
                    callback.execute(UniqueValueRenderer(
                        listOf("Verkehrsmittel"), uniqueValues, "", null
                    ))
                }
            }
        }
    }

    companion object{
        /**
         * Splits on " / " and translates each part on its own, e.g. "Bus / Zug" becomes the bus
         * string, " / ", then the train string; getValue throws NoSuchElementException for any
         * part missing from translationMapping.
         */
        fun translateType(context: Context, type: String) : String{
            return type.split(" / ").joinToString(" / ") { context.getText(translationMapping.getValue(it)) }
        }

        /**
         * Keys must match the attribute values exactly, including the spaced slash separators,
         * because the renderer matches them literally.
         */
        private val picturesMapping = mapOf(
            "Bus" to R.drawable.ic_3002_bus_r,
            "Bus / Zug" to R.drawable.ic_3002_bus_zug_r,
            "Bus / Tram" to R.drawable.ic_3002_bus_tram_r,
            "Bus / Standseilbahn" to R.drawable.ic_3002_bus_standseilbahn_r,
            "Bus / Kabinenbahn" to R.drawable.ic_3002_bus_luftseilbahn_r,
            "Bus / Metro" to R.drawable.ic_3002_bus_metro_r,

            //bus tram Zahnradbahn
            "Bus / Tram / Zahnradbahn" to R.drawable.ic_3002_bus_tram_zahnradbahn_r,
            //bus tram standseilbahn
            "Bus / Tram / Standseilbahn" to R.drawable.ic_3002_bus_tram_standseilbahn_r,
            //bus zug tram
            "Bus / Zug / Tram" to R.drawable.ic_3002_bus_zug_tram_r,
            //zug
            "Zug" to R.drawable.ic_3000_zug_r,
            //zug Tram
            "Zug / Tram" to R.drawable.ic_3002_zug_tram_r,
            //zug metro
            "Zug / Metro" to R.drawable.ic_3002_zug_metro_r,
            //zug standseilbahn
            "Zug / Standseilbahn" to R.drawable.ic_3002_zug_standseilbahn_r,
            //zug Kabinenbahn
            "Zug / Kabinenbahn" to R.drawable.ic_3002_zug_luftseilbahn_r,
            //Tram
            "Tram" to R.drawable.ic_3001_tram_r,
            //metro
            "Metro" to R.drawable.ic_3063_metro_r,
            "Zahnradbahn" to R.drawable.ic_3008_zahnradbahn_r,
            "Zahnradbahn / Schiff" to R.drawable.ic_3002_zahnradbahn_schiff_r,
            "Zahnradbahn / Kabinenbahn" to R.drawable.ic_3002_zahnradbahn_luftseilbahn_r,
            "Standseilbahn" to R.drawable.ic_3009_standseilbahn_r,
            "Standseilbahn / Kabinenbahn" to R.drawable.ic_3002_standseilbahn_luftseilbahn_r,
            "Standseilbahn / Schiff" to R.drawable.ic_3002_standseilbahn_schiff_r,
            "Standseilbahn / Kabinenbahn / Sesselbahn" to R.drawable.ic_3002_standseilbahn_luftseilbahn_sesselbahn_r,
            "Kabinenbahn" to R.drawable.ic_3010_luftseilbahn_r,
            "Kabinenbahn / Sesselbahn" to R.drawable.ic_3002_luftseilbahn_sesselbahn_r,
            "Schiff" to R.drawable.ic_3004_schiff_r,
            "Aufzug" to R.drawable.ic_4013_lift,
            "Sesselbahn" to R.drawable.ic_3012_sessellift_r
        )

        /**
         * Holds only single transport types; combined values are handled by translateType
         * splitting them first.
         */
        internal val translationMapping = mapOf(
            "Bus" to R.string.public_means_transport_bus,
            "Zug" to R.string.public_means_transport_train,
            "Tram" to R.string.public_means_transport_tram,
            "Metro" to R.string.public_means_transport_subway,
            "Zahnradbahn" to R.string.public_means_transport_rack_railway,
            "Standseilbahn" to R.string.public_means_transport_funicular,
            "Kabinenbahn" to R.string.public_means_transport_gondola,
            "Schiff" to R.string.public_means_transport_ship,
            "Aufzug" to R.string.public_means_transport_elevator,
            "Sesselbahn" to R.string.public_means_transport_chairlift
        )
    }
}
