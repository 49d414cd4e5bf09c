/*
 * Two gallery helpers. selectPic opens PictureSelector for a single image with no camera entry and
 * hands the first picked item to block, or shows a toast when nothing comes back. refreshGallery
 * makes a saved file visible in the media library in two ways: it broadcasts a scan intent and
 * scans through MediaScannerConnection. It calls block once the scanner reports completion.
 */
package com.talrator.common.util

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talrator.common.engine.GlideEngine
import com.talrator.common.ext.toast
import java.io.File

object PictureSelectUtil {

    fun selectPic(context: FragmentActivity, block: (LocalMedia) -> Unit){
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1) // 最大图片选择数量
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result shows the toast instead of calling block, so block
                    // only ever receives a non-null item.
                    if (result.isNullOrEmpty()) {
                        toast("图片格式异常，请换张图片")
                    } else {
                        // Only the first item is used, in line with the maximum selection of one.
                        result[0]?.let {
                            block(it)
                        }
                    }
                }

                override fun onCancel() {

                }
            })
    }


    /**
     * 通知相册刷新指定图片
     * @param block 媒体库扫描完成后的回调
     */
    fun refreshGallery(context: Context,filePath:String, block: () -> Unit){
        // 更新媒体库使其立刻显示在相册中
        val mediaScannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // Uri.fromFile turns the path into a file URI for the broadcast.
        mediaScannerIntent.data = Uri.fromFile(File(filePath))
        context.sendBroadcast(mediaScannerIntent)

        // 同时使用 MediaScannerConnection 来更新媒体库
        MediaScannerConnection.scanFile(context, arrayOf(filePath), arrayOf("image/jpeg"), { _, _ ->
            // 扫描完成后执行的 action
            block()
        })
    }
}
