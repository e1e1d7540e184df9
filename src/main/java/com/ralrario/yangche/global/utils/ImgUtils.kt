/*
 * Loads images into ImageViews with Glide and fetches single bitmaps over HTTP. Server file names
 * without an http prefix are joined to Host.img before loading. Every Glide request caches fully
 * on disk and uses the default_image mipmap as placeholder and error image, made circular for the
 * round variants. The Activity overloads do nothing when the activity is null or finishing;
 * otherwise they delegate to the ImageView overloads.
 */
package com.ralrario.yangche.global.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.ralrario.yangche.R
import com.ralrario.yangche.net.Host
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object ImgUtils {

  /**
   * 加载常规
   *
   */
  fun loadImage(act: Activity?, imageView: ImageView, fName: String?) {
    if (act != null && !act.isFinishing) {
      loadImage(imageView, fName)
    }
  }

  /**
   * 圆形加载
   *
   */
  fun loadCirImage(act: Activity?, imageView: ImageView, fName: String?) {
    if (act != null && !act.isFinishing) {
      loadCirImage(imageView, fName, true)
    }
  }

  /**
   * 加载本地资源
   *
   */
  fun loadCirImageId(act: Activity?, imageView: ImageView, imageInt: Int) {
    // Loads a local resource id, so no Host.img joining applies here.
    if (act != null && !act.isFinishing && imageView.context != null) {
      Glide.with(imageView)
        .load(imageInt)
        .apply(getDefCirReqOptions(imageView.context))
        .into(imageView)
    }
  }

  /**
   * 加载常规
   *
   */
  fun loadImage(imageView: ImageView, fName: String?) {
    if (imageView.context == null) return
    // An IllegalArgumentException from Glide is swallowed, leaving the view as it was.
    try {
      Glide.with(imageView)
        .load(imgUrlHttps(fName))
        .apply(getDefReqOptions())
        .into(imageView)
    } catch (ignored: IllegalArgumentException) {
    }
  }

  /**
   * 圆形图片加载
   *
   */
  fun loadCirImage(imageView: ImageView, fUrl: String?, isServerUrl: Boolean) {
    if (imageView.context == null) return
    try {
      // When isServerUrl is false, fUrl is passed unchanged, so it must already be a full URL or a
      // local path.
      Glide.with(imageView)
        .load(if (isServerUrl) imgUrlHttps(fUrl) else fUrl)
        .apply(getDefCirReqOptions(imageView.context))
        .into(imageView)
    } catch (ignored: IllegalArgumentException) {
    }
  }

  /**
   * 获取Url网络图片
   *
   */
  fun getUrlImage(url: String?): Bitmap? {
    // This is a blocking network read, so it must run off the main thread. Any failure prints the
    // trace and returns null, and the finally block disconnects the connection whenever one was
    // opened.
    var bm: Bitmap? = null
    var conn: HttpURLConnection? = null
    try {
      val iconUrl = URL(url)
      conn = iconUrl.openConnection() as HttpURLConnection
      // contentLength is -1 when the server does not report a length; a positive value sizes the
      // buffer to the whole body.
      val length = conn.contentLength
      conn.connect()
      val inputStream: InputStream = conn.inputStream
      // 长度未知时使用默认缓冲大小
      val bis = if (length > 0) BufferedInputStream(inputStream, length) else BufferedInputStream(inputStream)
      bm = BitmapFactory.decodeStream(bis)
      bis.close()
      inputStream.close()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      conn?.disconnect()
    }
    return bm
  }

  /**
   * 图片Url自动拼接服务器
   *
   */
  private fun imgUrlHttps(fName: String?): String? {
    // Names containing "http" anywhere are returned as they are. For example, "a.png" becomes
    // Host.img + "a.png", while null or empty input comes back unchanged.
    return if (!fName.isNullOrEmpty() && !fName.contains("https") && !fName.contains("http")) {
      Host.img + fName
    } else fName
  }

  /**
   * 常规
   *
   */
  private fun getDefReqOptions(): RequestOptions {
    return RequestOptions()
      .dontAnimate()
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .placeholder(R.mipmap.default_image)
      .error(R.mipmap.default_image)
  }

  /**
   * 圆形
   *
   */
  private fun getDefCirReqOptions(cxt: Context): RequestOptions {
    // The placeholder bitmap is decoded again on every call and wrapped in a circular drawable, so
    // the placeholder matches the circleCrop output.
    val d: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
      cxt.resources, ImageUtils.getBitmap(
        R.mipmap
          .default_image
      )
    )
    d.isCircular = true
    return RequestOptions()
      .dontAnimate()
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .placeholder(d)
      .error(d)
      .circleCrop()
  }
}
