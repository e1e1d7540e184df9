/*
 * One month row; OfficeMonthItemAdapter displays only title and value.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaMonthDataItem(
		val title:String?,
		val url:String?,
		val value:String?

)
