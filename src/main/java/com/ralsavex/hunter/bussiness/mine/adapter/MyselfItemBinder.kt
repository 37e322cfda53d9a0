/*
 * Binds profile-page rows to item models. The common-item binding and the recommended-tool binding
 * both fill the same CommonItemRefs holder, setting the visibility and content of counts, badges,
 * icons, titles and subtitles from the model. Each binding installs a throttled click listener
 * that records trace events before handing off. Common items pass clicks to the caller's lambda,
 * while recommended tools go to the ProfileActionHandler given at construction. The red-packet
 * badge reads "red_package_count" from shared preferences twice: once when binding and again at
 * click time.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.util2.UtilsRegistry
import com.networkbench.agent.impl.NBSAppAgent
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo
import com.ralsavex.hunter.ext.click.setThrottledClickListener
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.uilib.util.FrescoImageUtils

/**
 * 通用和推荐工具项绑定器。
 *
 * @param actionHandler 处理用户交互的回调实现
 * @param woffBold 用于显示数值的特殊粗体字体
 */
class MyselfItemBinder(
    private val actionHandler: ProfileActionHandler,
    private val woffBold: Typeface,
) {

    // region Common Item Binding

    /**
     * 绑定通用项。
     *
     * @param itemInfo 数据模型实例
     * @param refs 包含所有需要被修改的 View 引用的包装类
     * @param isFirstGroup 是否属于置顶分组
     * @param onClick 点击回调
     */
    fun bindCommonItem(
        itemInfo: MyProfileItemInfo,
        refs: CommonItemRefs,
        isFirstGroup: Boolean,
        onClick: (MyProfileItemInfo) -> Unit,
    ) {
        // 数字计数使用特殊字体
        refs.issuedCount.typeface = woffBold
        // A null or empty count hides the counter; otherwise the model's text is shown unchanged.
        // The bold typeface is applied either way.
        if (itemInfo.count.isNullOrEmpty()) refs.issuedCount.visibility = View.GONE else refs.issuedCount.apply {
            visibility = View.VISIBLE
            text = itemInfo.count
        }

        // 根据 incrementCount 显示徽章
        val badgeText = BadgeCountFormatter.formatCount(itemInfo.incrementCount)
        // A null result from the formatter hides the tip view; any other result is shown as its
        // text.
        if (badgeText != null) {
            refs.itemTip.visibility = View.VISIBLE
            refs.itemTip.text = badgeText
        } else {
            refs.itemTip.visibility = View.GONE
        }

        // 隐藏常规红点
        refs.itemRedPoint?.visibility = View.GONE

        val iconUrl = itemInfo.icon
        // A null or blank icon URL hides the icon view instead of starting a load.
        if (iconUrl != null && iconUrl.isNotBlank()) {
            refs.itemIcon.visibility = View.VISIBLE
            if (isFirstGroup) {
                FrescoImageUtils.setImageUrlNoAutoPlay(refs.itemIcon, iconUrl)
            } else {
                FrescoImageUtils.setImageUrlNoAutoPlay(refs.itemIcon, iconUrl)
            }
        } else {
            refs.itemIcon.visibility = View.GONE
        }
        refs.itemTitle.text = itemInfo.name

        // ─── 副标题 ─────────────────────────────
        // subName 为空时隐藏副标题
        refs.itemSubTitle?.let {
            if (itemInfo.subName.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = itemInfo.subName
            }
        }

        // ─── 红包徽章数量刷新 ──────────────────────────────
        // 如果是“我的红包”项，单独处理缓存的消息角标
        updateRedPacketBadge(itemInfo, refs.itemRedPointBadge)

        // On click, the binder traces the item's actionType and name. It traces an extra event
        // only for the red-packet entry when the cached count is positive, then runs onClick.
        refs.root.setThrottledClickListener {
            LegoTracer.traceParams(
                "pagePersonalCenter",
                itemInfo.actionType,
                "title", itemInfo.name,
            )
            if (UtilsRegistry.string.isEqual(itemInfo.name, "我的红包") && UtilsRegistry.sharedPreferences.getInt("red_package_count", 0) > 0) {
                LegoTracer.traceParams("pagePersonalCenter", "redPacketBadgeClick")
            }
            onClick(itemInfo)
        }
    }

    /**
     * 动态更新红包角标样式。
     *
     * @param info 数据模型实例
     * @param badgeView 角标 View 引用
     */
    private fun updateRedPacketBadge(info: MyProfileItemInfo, badgeView: TextView?) {
        // Only the item named "我的红包" with a badge view present is touched; every other item leaves
        // the badge view unchanged.
        if (info.name != "我的红包" || badgeView == null) return

        // 从缓存中读取红包数量
        val count = UtilsRegistry.sharedPreferences.getInt("red_package_count", 0)
        val layoutParams = badgeView.layoutParams

        // 根据位数调整气泡的宽和高
        when {
            // The bubble size follows the count. For example, 5 or 10 gives 13x13 dp, 42 gives
            // 16x14 dp and 150 gives 22x18 dp. Zero matches no branch, so the earlier size stays
            // and the view is hidden below.
            count in 11..99 -> {
                layoutParams.width = UtilsRegistry.dimension.dp2px(16f)
                layoutParams.height = UtilsRegistry.dimension.dp2px(14f)
            }
            count > 99 -> {
                layoutParams.width = UtilsRegistry.dimension.dp2px(22f)
                layoutParams.height = UtilsRegistry.dimension.dp2px(18f)
            }
            count in 1..10 -> {
                layoutParams.width = UtilsRegistry.dimension.dp2px(13f)
                layoutParams.height = UtilsRegistry.dimension.dp2px(13f)
            }
        }
        // Assigning the params back is what makes the view take the new width and height.
        badgeView.layoutParams = layoutParams

        // Any nonzero count is shown as its raw number.
        if (count == 0) {
            badgeView.visibility = View.GONE
        } else {
            badgeView.visibility = View.VISIBLE
            badgeView.text = count.toString()
        }
    }

    // endregion

    // region Recommend Tool Binding

    /**
     * 绑定推荐工具卡片。
     */
    fun bindRecommendItem(
        itemInfo: MyProfileItemInfo,
        refs: CommonItemRefs,
    ) {
        // Recommended tools never show a count, and the icon view is made visible even when no
        // image source exists.
        refs.issuedCount.visibility = View.GONE
        refs.itemIcon.visibility = View.VISIBLE

        val iconUrl = itemInfo.icon
        // A non-blank remote URL wins and is passed through resizeUrl with 0. Otherwise a
        // non-blank iconUri is parsed as a Uri. If both are blank, no new image is set.
        if (!iconUrl.isNullOrBlank()) {
            FrescoImageUtils.setImageUrlNoAutoPlay(refs.itemIcon, FrescoImageUtils.resizeUrl(iconUrl, 0))
        } else {
            itemInfo.iconUri?.let {
                if (it.isNotBlank()) FrescoImageUtils.setImageUri(refs.itemIcon, Uri.parse(it))
            }
        }

        // 徽标处理
        val badgeText = itemInfo.badge
        val formattedBadge = BadgeCountFormatter.formatCount(badgeText)
        if (formattedBadge != null) {
            refs.itemTip.visibility = View.VISIBLE
            refs.itemTip.text = formattedBadge
            refs.itemRedPoint?.visibility = View.GONE
        } else {
            refs.itemTip.visibility = View.GONE
            // The plain red dot appears only when the badge is non-null but empty and the
            // formatter returned null; a null badge hides both indicators.
            refs.itemRedPoint?.visibility = if (badgeText != null && badgeText.isEmpty()) View.VISIBLE else View.GONE
        }

        // 标签图标
        if (!itemInfo.attentionIcon.isNullOrBlank()) {
            // The tag icon loads only for a non-blank attentionIcon; otherwise the tag view is
            // hidden.
            refs.tagView?.visibility = View.VISIBLE
            FrescoImageUtils.setImageUrlNoAutoPlay(refs.tagView, itemInfo.attentionIcon)
        } else {
            refs.tagView?.visibility = View.GONE
        }
        refs.itemTitle.text = itemInfo.name
        // Recommended tools never show a subtitle.
        refs.itemSubTitle?.visibility = View.GONE
        // A click traces the item name, leaves a breadcrumb naming the tool, then delegates to
        // actionHandler instead of a caller lambda.
        refs.root.setThrottledClickListener {
            LegoTracer.traceParams("pagePersonalCenter", "personalCenterCommonToolItemClick", "title", itemInfo.name)
            NBSAppAgent.leaveBreadcrumb("点击[我的-推荐工具-${itemInfo.name}]")
            actionHandler.onRecommendToolClick(itemInfo)
        }
    }

    // endregion
}
