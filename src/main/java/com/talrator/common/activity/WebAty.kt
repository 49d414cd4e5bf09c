/*
 * Shows a web page that fills the screen under a title bar, taking the page and the title from the
 * intent's "url" and "title" extras. It also defines linkTerms, which turns the two terms titles
 * inside a TextView's text into links that open this screen with the matching address.
 */
package com.talrator.common.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrator.common.util.AppConfig
import com.talrator.common.widget.TitleBar

/** A web page in the app: extras "url" and "title". */
class WebAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar = TitleBar(this).apply { setTitle(intent.getStringExtra("title").orEmpty()) }
        val webView = WebView(this).apply {
            // A plain WebViewClient keeps navigation to other links inside this WebView instead of
            // handing it to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar)
            // A height of 0 with weight 1 gives the WebView all the height left under the title
            // bar.
            addView(webView, LinearLayout.LayoutParams(-1, 0, 1f))
        })
    }
}

/** Makes 用户协议 and 隐私政策 in the text open their pages. */
fun TextView.linkTerms() {
    val spans = SpannableString(text)
    mapOf("用户协议" to AppConfig.URL_USER_AGREEMENT, "隐私政策" to AppConfig.URL_PRIVACY).forEach { (title, url) ->
        val start = spans.indexOf(title).takeIf { it >= 0 } ?: return@forEach
        spans.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, WebAty::class.java).putExtra("url", url).putExtra("title", title))
            }
        }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spans
    // Without LinkMovementMethod, the ClickableSpans would never receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
