package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.item_sub_level_rights_page. bind throws if a required view is missing.
 */
public final class ItemSubLevelRightsPageBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivEndDate;

    @NonNull
    public final ImageView ivSaveMoney;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final RecyclerView rvSubLevel;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvMemberRights;

    @NonNull
    public final TextView tvRemind;

    @NonNull
    public final TextView tvSaveMoney;

    @NonNull
    public final ImageView vIndicator;

    @NonNull
    public final View vLine;

    @NonNull
    public final ViewPager2 vpBenefit;

    private ItemSubLevelRightsPageBinding(@NonNull View rootView,
            @NonNull ImageView ivEndDate,
            @NonNull ImageView ivSaveMoney,
            @NonNull LinearLayout llIndicator,
            @NonNull RecyclerView rvSubLevel,
            @NonNull TextView tvEndDate,
            @NonNull TextView tvMemberRights,
            @NonNull TextView tvRemind,
            @NonNull TextView tvSaveMoney,
            @NonNull ImageView vIndicator,
            @NonNull View vLine,
            @NonNull ViewPager2 vpBenefit) {
        this.rootView = rootView;
        this.ivEndDate = ivEndDate;
        this.ivSaveMoney = ivSaveMoney;
        this.llIndicator = llIndicator;
        this.rvSubLevel = rvSubLevel;
        this.tvEndDate = tvEndDate;
        this.tvMemberRights = tvMemberRights;
        this.tvRemind = tvRemind;
        this.tvSaveMoney = tvSaveMoney;
        this.vIndicator = vIndicator;
        this.vLine = vLine;
        this.vpBenefit = vpBenefit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubLevelRightsPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubLevelRightsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sub_level_rights_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubLevelRightsPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_end_date;
            ImageView ivEndDate = rootView.findViewById(id);
            if (ivEndDate == null) {
                break missingId;
            }
            id = R.id.iv_save_money;
            ImageView ivSaveMoney = rootView.findViewById(id);
            if (ivSaveMoney == null) {
                break missingId;
            }
            id = R.id.ll_indicator;
            LinearLayout llIndicator = rootView.findViewById(id);
            if (llIndicator == null) {
                break missingId;
            }
            id = R.id.rv_sub_level;
            RecyclerView rvSubLevel = rootView.findViewById(id);
            if (rvSubLevel == null) {
                break missingId;
            }
            id = R.id.tv_end_date;
            TextView tvEndDate = rootView.findViewById(id);
            if (tvEndDate == null) {
                break missingId;
            }
            id = R.id.tv_member_rights;
            TextView tvMemberRights = rootView.findViewById(id);
            if (tvMemberRights == null) {
                break missingId;
            }
            id = R.id.tv_remind;
            TextView tvRemind = rootView.findViewById(id);
            if (tvRemind == null) {
                break missingId;
            }
            id = R.id.tv_save_money;
            TextView tvSaveMoney = rootView.findViewById(id);
            if (tvSaveMoney == null) {
                break missingId;
            }
            id = R.id.v_indicator;
            ImageView vIndicator = rootView.findViewById(id);
            if (vIndicator == null) {
                break missingId;
            }
            id = R.id.v_line;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }
            id = R.id.vp_benefit;
            ViewPager2 vpBenefit = rootView.findViewById(id);
            if (vpBenefit == null) {
                break missingId;
            }
            return new ItemSubLevelRightsPageBinding((View) rootView, ivEndDate, ivSaveMoney, llIndicator, rvSubLevel, tvEndDate, tvMemberRights, tvRemind, tvSaveMoney, vIndicator, vLine, vpBenefit);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
