/*
 * Generic result wrapper holding a numeric code, optional message and optional payload.
 */
package com.ralrario.yangche.net

data class ResponseResult<T> (
	var code:Int=0,
	var msg:String?=null,
	var data:T?=null
)
