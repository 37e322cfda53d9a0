/*
 * Backs the privacy screen: it inflates a view binding, reads both switch states, and wires each
 * switch to save its new state 320 ms later, tracing the page show and ad toggles through
 * LegoTracer. The binding lives from onCreateView to onDestroyView, and every access goes through
 * getBinding. Each method first asks the Robust PatchProxy whether a patch handles it and returns
 * early if so; the companion methods pass null as the instance and true as the static flag.
 */
package com.ralsavex.hunter.bussiness.setting.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.FragmentPersonalizationBinding
import com.ralsavex.uilib.common.ZZSwitchView
import app.util2.UtilsRegistry

/**
 * Privacy page with two switches. Their states persist in UtilsRegistry.prefsEditor under
 * RECOMMEND_SWITCH_STATE and AD_RECOMMEND_SWITCH_STATE.
 */
@NBSInstrumented
class PersonalizationFragment : BaseFragment() {

    /**
     * Non-null only between initBinding and onDestroyView; it is cleared there so the fragment
     * keeps no reference to a destroyed view.
     */
    private var binding: FragmentPersonalizationBinding? = null

    /**
     * Returns the patch's result if the proxy handles the call, otherwise the live binding; the !!
     * throws NullPointerException before onCreateView or after onDestroyView.
     */
    private fun getBinding(): FragmentPersonalizationBinding {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            9214,
            arrayOf<Class<*>>(),
            FragmentPersonalizationBinding::class.java
        )
        if (result.isSupported) {
            return result.result as FragmentPersonalizationBinding
        }
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            9215,
            arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        // The patched path returns the patch's view directly, without inflating the binding, but
        // still closes the NBS create-view session.
        if (result.isSupported) {
            val patchView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return patchView
        }
        // The binding must exist before getBinding is read on the next line; its rootLayout
        // becomes the fragment's view.
        initBinding(inflater, container)
        val view = getBinding().rootLayout
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(inflater, container),
                this,
                changeQuickRedirect,
                false,
                9216,
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // attachToParent is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = FragmentPersonalizationBinding.inflate(inflater, container, false)
        // Records the page-show event once per view creation, so it fires again whenever the view
        // is recreated.
        LegoTracer.traceParams(
            "pagePrivacySet",
            "privacySettingShow"
        )
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                9221,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroyView()
        // After this, getBinding throws; the delayed saves posted by the switches do not read the
        // binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                9217,
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // initView runs here, after onCreateView has set the binding, because it reaches the
        // switches through getBinding.
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                9218,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Defaults apply when a key was never written: the recommend switch starts off (false) and
        // the ad switch starts on (true).
        val qSharePreference = UtilsRegistry.prefsEditor
        val recommendSwitch =
            qSharePreference.getBoolean(RECOMMEND_SWITCH_STATE, false)
        val adRecommendSwitch =
            qSharePreference.getBoolean(AD_RECOMMEND_SWITCH_STATE, true)

        // The back click goes through the static companion helper, which finishes the host
        // activity.
        getBinding().backImage.setOnClickListener { onBackClick(this, it) }

        // The stored state is applied before the listener is attached, so restoring it cannot
        // trigger a save.
        getBinding().secondSwitch.setChecked(recommendSwitch)
        // The listener object, not the fragment, is the instance passed to PatchProxy inside it.
        getBinding().secondSwitch.setOnCheckedChangeListener(object : ZZSwitchView.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOpen: Boolean) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(isOpen),
                        this,
                        changeQuickRedirect,
                        false,
                        9227,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                applyRecommendSwitch(isOpen)
            }

            override fun onSwitchStateChangeBeforeByTouch(): Boolean {
                return false
            }
        })

        // Same order as the second switch: restore the state, then attach the listener.
        getBinding().firstSwitch.setChecked(adRecommendSwitch)
        getBinding().firstSwitch.setOnCheckedChangeListener(object : ZZSwitchView.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOpen: Boolean) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(isOpen),
                        this,
                        changeQuickRedirect,
                        false,
                        9228,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                applyAdPersonalSwitch(isOpen)
            }

            override fun onSwitchStateChangeBeforeByTouch(): Boolean {
                return false
            }
        })
    }

    private fun applyAdPersonalSwitch(isChecked: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(isChecked),
                this,
                changeQuickRedirect,
                false,
                9220,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The save is posted to run 320 ms later instead of writing at once; each toggle posts its
        // own save and they run in post order, so toggling on then off within 320 ms posts true
        // and then false, and false is what stays stored.
        getBinding().firstSwitch.postDelayed(
            { saveAdRecommendSwitch(isChecked) },
            320L
        )
        // The trace is sent immediately, before the delayed save has run.
        if (isChecked) {
            LegoTracer.traceParams(
                "pagePrivacySet",
                "adPersonalOpen"
            )
        } else {
            LegoTracer.traceParams(
                "pagePrivacySet",
                "adPersonalClose"
            )
        }
    }

    /**
     * Mirrors applyAdPersonalSwitch for the recommend switch, with the same 320 ms delayed save,
     * but sends no trace.
     */
    private fun applyRecommendSwitch(isChecked: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(isChecked),
                this,
                changeQuickRedirect,
                false,
                9219,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        getBinding().secondSwitch.postDelayed(
            { saveRecommendSwitch(isChecked) },
            320L
        )
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }
    /**
     * initView's reads and the save helpers' writes share the two key strings; changing a key
     * string leaves values already stored under the old one unread.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val RECOMMEND_SWITCH_STATE = "notification_recommend_switch"
        private const val AD_RECOMMEND_SWITCH_STATE = "notification_ad_recommend_switch"

        /**
         * Static helper that takes the fragment explicitly; the NBS click enter and exit calls
         * bracket every path, including the patched early return.
         */
        private fun onBackClick(fragment: PersonalizationFragment, view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(fragment, view),
                    null,
                    changeQuickRedirect,
                    true,
                    9222,
                    arrayOf<Class<*>>(
                        PersonalizationFragment::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the click arrives.
            fragment.requireActivity().finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Writes under the same key that initView reads, so the value is shown the next time the
         * view is created.
         */
        private fun saveRecommendSwitch(checked: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(checked),
                    null,
                    changeQuickRedirect,
                    true,
                    9223,
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            UtilsRegistry.prefsEditor.putBoolean(RECOMMEND_SWITCH_STATE,checked)
        }

        /**
         * Counterpart of saveRecommendSwitch for the ad switch key.
         */
        private fun saveAdRecommendSwitch(checked: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(checked),
                    null,
                    changeQuickRedirect,
                    true,
                    9224,
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            UtilsRegistry.prefsEditor.putBoolean(
                AD_RECOMMEND_SWITCH_STATE,
                checked
            )
        }
    }
}
