/*
 * Base fragment for debug pages. onCreateView inflates getLayoutId when a subclass returns
 * anything other than -1 and otherwise calls createView; then onViewCreated runs initView and
 * onActivityCreated runs initData. The root view and host context stay in fields until onDestroy
 * clears them. startFragment and finish go through the hosting activity so its fragment deque
 * stays in step with the back stack.
 */
package com.ralsavex.zzkit.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseDebugFragment : Fragment() {
    private var rootView: View? = null
    private var hostActivity: Context? = null
    /**
     * Throws if called before onCreateView sets the root view, after onDestroy clears it, or when
     * createView returned null.
     */
    fun findViewById2(id: Int): View = rootView!!.findViewById(id)
    fun getHostActivity(): Context? = hostActivity

    open fun interceptBackPress(): Boolean = false

    /**
     * 启动某个Fragment
     */
    fun startFragment(
        target: Class<out BaseDebugFragment>?,
        bundle: Bundle?
    ) {
        // The host must be a DebugActivity or the cast throws ClassCastException; a null host or
        // target makes the call do nothing.
        val activity = getActivity() as DebugActivity?
        if (target == null || activity == null) return
        activity.launchFragment(target, bundle)
    }

    /**
     * finish
     */
    fun finish() {
        val activity = getActivity()
        // Outside a BaseDebugActivity nothing happens; removeFragment also finishes the activity
        // when this was the last tracked fragment.
        if (activity is BaseDebugActivity) {
            activity.removeFragment(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hostActivity = activity
        // -1 is the default from getLayoutId and selects createView instead of inflation.
        rootView = if (getLayoutId() != -1) {
            inflater.inflate(getLayoutId(), container, false)
        } else {
            createView(inflater, container)
        }
        return rootView
    }

    /**
     * Returning null leaves the fragment without a view, so initView is not called and
     * findViewById2 throws.
     */
    open fun createView(inflater: LayoutInflater, c: ViewGroup?): View? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * 初始化View的方法
     */
    open fun initView(rootView: View) {}

    /**
     * 初始化Data的方法
     */
    open fun initData(savedInstanceState: Bundle?) {}

    /**
     * 获取LayoutId, 默认不实现
     *
     * @return new layout id
     */
    @LayoutRes
    open fun getLayoutId(): Int {
        return -1
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both fields stops the fragment holding the view and host after it is destroyed.
        hostActivity = null
        rootView = null
    }
}
