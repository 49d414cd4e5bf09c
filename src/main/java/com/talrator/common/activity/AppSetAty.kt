/*
 * Builds a settings screen in code: a title bar over one text row whose tap opens the system's app
 * details page for this package, where its permissions are changed. No layout file or view model
 * is used.
 */
package com.talrator.common.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick
import com.talrator.common.widget.TitleBar

/** App settings: the system page where the app's permissions are managed. */
class AppSetAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = TextView(this).apply {
            text = "权限管理"
            textSize = 16f
            setPadding(16.dp2px, 16.dp2px, 16.dp2px, 16.dp2px)
            onClick {
                // The "package:" URI built from this app's own package name tells
                // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to show.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TitleBar(this@AppSetAty).apply { setTitle("应用设置") })
            addView(permissions)
        })
    }
}
