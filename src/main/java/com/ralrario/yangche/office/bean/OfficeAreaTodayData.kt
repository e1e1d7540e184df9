/*
 * Shaped like OfficeAreaTodayCell, but adds a status string and holds OfficeAreaTodayDataItem
 * entries.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaTodayData(
    val title: String?,
    val url: String?,
    val status: String?,
    val value: List<OfficeAreaTodayDataItem>?
)
