/*
 * Inflates a fixed layout into this LinearLayout and fills its list, through LifeServicesAdapter,
 * with six empty entries. All three constructors go through initView, and the class offers no
 * setter, so the content never changes after creation.
 */
package com.teltavel.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.teltavel.weather.R
import com.teltavel.weather.databinding.ViewLifeServicesBinding
import com.teltavel.weather.ui.adapter.LifeServicesAdapter
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.util.drawableShape

class LifeServicesView : LinearLayout {

    private var binding: ViewLifeServicesBinding? = null
    private var mAdapter: LifeServicesAdapter? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {

        binding = ViewLifeServicesBinding.inflate(LayoutInflater.from(context)).also {
            // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT, so the inflated
            // root fills the width and wraps its height.
            addView(it.root, LayoutParams(-1, -2))
            it.layoutContent.drawableShape(null, 10F, R.color.blue_E5F2FF)
            mAdapter = LifeServicesAdapter().also { adapter ->
                repeat(6) {
                    // Six empty strings placed in the adapter stand as items before any real data
                    // exists.
                    adapter.add("")
                }
            }
            // 3 is passed to bindGridManagerAdapter along with the adapter created just above.
            it.layoutRc.bindGridManagerAdapter(3, adapter = mAdapter!!)
        }
    }

}
