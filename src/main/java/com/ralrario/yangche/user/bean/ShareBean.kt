package com.ralrario.yangche.user.bean

//分享小程序参数
data class ShareBean(
    val url: String?,
    //小程序原始id
    val mini_origin_id: String?,
    val title: String?,
    val description: String?,
    val img: String?
)
