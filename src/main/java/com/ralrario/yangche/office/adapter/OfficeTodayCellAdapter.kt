/*
 * Binds each today cell into a row with a titled header and its own nested list. The header icon
 * is picked from the title text, and the cell's value list feeds a fresh OfficeTodayItemAdapter.
 */
package com.ralrario.yangche.office.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrario.yangche.R
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.base.utils.GetIdUtils
import com.ralrario.yangche.office.bean.OfficeAreaTodayCell
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OfficeTodayCellAdapter(layoutId:Int)
    :BaseQuickAdapter<OfficeAreaTodayCell,BaseViewHolder>(layoutId){
    override fun convert(holder: BaseViewHolder, item: OfficeAreaTodayCell) {
        BtnUtils.setClickTypeAlpha(holder.getView(R.id.cell_ll))
        val tv = holder.getView<TextView>(R.id.title_tv)
        tv.text =item.title
        // Two known title strings get their own icons; any other title, including null, falls back
        // to the third icon.
        val imgRes = when(item.title){
            "排队中"-> R.drawable.ic_paiduizhong
            "施工中"->R.drawable.ic_shigongzhong
            else->R.drawable.ic_yuyue
        }
        tv.setCompoundDrawables(GetIdUtils.getDrawable(imgRes,true),null,
            null,null)
        //列表
        val adapter = OfficeTodayItemAdapter(R.layout.office_today_item)
        // A new inner adapter is attached on every bind, so a recycled row never shows the
        // previous cell's items.
        holder.getView<RecyclerView>(R.id.list_rv).adapter = adapter
        adapter.setNewData(item.value)
        adapter.notifyDataSetChanged()
    }
}
