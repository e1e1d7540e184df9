/*
 * Binds each header menu item into a row with alpha click feedback, its title, a loaded image and
 * a count badge.
 */
package com.ralrario.yangche.office.adapter

import com.ralrario.yangche.R
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.office.bean.OfficeAreaHeaderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OfficeMenuItemAdapter(layoutId:Int)
    :BaseQuickAdapter<OfficeAreaHeaderItem,BaseViewHolder>(layoutId){
    override fun convert(holder: BaseViewHolder, item: OfficeAreaHeaderItem) {
        BtnUtils.setClickTypeAlpha(holder.getView(R.id.btn_ll))
        holder.setText(R.id.title, item.title)
        ImgUtils.loadImage(holder.getView(R.id.img), item.img)
        // The badge shows only for a non-null count above zero; a null, zero or negative count
        // hides it, so a recycled row never keeps a stale number.
        if (item.num != null && item.num > 0) {
            holder.setVisible(R.id.num_tv, true)
            var str = item.num.toString()
            // Counts above 99 are capped, so 150 shows "99+" while 99 shows "99".
            if (item.num > 99) {
                str = "99+"
            }
            holder.setText(R.id.num_tv, str)
        } else {
            holder.setVisible(R.id.num_tv, false)
        }
    }

}
