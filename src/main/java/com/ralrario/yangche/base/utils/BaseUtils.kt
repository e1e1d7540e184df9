/*
 * Stateless helpers for drawing a drawable into a bitmap, fitting an image inside a box, hiding
 * the keyboard when a touch falls outside the focused EditText, posting work to the main thread
 * and masking phone numbers.
 */
package com.ralrario.yangche.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

object BaseUtils {


    //把9.png图片转换成bitmap
    fun ninePng2Bitmap(resId: Int, width: Int, height: Int): Bitmap? {
        if (resId <= 0 || width <= 0 || height <= 0) return null
        val d = GetIdUtils.getDrawable(resId)
        // The drawable is stretched to fill the whole bitmap; if it can't be loaded, the result is
        // a blank transparent bitmap of the requested size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        d?.setBounds(0, 0, canvas.width, canvas.height)
        d?.draw(canvas)
        return bitmap
    }


    /**
     * 按比例自适应缩放（居中）算法
     * @param maxWidth Int 父容器的最大宽（我们暂时把这个当作固定宽，也就是父容器的宽）
     * @param maxHeight Int 父容器的最大高（我们暂时把这个当作固定高，也就是父容器的高）
     * @param width Int 需要加载的图片的宽
     * @param height Int 需要加载的图片的高
     * @return Pair<RectF, Float>?
     */
    fun calcAdaptCenterRect(
        maxWidth: Int,
        maxHeight: Int,
        width: Int,
        height: Int
    ): Pair<RectF, Float>? {
        if (maxWidth < 1 || maxHeight < 1 || width < 1 || height < 1) return null
        var scale = width.toFloat() / maxWidth.toFloat()
        // The larger of the two ratios wins, so the image fits inside the box on both axes and is
        // enlarged when it is smaller than the box; e.g. box 100x200 and image 50x50 give ratios
        // 0.5 and 0.25, so scale 0.5, size 100x100 and rect (0, 50, 100, 150).
        if (scale <= height.toFloat() / maxHeight.toFloat()) {
            scale = height.toFloat() / maxHeight.toFloat()
        }
        val left = (maxWidth - (width.toFloat() / scale)) / 2
        val top = (maxHeight - (height.toFloat() / scale)) / 2
        return RectF(
            left,
            top,
            left + (width.toFloat() / scale),
            top + (height.toFloat() / scale)
        ) to scale
    }

    //点击其他view隐藏键盘
    fun touchOutFocusViewHideKeyboard(v: View?, ev: MotionEvent?) {
        if (isShouldHideKeyboard(v, ev)) {
            clearFocusAndHideKeyboard(v)
        }
    }

    fun clearFocusAndHideKeyboard(v: View?) {
        if (v == null) return
        v.clearFocus()
        KeyboardUtils.hideSoftInput(v)
    }

    //editText按下软键盘的完成按钮，隐藏键盘  必须和下面代码一起
    //android:imeOptions="actionDone"
    //android:singleLine="true"
    fun editTextActionDownHideKeyboard(et: EditText) {
        et.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocusAndHideKeyboard(v)
            }
            // Returning false leaves the editor action to its default handling as well.
            false
        }
    }

    private fun isShouldHideKeyboard(v: View?, ev: MotionEvent?): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)//获取输入框当前的location位置
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Touches exactly on the edge count as outside, and a null event is read as the point
            // (0, 0).
            return !((ev?.rawX ?: 0f) > left && (ev?.rawX ?: 0f) < right
                    && (ev?.rawY ?: 0f) > top && (ev?.rawY ?: 0f) < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    //子线程切入到主线程
    fun mainLooperRun(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            block()
        }
    }

    //手机号中间四位隐藏
    fun hidePhoneNumber(pn: String?): String? {
        return if (pn == null) {
            // Keeps the first three digits, masks the next four and keeps the rest; e.g.
            // 12345678901 becomes 123****8901, and a string with fewer than eight digits in a row
            // stays unchanged.
            null
        } else pn.replace("(\\d{3})\\d{4}(\\d+)".toRegex(), "$1****$2")
    }


}
