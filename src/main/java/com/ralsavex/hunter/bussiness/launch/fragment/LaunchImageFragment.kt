/*
 * Shows a launch image described by a SplashImageVo passed in the arguments, and turns taps on it
 * into a jump to the main screen. onCreateView inflates the layout and posts showSplashWhenLaidOut
 * to the image view. That runnable checks the view still belongs to the current binding.
 * showSplash then sizes the view to its parent, picks a cached local file or the remote URL, logs
 * a show event, posts a CountdownTickEvent and installs the click handler. Without an image object
 * or a usable URL it jumps straight to main with no target. onSplashClick ignores taps within 1000
 * ms of the last accepted one, and onDestroyView cancels the pending runnable and resets all
 * state.
 */
package com.ralsavex.hunter.bussiness.launch.fragment

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.launch.event.CountdownTickEvent
import com.ralsavex.hunter.bussiness.launch.util.MainJumpHelper
import com.ralsavex.hunter.bussiness.launch.vo.BaseSplash
import com.ralsavex.hunter.bussiness.launch.vo.SplashImageVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.FileUtil
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.databinding.FragmentLaunchImageBinding
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView
import java.io.File

/**
 * @Pagename LaunchImageFragment
 * @Description 启动页广告图展示
 */
@NBSInstrumented
class LaunchImageFragment : CheckSupportBaseFragment() {

    /**
     * Non-null from onCreateView until onDestroyView; showSplashWhenLaidOut compares against it to
     * detect a stale view.
     */
    private var binding: FragmentLaunchImageBinding? = null
    /**
     * Set by showSplash only once both an image and a URI were found, and cleared in
     * onDestroyView. onSplashClick returns early while it is null.
     */
    private var splashImageVo: SplashImageVo? = null
    /**
     * elapsedRealtime of the last accepted click. The initial 0 lets the first tap through once
     * the device has been up for at least a second.
     */
    private var lastClickTime = 0L
    /**
     * Kept so onDestroyView can remove the runnable if it has not run yet.
     */
    private var imageRunnable: Runnable? = null

    /**
     * Copies the parent's layout height onto the view. With a parent height of 1920 px the view
     * becomes 1920 px; with MATCH_PARENT the view receives that same constant, not a measured
     * size. Returns quietly when the parent is not a ViewGroup or the view has no layout params.
     */
    private fun fitViewHeight(view: SimpleDraweeView) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                5656,
                arrayOf<Class<*>>(SimpleDraweeView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val parent = view.parent as? ViewGroup ?: return
        val layoutParams = view.layoutParams ?: return
        layoutParams.height = parent.layoutParams.height
        // Assigning layoutParams again, rather than only mutating them, is what requests a new
        // layout.
        view.layoutParams = layoutParams
    }

    private fun showSplash(view: SimpleDraweeView) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                5655,
                arrayOf<Class<*>>(SimpleDraweeView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The height is fixed before anything else, including on the early-exit path below.
        fitViewHeight(view)
        val imageVo = getSplashImageVo()
        val uri = imageVo?.let { resolveImageUri(it) }
        // Without an image object or a usable URI, the jump to main happens right away with a null
        // target. No countdown event is posted and no click handler is installed.
        if (imageVo == null || uri == null) {
            MainJumpHelper.jumpToMain(activity, null)
            return
        }
        // Stored before the handler is attached, so any click reaching onSplashClick finds it set.
        splashImageVo = imageVo
        view.setImageURI(uri)
        LegoTracer.traceParams("appLaunch", "launchMediaShow", "optId", WebCookieUtils.nullToEmpty(imageVo.optId))
        EventBusHelper.post(CountdownTickEvent(3000L))
        setClickHandler(view)
    }

    private fun setClickHandler(view: SimpleDraweeView) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                5657,
                arrayOf<Class<*>>(SimpleDraweeView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Passes the fragment explicitly because onSplashClick lives in the companion and reads
        // its fields directly.
        view.setOnClickListener { v: View -> onSplashClick(this@LaunchImageFragment, v) }
    }

    private fun getSplashImageVo(): SplashImageVo? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            5658,
            arrayOf<Class<*>>(),
            SplashImageVo::class.java
        )
        if (result.isSupported) {
            return result.result as SplashImageVo?
        }
        // Returns null when there are no arguments or the key is absent. The key matches the one
        // LaunchImageFragmentFactory writes.
        return arguments?.getParcelable("KEY_FOR_SPLASH_IMAGE")
    }

    private fun resolveImageUri(imageVo: SplashImageVo): Uri? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(imageVo),
            this,
            changeQuickRedirect,
            false,
            5659,
            arrayOf<Class<*>>(SplashImageVo::class.java),
            Uri::class.java
        )
        if (result.isSupported) {
            return result.result as Uri?
        }
        // A null or blank URL gives no URI, which sends showSplash down the jump-to-main path.
        val url = imageVo.imageUrl ?: return null
        if (url.isBlank()) {
            return null
        }
        val localPath = FileUtil.getTempFilePath(url, null)
        val file = File(localPath)
        // The local file is used only when FileUtil accepts it and it is over 512 bytes. A
        // 300-byte file, or a missing one whose length reads 0, falls back to Uri.parse(url).
        val hasLocal = FileUtil.isValidFile(localPath) && file.length() > 512L
        return if (hasLocal) Uri.fromFile(file) else Uri.parse(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            5654,
            arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        if (result.isSupported) {
            val resultView = result.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return resultView
        }
        binding = FragmentLaunchImageBinding.inflate(inflater, container, false)
        val imageView = binding!!.image
        // The runnable hands over this fragment and this exact view, so showSplashWhenLaidOut can
        // compare the view against whatever binding exists when it finally runs.
        imageRunnable = Runnable { showSplashWhenLaidOut(this@LaunchImageFragment, imageView) }
        // View.post on a view not yet attached holds the runnable until attachment. This way
        // showSplash sees the view already inside its parent.
        imageView.post(imageRunnable)

        val rootView = binding!!.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5660,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Callbacks are removed before binding is nulled, since the binding's view is needed to
        // reach the queue holding the runnable.
        imageRunnable?.let {
            binding?.image?.removeCallbacks(it)
        }
        imageRunnable = null
        super.onDestroyView()
        // Resetting splashImageVo and lastClickTime means a recreated view starts with no image
        // and an open click window.
        splashImageVo = null
        lastClickTime = 0L
        binding = null
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun newInstance(imageVo: SplashImageVo): LaunchImageFragment {
            val result = PatchProxy.proxy(
                arrayOf<Any>(imageVo),
                null,
                changeQuickRedirect,
                true,
                5663,
                arrayOf<Class<*>>(SplashImageVo::class.java),
                LaunchImageFragment::class.java
            )
            if (result.isSupported) {
                return result.result as LaunchImageFragment
            }
            // newInstance only delegates to the factory once the proxy declines.
            return LaunchImageFragmentFactory.create(imageVo)
        }

        /**
         * Every return path pairs onClickEventEnter with onClickEventExit.
         */
        private fun onSplashClick(fragment: LaunchImageFragment, view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any>(fragment, view),
                    null,
                    changeQuickRedirect,
                    true,
                    5662,
                    arrayOf<Class<*>>(
                        LaunchImageFragment::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)

            val current = SystemClock.elapsedRealtime()
            // Example: a click accepted at 5000 ms sets lastClickTime. One at 5600 ms is dropped
            // (600 < 1000) without moving it, and one at 6100 ms is accepted.
            if (current - fragment.lastClickTime < 1000L) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            // The timestamp is recorded before splashImageVo is checked, so even a click that
            // finds no image starts a new 1000 ms window.
            fragment.lastClickTime = current
            // Read through the BaseSplash type, which supplies jumpUrl and optId.
            val imageVo: BaseSplash = fragment.splashImageVo ?: run {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            // A null or blank jumpUrl skips the jump, yet the click is still traced below.
            imageVo.jumpUrl?.takeIf { it.isNotBlank() }?.let {
                MainJumpHelper.jumpToMain(fragment.activity, it)
            }
            LegoTracer.traceParams("appLaunch", "launchMediaClick", "optId", WebCookieUtils.nullToEmpty(imageVo.optId))
            NBSActionInstrumentation.onClickEventExit()
        }

        private fun showSplashWhenLaidOut(fragment: LaunchImageFragment, view: ZZSimpleDraweeView) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(fragment, view),
                    null,
                    changeQuickRedirect,
                    true,
                    5661,
                    arrayOf<Class<*>>(
                        LaunchImageFragment::class.java,
                        ZZSimpleDraweeView::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Bails out if the view was destroyed (binding null) or replaced by a newer inflation
            // before the posted runnable ran.
            if (fragment.binding?.image !== view) {
                return
            }
            fragment.showSplash(view)
        }
    }

    /**
     * The private constructor leaves create as the only way to build through this holder.
     */
    class LaunchImageFragmentFactory private constructor() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @JvmStatic
            fun create(splashImageVo: SplashImageVo): LaunchImageFragment {
                val result = PatchProxy.proxy(
                    arrayOf<Any>(splashImageVo),
                    this,
                    changeQuickRedirect,
                    false,
                    5664,
                    arrayOf<Class<*>>(SplashImageVo::class.java),
                    LaunchImageFragment::class.java
                )
                if (result.isSupported) {
                    return result.result as LaunchImageFragment
                }
                val bundle = Bundle()
                // Stored under the key getSplashImageVo reads; putParcelable requires
                // SplashImageVo to be Parcelable.
                bundle.putParcelable("KEY_FOR_SPLASH_IMAGE", splashImageVo)
                val fragment = LaunchImageFragment()
                fragment.arguments = bundle
                return fragment
            }
        }
    }
}
