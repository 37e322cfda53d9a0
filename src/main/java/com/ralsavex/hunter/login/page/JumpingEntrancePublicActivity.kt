/*
 * A single host activity that shows any Fragment named in its launching Intent. Intent extras
 * control the head bar title, whether the head bar and divider show, the login check and the
 * immersive status bar. JumpingIntentBuilder writes those extras: setTarget must come first,
 * because it creates the Intent that every later setter and start write to. On creation, init sets
 * the login check from the extras. realOnCreate runs the parent setup, which binds views and
 * builds the head bar. It then creates the fragment by reflection and places it in the container
 * under the tag "common". Back presses go to the fragment before the default handling.
 */
package com.ralsavex.hunter.login.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.common.log.AppLogger
import com.ralsavex.hunter.login.R
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.zzrouter.vo.RouteBus
import java.util.ArrayList

@NBSInstrumented
open class JumpingEntrancePublicActivity : HeadBarBaseActivity() {
    private var pendingPair: Pair<*, *>? = null

    /**
     * 当前页面配置是否显示头部
     *
     * @return 页面visibility
     */
    open val headBarVisibility: Int
        get() {
            // A patch that handles the call decides the visibility here.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13330,
                arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Only an explicit false hides the head bar. A missing extra or a null intent leaves
            // it VISIBLE.
            return if (intent?.getBooleanExtra(INTENT_USE_HEAD_BAR, true) == false) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    override fun getHeadBarTitle(): CharSequence? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13333,
            arrayOfNulls<Class<*>>(0), CharSequence::class.java
        )
        if (result.isSupported) {
            return result.result as CharSequence?
        }
        // The title comes from the launch label, not directly from the Activity title.
        return getIntentLabel()
    }

    /**
     * 跳转时指定的label
     *
     * @return 返回label
     */
    open fun getIntentLabel(): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13331,
            arrayOfNulls<Class<*>>(0), String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        // A label passed at launch wins when present.
        intent?.getStringExtra(INTENT_LABEL)?.let {
            return it
        }
        // Falls back to the parent's title, turned into a String by the template, so this path
        // never returns null.
        return "${super.getHeadBarTitle()}"
    }

    override fun init() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13327,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The login check is the inverse of the ignore-login extra. For example, a missing extra
        // gives false, so mCheckLogin is set to true. A null intent leaves mCheckLogin unchanged.
        intent?.let {
            mCheckLogin.set(!it.getBooleanExtra(INTENT_IGNORE_LOGIN, false))
        }
    }

    override fun realOnCreate() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13328,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The parent runs first so contentBinding and the head bar exist before the fragment is
        // added and the content view is adjusted.
        super.realOnCreate()
        intent?.let { i ->
            try {
                pendingPair = null
                // After the activity is recreated, the FragmentManager may already hold the
                // fragment under "common". This return leaves realOnCreate entirely, so no second
                // copy is added.
                if (supportFragmentManager.findFragmentByTag("common") != null) {
                    return
                }
                i.getStringExtra(INTENT_TARGET)?.let {
                    // The class is loaded by name and built with its no-argument constructor. If
                    // the result is not a Fragment, realOnCreate returns silently. Lookup or
                    // construction errors are caught below and only printed.
                    var fg = Class.forName(it).newInstance() as? Fragment ?: return
                    fg?.let {
                        // The fragment receives the whole extras Bundle as its arguments,
                        // including the jumping_intent_* keys.
                        it.arguments = i.extras
                    }
                    val isImmersion = i.getBooleanExtra(INTENT_NEED_IMMERSION_STATUS_BAR, false)
                    // With the immersive extra set to true, fitsSystemWindows becomes false so the
                    // content can draw under the status bar. This line does nothing when
                    // contentBinding is null.
                    contentBinding?.contentView?.fitsSystemWindows = !isImmersion
                    supportFragmentManager
                        .beginTransaction()

                        .replace(R.id.fragment_container, fg, "common").commitAllowingStateLoss()
                    // Here `it` is the fragment class name read from the intent.
                    AppLogger.log("JumpingEntrancePublicActivity", "fragment: $it")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initHeadBar() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13329,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The parent sets the title and the left-click listener first. This override then applies
        // visibility from the intent extras.
        super.initHeadBar()
        headBarBinding?.rootLayout?.visibility = headBarVisibility
        // The divider stays hidden unless the bottom-line extra is explicitly true.
        setHeadBarBottomLineVisibility(
            if (intent.getBooleanExtra(INTENT_NEED_BOTTOM_LINE, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13332,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only a fragment in the container that extends CheckSupportBaseFragment gets the first
        // chance to handle back.
        val fg = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fg is CheckSupportBaseFragment) {
            // A true result means the fragment consumed the press. False falls through to the
            // default back behaviour.
            if (!fg.onBackPressedDispatch()) {
                super.onBackPressed()
            }
            return
        }
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch, key and lifecycle overrides repeat the same NBS instrumentation wrapping used
        // in the parent.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    /**
     * The builder writes these keys and the activity reads them. The nested builder can use the
     * private constants, and editing any value changes both sides together.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 业务fragment传入参数
         */
        private val INTENT_TARGET = "jumping_intent_target"

        /**
         * 当前页面标题
         */
        private val INTENT_LABEL = "jumping_intent_label"

        /**
         * 本页面是否使用head-bar
         */
        private val INTENT_USE_HEAD_BAR = "jumping_intent_use_head_bar"

        /**
         * 跳转时是否忽略登录拦截。
         */
        private val INTENT_IGNORE_LOGIN = "jumping_intent_ignore_login"

        /**
         * 是否需要下划线
         */
        private val INTENT_NEED_BOTTOM_LINE = "jumping_intent_need_show_head_bar_bottom_line"

        /**
         * 是否需要沉浸式状态栏
         */
        private val INTENT_NEED_IMMERSION_STATUS_BAR = "jumping_intent_is_need_immersion_status_bar"
    }


    /**
     * intent配置
     */
    open class JumpingIntentBuilder {
        /**
         * Stays null until setTarget gets both a context and a class. While it is null, every
         * setter and start skip their work.
         */
        @JvmField
        var intent: Intent? = null
        /**
         * Used by start both to launch the intent and to decide whether NEW_TASK is needed.
         */
        @JvmField
        var context: Context? = null


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Gives callers direct access to the Intent being built, for example to set flags before
         * start.
         */
        open fun getIntent(): Intent? {
            return this.intent;
        }


        /**
         * 设置目标页
         *
         * @param context 当前上下文
         * @param clazz   跳转的路由处理业务处理类
         */

        open fun setTarget(context: Context?, clazz: Class<*>?): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context, clazz), this, changeQuickRedirect, false, 13334,
                arrayOf<Class<*>?>(Context::class.java, Class::class.java), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            // The context is stored even when the intent is cleared.
            this.context = context
            // If either argument is null, any existing intent is discarded. This turns the rest of
            // the chain into no-ops.
            if (context != null && clazz != null) {
                intent = Intent(context, JumpingEntrancePublicActivity::class.java)
            } else {
                intent = null
                return this
            }
            // Only the class name is stored. realOnCreate turns it back into a class with
            // Class.forName, so the class must be loadable by that name.
            intent!!.putExtra(JumpingEntrancePublicActivity.INTENT_TARGET, clazz!!.name)
            return this
        }

        /**
         * 设置Label
         *
         * @param label 当前label标签
         */

        open fun setLabel(label: String?): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(label), this, changeQuickRedirect, false, 13335,
                arrayOf<Class<*>?>(String::class.java), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }
            // Setting a label also turns the head bar on. Calling setUseHeadBar(false) afterwards
            // overwrites the same key, so the call that comes last wins.
            intent?.let {
                it.putExtra(JumpingEntrancePublicActivity.INTENT_LABEL, label)
                it.putExtra(JumpingEntrancePublicActivity.INTENT_USE_HEAD_BAR, true)
            }
            return this
        }

        /**
         * 是否使用title_bar
         *
         * @param use title_bar使用配置
         */

        open fun setUseHeadBar(use: Boolean): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(if (use) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 13336,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }
            intent?.putExtra(JumpingEntrancePublicActivity.INTENT_USE_HEAD_BAR, use)
            return this
        }

        /**
         * 跳转时是否忽略登录
         *
         * @param ignoreLogin true忽略登录，false不忽略
         */

        open fun setIgnoreLogin(ignoreLogin: Boolean): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(if (ignoreLogin) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 13338,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }
            // Stored as given. init reads it and negates it into mCheckLogin.
            intent?.putExtra(JumpingEntrancePublicActivity.INTENT_IGNORE_LOGIN, ignoreLogin)
            return this
        }

        /**
         * 将路由传递来的参数放入Intent
         *
         * @param extras 路由参数
         */

        open fun putRouteBusExtras(extras: RouteBus?): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(extras), this, changeQuickRedirect, false, 13339,
                arrayOf<Class<*>?>(RouteBus::class.java), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }
            intent?.let {

                // The route's extras are merged into the intent. A key they share with an earlier
                // extra, including the jumping_intent_* keys, replaces the earlier value.
                extras?.let { bus -> it.putExtras(bus.getExtras()) }
            }
            return this
        }

        /**
         * 在Intent中设置String类型key-value参数
         *
         * @return this
         */

        open fun putStringExtra(key: String?, value: String?): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 13340,
                arrayOf<Class<*>?>(String::class.java, String::class.java), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            // The generic put methods write any key as given. A key equal to one of the
            // jumping_intent_* constants changes how the activity behaves.
            intent?.putExtra(key, value)
            return this
        }

        /**
         * 在Intent中设置Int类型key-value参数
         *
         * @return this
         */

        open fun putIntExtra(key: String?, value: Int): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 13341,
                arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            intent?.putExtra(key, value)
            return this
        }

        /**
         * 在Intent中设置Long类型key-value参数
         *
         * @return this
         */

        open fun putLongExtra(key: String?, value: Long): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 13342,
                arrayOf<Class<*>?>(String::class.java, Long::class.javaPrimitiveType), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            intent?.putExtra(key, value)
            return this
        }

        /**
         * 在Intent中设置Boolean类型key-value参数
         *
         * @return this
         */

        open fun putBooleanExtra(key: String?, value: Boolean): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(key, if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 13343,
                arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            intent?.putExtra(key, value)
            return this
        }


        /**
         * 在Intent中设置Parcelable对象的List类型key-value参数
         *
         * @return this
         */

        open fun putParcelableListExtra(key: String?, value: ArrayList<out Parcelable>?): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 13344,
                arrayOf<Class<*>?>(String::class.java, ArrayList::class.java), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            intent?.putExtra(key, value)
            return this
        }

        /**
         * 拉起对应页面
         */

        open fun start() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13345,
                    arrayOfNulls<Class<*>>(0), Void.TYPE
                ).isSupported
            ) {
                return
            }

            // Nothing is launched unless both setTarget's intent and context are present.
            intent?.let { i ->
                context?.let {
                    // An Activity context starts the page inside its own task, with no extra
                    // flags.
                    if (it is Activity) {
                        it.startActivity(i)
                    } else {
                        // Starting from a non-Activity context requires NEW_TASK. It is added only
                        // when the flags are 0, so any flag set earlier through getIntent stops it
                        // from being added.
                        if (i.flags == 0) {
                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        it.startActivity(i)
                    }
                }
            }
        }

        /**
         * 是否需要沉浸式状态栏
         *
         * @param isNeedImmersionStatusBar true为是，false为否。默认false
         */

        open fun setNeedImmersionStatusBar(isNeedImmersionStatusBar: Boolean): JumpingIntentBuilder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(if (isNeedImmersionStatusBar) 1.toByte() else 0.toByte()),
                this, changeQuickRedirect, false, 13337,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), JumpingIntentBuilder::class.java
            )
            if (result.isSupported) {
                return result.result as JumpingIntentBuilder
            }

            // The activity reads this in realOnCreate to decide fitsSystemWindows on the content
            // view. The default is false.
            intent?.putExtra(JumpingEntrancePublicActivity.INTENT_NEED_IMMERSION_STATUS_BAR, isNeedImmersionStatusBar)
            return this

        }
    }
}
