/*
 * Shows all snow products in a searchable RecyclerView. allSnowProducts is loaded once in
 * onCreate, and filteredSnowProducts, the list given to the adapter, is cleared and refilled in
 * place before notifyDataSetChanged. Typing keeps products whose titleString contains the query in
 * any letter case, and an empty query or the close button restores the whole list.
 */
package ch.slf.whiteriskmobile.components.snow

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.ui.BaseActivity
import kotlinx.android.synthetic.main.snow_products_edit_activity.*

class SnowProductsEditActivity : BaseActivity() {

    private lateinit var snowProductsEditAdapter : SnowProductsEditAdapter

    private lateinit var allSnowProducts : ArrayList<SnowProduct>
    private lateinit var filteredSnowProducts : ArrayList<SnowProduct>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.slfProducts_snow_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        allSnowProducts = SnowProduct.getSnowProducts(this)
        // A copy, so clearing the filtered list leaves allSnowProducts intact.
        filteredSnowProducts = ArrayList(allSnowProducts)

        snowProductsEditAdapter = SnowProductsEditAdapter(filteredSnowProducts)

        // Must come before the synthetic view accesses below, which look their views up in this
        // inflated layout.
        setContentView(R.layout.snow_products_edit_activity)

        val layoutManager = LinearLayoutManager(this)

        snowProductsEditRecyclerView.layoutManager = layoutManager

        snowProductsEditRecyclerView.adapter = snowProductsEditAdapter
        snowProductsEditRecyclerView.addItemDecoration(DividerItemDecoration(snowProductsEditRecyclerView.context, layoutManager.orientation))

        // Needs snowProductSearchView, so it runs only after setContentView.
        overrideCloseButtonClick()

        snowProductSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                snowProductSearchView.clearFocus()
                // Returning false leaves submit handling to the SearchView default behaviour.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // An empty query means the text was erased, so the full list is shown again.
                if (query.isEmpty()) {
                    resetSearch()
                    return false
                }

                filteredSnowProducts.clear()

                val listToSearch = ArrayList<SnowProduct>()

                for (snowProduct in allSnowProducts) {
                    // Products with a null titleString never match. For query "ab", a title "Abcd"
                    // is kept.
                    if (snowProduct.titleString?.contains(
                        query,
                        true
                    ) == true) {
                        listToSearch.add(snowProduct)
                    }
                }

                filteredSnowProducts.addAll(listToSearch)

                snowProductsEditAdapter.notifyDataSetChanged()

                return true
            }

        })
    }

    // The close button of the search view also has to restore the full list
    private fun overrideCloseButtonClick() {
        // The close button belongs to the platform SearchView layout, so its id is looked up by
        // name.
        val closeBtnId = this.snowProductSearchView.context?.resources?.getIdentifier("android:id/search_close_btn", null, null)

        val searchCloseButton = snowProductSearchView.findViewById<ImageView>(closeBtnId!!)

        searchCloseButton.setOnClickListener { view: View? ->
            resetSearch()
            // Passing false clears the text without submitting the query.
            snowProductSearchView.setQuery("", false)
            snowProductSearchView.clearFocus()
        }
    }

    // Restores the full list in place and refreshes the adapter, for both the empty query and the
    // close button.
    private fun resetSearch() {
        filteredSnowProducts.clear()

        filteredSnowProducts.addAll(allSnowProducts)

        snowProductsEditAdapter.notifyDataSetChanged()
    }
}
