/*
 * Pairs a title and url with a nullable list of OfficeAreaTodayCellItem entries and sits inside
 * OfficeAreaToday.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaTodayCell(
    val title: String?,
    val url: String?,
    val value: List<OfficeAreaTodayCellItem>?
)
