package com.ralrario.yangche.tools.bean

//通过vin/车牌识别车辆信息
data class IdentifyVinBean(
    val vin: String?,
    val car_no: String?
)
