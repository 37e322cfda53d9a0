/*
 * Binds the personal-center header row from one GetMyProfileVo: avatar and name, level labels, the
 * member panel, the grade-equity block and the main tools row. bind is the entry point and hands
 * each part to its own method, or to anPaiBinder for the grade-equity block. Each part first
 * resets its views, because the holder is reused across binds. Clicks go to ProfileActionHandler,
 * and logged-out users are usually sent to login first. createActionCallback builds the holder's
 * fixed-button listener, which reads profile data through providers at click time. The only state
 * kept across binds is lastMemberPanelKey, which limits repeated panel-show tracing.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.mine.adapter.vh.HeaderActionListener
import com.ralsavex.hunter.bussiness.mine.adapter.vh.HeaderViewHolder
import com.ralsavex.hunter.bussiness.mine.adapter.memberpanel.MemberPanelStyle
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.bussiness.mine.vo.HunterMemberEquitiesItem
import com.ralsavex.hunter.bussiness.mine.vo.HunterMemberPanelVo
import com.ralsavex.hunter.bussiness.mine.vo.MainToolsVo
import com.ralsavex.hunter.bussiness.mine.vo.MembershipInfo
import com.ralsavex.hunter.bussiness.mine.vo.MySelfUserInfo
import com.ralsavex.hunter.bussiness.vip2.util.appendSourceParam
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.lego.ParamsBuilder
import com.ralsavex.hunter.databinding.AdapterMyselfMaintoolItemBinding
import com.ralsavex.hunter.databinding.ItemMyselfHeadBinding
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.uilib.util.FrescoImageUtils
import app.util2.UtilsRegistry
import app.router.core.RouteHelper

/**
 * 我的页头部和会员面板绑定器。
 */
@NBSInstrumented
internal class MyselfHeaderBinder(
    private val actionHandler: ProfileActionHandler,
    private val itemBinder: MyselfItemBinder,
    private val anPaiBinder: GradeEquityBinder,
    private val woffBold: Typeface,
) {
    /**
     * Key of the last traced panel show, null until the first trace. Only trackPanelShow reads and
     * writes it. The show event therefore fires once per distinct user-type, level and status
     * combination for this binder, not once per rebind.
     */
    private var lastMemberPanelKey: String? = null

    /**
     * clVipOff and clVipOn are always hidden here, so membership state appears only through the
     * views set by bindMemberPanel.
     */
    fun bind(holder: HeaderViewHolder, profileData: GetMyProfileVo) {
        holder.binding.apply {
            // Login state is read from LoginInfoManager at bind time, not from profileData, so a
            // rebind after login or logout updates this hint.
            tvHeadLoginNow.visibility = if (!LoginInfoManager.getInstance().isLogged) View.VISIBLE else View.GONE
            bindUserInfo(holder, profileData.userInfo)
            clVipOff.visibility = View.GONE
            clVipOn.visibility = View.GONE
            bindMemberPanel(holder, profileData.memberPanel)
        }
        anPaiBinder.bind(holder.binding.llAnpai, profileData.userGradeInfo)
        bindMainToolsView(holder, profileData.mainTools)
    }

    /**
     * The providers are invoked inside each click rather than at creation, so one listener keeps
     * seeing the latest profile and certification status without being rebuilt.
     */
    fun createActionCallback(
        profileProvider: () -> GetMyProfileVo,
        certificationStatusProvider: () -> Int,
    ): HeaderActionListener = object : HeaderActionListener {
        override fun onLoginClick() {
            LegoTracer.traceParams(PAGE_MYSELF, "personalCenterLoginButtonClick")
            NBSAppAgent.leaveBreadcrumb("点击[我的-立即登录]")
            actionHandler.onLoginClick()
        }

        override fun onAvatarClick() {
            actionHandler.onPersonalHomeClick()
        }

        override fun onCertificationClick() {
            actionHandler.onCertificationClick(certificationStatusProvider())
        }

        override fun onMembershipClick() {
            // membershipInfo may be null, in which case every traced level field is passed as
            // null.
            val info = profileProvider().membershipInfo
            reportMembershipClick(info)
            actionHandler.onMoreEquitiesClick()
        }
    }

    /**
     * Every user-info view is cleared first so a reused holder shows no old name or real name. The
     * when only handles logged-in-with-info and logged-out. When logged in with null info, the
     * avatar stays invisible and all texts stay hidden. Level labels are bound on every path.
     */
    private fun bindUserInfo(holder: HeaderViewHolder, info: MySelfUserInfo?) {
        val isLogin = LoginInfoManager.getInstance().isLogged
        holder.binding.apply {
            sdvHeadUserIconlogin.visibility = View.INVISIBLE
            tvUserName.text = ""
            tvUserName.visibility = View.GONE
            llMemberLoginInfo.visibility = View.GONE
            llMemberNotLoginInfo.visibility = View.GONE
            tvIdentify.visibility = View.GONE
            tvRealName.text = ""
            tvRealName.visibility = View.GONE
        }

        when {
            info != null && isLogin -> {
                val uri = FrescoImageUtils.resizeAvatarUrl(info.portrait, 132)
                // A null or blank portrait loads the fallback resource for both image and
                // placeholder. In that case the resized uri computed above is not used.
                if (info.portrait.isNullOrBlank()) {
                    loadImage(holder.binding.sdvHeadUserIconlogin, R.drawable.ad7, R.drawable.ad7)
                } else {
                    loadImage(holder.binding.sdvHeadUserIconlogin, uri, R.drawable.ad7)
                }
                holder.binding.apply {
                    sdvHeadUserIconlogin.visibility = View.VISIBLE
                    llMemberLoginInfo.visibility = View.VISIBLE
                    tvUserName.visibility = View.VISIBLE
                    tvUserName.text = info.nickname
                    // The real name is shown in parentheses only when identify is true and
                    // realName is non-blank. For example, realName "Li" gives "(Li)"; otherwise
                    // the text is empty.
                    tvRealName.text = if (info.identify && !info.realName.isNullOrBlank()) "(${info.realName})" else ""
                    updateUserNameIcon(holder, LoginInfoManager.getInstance().isLogged)

                    // tvIdentify and tvRealName never show together, since they depend on opposite
                    // values of identify. Both stay hidden when displayNickName is null or blank.
                    val showNickname = !LoginInfoManager.getInstance().displayNickName.isNullOrBlank()
                    tvIdentify.visibility = if (showNickname && !info.identify) View.VISIBLE else View.GONE
                    tvRealName.visibility = if (showNickname && info.identify) View.VISIBLE else View.GONE
                }
            }
            !isLogin -> {
                loadImage(holder.binding.sdvHeadUserIconlogin, R.drawable.a9v, R.drawable.a9v)
                holder.binding.apply {
                    sdvHeadUserIconlogin.visibility = View.VISIBLE
                    llMemberNotLoginInfo.visibility = View.VISIBLE
                    updateUserNameIcon(holder, false)
                }
            }
        }
        bindLevelLabels(holder.binding, info)
    }

    /**
     * When show is false, the end drawable is cleared so a reused view drops the icon.
     * setCompoundDrawables draws only within explicit bounds, which is why bounds are set from the
     * drawable's minimum size before it is attached.
     */
    private fun updateUserNameIcon(holder: HeaderViewHolder, show: Boolean) {
        if (!show) {
            holder.binding.tvUserName.setCompoundDrawables(null, null, null, null)
            return
        }
        val drawable = holder.itemView.context.resources.getDrawable(R.drawable.a9t)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        holder.binding.tvUserName.setCompoundDrawables(null, null, drawable, null)
    }

    private fun bindLevelLabels(
        binding: ItemMyselfHeadBinding,
        info: MySelfUserInfo?,
    ) {
        // With no user info, both label rows are hidden and no text is touched.
        if (info == null) {
            binding.llLevelBuyer.visibility = View.GONE
            binding.llLevelSeller.visibility = View.GONE
            return
        }
        val buyerLevel = info.buyerLevel
        val sellerLevel = info.sellerLevel
        val buyerVisible = !buyerLevel.isNullOrBlank()
        binding.apply {
            llLevelBuyer.visibility = View.GONE
            if (buyerVisible) {
                tvBuyerLevel.text = buyerLevel
            }
        }
        if (sellerLevel.isNullOrBlank()) {
            binding.llLevelSeller.visibility = View.GONE
            return
        }
        binding.llLevelSeller.visibility = View.GONE
        binding.tvSellerLevel.text = sellerLevel
        // The seller row's left margin depends on whether a buyer level exists. For example, a
        // non-blank buyerLevel gives 78dp and a blank one gives 16dp, each converted to pixels by
        // dp2px.
        val margin = UtilsRegistry.dimension.dp2px(
            if (buyerVisible) {
                78f
            } else {
                16f
            },
        )
        binding.llLevelSeller.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = margin
        }
    }

    /**
     * url is Any so both resource ids and URL strings can be passed to Glide. The same drawable
     * serves as placeholder and error image, so a failed load looks like the loading state.
     */
    private fun loadImage(view: ImageView, url: Any, placeHolderId: Int) {
        Glide.with(view)
            .load(url)
            .placeholder(placeHolderId)
            .error(placeHolderId)
            .centerCrop()
            .into(view)
    }

    /**
     * A null vo or an empty itemList hides the whole row and leaves old children in place.
     * Otherwise the row is rebuilt from scratch on every bind.
     */
    private fun bindMainToolsView(holder: HeaderViewHolder, vo: MainToolsVo?) {
        val container = holder.binding.mainToolsContainer
        val itemList = vo?.itemList
        val collectionUtils = UtilsRegistry.collection
        if (vo == null || collectionUtils.isEmpty(itemList)) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE
        container.removeAllViews()
        val count = collectionUtils.getSize(itemList)
        // One LayoutParams instance is shared by every item view added below.
        val layoutParams = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            // Each item's basis is just under an equal share, so the sum stays below the full
            // width. For example, count 4 gives 0.249 each, 0.996 in total. count comes from
            // getSize on the raw list.
            flexBasisPercent = (1f / count) - 0.001f
        }
        itemList.orEmpty().forEach { itemInfo ->
            if (itemInfo == null) return@forEach
            // actionType is written onto the item object itself before binding, so the profile
            // data is changed in place.
            itemInfo.actionType = "personalCenterMainToolItemClick"
            val itemBinding = AdapterMyselfMaintoolItemBinding.inflate(
                LayoutInflater.from(container.context),
                container,
                false,
            )
            itemBinding.root.layoutParams = layoutParams
            // The two null slots leave those refs unbound for this layout. Item clicks are
            // forwarded to actionHandler.onItemClick.
            itemBinder.bindCommonItem(
                itemInfo,
                CommonItemRefs(
                    itemBinding.root,
                    itemBinding.valueText,
                    itemBinding.iconImage,
                    itemBinding.titleText,
                    null,
                    itemBinding.badgeText,
                    itemBinding.redDot,
                    itemBinding.descriptionText,
                    null,
                ),
                true,
            ) { item ->
                actionHandler.onItemClick(item)
            }
            container.addView(itemBinding.root)
        }
    }

    /**
     * All panel views are hidden and the open-only listener is cleared first, so a null vo leaves
     * nothing visible or clickable from a previous bind.
     */
    private fun bindMemberPanel(holder: HeaderViewHolder, vo: HunterMemberPanelVo?) {
        val binding = holder.binding
        binding.memberPanel.root.visibility = View.GONE
        binding.memberOpenOnlyPanel.root.visibility = View.GONE
        binding.llMemberTagRow.visibility = View.GONE
        binding.tvMemberSubAccountTag.visibility = View.GONE
        binding.llMemberIdCode.visibility = View.GONE
        binding.tvMemberHeaderGuide.visibility = View.GONE
        binding.tvMemberHeaderGuideNotLogin.visibility = View.GONE
        binding.memberOpenOnlyPanel.container.setOnClickListener(null)

        vo ?: return
        val isLogin = LoginInfoManager.getInstance().isLogged
        val isOpenMembership = vo.memberStatus == MEMBER_STATUS_OPENED
        val panelStyle = MemberPanelStyle.styleFor(vo.levelId)
        // The full panel is used when membership is opened or any benefit has a non-blank name.
        // For example, status not opened with one named benefit gives the full panel in its
        // not-opened style; no names and not opened gives the open-only panel.
        val useFullPanel = isOpenMembership || hasBenefitNames(vo)

        binding.memberPanel.root.visibility = if (useFullPanel) View.VISIBLE else View.GONE
        binding.memberOpenOnlyPanel.root.visibility = if (!useFullPanel) View.VISIBLE else View.GONE

        bindIdCode(binding, vo.idCodeJumpUrl)
        bindGuideText(binding, isLogin, isOpenMembership, vo)
        bindLevelTags(binding, isLogin, isOpenMembership, vo, panelStyle)

        // Both branches trace the panel show, and the open-only branch returns before the full
        // panel is touched.
        if (!useFullPanel) {
            bindOpenOnlyPanel(holder, vo, isLogin, isOpenMembership)
            trackPanelShow(vo, isLogin, isOpenMembership)
            return
        }

        bindFullMemberPanel(holder, vo, isLogin, isOpenMembership, panelStyle)
        trackPanelShow(vo, isLogin, isOpenMembership)
    }

    /**
     * Login is checked when the click happens, not at bind time, so a user who logs in without a
     * rebind goes straight to the URL.
     */
    private fun bindIdCode(binding: ItemMyselfHeadBinding, idCodeJumpUrl: String?) {
        if (idCodeJumpUrl.isNullOrBlank()) {
            binding.llMemberIdCode.visibility = View.GONE
            binding.llMemberIdCode.setOnClickListener(null)
            return
        }
        binding.llMemberIdCode.visibility = View.VISIBLE
        binding.llMemberIdCode.setOnClickListener {
            if (!LoginInfoManager.getInstance().isLogged) {
                actionHandler.onLoginClick()
                return@setOnClickListener
            }
            actionHandler.onOpenUrl(idCodeJumpUrl)
        }
    }

    /**
     * Both guide listeners are cleared first; opened members get neither guide. The login state
     * decides which of the two guide views shows, and a null or blank guideText falls back to the
     * default text.
     */
    private fun bindGuideText(
        binding: ItemMyselfHeadBinding,
        isLogin: Boolean,
        isOpenMembership: Boolean,
        memberPanel: HunterMemberPanelVo,
    ) {
        binding.tvMemberHeaderGuide.setOnClickListener(null)
        binding.tvMemberHeaderGuideNotLogin.setOnClickListener(null)
        if (isOpenMembership) {
            return
        }

        val guideText = memberPanel.guideText?.takeIf(String::isNotBlank) ?: "开通会员，享诸多权益"
        // isLogin is captured at bind time, so this listener keeps the login state from when it
        // was created.
        val clickListener = View.OnClickListener {
            if (!isLogin) {
                actionHandler.onLoginClick()
                return@OnClickListener
            }
            handlePanelClick(it.context, memberPanel)
        }

        if (isLogin) {
            binding.tvMemberHeaderGuide.text = guideText
            binding.tvMemberHeaderGuide.visibility = View.VISIBLE
            binding.tvMemberHeaderGuide.setOnClickListener(clickListener)
            return
        }

        binding.tvMemberHeaderGuideNotLogin.text = guideText
        binding.tvMemberHeaderGuideNotLogin.visibility = View.VISIBLE
        binding.tvMemberHeaderGuideNotLogin.setOnClickListener(clickListener)
    }

    private fun bindLevelTags(
        binding: ItemMyselfHeadBinding,
        isLogin: Boolean,
        isOpenMembership: Boolean,
        memberPanel: HunterMemberPanelVo,
        panelStyle: MemberPanelStyle,
    ) {
        // The tag row appears only for a logged-in, opened member whose levelName is non-blank;
        // every other case clears both tag listeners.
        val showTagRow = isLogin && isOpenMembership && !memberPanel.levelName.isNullOrBlank()
        binding.llMemberTagRow.visibility = if (showTagRow) View.VISIBLE else View.GONE
        if (!showTagRow) {
            binding.tvMemberLevelTag.setOnClickListener(null)
            binding.tvMemberSubAccountTag.setOnClickListener(null)
            return
        }

        binding.tvMemberLevelTag.text = memberPanel.levelName
        binding.tvMemberLevelTag.setTextColor(panelStyle.levelTextColor)
        binding.tvMemberLevelTag.setBackgroundResource(panelStyle.levelTagBackground)
        binding.tvMemberLevelTag.setCompoundDrawablesWithIntrinsicBounds(panelStyle.levelTagIcon, 0, 0, 0)
        binding.tvMemberLevelTag.setOnClickListener {
            handlePanelClick(it.context, memberPanel)
        }

        // subAccountFlag is compared to true, so null counts as false and hides the tag.
        val showSubAccount = memberPanel.subAccountFlag == true
        binding.tvMemberSubAccountTag.visibility = if (showSubAccount) View.VISIBLE else View.GONE
        binding.tvMemberSubAccountTag.setOnClickListener(
            if (showSubAccount) {
                View.OnClickListener { handlePanelClick(it.context, memberPanel) }
            } else {
                null
            },
        )
    }

    private fun bindOpenOnlyPanel(
        holder: HeaderViewHolder,
        memberPanel: HunterMemberPanelVo,
        isLogin: Boolean,
        isOpenMembership: Boolean,
    ) {
        // The click is traced before the login check, so clicks by logged-out users are traced
        // too.
        holder.binding.memberOpenOnlyPanel.container.setOnClickListener {
            trackPanelClick(memberPanel, isLogin, isOpenMembership)
            if (!isLogin) {
                actionHandler.onLoginClick()
                return@setOnClickListener
            }
            handlePanelClick(it.context, memberPanel)
        }
    }

    private fun bindFullMemberPanel(
        holder: HeaderViewHolder,
        memberPanel: HunterMemberPanelVo,
        isLogin: Boolean,
        isOpenMembership: Boolean,
        panelStyle: MemberPanelStyle,
    ) {
        val panelBinding = holder.binding.memberPanel
        // Opened members get the style's card backgrounds. Others get fixed resources regardless
        // of level.
        panelBinding.root.setBackgroundResource(
            if (isOpenMembership) {
                panelStyle.cardBackground
            } else {
                R.drawable.fo
            },
        )
        panelBinding.avatarImage.setBackgroundResource(
            if (isOpenMembership) {
                panelStyle.cardBackgroundV
            } else {
                R.drawable.a9x
            },
        )
        // avatarImage is hidden only for an opened member whose style has a composite background.
        panelBinding.avatarImage.visibility =
            if (!isOpenMembership || !panelStyle.hasCompositeBackground) View.VISIBLE else View.GONE

        val guideText = memberPanel.guideText?.takeIf(String::isNotBlank) ?: "开通会员，享诸多权益"
        // expiryText shows expireDate, or the guide text when expireDate is null or blank, and
        // only for opened members. titleText, shown otherwise, gets no text here.
        val titleValue = memberPanel.expireDate?.takeIf(String::isNotBlank) ?: guideText
        panelBinding.expiryText.text = if (isOpenMembership) titleValue else ""
        panelBinding.expiryText.visibility = if (isOpenMembership) View.VISIBLE else View.GONE
        panelBinding.priceText.visibility = if (isOpenMembership) View.VISIBLE else View.GONE
        panelBinding.titleText.visibility = if (!isOpenMembership) View.VISIBLE else View.GONE
        panelBinding.divider.visibility = if (isOpenMembership) View.VISIBLE else View.GONE
        panelBinding.divider.setBackgroundColor(panelStyle.dividerColor)
        panelBinding.priceText.setBackgroundResource(panelStyle.actionBackground)

        // Benefits are bound even for opened members, and the list hides itself when no benefit
        // has a name.
        bindMemberBenefits(
            panelBinding.memberList,
            memberPanel.benefitPreviewList.orEmpty(),
            memberPanel.levelId,
            isLogin,
        )

        // One listener serves all three texts: it traces, sends logged-out users to login and
        // otherwise opens the panel target.
        val clickListener = View.OnClickListener {
            trackPanelClick(memberPanel, isLogin, isOpenMembership)
            if (!isLogin) {
                actionHandler.onLoginClick()
                return@OnClickListener
            }
            handlePanelClick(it.context, memberPanel)
        }
        panelBinding.expiryText.setOnClickListener(clickListener)
        panelBinding.priceText.setOnClickListener(clickListener)
        panelBinding.titleText.setOnClickListener(clickListener)
    }

    private fun trackPanelShow(vo: HunterMemberPanelVo, isLogin: Boolean, isOpenMembership: Boolean) {
        val userType = getUserTypeLabel(isLogin, isOpenMembership)
        // The key joins the user-type label, levelId and memberStatus with underscores. For
        // example, label L, levelId "3" and status 1 give "L_3_1"; a null levelId leaves the
        // middle part empty.
        val panelKey = "${userType}_${vo.levelId.orEmpty()}_${vo.memberStatus}"
        if (lastMemberPanelKey == panelKey) {
            return
        }
        lastMemberPanelKey = panelKey
        LegoTracer.traceParams(
            PAGE_MYSELF,
            "meMemberPanelShow",
            "user_type",
            userType,
            "member_level",
            vo.levelName ?: vo.levelId.orEmpty(),
        )
    }

    private fun trackPanelClick(vo: HunterMemberPanelVo, isLogin: Boolean, isOpenMembership: Boolean) {
        // Opened members trace a center-click event with their level name, falling back to
        // levelId. Everyone else traces an open-click event with their user type.
        if (isOpenMembership) {
            LegoTracer.traceParams(
                PAGE_MYSELF,
                "meMemberPanelCenterClick",
                "member_level",
                vo.levelName ?: vo.levelId.orEmpty(),
            )
            return
        }
        LegoTracer.traceParams(
            PAGE_MYSELF,
            "meMemberPanelOpenClick",
            "user_type",
            getUserTypeLabel(isLogin, isOpenMembership),
        )
    }

    private fun handlePanelClick(context: Context, vo: HunterMemberPanelVo) {
        // A blank jumpUrl is turned into null before appendSourceParam. The URL is opened only
        // when the returned value is non-blank; otherwise the click routes to the membership
        // center with levelId.
        val shareUrl = appendSourceParam(vo.jumpUrl?.takeIf(String::isNotBlank), PAGE_MYSELF)
        if (!shareUrl.isNullOrBlank()) {
            actionHandler.onOpenUrl(shareUrl)
            return
        }
        jumpToMembershipCenter(context, vo.levelId)
    }

    private fun bindMemberBenefits(
        recyclerView: RecyclerView,
        itemList: List<HunterMemberEquitiesItem>,
        levelId: String?,
        hasLogged: Boolean,
    ) {
        // This is the same filter hasBenefitNames uses, so a non-opened full panel always has at
        // least one item to show.
        val displayItems = itemList.filterNotNull().filter { !it.name.isNullOrBlank() }
        recyclerView.visibility = if (displayItems.isNotEmpty()) View.VISIBLE else View.GONE
        // The layout manager and scroll settings are applied only once, when none is set, so
        // rebinding keeps the existing ones.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.isNestedScrollingEnabled = false
        }

        val onItemClick: (HunterMemberEquitiesItem) -> Unit = {
            if (!hasLogged) {
                actionHandler.onLoginClick()
            } else {
                jumpToMembershipCenter(recyclerView.context, levelId)
            }
        }

        // The adapter is reused across binds, but its listener is replaced each time. The lambda
        // captures hasLogged and levelId, which may change between binds.
        val adapter = recyclerView.adapter as? MemberBenefitsAdapter ?: MemberBenefitsAdapter(onItemClick).also {
            recyclerView.adapter = it
        }
        adapter.setOnItemClickListener(onItemClick)
        adapter.submitList(displayItems)
    }

    private fun hasBenefitNames(vo: HunterMemberPanelVo?): Boolean {
        return vo?.benefitPreviewList.orEmpty().filterNotNull().any { !it.name.isNullOrBlank() }
    }

    private fun getUserTypeLabel(isLogin: Boolean, isOpenMembership: Boolean): String {
        // Order matters: a logged-out user gets the logged-out label whatever the membership
        // status.
        return when {
            !isLogin -> "未登录"
            isOpenMembership -> "已开通"
            else -> "未开通"
        }
    }

    private fun jumpToMembershipCenter(context: Context, levelId: String?) {
        RouteHelper.newJumpBus()
            .setModule("core")
            .setPageType("membershipCenter")
            .setAction("jump")
            .putString("source", PAGE_MYSELF)
            .apply {
                // levelId is sent only when non-blank, so a missing level opens the membership
                // center without one.
                if (!levelId.isNullOrBlank()) {
                    putString("levelId", levelId)
                }
            }
            .jumpWithContext(context)
    }

    private fun reportMembershipClick(info: MembershipInfo?) {
        // Tracing failures are swallowed, so onMembershipClick still goes on to its action.
        try {
            LegoTracer.traceParams(
                PAGE_MYSELF,
                "vipMainPageClick",
                "params",
                ParamsBuilder.create()
                    .put("levelName", info?.levelName)
                    .put("levelId", info?.levelId)
                    .put("subLevelName", info?.subLevelName)
                    .put("subLevelId", info?.subLevelId)
                    .toJson(),
            )
            NBSAppAgent.leaveBreadcrumb("点击[我的-会员中心]")
        } catch (_: Exception) {
        }
    }

    private companion object {
        /**
         * Used both as the trace page name and as the source passed to appendSourceParam and the
         * membership-center route.
         */
        const val PAGE_MYSELF = "pagePersonalCenter"

        // memberStatus value of a user whose membership is opened
        const val MEMBER_STATUS_OPENED = 1
    }
}
