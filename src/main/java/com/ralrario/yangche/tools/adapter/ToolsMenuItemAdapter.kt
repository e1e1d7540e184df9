/*
 * Binds one menu entry: BtnUtils' alpha click style on its container, its title, an image loaded
 * from item.img, and a count badge.
 */
package com.ralrario.yangche.tools.adapter

import android.view.View
import android.widget.ImageView
import com.ralrario.yangche.R
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.tools.bean.StoreManageItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ToolsMenuItemAdapter(layout: Int) : BaseQuickAdapter<StoreManageItem, BaseViewHolder>(layout) {

    override fun convert(holder: BaseViewHolder, item: StoreManageItem) {
        val ll = holder.getView<View>(R.id.btn_ll)
        BtnUtils.setClickTypeAlpha(ll)

        holder.setText(R.id.title, item.title)

        val img = holder.getView<ImageView>(R.id.img)
        ImgUtils.loadImage(img, item.img)

        // The badge shows only for a positive count and is capped at two digits, so 5 shows "5"
        // and 150 shows "99+"; a null, zero or negative count hides it.
        if (item.num != null && item.num > 0) {
            holder.setVisible(R.id.num_tv, true)
            val text = if (item.num > 99) "99+" else item.num.toString()
            holder.setText(R.id.num_tv, text)
        } else {
            holder.setVisible(R.id.num_tv, false)
        }


    }
}
