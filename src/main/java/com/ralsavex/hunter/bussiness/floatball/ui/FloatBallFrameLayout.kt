/*
 * A floating ball that fetches a resource location for a page, shows its image with a close
 * button, and slides sideways on bus events. Calling setLegoPage maps the page key to a page type
 * and starts the fetch. A successful fetch stores the result and shows the image. A tap routes to
 * the stored URL, and the close button reports the close to the server. reset clears legoPage and
 * resourceLocation and hides the view, and clicks do nothing until a later fetch succeeds.
 */
package com.ralsavex.hunter.bussiness.floatball.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.json.JsonProvider
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.bumptech.glide.Glide
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.floatball.vo.GetResourceLocationVo
import com.ralsavex.hunter.bussiness.floatball.vo.ResourceLocationApi
import com.ralsavex.hunter.bussiness.floatball.vo.ResourceLocationShowParam
import com.ralsavex.hunter.bussiness.maintab.buy.event.FlagEvent
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.module.im.common.utils.UrlUtils
import com.ralsavex.hunter.common.view.DragGestureDetector
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.uilib.common.ZZFrameLayout
import com.ralsavex.hunter.support.ui.image.ZZImageView
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ClickableViewAccessibility")
class FloatBallFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ZZFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Trace key for click events; it is set even for unmapped page keys, so those clicks are still
     * traced.
     */
    private var legoPage: String? = null
    /**
     * Layout-wait attempts made by animateVisibility; it returns to 0 only once the view has a
     * non-zero size.
     */
    private var retryCount = 0
    private var resourceLocation: GetResourceLocationVo? = null
    /**
     * Kept so a slide still in progress can be cancelled before a new one starts.
     */
    private var animator: ValueAnimator? = null
    private val maxRetry = 3
    private val animDuration = 300L
    /**
     * Share of the view's width used as the hidden offset, so 10% stays on screen.
     */
    private val widthPercent = 90

    init {
        LayoutInflater.from(context).inflate(R.layout.a01, this, true)
        setupClickListener()
        DragGestureDetector(this).attach()
    }

    /**
     * A blank or missing confirmText falls back to the string resource; otherwise the server text
     * is used unchanged.
     */
    private val minipgConfirmText: String
        get() {
            val text = resourceLocation?.confirmText
            return if (UtilsRegistry.STRING_UTIL.isEmpty(text, true)) {
                context.getString(R.string.a7e)
            } else {
                text!!
            }
        }

    private fun setupClickListener() {
        setOnClickListener {
            val location = resourceLocation ?: return@setOnClickListener

            val jumpUrl = location.jumpUrl
            val jumpType = location.jumpType
            val id = location.id

            // Tracing comes before the URL check, so a click with a blank jumpUrl is still traced.
            if (!UtilsRegistry.STRING_UTIL.isEmpty(legoPage, true)) {
                LegoTracer.traceParams(
                    legoPage,
                    "commonFloatClick",
                    "deliverTaskId",
                    id
                )
            }

            if (UtilsRegistry.STRING_UTIL.isEmpty(jumpUrl, true)) return@setOnClickListener

            // Only types "1" and "2" navigate; any other value does nothing after tracing.
            if ("1" == jumpType) {
                RouteHelper.fromUrl(jumpUrl).navigate(context)
            } else if ("2" == jumpType) {
                // The target is encoded into the bridge page query, and the whole bridge path is
                // encoded again before being appended to the mini-program URL.
                val innerUrl = "/pages/webview/bridge?url=" + UrlUtils.encodeUrl(jumpUrl)
                val miniProgramUrl =
                    UrlConfig.miniProgramJumpUrl + UrlUtils.encodeUrl(innerUrl) + "&confirmText=" + minipgConfirmText
                RouteHelper.fromUrl(miniProgramUrl).navigate(context)
            }
        }
    }


    /**
     * For example, width 200 gives an offset of 180, positive or negative by side. With animate
     * false the result is 0, the resting position.
     */
    private fun computeTranslationX(animate: Boolean, show: Boolean): Float {
        if (!animate) return 0f

        val startX = width * (widthPercent / 100f)
        return if (!show) -startX else startX
    }

    private fun requestCloseTask() {
        val api = ZZGlobalConfig.getClientConfig().create(ResourceLocationApi::class.java)
        // The non-null assertion relies on onCloseClick having checked resourceLocation just
        // before this call.
        api.closeResourceLocation(resourceLocation!!.id).enqueue(object : ZZCallback<Boolean>() {
            public override fun onSuccess(success: Boolean?) {
                reset()
            }

            override fun onFail(code: Int, msg: String?) {
                reset()
            }

            // On a thrown error, state is not reset and the ball stays as it was.
            override fun onError(error: Throwable) {
            }
        })
    }

    private fun requestResourceLocation(pageType: Int) {
        val api = ZZGlobalConfig.getClientConfig().create(ResourceLocationApi::class.java)
        val json = JsonProvider.gsonConverter.toJson2(ResourceLocationShowParam(pageType))
        api.getResourceLocation(json).enqueue(object : ZZCallback<GetResourceLocationVo>() {
            public override fun onSuccess(result: GetResourceLocationVo?) {
                applyResourceLocation(result)
            }

            // A failed fetch clears the state, but a thrown error leaves any earlier result shown.
            override fun onFail(code: Int, msg: String?) {
                reset()
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    private fun reset() {
        this.legoPage = null
        this.resourceLocation = null
        visibility = INVISIBLE
    }

    private fun applyResourceLocation(result: GetResourceLocationVo?) {
        // A null body keeps whatever location was already shown.
        if (result == null) return

        resourceLocation = result
        showFloatBallImage()
    }


    private fun onCloseClick() {
        val location = resourceLocation ?: return
        val id = location.id

        if (!UtilsRegistry.STRING_UTIL.isEmpty(legoPage, true)) {
            LegoTracer.traceParams(
                legoPage,
                "commonFloatCloseClick",
                "deliverTaskId",
                id
            )
        }

        requestCloseTask()
    }

    /**
     * 悬浮球显示隐藏动效
     * show，入场动效
     * !show，出场动效
     */
    private fun animateVisibility(show: Boolean) {
        try {
            // Before the first layout, the width would make the offset 0. The call is re-run after
            // layout up to maxRetry times, then dropped.
            if (width == 0 || height == 0) {
                // 尚未完成布局，等下一次布局完成后重试
                if (retryCount < maxRetry) {
                    retryCount++
                    viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself so each retry runs only once.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            animateVisibility(show)
                        }
                    })
                }
                return
            }

            retryCount = 0
            if (animator != null && animator?.isRunning == true) {
                animator?.cancel()
            }

            val start = translationX
            // Showing passes animate=false, giving a target of 0. Hiding slides toward the side
            // the ball is on: it goes right when x > 0 and left otherwise.
            val end = computeTranslationX(!show, x > 0)

            animator = ObjectAnimator.ofFloat(this, "translationX", start, end)?.apply {
                duration = animDuration
                // Hiding speeds up as it leaves, and showing slows down as it settles.
                interpolator = if (!show) AccelerateInterpolator() else DecelerateInterpolator()
                start()
            }
        } catch (t: Throwable) {
            Logger.error("playFloatBallAnimation animateView error", t)
        }
    }

    private fun showFloatBallImage() {
        val activity = context
        // Glide must not load into a finishing or destroyed activity, so nothing is shown then.
        if (activity !is Activity) return
        if (activity.isFinishing || activity.isDestroyed) return

        val location = resourceLocation ?: return

        val imgUrl = location.imgUrl
        // A blank image URL returns before visibility is set, so the view keeps its current
        // visibility.
        if (UtilsRegistry.STRING_UTIL.isEmpty(imgUrl, true)) return

        val iconView = findViewById<ZZImageView?>(R.id.ars)
        Glide.with(context).load(imgUrl).error(R.drawable.arc).into(iconView)

        // 关闭按钮
        findViewById<ZZImageView>(R.id.m3).setOnClickListener {
            // The listener is set again on each show, replacing the old one.
            onCloseClick()
        }

        visibility = VISIBLE
    }

    /**
     * Clears local state only, with no server call and no animation cancel.
     */
    fun hide() {
        reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // FlagEvent is received only while the view is attached to a window.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlagEvent) {
        Logger.log("FloatBallFrameLayout onEventMainThread:$legoPage")
        // A true flag slides the ball back in, and false slides it out.
        animateVisibility(event.flag)
    }

    /**
     * 页面类型：1-求购页 6-我的页面 22-会员页面
     */
    fun setLegoPage(pageKey: String) {
        if (UtilsRegistry.STRING_UTIL.isEmpty(pageKey, true)) return
        // Stored before the key check, so an unknown key keeps tracing but sends no request.
        this.legoPage = pageKey

        // For example, "vipMainPage" requests type 22, while an unlisted key returns without a
        // request.
        val pageType = when (pageKey) {
            "buyPage" -> 1
            "pagePersonalCenter" -> 6
            "vipMainPage" -> 22
            else -> return
        }

        requestResourceLocation(pageType)
    }
}
