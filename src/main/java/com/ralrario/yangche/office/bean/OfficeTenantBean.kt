/*
 * Id, code and title of one tenant, each nullable, listed in OfficeStaffUserTenantBean.
 */
package com.ralrario.yangche.office.bean

data class OfficeTenantBean(
    val id: Int?,
    val code: String?,
    val title: String?
)
