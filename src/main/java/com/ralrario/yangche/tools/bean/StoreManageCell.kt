/*
 * One menu section: a title shown above its nullable list of entries.
 */
package com.ralrario.yangche.tools.bean

data class StoreManageCell(
        val title: String?,
        val name: String?,
        val sort: Int?,
        val data: List<StoreManageItem>?
)
