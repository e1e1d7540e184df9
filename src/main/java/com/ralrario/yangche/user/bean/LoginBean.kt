package com.ralrario.yangche.user.bean

import com.ralrario.yangche.user.model.UserInfo
import com.google.gson.annotations.SerializedName

//登录参数
data class LoginBean(
        //user token
        @SerializedName("t")
        val token: String?,
        //user id
        @SerializedName("i")
        val id: Int?,
        val user_info: UserInfo?
)
