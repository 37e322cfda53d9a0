/*
 * Shows a bottom "more" dialog with two grids of tappable items, an optional row of share channels
 * and a row of items from MoreDialogViewModel.uiFlow, and sends each tap to tracking, routing or a
 * share flow. Parameters travel as a MoreDialogParams parcelable in the arguments, which the
 * view-model factory reads on first access. The channel row is either two built-in actions (WeChat
 * text share and poster share) or caller-supplied ChannelItemConfig entries that get a
 * MoreDialogContext. An optional ItemClickListener can consume item and close taps before the
 * default logic runs. Poster sharing goes through PosterShareCallback, which shows a separate
 * share dialog once the poster bytes arrive.
 */
package com.ralsavex.uilib.moredialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.router.core.RouteHelper
import app.share.log.ShareLogger
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.base.poster.manager.SharePosterManager
import com.ralsavex.base.share.model.ShareInfoHandler
import com.ralsavex.base.share.proxy.ShareInfoProxy
import com.ralsavex.base.share.vo.BasePageShareDialogVo
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.moredialog.databinding.UiMoredialogMoreBinding
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.zpm.ClientLogReporter
import com.ralsavex.zpm.buz.ZpmTracker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The constructor is public so the system can recreate the fragment; newInstance always stores a
 * MoreDialogParams under ARGUMENT_KEY.
 */
class MoreDialogFragment : BottomDialogFragment() {

    /**
     * Both callbacks run before any tracking or navigation, so a listener returning true also
     * suppresses the dismiss and must close the dialog itself if needed.
     */
    interface ItemClickListener {
        /**
         * 点击 item 时触发，返回 true 表示该事件已被消费，组件不再执行自身逻辑
         */
        fun onItemClick(pageId: String?, index: Int, item: MoreDialogItemVo): Boolean

        /**
         * 关闭时触发，返回 true 表示该事件已被消费，组件不再执行自身逻辑
         */
        fun onCloseRequest(pageId: String?): Boolean
    }

    /**
     * Held only in memory and not in the arguments, so after the system recreates the fragment it
     * is null until setListener is called again; while null, default behaviour always runs.
     */
    private var listener: ItemClickListener? = null

    /**
     * Scoped to this fragment's own viewModelStore, so the view model survives configuration
     * changes; the factory reads MoreDialogParams from arguments only when the lazy is first
     * resolved, and gets null if no arguments were set.
     */
    private val viewModelLazy: Lazy<MoreDialogViewModel> = createViewModelLazy(
        MoreDialogViewModel::class,
        { viewModelStore },
        factoryProducer = { MoreDialogViewModelFactory(arguments?.getParcelable<MoreDialogParams>(ARGUMENT_KEY)) }
    )

    /**
     * First read happens in onCreate; reading earlier fails because viewModelStore needs the
     * fragment attached to a FragmentManager.
     */
    private val viewModel: MoreDialogViewModel
        get() = viewModelLazy.value

    /**
     * Create a simple item from a drawable resource and a text
     */
    private fun createSimpleItemView(root: ViewGroup, @DrawableRes resId: Int, text: String, type: Int): View {
        val itemView = LayoutInflater.from(root.context)
            .inflate(R.layout.ui_moredialog_item, root, false)
        // Flow references children by id, and every inflation of the same layout carries the same
        // id, so each item needs a fresh unique one.
        itemView.id = View.generateViewId()
        val iconView: SimpleDraweeView = itemView.findViewById<ZZSimpleDraweeView>(R.id.sdv_img)
        val textView = itemView.findViewById<TextView>(R.id.tv_text)
        iconView.setImageResource(resId)
        textView.text = text
        itemView.setOnClickListener { onSimpleItemClick(type, it) }
        // Width 0 with a 0.2 percent makes each item one fifth of the ConstraintLayout width, for
        // example 216 px in a 1080 px parent.
        itemView.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            matchConstraintPercentWidth = 0.2f
        }
        return itemView
    }

    /**
     * Type 0 is the WeChat text share and type 1 the poster share; any other value only dismisses.
     */
    private fun onSimpleItemClick(type: Int, itemView: View) {
        with(viewModel) {
            when (type) {
                0 -> {
                    // 微信分享
                    mutableMapOf(
                        "sortId" to "0",
                        "sortName" to "微信",
                        "shareType" to "text",
                        "sectionId" to "745"
                    ).apply {
                        ClientLogReporter.reportWithMap("shareClick", pageId, this)
                    }
                    // If the host activity is not a BaseActivity the share is skipped, but the
                    // shareClick report has already been sent and the dialog still closes.
                    val shareMoreParams = requireActivity() as? BaseActivity
                    if (shareMoreParams != null) {
                        // pageTitle can be force-unwrapped because these simple items are built
                        // only when onCreateView has seen a non-null pageTitle.
                        SearchResultShareUtil.shareSearchResultToWeChat(
                            shareMoreParams,
                            pageTitle!!,
                            ShareCallback(this@MoreDialogFragment),
                            null,
                            isRefreshable,
                            traceId
                        )
                    }
                }

                1 -> {
                    // 分享海报
                    mutableMapOf(
                        "sortId" to "1",
                        "sortName" to "分享海报",
                        "shareType" to "text",
                        "sectionId" to "745"
                    ).apply {
                        ClientLogReporter.reportWithMap("shareClick", pageId, this)
                    }
                    // PosterShareCallback wraps this so the success report fires from the share
                    // dialog shown after the poster is generated.
                    val shareImageCallback = ImageShareCallback(this@MoreDialogFragment)
                    val posterShareParams = requireActivity() as? BaseActivity
                    if (posterShareParams != null && pageTitle != null) {
                        SearchResultShareUtil.generateSearchPoster(
                            posterShareParams,
                            pageTitle!!,
                            null,
                            PosterShareCallback(posterShareParams, shareImageCallback),
                            traceId
                        )
                    }
                }
            }
            // Dismisses straight after starting the share, without waiting for the share or poster
            // callbacks.
            dismissAllowingStateLoss()
        }
    }

    private fun onItemClick(index: Int, vo: MoreDialogItemVo, view: View) {
        with(viewModel) {
            // Index is the item's position in itemList, passed unchanged to the listener and to
            // the click tracking.
            if (listener?.onItemClick(pageId, index, vo) == true) return
            ZpmTracker.trackPopupClickForPage(
                pageId,
                "右上角更多弹窗",
                null,
                index,
                vo.title,
                mutableMapOf(
                    "sectionId" to "745",
                    "postId" to vo.postId.orEmpty()
                )
            )

            // Navigation goes through the router using the item's jumpUrl and the fragment's
            // current context, then the dialog closes.
            RouteHelper.fromUrl(vo.jumpUrl).start(context)
            dismissAllowingStateLoss()
        }
    }

    private fun createChannelItemView(root: ViewGroup, config: ChannelItemConfig, index: Int): View {
        val itemView = LayoutInflater.from(root.context)
            .inflate(R.layout.ui_moredialog_item, root, false)
        itemView.id = View.generateViewId()

        val iconView: SimpleDraweeView = itemView.findViewById<ZZSimpleDraweeView>(R.id.sdv_img)
        val textView = itemView.findViewById<TextView>(R.id.tv_text)

        // config.icon is taken as a drawable resource id when it is an Int or as an image URL when
        // it is a String; any other type shows the ic_wechat drawable.
        when (val icon = config.icon) {
            is Int -> iconView.setImageResource(icon)
            is String -> FrescoImageUtils.setImageUrlNoAutoPlay(iconView, icon)
            else -> {
                val message = "Unsupported icon type: ${icon.javaClass}"
                iconView.setImageResource(R.drawable.ic_wechat)
            }
        }

        textView.text = config.title

        itemView.setOnClickListener { view -> onChannelItemClick(config, view) }

        itemView.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            matchConstraintPercentWidth = 0.2f
        }

        return itemView
    }

    /**
     * Each view is added to the ConstraintLayout before being referenced by the Flow, since Flow
     * positions only existing children of the same parent.
     */
    private fun addChannelItems(cl: ViewGroup, flow: Flow) {
        val configs = viewModel.itemConfigs

        // 如果没有传入配置、配置为空或 cateId 不为 "1"，则显示默认的“微信”和“分享海报”
        if (configs.isNullOrEmpty() || viewModel.cateId != "1") {
            val wechatView = createSimpleItemView(cl, R.drawable.ic_wechat, "微信", 0)
            val posterView = createSimpleItemView(cl, R.drawable.ic_share_poster, "分享海报", 1)
            cl.addView(wechatView)
            cl.addView(posterView)
            flow.addView(wechatView)
            flow.addView(posterView)
        } else {
            // 否则按配置创建视图
            for ((index, config) in configs.withIndex()) {
                val itemView = createChannelItemView(cl, config, index)
                cl.addView(itemView)
                flow.addView(itemView)
            }
        }
    }

    private fun onChannelItemClick(config: ChannelItemConfig, view: View) {
        // 确保 Activity 生命周期有效
        val activity = requireActivity() as? BaseActivity ?: return
        if (activity.isDestroyed || activity.isFinishing) return

        // 创建 Context 并调用 handler
        val moreDialogContext = MoreDialogContext(
            activity,
            parentFragmentManager,
            viewModel.pageId
        ) {
            dismissAllowingStateLoss()
        }

        // 回调
        config.clickHandler.onClick(moreDialogContext)
    }

    /**
     * Runs again when the fragment is recreated, so the popup-show event is reported once per
     * creation, not once per user-visible opening.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val map = mutableMapOf(
            Pair("sectionId", "745"),
        )
        with(viewModel) {
            ZpmTracker.trackPopupShowForPage(
                pageId,
                "右上角更多弹窗",
                null,
                map
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = UiMoredialogMoreBinding.inflate(inflater, container, false)
        with(binding) {
            // The channel row appears only when isShowCloseButton is true and pageTitle is
            // non-null; otherwise it and its divider are removed from layout with isGone.
            if (viewModel.isShowCloseButton && viewModel.pageTitle != null) {
                binding.clItemChanel.isVisible = true
                binding.channelDivider.isVisible = true
                addChannelItems(binding.clItemChanel, binding.flowItemChanel)
            } else {
                binding.clItemChanel.isGone = true
                binding.channelDivider.isGone = true
            }
            closeButton.setOnClickListener { onCloseClick(it) }
        }
        // 从 Flow 中收集数据并填充 UI
        lifecycleScope.launch {
            viewModel.uiFlow.collect { result ->
                val uiModel = result.getOrNull()
                if (uiModel != null) {
                    populateItems(uiModel, binding.clItem, binding.flowItem)
                } else {
                    // 数据加载失败，显示错误提示
                    Toast.makeText(context, "数据获取失败。", Toast.LENGTH_SHORT).show()
                }
            }
        }
        return binding.root
    }

    /**
     * Appends views without removing existing children; a null itemList adds nothing. Views get
     * the same fifth-width sizing and unique ids as the channel items.
     */
    private fun populateItems(uiModel: MoreDialogVo, cl: ViewGroup, flow: Flow) {
        uiModel.itemList?.forEachIndexed { index, item ->
            val itemView = LayoutInflater.from(cl.context)
                .inflate(R.layout.ui_moredialog_item, cl, false)
            itemView.id = View.generateViewId()
            val iconView = itemView.findViewById<ZZSimpleDraweeView>(R.id.sdv_img)
            val textView = itemView.findViewById<TextView>(R.id.tv_text)
            FrescoImageUtils.setImageUrlNoAutoPlay(iconView, FrescoImageUtils.resizeUrl(item.icon, 0))
            textView.text = item.title
            itemView.setOnClickListener { onItemClick(index, item, it) }
            itemView.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                matchConstraintPercentWidth = 0.2f
            }
            cl.addView(itemView)
            flow.addView(itemView)
        }
    }

    /**
     * 关闭按钮回调
     */
    private fun onCloseClick(view: View) {
        with(viewModel) {
            // With no consuming listener the close tap is reported, using an empty string when
            // pageId is null, before dismissing.
            if (listener?.onCloseRequest(pageId) == true) return
            ZpmTracker.trackClickClose(
                pageId ?: "",
                "745",
                100,
                mutableMapOf("popupname" to "右上角更多弹窗", "sortName" to "关闭")
            )
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only success and failure have effects: success logs a shareSuccess event with the fragment's
     * pageId, failure shows a toast; start, cancel and finish do nothing.
     */
    class ShareCallback internal constructor(private val fragment: MoreDialogFragment) : ShareInfoHandler() {
        override fun onShareStart(shareInfoProxy: ShareInfoProxy?) {}
        override fun onShareSuccess(shareInfoProxy: ShareInfoProxy?) {
            mutableMapOf(
                "sortName" to "微信",
                "shareType" to "text",
                "sectionId" to "745"
            ).apply {
                ClientLogReporter.reportWithMap("shareSuccess", fragment.viewModel.pageId, this)
            }
        }

        override fun onShareFailed(shareInfoProxy: ShareInfoProxy?, error: String?) {
            ToastBuilder.make("分享失败", CroutonStyle.DEFAULT).show()
        }

        override fun onShareCancel(shareInfoProxy: ShareInfoProxy?) {}
        override fun onShareFinish(shareInfoProxy: ShareInfoProxy?) {}
    }

    /**
     * Logs the poster share as an image share on success; other ShareLogger callbacks keep the
     * base behaviour.
     */
    class ImageShareCallback internal constructor(private val fragment: MoreDialogFragment) : ShareLogger() {
        override fun onShareSuccess(shareInfoProxy: ShareInfoProxy?) {
            mutableMapOf(
                "sortName" to "分享海报",
                "shareType" to "image",
                "sectionId" to "747"
            ).apply {
                ClientLogReporter.reportWithMap(
                    "shareSuccess",
                    fragment.viewModel.pageId,
                    this
                )
            }
        }
    }

    /**
     * Drives the activity's busy indicator: set on start and cleared on both success and error, so
     * every poster request ends in one of the two.
     */
    class PosterShareCallback internal constructor(
        private val activity: BaseActivity,
        private val callback: ImageShareCallback
    ) : SharePosterManager.PosterCallback {
        override fun onStart() {
            activity.setOnBusy(true)
        }

        /**
         * The generated poster bytes become the thumbnail of a fresh ShareInfoProxy, and the share
         * dialog is shown on the activity's fragment manager because this fragment has already
         * been dismissed.
         */
        override fun onSuccess(data: ByteArray, path: String?) {
            activity.setOnBusy(false)
            val vo = BasePageShareDialogVo()
            val proxy = ShareInfoProxy()
            proxy.setActivity(activity)
            proxy.shareParams.apply {
                setThumbnail(data)
            }
            vo.setShareInfo(proxy)
            vo.callback = callback
            DialogBuilder.create()
                .setTag("posterShareDialog")
                .setSettings(
                    DialogLayoutConfig()
                        .setGravity(7)
                        .setCloseOnBack(true)
                        .setCancelable(true)
                )
                .setCallbacks(object : DialogCallbacks<DialogEvent>() {
                    // Forwards every dialog event to the base callback without extra handling.
                    override fun onEvent(dialogCallBackEntity: DialogEvent) {
                        super.onEvent(dialogCallBackEntity)
                    }
                })
                .setConfig(DialogParams<BasePageShareDialogVo>().setData(vo))
                .show(activity.supportFragmentManager)
        }

        /**
         * Every poster error shows the same timeout toast; the message parameter is not displayed.
         */
        override fun onError(message: String) {
            activity.setOnBusy(false)
            ToastBuilder.make(
                "海报生成超时",
                CroutonStyle.ALERT
            ).show()
        }
    }

    companion object {

        /**
         * Key shared by both newInstance variants and the view-model factory; changing it in one
         * place breaks reading the parameters.
         */
        private const val ARGUMENT_KEY = "data"

        /**
         * Builds the dialog from an already loaded MoreDialogVo, passing null for the extend and
         * custom slots.
         */
        fun newInstance(
            vo: MoreDialogVo,
            zpmPageId: String?,
            showChannelSection: Boolean = false,
            tabId: String? = null,
            clickItem: String? = null,
            keywordExtParam: String? = null,
            keyword: String? = null,
            isDebug: Boolean = false,
            uid: String? = null,
            channelItems: List<ChannelItemConfig>? = null,
            abTest: String? = null
        ): MoreDialogFragment {
            val fragment = MoreDialogFragment()
            val args = Bundle()
            val params = MoreDialogParams(
                vo, zpmPageId, null, null, showChannelSection,
                tabId, clickItem, keywordExtParam, keyword,
                isDebug, uid, abTest
            )
            // channelItems is assigned after construction because MoreDialogParams does not take
            // it as a constructor argument.
            params.channelItems = channelItems
            args.putParcelable(ARGUMENT_KEY, params)
            fragment.arguments = args
            return fragment
        }

        @JvmOverloads
        fun newInstance(
            zpmPageId: String, extend: String? = null, custom: String? = null,
            showChannelSection: Boolean = false,
            tabId: String? = null,
            clickItem: String? = null,
            keywordExtParam: String? = null,
            keyword: String? = null,
            isDebug: Boolean = false,
            uid: String? = null,
            channelItems: List<ChannelItemConfig>? = null,
            abTest: String? = null
        ): MoreDialogFragment {
            val fragment = MoreDialogFragment()
            val args = Bundle()
            val params = MoreDialogParams(
                null,
                zpmPageId,
                extend,
                custom,
                showChannelSection,
                tabId,
                clickItem,
                keywordExtParam,
                keyword,
                isDebug,
                uid,
                abTest
            )
            params.channelItems = channelItems
            args.putParcelable(ARGUMENT_KEY, params)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passing null restores default handling for both item and close taps.
     */
    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

}
