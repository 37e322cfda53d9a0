/*
 * Public entry point that starts ZZKit and shows or hides its entry. Callers build with
 * ZZKit.Builder(app), may call setVisible, and then call show(), which runs initKit. initKit
 * stores the app, initialises AppContextHolder and KitRegistry, and registers an ActivityTracker.
 * Only after that does it show the entry, and only if setVisible(true) was requested. show and
 * hide update ZZKitManager flags, attach or detach views through ZZKitViewManager, and notify
 * every VisibleChangeListener. launch and close pass straight to ViewLauncher.
 */
package com.ralsavex.zzkit.entry

import android.app.Application
import android.os.Bundle
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zzkit.core.ui.WelsaTixActivity
import com.ralsavex.zzkit.entry.kitview.AbsZZKitView
import com.ralsavex.zzkit.entry.utils.AppContextHolder
import com.ralsavex.zzkit.entry.utils.ContextHolder
import com.ralsavex.zzkit.entry.viewmanager.ActivityTracker
import com.ralsavex.zzkit.entry.viewmanager.ZZKitManager
import com.ralsavex.zzkit.entry.viewmanager.ZZKitViewLaunchMode
import com.ralsavex.zzkit.entry.viewmanager.ZZKitViewManager
import com.ralsavex.zzkit.entry.viewmanager.ViewLauncher
import welsatix.registry.KitRegistry
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ZZKit {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Reading this before initKit has run throws UninitializedPropertyAccessException.
     */
    lateinit var app: Application

    /**
     * ZZKit 入口是否可见
     */
    val isEntryVisible: Boolean
        get() = ZZKitManager.isShowing

    // 由 Builder.setVisible 设置
    private var entryVisibleSetting = false

    /**
     * Stops initKit from running twice, and decides whether addListener sends the current state to
     * a new listener right away.
     */
    private var initialized = false

    /**
     * The set ignores a listener that is already in it. After initialization, a new listener is
     * called at once with ZZKitManager.isVisible, and any error it throws is printed and ignored.
     */
    fun addListener(listener: VisibleChangeListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 41591,
                arrayOf(VisibleChangeListener::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        entryVisibleChangeListeners.add(listener)
        if (initialized) {
            try {
                listener.onVisibleChanged(ZZKitManager.isVisible)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * mutableSetOf keeps insertion order, so listeners are notified in the order they were added.
     */
    private val entryVisibleChangeListeners: MutableSet<VisibleChangeListener> by lazy { mutableSetOf() }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun interface VisibleChangeListener {
        fun onVisibleChanged(visible: Boolean)
    }

    /**
     * 展示 ZZKit 入口
     */
    @JvmStatic
    fun show() {
        if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 41594,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing happens when the entry is already showing, so calling show() twice does not
        // notify listeners twice.
        if (!ZZKit.isEntryVisible) {
            ZZKitManager.isVisible = true
            ZZKit.showOverlay()
            ZZKit.notifyListeners(true)
        }
    }

    /**
     * 隐藏 ZZKit 入口
     */
    @JvmStatic
    fun hide() {
        if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 41595,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (ZZKit.isEntryVisible) {
            // Both flags are cleared before detaching, so isEntryVisible already reads false while
            // listeners run.
            ZZKitManager.isShowing = false
            ZZKitManager.isVisible = false
            ZZKitViewManager.instance.detachAll()
            ZZKit.notifyListeners(false)
        }
    }

    /**
     * show() 的实现
     */
    private fun showOverlay() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41590,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        ZZKitViewManager.instance.attach(ContextHolder.getContext())
    }

    fun openWelsaTix() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41596,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val intent = WelsaTixActivity.createIntent(ContextHolder.getContext())
        ContextHolder.getContext().startActivity(intent)
    }

    @JvmOverloads
    @JvmStatic
    fun launch(
        targetClass: Class<out AbsZZKitView>,
        mode: ZZKitViewLaunchMode = ZZKitViewLaunchMode.SINGLE_INSTANCE,
        bundle: Bundle? = null
    ) {
        // Because of JvmOverloads, Java callers also get forms that default to SINGLE_INSTANCE
        // mode and a null bundle.
        if (PatchProxy.proxy(
                arrayOf<Any?>(targetClass, mode, bundle),
                null,
                changeQuickRedirect,
                true,
                41597,
                arrayOf<Class<*>>(
                    Class::class.java,
                    ZZKitViewLaunchMode::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ViewLauncher.launch(targetClass, mode, bundle)
    }

    @JvmStatic
    fun close(targetClass: Class<out AbsZZKitView>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(targetClass),
                null,
                changeQuickRedirect,
                true,
                41601,
                arrayOf<Class<*>>(Class::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ViewLauncher.close(targetClass)
    }

    private fun notifyListeners(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf(visible), this, changeQuickRedirect, false, 41593,
                arrayOf(Boolean::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each listener runs inside its own runCatching, so one that throws is printed and skipped
        // while the rest are still called.
        entryVisibleChangeListeners.forEach { listener ->
            runCatching {
                listener.onVisibleChanged(visible)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }


    private fun initKit(app: Application) {
        if (PatchProxy.proxy(arrayOf(app), this, changeQuickRedirect, false, 41589,
                arrayOf(Application::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A later call returns here, so the first Application stays stored and the lifecycle
        // callbacks are not registered twice.
        if (initialized) {
            return
        }
        this.app = app
        AppContextHolder.init(ZZKit.app)
        KitRegistry.init(app)
        ZZKit.app.registerActivityLifecycleCallbacks(ActivityTracker())
        // The flag is set before the optional show(), so listeners added afterwards are sent the
        // current state.
        initialized = true
        // The setting is false by default, so the entry stays hidden unless setVisible(true) was
        // called before Builder.show().
        if (entryVisibleSetting) {
            show()
        }
    }

    /**
     * Constructing a Builder stores the app in AppHolder at once, before show() is ever called.
     */
    class Builder(private val app: Application) {

        private var entryTitle: String = ""

        init {
            AppHolder.setApp(app)
        }

        fun setVisible(visible: Boolean): Builder {
            val patchRet = PatchProxy.proxy(arrayOf<Any>(visible), this, changeQuickRedirect, false,
                41612, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Builder::class.java
            )
            return if (patchRet.isSupported) {
                patchRet.result as Builder
            } else {
                setEntryVisible(visible)
                this
            }
        }

        fun show() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41613,
                    arrayOf(), Void.TYPE
                ).isSupported
            ) {
                return
            }
            initKit(app)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * The value is read only inside initKit, so calling setVisible after initialization has no
     * visible effect.
     */
    private fun setEntryVisible(visible: Boolean) {
        this.entryVisibleSetting = visible
    }
}
