/*
 * Keeps the list of snow products in private shared preferences as one JSON array, mixing a fixed
 * built-in set with entries fetched by the downloader. Every operation reads a fresh list from
 * storage, changes it and writes the whole list back, so objects handed out are copies and edits
 * to them persist only through the change methods. A download first merges in the built-in set and
 * saves, then in the downloader's callback merges the fetched items, drops fetched-type entries
 * that are no longer returned, and saves again. Merging matches items by identifier and type and
 * keeps each item's stored visibility and order.
 */
package ch.slf.whiteriskmobile.components.snow

import android.content.Context
import android.content.SharedPreferences
import ch.slf.whiteriskmobile.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Identity is identifier plus type only; the other fields are replaced on merge, while order and
 * visible are user settings carried over.
 */
class SnowProduct(
        val identifier: String,
        val type: SnowProductType,
        /** The order in which the snow products gets listed - only used for sorting */
        var order: Int,
        /** Must be true if the snow product should be visible */
        var visible: Boolean,
        /** The string resource for the title eg. R.string.hn1 */
        val titleInt: Int?,
        /** Instead of titleInt - used for dynamic snow products the string address of the title */
        val titleString: String?,
        /** Name of the image used for the teaser */
        val teaserImageName: String?,
        /** URL for downloading the source image for the snow product (html, gif or png) */
        val action: String?
) {

    companion object {
        val BASE_URL = "https://www.slf.ch/avalanche/mobile/img/"
        val snowProductDownloader = SnowProductDownloader()
        private const val KEY_SNOW_PRODUCTS = "KEY_SNOW_PRODUCTS"
        /**
         * Built-in products start visible with order -1, and most of their action strings carry a
         * %s placeholder.
         */
        val staticSnowProducts = arrayListOf(
                SnowProduct("hn1", SnowProductType.STATIC, -1, true, R.string.hn1, null, "hn1_de_c_teaser.png", "hn1_%s_c.png"),
                SnowProduct("hn3", SnowProductType.STATIC, -1, true, R.string.hn3, null, "hn3_de_c_teaser.png", "hn3_%s_c.png"),
                SnowProduct("hstop", SnowProductType.STATIC, -1, true, R.string.hstop, null, "hstop_c_teaser.gif", "hstop_%s_c.gif"),
                SnowProduct("hsrel", SnowProductType.STATIC, -1, true, R.string.hsrel, null, "hsrel_c_teaser.gif", "hsrel_%s_c.gif"),
                SnowProduct("hsr", SnowProductType.STATIC, -1, true, R.string.hsr, null, "hsr_c_teaser.gif", "hsr2000_%s_c.gif"),
                SnowProduct("sds", SnowProductType.STATIC, -1, true, R.string.sds, null, "sds_c_teaser.gif", BASE_URL + "sds_%s_c.html"),
                SnowProduct("measuredData", SnowProductType.STATIC, -1, true, R.string.measured_data, null, null, "https://www.slf.ch/%s/messwerte/extern"),
                SnowProduct("weeklyReport", SnowProductType.STATIC, -1, true, R.string.weeklyReport_title, null, "weeklyReport", "")
        )

        fun getVisibleSnowProducts(context: Context): List<SnowProduct> {
            // Sorting is stable, so items still at the default order -1 come first in stored
            // order, ahead of those with order 0 and up.
            return getSnowProducts(context).filter { it.visible }.sortedBy { it.order }
        }

        fun getSnowProducts(context: Context): ArrayList<SnowProduct> {
            return getSavedSnowProducts(context)
        }

        fun downloadSnowProducts(context: Context) {

            // The callback below reads the list again from storage, so its merge builds on the
            // latest saved state.
            val savedSnowProducts = getSavedSnowProducts(context)

            // first ensure that all static snow products exist
            for (product in staticSnowProducts) addOrUpdateSnowProduct(savedSnowProducts, product)

            // save them (so even if the download fails there is no problem)
            setSavedSnowProducts(context, savedSnowProducts)

            // download all snow products
            snowProductDownloader.getSnowProducts { dynamicSnowProducts ->
                val savedSnowProducts = getSavedSnowProducts(context)
                // add new elements or update exiting ones
                for (product in dynamicSnowProducts) addOrUpdateSnowProduct(savedSnowProducts, product)

                // remove data not included anymore (but leave static snow products)
                val itemsToRemove = ArrayList<SnowProduct>()
                // Membership uses equals, so a fetched-type entry stays only if the download
                // returned an item with the same identifier and type.
                for (product in savedSnowProducts) {
                    if (product.type != SnowProductType.STATIC && !dynamicSnowProducts.contains(product)) {
                        itemsToRemove.add(product)
                    }
                }
                savedSnowProducts.removeAll(itemsToRemove)

                // save it
                setSavedSnowProducts(context, savedSnowProducts)
            }
        }

        private fun addOrUpdateSnowProduct(savedSnowProducts: ArrayList<SnowProduct>, product: SnowProduct) {
            // Example: stored hn1 has visible false and order 2, and the incoming built-in hn1 has
            // visible true and order -1; afterwards the slot holds the incoming object but with
            // visible false and order 2.
            if (!savedSnowProducts.contains(product)) {
                // add if it not saved
                savedSnowProducts.add(product)
            } else {
                // update if it is already saved - except visibility and order
                val index = savedSnowProducts.indexOf(product)
                val visible = savedSnowProducts[index].visible
                val order = savedSnowProducts[index].order

                savedSnowProducts[index] = product

                // keep visibility and order
                savedSnowProducts[index].visible = visible
                savedSnowProducts[index].order = order
            }
        }

        fun changeSnowProductVisibility(context: Context, snowProduct: SnowProduct, visible: Boolean) {
            val savedSnowProducts = getSavedSnowProducts(context)
            // Matches by identifier and type and throws if the product is no longer stored, for
            // example a fetched one removed by a later download.
            val element = savedSnowProducts.firstOrNull { it == snowProduct } ?: throw Exception("Snow Product not found")
            element.visible = visible
            setSavedSnowProducts(context, savedSnowProducts)
        }

        fun changeSnowProductsOrder(context: Context, orderedSnowProducts: List<SnowProduct>) {
            val savedSnowProducts = getSavedSnowProducts(context)
            for (item in savedSnowProducts) {
                // Example: ordered [hn3, hn1] gives hn3 order 0, hn1 order 1 and every other
                // stored item -1, which sorts before both.
                if (orderedSnowProducts.contains(item)) {
                    item.order = orderedSnowProducts.indexOf(item)
                } else {
                    item.order = -1 // as default including dynamic snow product
                }
            }
            setSavedSnowProducts(context, savedSnowProducts)
        }

        private fun getSavedSnowProducts(context: Context): ArrayList<SnowProduct> {
            val snowProductsJson = getPreferences(context).getString(KEY_SNOW_PRODUCTS, null)
            val listType = object : TypeToken<ArrayList<SnowProduct>?>() {}.type
            // With nothing stored the string is null, Gson returns null for it, and an empty list
            // comes back.
            return Gson().fromJson(snowProductsJson, listType) ?: ArrayList()
        }

        private fun setSavedSnowProducts(context: Context, snowProducts: ArrayList<SnowProduct>) {
            val json = Gson().toJson(snowProducts)
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // next read already sees this JSON.
            getPreferences(context).edit().putString(KEY_SNOW_PRODUCTS, json).apply()
        }

        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("SnowProductPreferences", Context.MODE_PRIVATE)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality ignores titles, order, visibility and action; contains, indexOf, firstOrNull
        // and removeAll in this class all rely on it.
        other as SnowProduct
        return this.identifier == other.identifier && this.type == other.type
    }
}
