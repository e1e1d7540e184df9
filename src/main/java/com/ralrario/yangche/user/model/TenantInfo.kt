package com.ralrario.yangche.user.model

//租户信息
data class TenantInfo(
        //id
        val id: Int?,
        //code
        val code: String?,
        //名称
        val title: String?
)
