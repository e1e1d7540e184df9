/*
 * Binds each today data item into a list row, writing its title and value into two text views.
 */
package com.ralrario.yangche.office.adapter

import com.ralrario.yangche.R
import com.ralrario.yangche.office.bean.OfficeAreaTodayDataItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OfficeDataItemAdapter(layoutId:Int)
    :BaseQuickAdapter<OfficeAreaTodayDataItem, BaseViewHolder>(layoutId) {
    /**
     * Rows are reused, so both texts are rewritten on every bind.
     */
    override fun convert(holder: BaseViewHolder, item: OfficeAreaTodayDataItem) {
        holder.setText(R.id.title_tv, item.title)
        holder.setText(R.id.value_tv,item.value)
    }
}
