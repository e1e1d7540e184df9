/*
 * Gives PictureSelector an ImageEngine that loads pictures through Glide, and a Luban-based
 * compressor that reports results per source through PictureSelector's key-value callback. The
 * engine methods only build Glide requests against the given context, so loads follow that
 * context's lifecycle. defLuban hands the whole list to Luban at once.
 */
package com.ralrario.yangche.global.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

object GlideEngine {

    /**
     * PictureSelector 的图片加载引擎
     */
    fun createGlideEngine(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        // override caps the decoded size, so a 4000x3000 photo with limits 1080x1080 is decoded
        // down toward that bound instead of at full size.
        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        // Album covers are decoded at 180x180 and grid thumbnails at 200x200, both center-cropped
        // so non-square images fill the square.
        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        // Pause and resume act on all Glide requests tied to this context.
        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    /**
     * Luban 压缩；每张图回传压缩后的路径，失败时回传 null（使用原图）
     */
    fun defLuban(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        // Files under 100 KB are left uncompressed. With a null callback the work still runs but
        // the results are dropped.
        Luban.with(context).load(source).ignoreBy(100)
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(source: String, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    call?.onCallback(source, null)
                }
            }).launch()
    }
}
