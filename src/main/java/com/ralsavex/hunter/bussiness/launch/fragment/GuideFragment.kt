/*
 * Shows one guide page: a drawable image loaded with Glide, plus an optional button whose
 * visibility and click listener are fixed when the fragment is built. Callers use newInstance or
 * newInstanceWithButton, which hand off to GuideFragmentFactory. The factory stores the image id
 * and the button flag in the arguments bundle, while the listener travels only through the
 * one-argument constructor. onCreateView reads those arguments back, and onDestroyView drops the
 * binding again. A button click runs through onButtonClick, runClickListener and reenableView in
 * turn. Every method first offers its call to PatchProxy and returns the proxied result when that
 * reports isSupported.
 */
package com.ralsavex.hunter.bussiness.launch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.databinding.FragmentGuideImageItemBinding
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.uilib.common.ZZFrameLayout

@NBSInstrumented
class GuideFragment : CheckSupportBaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentGuideImageItemBinding? = null
    /**
     * Only the one-argument constructor sets this, and it is not put into the arguments bundle. A
     * fragment built through the no-argument constructor therefore has none, and its button gets
     * no click handler.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * Reading this while _binding is null throws NullPointerException from the !! below, unless
     * the proxy answers first. That is the case before onCreateView and after onDestroyView.
     */
    private val binding: FragmentGuideImageItemBinding
        get() {
            val result = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5628,
                arrayOf<Class<*>>(),
                FragmentGuideImageItemBinding::class.java
            )
            if (result.isSupported) {
                return result.result as FragmentGuideImageItemBinding
            }
            return _binding!!
        }

    constructor() : super() {

    }

    constructor(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The begin call comes before the proxy check, so the patched branch below must also call
        // fragmentOnCreateViewEnd to keep the begin/end pair balanced.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            5629,
            arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        if (result.isSupported) {
            val resultView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return resultView
        }
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        this._binding = FragmentGuideImageItemBinding.inflate(inflater, container, false)

        val rootView: ZZFrameLayout = binding.rootLayout

        // requireArguments throws IllegalStateException when the fragment has no arguments, as
        // with a bare GuideFragment().
        val arguments = requireArguments()
        // getInt yields 0 when the key is missing.
        val imageId = arguments.getInt("image")
        Glide.with(this@GuideFragment).load(imageId).into(binding.image)

        // create stores only "image", so getBoolean falls back to false here and the button is
        // GONE. For example, a fragment from newInstance never shows a button.
        val showButton = arguments.getBoolean("showButton")
        binding.button.visibility = if (showButton) View.VISIBLE else View.GONE
        // Inside the inner lambda, it is still the non-null listener from let, because that lambda
        // names its own parameter view. The handler is attached even when the button is GONE.
        clickListener?.let {  binding.button.setOnClickListener { view: View -> onButtonClick(
            it,
            view
        ) } }


        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5630,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroyView()
        // Dropping _binding after super lets the released view hierarchy be collected while the
        // fragment instance itself lives on.
        _binding = null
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
        /**
         * One hook shared by the companion and instance methods alike, since every proxy call in
         * this class passes this same field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun newInstance(@DrawableRes imageId: Int): GuideFragment {
            val result = PatchProxy.proxy(
                arrayOf<Any>(imageId),
                null,
                changeQuickRedirect,
                true,
                5634,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                GuideFragment::class.java
            )
            if (result.isSupported) {
                return result.result as GuideFragment
            }
            return GuideFragmentFactory.create(imageId)
        }

        @JvmStatic
        fun newInstanceWithButton(
            @DrawableRes image: Int,
            showButton: Boolean,
            listener: View.OnClickListener?
        ): GuideFragment {
            // The Boolean is packed as byte 1 or 0 in the argument array, while the type array
            // still declares the primitive boolean.
            val result = PatchProxy.proxy(
                arrayOf<Any?>(image, if (showButton) 1.toByte() else 0.toByte(), listener),
                null,
                changeQuickRedirect,
                true,
                5635,
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    View.OnClickListener::class.java
                ),
                GuideFragment::class.java
            )
            if (result.isSupported) {
                return result.result as GuideFragment
            }
            return GuideFragmentFactory.createWithButton(image, showButton, listener)
        }

        /**
         * Runs on each button click with the listener captured in onCreateView. onClickEventEnter
         * is matched by onClickEventExit on both return paths.
         */
        private fun onButtonClick(listener: View.OnClickListener, v: View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            if (PatchProxy.proxy(
                    arrayOf<Any>(listener, v),
                    null,
                    changeQuickRedirect,
                    true,
                    5633,
                    arrayOf<Class<*>>(View.OnClickListener::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(v)
            // 点击后先禁用按钮，回调执行完 300ms 后再恢复，防止重复点击
            v.isEnabled = false
            // Posting makes the listener run on a later main-looper pass, after this click
            // dispatch has returned. Because the button is already disabled, a second tap in
            // between gets no onClick.
            v.post { runClickListener(listener, v) }
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Re-enabling is scheduled only after onClick returns. If the listener starts at time t
         * and returns at t+50 ms, the button is enabled again at about t+350 ms. If onClick
         * throws, postDelayed is never reached.
         */
        private fun runClickListener(listener: View.OnClickListener, v: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(listener, v),
                    null,
                    changeQuickRedirect,
                    true,
                    5632,
                    arrayOf<Class<*>>(View.OnClickListener::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            listener.onClick(v)
            v.postDelayed({ reenableView(v) }, 300L)
        }

        /**
         * Enables the view unconditionally, even if something else disabled it during the 300 ms
         * window.
         */
        private fun reenableView(v: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(v),
                    null,
                    changeQuickRedirect,
                    true,
                    5631,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            v.isEnabled = true
        }
    }


    /**
     * The private constructor leaves the companion functions as the only way in. create and
     * createWithButton differ only in the showButton flag and the listener.
     */
    class GuideFragmentFactory private constructor() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @JvmStatic
            fun create(@DrawableRes imageId: Int): GuideFragment {
                val result = PatchProxy.proxy(
                    arrayOf<Any>(imageId),
                    this,
                    changeQuickRedirect,
                    false,
                    5636,
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    GuideFragment::class.java
                )
                if (result.isSupported) {
                    return result.result as GuideFragment
                }
                val args = Bundle()
                args.putInt("image", imageId)
                // The no-argument constructor leaves clickListener null.
                val fragment = GuideFragment()
                fragment.setArguments(args)
                return fragment
            }

            @JvmStatic
            fun createWithButton(
                @DrawableRes image: Int,
                showButton: Boolean,
                listener: View.OnClickListener?
            ): GuideFragment {
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(image, if (showButton) 1.toByte() else 0.toByte(), listener),
                    this,
                    changeQuickRedirect,
                    false,
                    5637,
                    arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!,
                        Boolean::class.javaPrimitiveType!!,
                        View.OnClickListener::class.java
                    ),
                    GuideFragment::class.java
                )
                if (result.isSupported) {
                    return result.result as GuideFragment
                }
                val args = Bundle()
                args.putInt("image", image)
                args.putBoolean("showButton", showButton)
                // The listener goes into the constructor because the bundle holds only the image
                // id and the flag.
                val fragment = GuideFragment(listener)
                fragment.setArguments(args)
                return fragment
            }
        }
    }

}
