/*
 * Collects feedback on a screen built in code: a multi-line text field, an optional contact field
 * and a submit row. submit trims both fields, stops with a toast when the text is empty, and sends
 * both as a map through the shared request helper on a plain BaseViewModel. Only on success does
 * it thank the user and close the screen.
 */
package com.talrator.common.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick
import com.talrator.common.ext.request
import com.talrator.common.ext.showToast
import com.talrator.common.net.apiService
import com.talrator.common.widget.TitleBar

/** Feedback to the own backend: a text (required) and a contact. */
class FeedBackAty : AppCompatActivity() {
    /**
     * NewInstanceFactory builds the plain BaseViewModel through its no-argument constructor.
     * Because of lazy, it is first created when submit calls request.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[BaseViewModel::class.java] }

    /**
     * Both fields are set in onCreate and read by submit, so submit must not run before onCreate.
     */
    lateinit var etContent: EditText
    lateinit var etContact: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = 16.dp2px
        etContent = EditText(this).apply { hint = "请输入您的问题或建议"; minLines = 5 }
        etContact = EditText(this).apply { hint = "联系方式（选填）" }
        val submit = TextView(this).apply {
            text = "提交"
            textSize = 16f
            setPadding(pad, pad, pad, pad)
            onClick { submit() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TitleBar(this@FeedBackAty).apply { setTitle("意见反馈") })
            addView(etContent)
            addView(etContact)
            addView(submit)
        })
    }

    fun submit() {
        val content = etContent.text.toString().trim()
        if (content.isEmpty()) {
            showToast("请输入反馈内容")
            return
        }
        // An empty contact is still sent, as an empty "contact" entry.
        viewModel.request {
            apiService.feedback(hashMapOf("content" to content, "contact" to etContact.text.toString().trim()))
        }.success {
            showToast("感谢您的反馈")
            finish()
        }.launch()
    }
}
