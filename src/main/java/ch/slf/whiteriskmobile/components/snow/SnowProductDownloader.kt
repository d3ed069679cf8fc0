/*
 * Fetches a spatial feature collection over HTTP with OkHttp and turns each station feature into
 * one or more SnowProduct entries. getSnowProducts queues the request asynchronously, and
 * onResponse parses the body with Gson into the nested FeatureCollection, Feature and Properties
 * classes. Products are then emitted according to which measurement fields each feature carries,
 * and the caller receives them only through the snowProducts lambda.
 */
package ch.slf.whiteriskmobile.components.snow

import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SnowProductDownloader() {

    /**
     * One client per downloader, reused by every getSnowProducts call so requests share its
     * connection pool.
     */
    private val client = OkHttpClient()

    /**
     * Returns at once. snowProducts is invoked at most once, after a successful response has been
     * parsed, and never on a network failure or a status outside 200 to 299.
     */
    fun getSnowProducts(snowProducts: (List<SnowProduct>) -> Unit) {
        val request = Request.Builder()
            .url("https://odb.slf.ch/odb/api/v1/spatial")
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the throw for an unsuccessful
                // status.
                response.use {
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")

                    val gson = Gson()

                    // string() reads the whole body into memory, and Gson fills the data classes
                    // by matching JSON keys to property names, leaving absent keys null.
                    val featureCollection =
                        gson.fromJson(response.body?.string(), FeatureCollection::class.java)

                    val snowProductsParsed = ArrayList<SnowProduct>()

                    // One product per station and per kind of data it provides
                    for (i in featureCollection.features) {
                        // Features without an id or label are skipped entirely. The checks below
                        // are independent, so one station can yield several products: with type
                        // "OBS", hn24h and hs set and ta null, it gives an OBS and a SNOW entry
                        // but no TEMP or WIND.
                        if (i.properties.id != null && i.properties.label != null) {
                            if (i.properties.type == "OBS") {
                                snowProductsParsed.add(
                                    SnowProduct(
                                        i.properties.id,
                                        SnowProductType.OBS,
                                        -1,
                                        false,
                                        null,
                                        i.properties.label,
                                        null,
                                        null
                                    )
                                )
                            }
                            // SNOW needs both hn24h and hs, and either one alone adds nothing.
                            if (i.properties.hn24h != null && i.properties.hs != null) {
                                snowProductsParsed.add(
                                    SnowProduct(
                                        i.properties.id,
                                        SnowProductType.SNOW,
                                        -1,
                                        false,
                                        null,
                                        i.properties.label,
                                        null,
                                        null
                                    )
                                )
                            }
                            // TEMP needs both ta and tss.
                            if (i.properties.ta != null && i.properties.tss != null) {
                                snowProductsParsed.add(
                                    SnowProduct(
                                        i.properties.id,
                                        SnowProductType.TEMP,
                                        -1,
                                        false,
                                        null,
                                        i.properties.label,
                                        null,
                                        null
                                    )
                                )
                            }
                            // WIND needs all three of vw, vwmax and dw.
                            if (i.properties.vw != null && i.properties.vwmax != null && i.properties.dw != null) {
                                snowProductsParsed.add(
                                    SnowProduct(
                                        i.properties.id,
                                        SnowProductType.WIND,
                                        -1,
                                        false,
                                        null,
                                        i.properties.label,
                                        null,
                                        null
                                    )
                                )
                            }
                        }
                    }

                    // Runs on OkHttp's callback thread, not the Android main thread.
                    snowProducts(snowProductsParsed)
                }
            }
        })
    }

    /**
     * Mirrors only the JSON fields read above, and Gson ignores any other keys.
     */
    data class FeatureCollection(
        val features: List<Feature>
    )

    data class Feature(
        val properties: Properties
    )

    /**
     * Every field is nullable because any may be missing from a feature. Only the presence of the
     * measurement fields is checked, never their values.
     */
    data class Properties(
        val id: String?,
        var label: String?,
        var type: String?,
        var hs: Double?,
        var hn24h: Double?,
        var ta: Double?,
        var tss: Double?,
        var vw: Double?,
        var vwmax: Double?,
        var dw: Double?
    )

}
