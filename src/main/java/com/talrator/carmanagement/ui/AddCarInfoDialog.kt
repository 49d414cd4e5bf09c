/*
 * Shows a full-screen dialog with five text inputs for one vehicle record. onCreate inflates the
 * binding first, then sets up the window, the buttons and a layout listener. Confirming checks
 * every input and builds a VehicleInfo. It stores the record only when it is new, then passes it
 * to onConfirm. The layout listener compares the visible window frame with the root height to
 * detect the soft keyboard and scrolls the focused input into view. The listener is removed when
 * the dialog is detached.
 */
package com.talrator.carmanagement.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import com.talrator.carmanagement.R
import com.talrator.carmanagement.databinding.DialogFragmentAddCarInfoBinding
import com.talrator.carmanagement.model.VehicleInfo
import com.talrator.carmanagement.store.CarInfoStore
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast

/**
 * Form for the five vehicle fields. A passed vehicleInfo pre-fills the inputs; confirming appends
 * a new record through CarInfoStore.addCarInfo only when none was passed (the host updates it).
 */
class AddCarInfoDialog(context: Context, var vehicleInfo: VehicleInfo? = null) :
    Dialog(context, R.style.BaseDialogStyle) {
    /**
     * Assigned in onCreate before initListener and setupKeyboardListener run, because both of them
     * read it.
     */
    private lateinit var binding: DialogFragmentAddCarInfoBinding

    // 存储键盘监听器，用于清理
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var isKeyboardVisible = false

    /**
     * Receives the newly built record for both new and edited entries, after any store write.
     */
    var onConfirm: ((VehicleInfo) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFragmentAddCarInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        initListener()
        setupKeyboardListener()
        vehicleInfo?.let { item ->
            binding.etInput1.setText(item.vin)
            binding.etInput2.setText(item.plateNumber)
            binding.etInput3.setText(item.brandModel)
            binding.etInput4.setText(item.energyType)
            binding.etInput5.setText(item.engineNumber)
        }
    }

    private fun setupWindow() {
        window?.apply {
            // 关键配置
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or  // 初始隐藏软键盘
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE     // 调整窗口大小
            )
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.CENTER)
            setDimAmount(0.8f)
            setCanceledOnTouchOutside(true)
        }
    }

    private fun initListener() = binding.apply {
        tvCancel.onClick {
            dismiss()
        }
        tvConfirm.onClick {
            val allInput =
                listOf<EditText>(etInput1, etInput2,etInput3,etInput4, etInput5)
            // checkInput stops at the first blank field, so at most one hint toast shows and
            // nothing is built or saved.
            if (!allInput.checkInput()) {
                return@onClick
            }
            val vehicleInfo = VehicleInfo(
                etInput1.text.toString(),
                etInput2.text.toString(),
                etInput3.text.toString(),
                etInput4.text.toString(),
                etInput5.text.toString(),
            )
            // When editing an existing record, nothing is written here. The new values only reach
            // onConfirm.
            if (this@AddCarInfoDialog.vehicleInfo == null) CarInfoStore.addCarInfo(
                vehicleInfo
            )
            onConfirm?.invoke(vehicleInfo)
            dismiss()
        }
    }


    /**
     * 设置键盘监听，自动调整布局
     */
    private fun setupKeyboardListener() {
        val rootView = binding.root

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)

            val screenHeight = rootView.rootView.height
            // Height hidden below the visible frame. For example, a root height of 2000 and a
            // visible bottom of 1400 give 600. That is above the 300 threshold, so the keyboard
            // counts as open.
            val keypadHeight = screenHeight - rect.bottom

            // 键盘显示时（高度占比超过 15%），将聚焦的输入框滚动到可见区域
            if (keypadHeight > screenHeight * 0.15) {
                // 找到当前聚焦的 EditText
                val focusedView = currentFocus
                if (focusedView is EditText) {
                    // Posted so the request runs after the current layout pass. The rectangle is
                    // relative to the focused view, so the scroll view shows the input plus 200 px
                    // below it, with no animation.
                    binding.nestedScrollView.post {
                        binding.nestedScrollView.requestChildRectangleOnScreen(
                            focusedView,
                            android.graphics.Rect(0, 0, 0, 200), // 额外底部空间
                            true
                        )
                    }
                }
            }
        }

        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * 滚动到聚焦的输入框位置
     */
    private fun scrollToFocusedInput(visibleRect: Rect) {
        val focusedView = this.currentFocus as? EditText ?: return

        binding.nestedScrollView.post {
            // 获取聚焦输入框在屏幕上的位置
            val location = IntArray(2)
            focusedView.getLocationOnScreen(location)
            val focusedViewY = location[1]

            // 计算需要滚动的距离（输入框位置 - 可视区域顶部 - 一些padding）
            val scrollToY = focusedViewY - visibleRect.top - 80 // 80像素的上方空间

            if (scrollToY > 0) {
                binding.nestedScrollView.smoothScrollTo(0, scrollToY)
            }
        }
    }

    /**
     * 清理监听器，防止内存泄漏
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal needs the same listener instance that was added, which is why that instance is
        // kept in a field.
        globalLayoutListener?.let {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    internal fun List<EditText>.checkInput(): Boolean {
        forEach { item ->
            val text = item.text.toString()
            if (text.isBlank()) {
                // The field's hint text is reused as the error toast for that field.
                showToast(item.hint.toString())
                return false
            }
        }
        return true
    }
}
