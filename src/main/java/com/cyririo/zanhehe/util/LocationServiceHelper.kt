/*
 * Checks whether the device's system location service is on and, when it is off, shows a dialog
 * that can take the user to the system location settings page. checkOrShow runs isEnabled first
 * and calls showTipsDialog only on failure. The dialog's confirm button closes the dialog and then
 * calls openServiceSetting. The object keeps no state between calls.
 */
package com.cyririo.zanhehe.util

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.dialog.BaseDialog
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableShape
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.DialogLocationServiceTipsBinding

/**
 * 系统定位服务开关检测
 * 关闭时弹窗引导用户跳设置，本对象只管服务开关。
 */
object LocationServiceHelper {

    /** 系统定位服务是否开启（GPS 或 网络定位任一可用即视为开启） */
    fun isEnabled(): Boolean {
        // If the service is missing or is not a LocationManager, the safe cast yields null and the
        // method reports disabled.
        val lm = BaseApplication.context
            .getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            // From API 28 the single master switch is read; older versions count as enabled when
            // either the GPS or network provider is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lm.isLocationEnabled
            } else {
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
        } catch (e: Exception) {
            // Any exception from the provider queries is treated the same as the service being
            // off.
            false
        }
    }

    /** 通过返回值告知调用方是否就绪；未开启时自动弹窗 */
    fun checkOrShow(host: FragmentActivity): Boolean {
        if (isEnabled()) return true
        showTipsDialog(host)
        // Returns right after the dialog opens, without waiting for the user, so the caller must
        // check again later.
        return false
    }

    /** 弹窗引导打开系统定位设置 */
    fun showTipsDialog(host: FragmentActivity) {
        // The binding is created before the builder so the show callback can style and wire these
        // same views.
        val binding = DialogLocationServiceTipsBinding.inflate(host.layoutInflater)
        BaseDialog().builder {
            setActivity(host)
            setView(binding.root)
            setRadius(15f)
            setRadiusViewBackground(R.color.cs_card)
            setShowType(ShowType.CENTER)
            // Not cancelable, so only the two buttons close the dialog.
            setCancelable(false)
            setDialogWidth(0.78)
        }.show { _, dialog ->
            binding.tvTitle.drawableShape {
                corner(15f, 15f, 0f, 0f)
                solid(R.color.cs_primary)
            }
            binding.tvCancel.drawableShape {
                corner(180f)
                solid(R.color.cs_card)
                stroke(R.color.cs_border, 0.5f)
            }
            binding.tvConfirm.drawableShape {
                corner(180f)
                solid(R.color.cs_primary)
            }
            binding.tvCancel.onClick { dialog?.dismissSmooth() }
            binding.tvConfirm.onClick {
                dialog?.dismissSmooth()
                openServiceSetting(host)
            }
        }
    }

    /** 跳转系统定位设置页（无可处理的页面时不做任何事） */
    fun openServiceSetting(host: FragmentActivity) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Starting only when an activity resolves avoids an ActivityNotFoundException; otherwise
        // nothing happens.
        if (intent.resolveActivity(host.packageManager) != null) {
            host.startActivity(intent)
        }
    }
}
