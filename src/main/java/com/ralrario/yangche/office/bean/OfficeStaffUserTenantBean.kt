/*
 * Pairs a tenant_id with a nullable list of OfficeTenantBean entries.
 */
package com.ralrario.yangche.office.bean

data class OfficeStaffUserTenantBean(
    val tenant_id: Int?,
    val tenant_lists: List<OfficeTenantBean>?
)
