package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

/**
 * Binding for layout R.layout.activity_vip_detail. bind throws if a required view is missing.
 */
public final class ActivityVipDetailBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View backArea;

    @NonNull
    public final ImageView ivAgreementCheck;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLevelIcon;

    @NonNull
    public final ImageView ivLevelTitle;

    @NonNull
    public final ImageView ivMemberRuleArrow;

    @NonNull
    public final View levelContentBg;

    @NonNull
    public final View levelHeaderBg;

    @NonNull
    public final IPlaceHolderLayout placeholderLayout;

    @NonNull
    public final RecyclerView rvMemberCard;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View stickyTitleBar;

    @NonNull
    public final View swipeArea;

    @NonNull
    public final View tipContainer;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvMemberRule;

    @NonNull
    public final TextView tvOpenPrice;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final ViewPager2 vpSubLevelContent;

    private ActivityVipDetailBinding(@NonNull View rootView,
            @NonNull View backArea,
            @NonNull ImageView ivAgreementCheck,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivLevelIcon,
            @NonNull ImageView ivLevelTitle,
            @NonNull ImageView ivMemberRuleArrow,
            @NonNull View levelContentBg,
            @NonNull View levelHeaderBg,
            @NonNull IPlaceHolderLayout placeholderLayout,
            @NonNull RecyclerView rvMemberCard,
            @NonNull NestedScrollView scrollView,
            @NonNull View stickyTitleBar,
            @NonNull View swipeArea,
            @NonNull View tipContainer,
            @NonNull TextView tvAgreement,
            @NonNull TextView tvMemberRule,
            @NonNull TextView tvOpenPrice,
            @NonNull TextView tvOriginalPrice,
            @NonNull TextView tvPay,
            @NonNull TextView tvTip,
            @NonNull ViewPager2 vpSubLevelContent) {
        this.rootView = rootView;
        this.backArea = backArea;
        this.ivAgreementCheck = ivAgreementCheck;
        this.ivBack = ivBack;
        this.ivLevelIcon = ivLevelIcon;
        this.ivLevelTitle = ivLevelTitle;
        this.ivMemberRuleArrow = ivMemberRuleArrow;
        this.levelContentBg = levelContentBg;
        this.levelHeaderBg = levelHeaderBg;
        this.placeholderLayout = placeholderLayout;
        this.rvMemberCard = rvMemberCard;
        this.scrollView = scrollView;
        this.stickyTitleBar = stickyTitleBar;
        this.swipeArea = swipeArea;
        this.tipContainer = tipContainer;
        this.tvAgreement = tvAgreement;
        this.tvMemberRule = tvMemberRule;
        this.tvOpenPrice = tvOpenPrice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPay = tvPay;
        this.tvTip = tvTip;
        this.vpSubLevelContent = vpSubLevelContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vip_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.back_area;
            View backArea = rootView.findViewById(id);
            if (backArea == null) {
                break missingId;
            }
            id = R.id.iv_agreement_check;
            ImageView ivAgreementCheck = rootView.findViewById(id);
            if (ivAgreementCheck == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_level_icon;
            ImageView ivLevelIcon = rootView.findViewById(id);
            if (ivLevelIcon == null) {
                break missingId;
            }
            id = R.id.iv_level_title;
            ImageView ivLevelTitle = rootView.findViewById(id);
            if (ivLevelTitle == null) {
                break missingId;
            }
            id = R.id.iv_member_rule_arrow;
            ImageView ivMemberRuleArrow = rootView.findViewById(id);
            if (ivMemberRuleArrow == null) {
                break missingId;
            }
            id = R.id.level_content_bg;
            View levelContentBg = rootView.findViewById(id);
            if (levelContentBg == null) {
                break missingId;
            }
            id = R.id.level_header_bg;
            View levelHeaderBg = rootView.findViewById(id);
            if (levelHeaderBg == null) {
                break missingId;
            }
            id = R.id.placeholder_layout;
            IPlaceHolderLayout placeholderLayout = rootView.findViewById(id);
            if (placeholderLayout == null) {
                break missingId;
            }
            id = R.id.rv_member_card;
            RecyclerView rvMemberCard = rootView.findViewById(id);
            if (rvMemberCard == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.sticky_title_bar;
            View stickyTitleBar = rootView.findViewById(id);
            if (stickyTitleBar == null) {
                break missingId;
            }
            id = R.id.swipe_area;
            View swipeArea = rootView.findViewById(id);
            if (swipeArea == null) {
                break missingId;
            }
            id = R.id.tip_container;
            View tipContainer = rootView.findViewById(id);
            if (tipContainer == null) {
                break missingId;
            }
            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }
            id = R.id.tv_member_rule;
            TextView tvMemberRule = rootView.findViewById(id);
            if (tvMemberRule == null) {
                break missingId;
            }
            id = R.id.tv_open_price;
            TextView tvOpenPrice = rootView.findViewById(id);
            if (tvOpenPrice == null) {
                break missingId;
            }
            id = R.id.tv_original_price;
            TextView tvOriginalPrice = rootView.findViewById(id);
            if (tvOriginalPrice == null) {
                break missingId;
            }
            id = R.id.tv_pay;
            TextView tvPay = rootView.findViewById(id);
            if (tvPay == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.vp_sub_level_content;
            ViewPager2 vpSubLevelContent = rootView.findViewById(id);
            if (vpSubLevelContent == null) {
                break missingId;
            }
            return new ActivityVipDetailBinding((View) rootView, backArea, ivAgreementCheck, ivBack, ivLevelIcon, ivLevelTitle, ivMemberRuleArrow, levelContentBg, levelHeaderBg, placeholderLayout, rvMemberCard, scrollView, stickyTitleBar, swipeArea, tipContainer, tvAgreement, tvMemberRule, tvOpenPrice, tvOriginalPrice, tvPay, tvTip, vpSubLevelContent);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
