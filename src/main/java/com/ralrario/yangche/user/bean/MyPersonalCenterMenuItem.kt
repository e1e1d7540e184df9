package com.ralrario.yangche.user.bean

/*
*   我的个人中心 item
* */
data class MyPersonalCenterMenuItem(
        //id
        val id: Int?,
        //标题
        val title: String?,
        //图
        val img: String?,
        //	跳转方式 类型
        val jump_type: Int?,
        //	跳转参数
        val jump_text: String?,
        //排序
        val sort: Int?
)
