/*
 * Month section: title, url, status and the list of month rows.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaMonthData(
		val title:String?,
		val url:String?,
		val status:String?,
		val value:List<OfficeAreaMonthDataItem>?
)
