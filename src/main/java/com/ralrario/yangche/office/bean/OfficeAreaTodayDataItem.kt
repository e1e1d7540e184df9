/*
 * Flat title, value and url triple, with each field nullable, listed inside OfficeAreaTodayData.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaTodayDataItem(
    val title: String?,
    val value: String?,
    val url: String?
)
