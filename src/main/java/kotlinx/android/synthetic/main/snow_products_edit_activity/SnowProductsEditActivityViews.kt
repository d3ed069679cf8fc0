/*
 * Stands in for what the kotlin-android-extensions compiler plugin generated for the layout
 * snow_products_edit_activity (the plugin no longer exists): an Activity property per view id that
 * the code uses, each looking its view up with findViewById.
 */
package kotlinx.android.synthetic.main.snow_products_edit_activity

import android.app.Activity
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R

val Activity.snowProductSearchView: SearchView get() = findViewById<SearchView>(R.id.snowProductSearchView)!!

val Activity.snowProductsEditRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.snowProductsEditRecyclerView)!!
