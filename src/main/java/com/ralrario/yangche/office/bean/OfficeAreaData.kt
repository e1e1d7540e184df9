/*
 * Office area content: menu entries plus today and month sections, all nullable.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaData(
	//菜单列表
	val header:List<OfficeAreaHeaderItem>?,
	val todayData:OfficeAreaTodayData?,
	//今日
	val today:OfficeAreaToday?,
	//本月
	val monthData:OfficeAreaMonthData?

)
