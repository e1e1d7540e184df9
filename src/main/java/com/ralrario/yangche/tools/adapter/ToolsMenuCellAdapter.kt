/*
 * Renders each store-management section as a title over a nested list of menu entries, and
 * forwards a tap on any nested entry to the listener held in inf.
 */
package com.ralrario.yangche.tools.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralrario.yangche.R
import com.ralrario.yangche.tools.bean.StoreManageCell
import com.ralrario.yangche.tools.bean.StoreManageItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ToolsMenuCellAdapter(layout: Int) : BaseQuickAdapter<StoreManageCell, BaseViewHolder>(layout) {

    var inf: Interface? = null


    override fun convert(holder: BaseViewHolder, item: StoreManageCell) {
        holder.setText(R.id.title_tv, item.title)

        val rv = holder.getView<RecyclerView>(R.id.list_rv)

        // A new inner adapter is built on every bind, so a recycled row keeps no earlier section's
        // items or click handler.
        val adapter = ToolsMenuItemAdapter(R.layout.tools_menu_item)
        rv.adapter = adapter

        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            val clickedItem = clickedAdapter.data[position] as? StoreManageItem
            itemClick(clickedItem)
        }
        adapter.setNewData(item.data)
        adapter.notifyDataSetChanged()
    }

    //将点击的条目交给外部监听
    private fun itemClick(item: StoreManageItem?) {
        // Taps are dropped while inf is unset.
        inf?.onItemClick(item)
    }


    interface Interface {
        fun onItemClick(item: StoreManageItem?)
    }
}
