package com.ralrario.yangche.office.bean

/**
 * version_android is the newest version code as text; is_force 1 means the update can't be skipped.
 */
data class VersionData(
    val version_android: String,
    val content: String?,
    val is_force: Int?,
    val url: String?
)
