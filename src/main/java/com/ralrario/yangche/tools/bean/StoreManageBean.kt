/*
 * Wraps the list of menu sections, which may be null.
 */
package com.ralrario.yangche.tools.bean

data class StoreManageBean(
    val lists: List<StoreManageCell>?
)
