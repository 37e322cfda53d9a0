/*
 * Shows a confirm/cancel dialog with an optional title and a message, and runs the caller's
 * confirm or cancel callback before dismissing itself. onCreateView first lets PatchProxy replace
 * the whole method. Otherwise it inflates the data-binding layout, fills the texts and wires both
 * buttons to the two private click handlers. The view build and each click handler are wrapped in
 * paired begin/end or enter/exit instrumentation calls, and every early return closes its pair.
 * The lifecycle overrides call super and then report the event to FragmentTrackHelper or
 * NBSFragmentSession.
 */
package com.ralsavex.module.media.store.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.base.databinding.MediaStoreDialogSimpleBinding

@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaStoreSimpleDialog(
    /**标题 */
    private val title: String? = null,
    /**信息 */
    private val message: String? = null,
    private val gravity: Int = Gravity.CENTER,
    private val onConfirm: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null,
) : DialogFragment() {

    init {
        // Runs in init so the style is set before the dialog is created; STYLE_NO_TITLE removes
        // the platform title bar, leaving titleText as the only title.
        setStyle(STYLE_NO_TITLE, R.style.media_store_dialog_theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // When a patch is installed for this method, PatchProxy runs it and sets isSupported; that
        // path must still call fragmentOnCreateViewEnd before returning the patched view.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 27094,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java
        )
        if (result.isSupported) {
            val patchedView = result.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return patchedView
        }
        val binding = MediaStoreDialogSimpleBinding
            .inflate(inflater, container, false)
        // Ties the binding to the view's lifecycle rather than the fragment's, so anything the
        // layout observes stops when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // A null or empty title hides the title with GONE, so it takes no space; for example,
        // title = "" shows only the message.
        if (title.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = title
        }
        // A null message leaves the content text empty; gravity defaults to Gravity.CENTER.
        binding.contentText.text = message
        binding.contentText.gravity = gravity

        binding.cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        binding.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }

        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }

    /**
     * Returns early if a patch handles the click; otherwise it records the click, calls onConfirm
     * when it is not null, and dismisses. dismissAllowingStateLoss does not throw if the click
     * arrives after the host has saved its state. The exit call runs on both paths to match the
     * enter call.
     */
    private fun onConfirmClick(it: View) {
        NBSActionInstrumentation.onClickEventEnter(it)
        if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 27095, arrayOf(MediaStoreSimpleDialog::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(it)
        onConfirm?.invoke()
        dismissAllowingStateLoss()
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Same flow as the confirm handler, but calls onCancel.
     */
    private fun onCancelClick(it: View) {
        NBSActionInstrumentation.onClickEventEnter(it)
        if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 27096, arrayOf(MediaStoreSimpleDialog::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(it)
        onCancel?.invoke()
        dismissAllowingStateLoss()
        NBSActionInstrumentation.onClickEventExit()
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        // The begin/end pair wraps only super.onResume, so the measured span covers just the
        // framework's resume work.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
