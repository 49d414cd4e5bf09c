/*
 * Base class for calculator fragments: it holds a result callback that subclasses call with a
 * result, or with null to clear it.
 */
package com.talrator.carmanagement.ui

import androidx.viewbinding.ViewBinding
import com.talrator.carmanagement.calculator.CarConsumptionResult
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel

abstract class BaseCalculateFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB, VM>() {
    var onResult: ((CarConsumptionResult?)->Unit)? = null
}
