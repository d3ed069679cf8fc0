/*
 * Shows a list of snow products, each row with a title, an icon chosen by product type, and a tick
 * that marks whether the product is visible. Tapping a row flips the product's visible flag in the
 * shared list and passes the new state to SnowProduct.changeSnowProductVisibility with the row's
 * context. It then redraws the whole list so every tick matches the flags.
 */
package ch.slf.whiteriskmobile.components.snow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ch.slf.whiteriskmobile.R

class SnowProductsEditAdapter(private val snowProducts: List<SnowProduct>
) : RecyclerView.Adapter<SnowProductsEditAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false lets RecyclerView attach the row itself; every view
        // type gets this same layout.
        val contactView = inflater.inflate(R.layout.snow_product_edit_list_item, parent, false)
        return ViewHolder(contactView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        val item = snowProducts[position]

        //populate viewholder with data
        holder.textView.text = item.titleInt?.let { context.getString(it) } ?: item.titleString
        // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned whether a row
        // is ticked or not.
        holder.tickView.visibility = if (item.visible) View.VISIBLE else View.INVISIBLE
        when(item.type){
            SnowProductType.STATIC -> holder.iconView.setImageResource(R.drawable.ic_logo_slf_white)
            SnowProductType.OBS -> holder.iconView.setImageResource(R.drawable.ic_user_snow)
            SnowProductType.SNOW -> holder.iconView.setImageResource(R.drawable.ic_snowflake)
            SnowProductType.WIND -> holder.iconView.setImageResource(R.drawable.ic_flag)
            SnowProductType.TEMP -> holder.iconView.setImageResource(R.drawable.ic_temp)
            else -> {}
        }

        //define click listener
        holder.itemView.setOnClickListener {
            //change state of product
            item.visible = !item.visible
            // The item object has already been changed, so the list held by this adapter shows the
            // new state before it is stored.
            SnowProduct.changeSnowProductVisibility(context, item, item.visible)

            //update view
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return snowProducts.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (snowProducts[position].type == SnowProductType.STATIC) 0 else 1
    }

    inner class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val tickView: ImageView = itemView.findViewById(R.id.tickView)
        val iconView: ImageView = itemView.findViewById(R.id.iconView)
    }
}
