/*
 * Inflates the ViewBinding named among the subclass's type arguments in onCreateView, then runs
 * the four hooks from onViewCreated, so every hook can use binding. The view model is scoped to
 * this fragment, not its activity, and NewInstanceFactory needs VM to have a no-argument
 * constructor.
 */
package com.talrator.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talrator.common.util.AdUtils

/** The fragment counterpart of [BaseActivity]: binding, view model, and the same four hooks in order. */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    lateinit var binding: VB

    val viewModel: VM by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[typeArgument<VM>(BaseViewModel::class.java)] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing container with attach set to false gives the root layout params from the
        // container without adding it to the container.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initObserver()
        initClick()
    }

    open fun initView() {}

    open fun initData() {}

    open fun initObserver() {}

    open fun initClick() {}

    fun showInsertAd() {
        activity?.let { AdUtils.getInstance().showInsertAd(it) }
    }
}
