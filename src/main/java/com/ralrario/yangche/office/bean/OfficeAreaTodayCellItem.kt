/*
 * Innermost record under OfficeAreaTodayCell; every field, including the Int type, may be null.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaTodayCellItem(
    val value: String?,
    val content: String?,
    val type: Int?,
    val title: String?,
    val detail: String?
)
