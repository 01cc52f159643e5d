package com.quick.ui.benefit

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quick.entity.Vehicle

/**
 * Row list for the two columns of dialog_bind_car: the brand column (one row per brand name,
 * a click hands back that brand's vehicles) and the model column (one row per vehicle, a click
 * hands back the vehicle).
 */
class VehicleDialog<T> private constructor(private val context: Context,
                                           private val names: List<String>,
                                           private val items: List<T>) : RecyclerView.Adapter<VehicleDialog.Holder>() {
    private var listener: ((T) -> Unit)? = null

    companion object {
        /** Model column: the vehicles of one brand. */
        operator fun invoke(context: Context, list: List<Vehicle>?): VehicleDialog<Vehicle> {
            val vehicles = list ?: arrayListOf()
            return VehicleDialog(context, vehicles.map { it.selectName }, vehicles)
        }

        /** Brand column: brand names in first-seen order, each with the vehicles grouped under it. */
        operator fun invoke(context: Context, brandNames: List<String>, map: Map<String, MutableList<Vehicle>>): VehicleDialog<MutableList<Vehicle>> {
            val groups = brandNames.map { name ->
                map.values.firstOrNull { (it.firstOrNull()?.model?.brand?.name ?: "") == name } ?: mutableListOf()
            }
            return VehicleDialog(context, brandNames, groups)
        }
    }

    fun onClickItem(listener: (T) -> Unit): VehicleDialog<T> {
        this.listener = listener
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = names[position]
        holder.itemView.setOnClickListener { listener?.invoke(items[position]) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }
}
