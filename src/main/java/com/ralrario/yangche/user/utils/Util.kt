/*
 * Encodes a bitmap as PNG bytes for share thumbnails. PNG is lossless, so the quality of 100 has
 * no effect.
 */
package com.ralrario.yangche.user.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object Util {

    //分享缩略图转字节
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycles the bitmap only after compress has written its bytes. Callers that pass true
        // must not touch bmp afterwards.
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }
}
