/*
 * One menu entry; ToolsMenuItemAdapter shows its title, its img, and num as a badge.
 */
package com.ralrario.yangche.tools.bean

data class StoreManageItem(
        val title: String?,
        val img: String?,
        val jump_type: Int?,
        val jump_text: String?,
        val num: Int?,
        val sort: Int?
)
