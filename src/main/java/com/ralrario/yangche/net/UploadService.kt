/*
 * Uploads one local image file as a multipart request and reduces the reply to the saved image
 * name or null.
 */
package com.ralrario.yangche.net

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object UploadService {

    /**
     * 上传图片，返回服务器保存的图片名，失败返回 null
     */
    suspend fun uploadImgN(path: String, context: Context): String? = try {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        // Any reply code other than 200, and any thrown network or parse error, gives null instead
        // of propagating.
        RetrofitClient.API.uploadImg(part).takeIf { it.code == 200 }?.data
    } catch (e: Throwable) {
        LogUtils.e("upload error $e")
        null
    }
}
