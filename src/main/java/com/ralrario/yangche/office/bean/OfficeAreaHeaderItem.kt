/*
 * One menu entry with jump fields; OfficeMenuItemAdapter reads title, img and num.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaHeaderItem(
		val id:Int?,
		val title:String?,
		val img:String?,
		val jump_type:Int?,
		val jump_text:String?,
		val num:Int?
)
