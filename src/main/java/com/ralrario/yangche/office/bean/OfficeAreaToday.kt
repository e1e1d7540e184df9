/*
 * Holds an optional title and a nullable list of OfficeAreaTodayCell entries, the top of a
 * three-level nesting.
 */
package com.ralrario.yangche.office.bean

data class OfficeAreaToday(
    val title: String?,
    val value: List<OfficeAreaTodayCell>?
)
