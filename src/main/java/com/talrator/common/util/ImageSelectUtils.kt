/*
 * Wraps PictureSelector in a single call that opens the gallery on whatever activity
 * ActivityManager reports as top. The selector is configured with selection limits, a camera
 * entry, Glide image loading, an optional UI style and the camera-tips permission listener. Picked
 * items and cancellation go back through the lambdas passed in. One lazily created instance is
 * shared through getInstance.
 */
package com.talrator.common.util

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.talrator.common.engine.GlideEngine
import com.talrator.common.manager.ActivityManager
import com.talrator.common.permission.SelectorPermissionListener

class ImageSelectUtils {
    companion object {
        /**
         * Renames the generated getter so that it doesn't clash on the JVM with the explicit
         * getInstance on the same companion.
         */
        @get:JvmName("lazyInstance")
        private val instance: ImageSelectUtils by lazy { ImageSelectUtils() }
        fun getInstance() = instance
    }

    /**
     * 描述: 图片选择方法
     *
     * @param chooseMode 是图片，视频 或者混合 SelectMimeType.ofImage()
     * @param max 选择上限
     * @param min 最少选择几张
     * @param isDisplayCamera 是否显示拍照
     * @param selectType 选择主题色
     * @param cancel 取消选择的回调
     * @param callback 回调结果方法
     */
    fun select(
        chooseMode: Int = SelectMimeType.ofImage(),
        max: Int = 1,
        min: Int = 1,
        isDisplayCamera: Boolean = true,
        selectType: PictureSelectorStyle? = null,
        cancel: (() -> Unit)? = null,
        callback: (result: ArrayList<LocalMedia>) -> Unit
    ) {
        // The selector is bound to the top activity at call time, not to the caller.
        val context = ActivityManager.getInstance().topActivity
        PictureSelector.create(context)
            .openGallery(chooseMode)
            .setMaxSelectNum(max)
            .setMinSelectNum(min)
            .isDisplayCamera(isDisplayCamera)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(selectType)
            .setPermissionsInterceptListener(SelectorPermissionListener.create())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The selector's list is passed to callback unchanged.
                    callback(result)
                }

                override fun onCancel() {
                    // Observing cancellation is optional, and with a null cancel nothing happens.
                    cancel?.invoke()
                }
            })
    }

}
