/*
 * Binds each month data item into a row, writing its title and value into two text views; the
 * item's url is not read here.
 */
package com.ralrario.yangche.office.adapter

import com.ralrario.yangche.R
import com.ralrario.yangche.office.bean.OfficeAreaMonthDataItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OfficeMonthItemAdapter(layoutId:Int)
    :BaseQuickAdapter<OfficeAreaMonthDataItem,BaseViewHolder>(layoutId){
    /**
     * Both texts are set on every bind, since rows are reused.
     */
    override fun convert(holder: BaseViewHolder, item: OfficeAreaMonthDataItem) {
        holder.setText(R.id.title_tv,item.title)
        holder.setText(R.id.value_tv,item.value)
    }
}
