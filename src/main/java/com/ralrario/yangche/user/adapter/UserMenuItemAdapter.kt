/*
 * Fills each row of a personal-center menu list from a MyPersonalCenterMenuItem, setting its
 * title, loading its image and giving the row container an alpha click effect.
 */
package com.ralrario.yangche.user.adapter

import com.ralrario.yangche.R
import com.ralrario.yangche.base.utils.BtnUtils
import com.ralrario.yangche.global.utils.ImgUtils
import com.ralrario.yangche.user.bean.MyPersonalCenterMenuItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The layout passed in must contain views with the ids btn_ll, title and img.
 */
class UserMenuItemAdapter(layoutId: Int) :
        BaseQuickAdapter<MyPersonalCenterMenuItem, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: MyPersonalCenterMenuItem) {
        BtnUtils.setClickTypeAlpha(holder.getView(R.id.btn_ll))

        holder.setText(R.id.title, item.title)

        ImgUtils.loadImage(holder.getView(R.id.img), item.img)
    }
}
