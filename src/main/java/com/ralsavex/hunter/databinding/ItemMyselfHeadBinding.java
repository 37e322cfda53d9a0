package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.item_myself_head. bind throws if a required view is missing.
 */
public final class ItemMyselfHeadBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View avatarView;

    @NonNull
    public final View bannerView;

    @NonNull
    public final View clVipOff;

    @NonNull
    public final View clVipOn;

    @NonNull
    public final View fansView;

    @NonNull
    public final View followView;

    @NonNull
    public final View levelView;

    @NonNull
    public final MyselfItemAnpaiEquityToolsBinding llAnpai;

    @NonNull
    public final View llLevelBuyer;

    @NonNull
    public final View llLevelSeller;

    @NonNull
    public final View llMemberIdCode;

    @NonNull
    public final View llMemberLoginInfo;

    @NonNull
    public final View llMemberNotLoginInfo;

    @NonNull
    public final View llMemberTagRow;

    @NonNull
    public final FlexboxLayout mainToolsContainer;

    @NonNull
    public final ViewPersonalMemberOpenOnlyPanelBinding memberOpenOnlyPanel;

    @NonNull
    public final ViewPersonalMemberPanelBinding memberPanel;

    @NonNull
    public final TextView menuTextView;

    @NonNull
    public final View menuView;

    @NonNull
    public final View nicknameView;

    @NonNull
    public final SimpleDraweeView sdvHeadUserIconlogin;

    @NonNull
    public final View settingsView;

    @NonNull
    public final V3LayoutMySelfHeadBarDefaultBinding titleBar;

    @NonNull
    public final TextView tvBuyerLevel;

    @NonNull
    public final TextView tvHeadLoginNow;

    @NonNull
    public final TextView tvIdentify;

    @NonNull
    public final TextView tvMemberHeaderGuide;

    @NonNull
    public final TextView tvMemberHeaderGuideNotLogin;

    @NonNull
    public final TextView tvMemberLevelTag;

    @NonNull
    public final TextView tvMemberSubAccountTag;

    @NonNull
    public final TextView tvRealName;

    @NonNull
    public final TextView tvSellerLevel;

    @NonNull
    public final TextView tvUserName;

    private ItemMyselfHeadBinding(@NonNull View rootView,
            @NonNull View avatarView,
            @NonNull View bannerView,
            @NonNull View clVipOff,
            @NonNull View clVipOn,
            @NonNull View fansView,
            @NonNull View followView,
            @NonNull View levelView,
            @NonNull MyselfItemAnpaiEquityToolsBinding llAnpai,
            @NonNull View llLevelBuyer,
            @NonNull View llLevelSeller,
            @NonNull View llMemberIdCode,
            @NonNull View llMemberLoginInfo,
            @NonNull View llMemberNotLoginInfo,
            @NonNull View llMemberTagRow,
            @NonNull FlexboxLayout mainToolsContainer,
            @NonNull ViewPersonalMemberOpenOnlyPanelBinding memberOpenOnlyPanel,
            @NonNull ViewPersonalMemberPanelBinding memberPanel,
            @NonNull TextView menuTextView,
            @NonNull View menuView,
            @NonNull View nicknameView,
            @NonNull SimpleDraweeView sdvHeadUserIconlogin,
            @NonNull View settingsView,
            @NonNull V3LayoutMySelfHeadBarDefaultBinding titleBar,
            @NonNull TextView tvBuyerLevel,
            @NonNull TextView tvHeadLoginNow,
            @NonNull TextView tvIdentify,
            @NonNull TextView tvMemberHeaderGuide,
            @NonNull TextView tvMemberHeaderGuideNotLogin,
            @NonNull TextView tvMemberLevelTag,
            @NonNull TextView tvMemberSubAccountTag,
            @NonNull TextView tvRealName,
            @NonNull TextView tvSellerLevel,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.bannerView = bannerView;
        this.clVipOff = clVipOff;
        this.clVipOn = clVipOn;
        this.fansView = fansView;
        this.followView = followView;
        this.levelView = levelView;
        this.llAnpai = llAnpai;
        this.llLevelBuyer = llLevelBuyer;
        this.llLevelSeller = llLevelSeller;
        this.llMemberIdCode = llMemberIdCode;
        this.llMemberLoginInfo = llMemberLoginInfo;
        this.llMemberNotLoginInfo = llMemberNotLoginInfo;
        this.llMemberTagRow = llMemberTagRow;
        this.mainToolsContainer = mainToolsContainer;
        this.memberOpenOnlyPanel = memberOpenOnlyPanel;
        this.memberPanel = memberPanel;
        this.menuTextView = menuTextView;
        this.menuView = menuView;
        this.nicknameView = nicknameView;
        this.sdvHeadUserIconlogin = sdvHeadUserIconlogin;
        this.settingsView = settingsView;
        this.titleBar = titleBar;
        this.tvBuyerLevel = tvBuyerLevel;
        this.tvHeadLoginNow = tvHeadLoginNow;
        this.tvIdentify = tvIdentify;
        this.tvMemberHeaderGuide = tvMemberHeaderGuide;
        this.tvMemberHeaderGuideNotLogin = tvMemberHeaderGuideNotLogin;
        this.tvMemberLevelTag = tvMemberLevelTag;
        this.tvMemberSubAccountTag = tvMemberSubAccountTag;
        this.tvRealName = tvRealName;
        this.tvSellerLevel = tvSellerLevel;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyselfHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyselfHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_myself_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyselfHeadBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.b2d;
            View avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }
            id = R.id.bge;
            View bannerView = rootView.findViewById(id);
            if (bannerView == null) {
                break missingId;
            }
            id = R.id.cl_vip_off;
            View clVipOff = rootView.findViewById(id);
            if (clVipOff == null) {
                break missingId;
            }
            id = R.id.cl_vip_on;
            View clVipOn = rootView.findViewById(id);
            if (clVipOn == null) {
                break missingId;
            }
            id = R.id.adw;
            View fansView = rootView.findViewById(id);
            if (fansView == null) {
                break missingId;
            }
            id = R.id.adv;
            View followView = rootView.findViewById(id);
            if (followView == null) {
                break missingId;
            }
            id = R.id.axh;
            View levelView = rootView.findViewById(id);
            if (levelView == null) {
                break missingId;
            }
            id = R.id.ll_anpai;
            View llAnpaiView = rootView.findViewById(id);
            if (llAnpaiView == null) {
                break missingId;
            }
            MyselfItemAnpaiEquityToolsBinding llAnpai = MyselfItemAnpaiEquityToolsBinding.bind(llAnpaiView);
            id = R.id.ll_level_buyer;
            View llLevelBuyer = rootView.findViewById(id);
            if (llLevelBuyer == null) {
                break missingId;
            }
            id = R.id.ll_level_seller;
            View llLevelSeller = rootView.findViewById(id);
            if (llLevelSeller == null) {
                break missingId;
            }
            id = R.id.ll_member_id_code;
            View llMemberIdCode = rootView.findViewById(id);
            if (llMemberIdCode == null) {
                break missingId;
            }
            id = R.id.ll_member_login_info;
            View llMemberLoginInfo = rootView.findViewById(id);
            if (llMemberLoginInfo == null) {
                break missingId;
            }
            id = R.id.ll_member_not_login_info;
            View llMemberNotLoginInfo = rootView.findViewById(id);
            if (llMemberNotLoginInfo == null) {
                break missingId;
            }
            id = R.id.ll_member_tag_row;
            View llMemberTagRow = rootView.findViewById(id);
            if (llMemberTagRow == null) {
                break missingId;
            }
            id = R.id.main_tools_container;
            FlexboxLayout mainToolsContainer = rootView.findViewById(id);
            if (mainToolsContainer == null) {
                break missingId;
            }
            id = R.id.member_open_only_panel;
            View memberOpenOnlyPanelView = rootView.findViewById(id);
            if (memberOpenOnlyPanelView == null) {
                break missingId;
            }
            ViewPersonalMemberOpenOnlyPanelBinding memberOpenOnlyPanel = ViewPersonalMemberOpenOnlyPanelBinding.bind(memberOpenOnlyPanelView);
            id = R.id.member_panel;
            View memberPanelView = rootView.findViewById(id);
            if (memberPanelView == null) {
                break missingId;
            }
            ViewPersonalMemberPanelBinding memberPanel = ViewPersonalMemberPanelBinding.bind(memberPanelView);
            id = R.id.lk;
            TextView menuTextView = rootView.findViewById(id);
            if (menuTextView == null) {
                break missingId;
            }
            id = R.id.lj;
            View menuView = rootView.findViewById(id);
            if (menuView == null) {
                break missingId;
            }
            id = R.id.bhe;
            View nicknameView = rootView.findViewById(id);
            if (nicknameView == null) {
                break missingId;
            }
            id = R.id.sdv_head_user_iconlogin;
            SimpleDraweeView sdvHeadUserIconlogin = rootView.findViewById(id);
            if (sdvHeadUserIconlogin == null) {
                break missingId;
            }
            id = R.id.bgf;
            View settingsView = rootView.findViewById(id);
            if (settingsView == null) {
                break missingId;
            }
            id = R.id.title_bar;
            View titleBarView = rootView.findViewById(id);
            if (titleBarView == null) {
                break missingId;
            }
            V3LayoutMySelfHeadBarDefaultBinding titleBar = V3LayoutMySelfHeadBarDefaultBinding.bind(titleBarView);
            id = R.id.tv_buyer_level;
            TextView tvBuyerLevel = rootView.findViewById(id);
            if (tvBuyerLevel == null) {
                break missingId;
            }
            id = R.id.tv_head_login_now;
            TextView tvHeadLoginNow = rootView.findViewById(id);
            if (tvHeadLoginNow == null) {
                break missingId;
            }
            id = R.id.tv_identify;
            TextView tvIdentify = rootView.findViewById(id);
            if (tvIdentify == null) {
                break missingId;
            }
            id = R.id.tv_member_header_guide;
            TextView tvMemberHeaderGuide = rootView.findViewById(id);
            if (tvMemberHeaderGuide == null) {
                break missingId;
            }
            id = R.id.tv_member_header_guide_not_login;
            TextView tvMemberHeaderGuideNotLogin = rootView.findViewById(id);
            if (tvMemberHeaderGuideNotLogin == null) {
                break missingId;
            }
            id = R.id.tv_member_level_tag;
            TextView tvMemberLevelTag = rootView.findViewById(id);
            if (tvMemberLevelTag == null) {
                break missingId;
            }
            id = R.id.tv_member_sub_account_tag;
            TextView tvMemberSubAccountTag = rootView.findViewById(id);
            if (tvMemberSubAccountTag == null) {
                break missingId;
            }
            id = R.id.tv_real_name;
            TextView tvRealName = rootView.findViewById(id);
            if (tvRealName == null) {
                break missingId;
            }
            id = R.id.tv_seller_level;
            TextView tvSellerLevel = rootView.findViewById(id);
            if (tvSellerLevel == null) {
                break missingId;
            }
            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }
            return new ItemMyselfHeadBinding((View) rootView, avatarView, bannerView, clVipOff, clVipOn, fansView, followView, levelView, llAnpai, llLevelBuyer, llLevelSeller, llMemberIdCode, llMemberLoginInfo, llMemberNotLoginInfo, llMemberTagRow, mainToolsContainer, memberOpenOnlyPanel, memberPanel, menuTextView, menuView, nicknameView, sdvHeadUserIconlogin, settingsView, titleBar, tvBuyerLevel, tvHeadLoginNow, tvIdentify, tvMemberHeaderGuide, tvMemberHeaderGuideNotLogin, tvMemberLevelTag, tvMemberSubAccountTag, tvRealName, tvSellerLevel, tvUserName);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
