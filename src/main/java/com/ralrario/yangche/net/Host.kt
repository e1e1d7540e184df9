package com.ralrario.yangche.net

/**
 * Where the backend is: the system property "yangche.host" (see README), else this machine.
 */
object Host {
    private val base: String = System.getProperty("yangche.host") ?: "http://localhost:8080/"

    //接口
    val api = base + "api/"

    //图片名前缀
    val img = base + "img/"

    //H5 页面
    fun getH5Url(path: String) = base + "h5/" + path
}
