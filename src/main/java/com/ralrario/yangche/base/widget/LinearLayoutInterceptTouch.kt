/*
 * A LinearLayout that claims every touch gesture from its first event, so its children never
 * receive touches while the layout's own touch handling still does.
 */
package com.ralrario.yangche.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class LinearLayoutInterceptTouch : LinearLayout {

  constructor(context: Context) : super(context) {}

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
  }

  /**
   * 单独给该布局设置一个触摸事件
   * 拦截掉该布局的所有点击事件，从而使其子控件不能点击
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return true
  }
}
