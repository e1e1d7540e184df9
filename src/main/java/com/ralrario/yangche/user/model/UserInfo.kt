package com.ralrario.yangche.user.model

/*
*   UserInfo 用户信息
* */
data class UserInfo(
        //账号
        val username: String?,
        //昵称
        var realname: String?,
        //电话
        val mobile: String?,
        //性别   0：女  1：男
        val sex: Int?,
        //头像
        var img: String?,
        //用户角色
        val role_id: String?,

        val tenant_info: TenantInfo?
) {


    /**
     * Only 1 maps to 男; 0, null and any other value all give 女.
     */
    fun getSexString(): String = when (sex) {
        1 -> "男"
        else -> "女"
    }

    companion object
}
