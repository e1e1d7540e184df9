/*
 * Gson-mapped record bundling a token, an id and a UserInfo, all nullable.
 */
package com.ralrario.yangche.office.bean

import com.ralrario.yangche.user.model.UserInfo
import com.google.gson.annotations.SerializedName

data class OfficeSetStaffUserTenantBean(

    @SerializedName("t")
    val token: String?,

    @SerializedName("i")
    val id: Int?,

    val user_info: UserInfo?,
)
