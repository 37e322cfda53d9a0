/*
 * Routed help center page (pageType user_help): it inflates activity_help, styles the title bar,
 * then asks the check API for help entries and shows them in an expandable list. onCreate must
 * call initView before getHelpInfo, because the network callback writes to mExpandList, a lateinit
 * field set only in initView. The response goes from getHelpCenter through the ZZCallback into
 * showHelpInfo, which loads the HelpInfo into mHelpExpandListView and hands that object to the
 * list as its adapter. Methods with a PatchProxy check can be taken over by a Robust patch through
 * the shared changeQuickRedirect.
 */
package com.ralsavex.hunter.bussiness.check.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ExpandableListView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.view.HelpExpandableListView
import com.ralsavex.hunter.bussiness.check.vo.CheckApiService
import com.ralsavex.hunter.bussiness.check.vo.HelpInfo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.Route

import app.util2.UtilsRegistry

import app.lib.uikit.toast.ToastBuilder
import app.lib.uikit.toast.CroutonStyle

import org.json.JSONObject

/**
 *
 * 帮助中心
 *
 */
@NBSInstrumented
@Route(action = "jump", pageType = "user_help", tradeLine = "core")
class HelpActivity: BaseActivity() {

    /**
     * Created with the field initializers, before onCreate, and kept for the activity's lifetime;
     * it is filled with data and attached as the list adapter only once a non-null HelpInfo
     * arrives.
     */
    private val mHelpExpandListView: HelpExpandableListView = HelpExpandableListView(this)

    private lateinit var mTitleBar: ConstraintLayout
    private lateinit var mTvTitle: ZZTextView
    private lateinit var mIvBack: ZZImageView
    private lateinit var mExpandList: ExpandableListView
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // A patched onCreate returns here with no layout, views or request set up; the end marker
        // is still emitted to pair with the begin call.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,changeQuickRedirect, false, 4334, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        initView()
        getHelpInfo()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun getHelpInfo() {
        if (PatchProxy.proxy(arrayOf(), this,changeQuickRedirect, false, 4336, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The request body is the JSON text {"channel":"hunter_check"}, sent as a string, not as
        // an object.
        val json = JSONObject()
        json.put("channel", "hunter_check")

        // Builds CheckApiService from the global client config and enqueues the call, so the
        // result arrives later in one of the callback methods below; ZZCallback receives the
        // activity as its constructor argument.
        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
                .getHelpCenter(json.toString()).enqueue(object :
                        ZZCallback<HelpInfo>(this) {
                    // Network errors and failed responses both end in the same retry toast; the
                    // list is left as it was, with no adapter if no earlier request succeeded.
                    override fun onError(throwable: Throwable) {
                        if (PatchProxy.proxy(arrayOf(throwable), this,changeQuickRedirect, false, 4341, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                    }

                    // respCode and errMsg are ignored; the user sees only the generic message.
                    override fun onFail(respCode: Int, errMsg: String?) {
                        if (PatchProxy.proxy(arrayOf(respCode, errMsg), this,changeQuickRedirect, false, 4340, arrayOf(Int::class.java,String::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                    }

                    // A success with a null body is passed on as well; showHelpInfo drops it and
                    // the list stays unchanged.
                    override fun onSuccess(result: HelpInfo?) {
                        if (PatchProxy.proxy(arrayOf(result), this,changeQuickRedirect, false, 4342, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        showHelpInfo(result)
                    }

                    fun showHelpInfo(help: HelpInfo?) {
                        if (PatchProxy.proxy(arrayOf(help), this,changeQuickRedirect, false, 4339, arrayOf(HelpInfo::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (help == null) {
                            return
                        }
                        // Each successful result replaces the data in the same adapter object and
                        // calls setAdapter again to rebind the list to it.
                        mHelpExpandListView.setHelpInfo(help)
                        mExpandList.setAdapter(mHelpExpandListView)
                    }
                })
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this,changeQuickRedirect, false, 4335, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        mExpandList = findViewById(R.id.expand_list_id)
        mExpandList.run {
            // Passing null removes ExpandableListView's default group indicator icon.
            setGroupIndicator(null)
        }
        mTitleBar = findViewById(R.id.layout_head_bar)
        mTitleBar.setBackgroundColor(UtilsRegistry.resourceUtils.getColor(R.color.head_bar_background))
        mTvTitle = findViewById(R.id.tv_head_bar_title)
        mTvTitle.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.head_bar_title))
        mIvBack = findViewById(R.id.img_head_bar_left)
        // The back button closes the page with finish after reporting the click to AutoTrackClick;
        // the NBS enter and exit calls wrap the whole handler, including the early return taken
        // when a patch handles the click.
        mIvBack.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Unlike the instance methods, this proxy call passes no receiver and marks the call
            // static, with the activity and the view as its arguments.
            if (PatchProxy.proxy(arrayOf(this, view), null, changeQuickRedirect, true, 4338, arrayOf(HelpActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        mTvTitle.setText(UtilsRegistry.resourceUtils.getString(R.string.help_title))
    }

    public override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this,changeQuickRedirect, false, 4337, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
