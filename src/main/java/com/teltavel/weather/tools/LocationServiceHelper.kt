/*
 * Checks whether the device's location service is on and, when it is off, shows a centered dialog
 * that leads the user to the system location settings. checkOrShow runs isEnabled first and opens
 * showTipsDialog only on a false result. The dialog's confirm button closes it and then calls
 * openServiceSetting. Each call reads the state fresh from LocationManager, and nothing is cached
 * between calls.
 */
package com.teltavel.weather.tools

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.teltavel.weather.R
import com.teltavel.weather.databinding.DialogLocationServiceBinding
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.dialog.BaseDialog
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableShape

object LocationServiceHelper {

    /** Whether the system location service (GPS/network location) is enabled */
    fun isEnabled(): Boolean {
        // If the system service is missing or is not a LocationManager, the result is false rather
        // than an exception.
        val lm = BaseApplication.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            // API 28 and above report one combined switch. Older versions count the service as on
            // when either the GPS or the network provider is enabled.
            if (Build.VERSION.SDK_INT >= 28) {
                lm.isLocationEnabled
            } else {
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
        } catch (e: Exception) {
            // Any exception while querying is reported as disabled, so checkOrShow will then show
            // the dialog.
            false
        }
    }

    /** If the location service is not enabled, pop up a dialog to guide the user. Returns whether it is enabled. */
    fun checkOrShow(host: FragmentActivity): Boolean {
        if (isEnabled()) return true
        showTipsDialog(host)
        return false
    }

    fun showTipsDialog(host: FragmentActivity) {
        val binding = DialogLocationServiceBinding.inflate(host.layoutInflater)
        BaseDialog().builder {
            setActivity(host)
            setView(binding.root)
            setRadius(15f)
            setRadiusViewBackground(R.color.white)
            setShowType(ShowType.CENTER)
            // The dialog cannot be cancelled, so it closes only through one of its two buttons.
            setCancelable(false)
            setDialogWidth(0.78)
        }.show { _, d ->
            binding.tvTitle.drawableShape {
                // Only the top corners are rounded, matching the dialog's 15f radius above.
                corner(15f, 15f, 0f, 0f)
                solid(R.color.weather_primary)
            }
            binding.tvCancel.drawableShape {
                corner(180f)
                solid(R.color.white)
                stroke(R.color.weather_border, 0.5f)
            }
            binding.tvConfirm.drawableShape {
                corner(180f)
                solid(R.color.weather_primary)
            }
            binding.tvCancel.onClick {
                d?.dismissSmooth()
            }
            binding.tvConfirm.onClick {
                d?.dismissSmooth()
                openServiceSetting(host)
            }
        }
    }

    /** Jump to the system location service settings page */
    fun openServiceSetting(host: FragmentActivity) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The intent starts only if some activity can handle it, so nothing happens on devices
        // without that settings screen.
        if (intent.resolveActivity(host.packageManager) != null) {
            host.startActivity(intent)
        }
    }
}
