/*
 * Binds each item of a today cell's inner list, filling title and value, and hides the detail and
 * type views when their text is empty.
 */
package com.ralrario.yangche.office.adapter

import android.text.TextUtils
import android.view.View
import com.ralrario.yangche.R
import com.ralrario.yangche.office.bean.OfficeAreaTodayCellItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OfficeTodayItemAdapter(layoutId:Int)
    :BaseQuickAdapter<OfficeAreaTodayCellItem, BaseViewHolder>(layoutId){
    override fun convert(holder: BaseViewHolder, item: OfficeAreaTodayCellItem) {
        holder.setText(R.id.title_tv,item.content)
        holder.setText(R.id.value_tv,item.value)
        //详情
        setTextString(holder,R.id.info_tv,item.detail)
        //type
        setTextString(holder,R.id.type_tv,item.title)
    }

    /**
     * Uses GONE when v is null or "", otherwise VISIBLE; the text is written in both cases, so a
     * reused row is cleared.
     */
    private fun setTextString(helper: BaseViewHolder,resId:Int,v:String?){
        val tv = helper.getView<View>(resId)
        var show = View.VISIBLE
        if(TextUtils.isEmpty(v)){
            show = View.GONE
        }
        tv.visibility = show
        helper.setText(resId,v)
    }
}
