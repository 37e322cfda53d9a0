package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.myself_item_anpai_equity_tools. bind throws if a required view is missing.
 */
public final class MyselfItemAnpaiEquityToolsBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View gradeNameLayout;

    @NonNull
    public final SimpleDraweeView levelIcon;

    @NonNull
    public final View moneyCountLayout;

    @NonNull
    public final View orderCountLayout;

    @NonNull
    public final View saleCountLayout;

    @NonNull
    public final TextView tvGratuitousAfterSaleCount;

    @NonNull
    public final TextView tvGratuitousAfterSaleName;

    @NonNull
    public final TextView tvGratuitousCountDesc;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvOrderCount;

    @NonNull
    public final TextView tvOrderCountName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWaiveDesc;

    @NonNull
    public final TextView tvWaiveEarnestMoneyCount;

    @NonNull
    public final TextView tvWaiveEarnestMoneyName;

    private MyselfItemAnpaiEquityToolsBinding(@NonNull View rootView,
            @NonNull View gradeNameLayout,
            @NonNull SimpleDraweeView levelIcon,
            @NonNull View moneyCountLayout,
            @NonNull View orderCountLayout,
            @NonNull View saleCountLayout,
            @NonNull TextView tvGratuitousAfterSaleCount,
            @NonNull TextView tvGratuitousAfterSaleName,
            @NonNull TextView tvGratuitousCountDesc,
            @NonNull TextView tvLevel,
            @NonNull TextView tvOrderCount,
            @NonNull TextView tvOrderCountName,
            @NonNull TextView tvTitle,
            @NonNull TextView tvWaiveDesc,
            @NonNull TextView tvWaiveEarnestMoneyCount,
            @NonNull TextView tvWaiveEarnestMoneyName) {
        this.rootView = rootView;
        this.gradeNameLayout = gradeNameLayout;
        this.levelIcon = levelIcon;
        this.moneyCountLayout = moneyCountLayout;
        this.orderCountLayout = orderCountLayout;
        this.saleCountLayout = saleCountLayout;
        this.tvGratuitousAfterSaleCount = tvGratuitousAfterSaleCount;
        this.tvGratuitousAfterSaleName = tvGratuitousAfterSaleName;
        this.tvGratuitousCountDesc = tvGratuitousCountDesc;
        this.tvLevel = tvLevel;
        this.tvOrderCount = tvOrderCount;
        this.tvOrderCountName = tvOrderCountName;
        this.tvTitle = tvTitle;
        this.tvWaiveDesc = tvWaiveDesc;
        this.tvWaiveEarnestMoneyCount = tvWaiveEarnestMoneyCount;
        this.tvWaiveEarnestMoneyName = tvWaiveEarnestMoneyName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MyselfItemAnpaiEquityToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyselfItemAnpaiEquityToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.myself_item_anpai_equity_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyselfItemAnpaiEquityToolsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.grade_name_layout;
            View gradeNameLayout = rootView.findViewById(id);
            if (gradeNameLayout == null) {
                break missingId;
            }
            id = R.id.level_icon;
            SimpleDraweeView levelIcon = rootView.findViewById(id);
            if (levelIcon == null) {
                break missingId;
            }
            id = R.id.money_count_layout;
            View moneyCountLayout = rootView.findViewById(id);
            if (moneyCountLayout == null) {
                break missingId;
            }
            id = R.id.order_count_layout;
            View orderCountLayout = rootView.findViewById(id);
            if (orderCountLayout == null) {
                break missingId;
            }
            id = R.id.sale_count_layout;
            View saleCountLayout = rootView.findViewById(id);
            if (saleCountLayout == null) {
                break missingId;
            }
            id = R.id.tv_gratuitous_after_sale_count;
            TextView tvGratuitousAfterSaleCount = rootView.findViewById(id);
            if (tvGratuitousAfterSaleCount == null) {
                break missingId;
            }
            id = R.id.tv_gratuitous_after_sale_name;
            TextView tvGratuitousAfterSaleName = rootView.findViewById(id);
            if (tvGratuitousAfterSaleName == null) {
                break missingId;
            }
            id = R.id.tv_gratuitous_count_desc;
            TextView tvGratuitousCountDesc = rootView.findViewById(id);
            if (tvGratuitousCountDesc == null) {
                break missingId;
            }
            id = R.id.tv_level;
            TextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }
            id = R.id.tv_order_count;
            TextView tvOrderCount = rootView.findViewById(id);
            if (tvOrderCount == null) {
                break missingId;
            }
            id = R.id.tv_order_count_name;
            TextView tvOrderCountName = rootView.findViewById(id);
            if (tvOrderCountName == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_waive_desc;
            TextView tvWaiveDesc = rootView.findViewById(id);
            if (tvWaiveDesc == null) {
                break missingId;
            }
            id = R.id.tv_waive_earnest_money_count;
            TextView tvWaiveEarnestMoneyCount = rootView.findViewById(id);
            if (tvWaiveEarnestMoneyCount == null) {
                break missingId;
            }
            id = R.id.tv_waive_earnest_money_name;
            TextView tvWaiveEarnestMoneyName = rootView.findViewById(id);
            if (tvWaiveEarnestMoneyName == null) {
                break missingId;
            }
            return new MyselfItemAnpaiEquityToolsBinding((View) rootView, gradeNameLayout, levelIcon, moneyCountLayout, orderCountLayout, saleCountLayout, tvGratuitousAfterSaleCount, tvGratuitousAfterSaleName, tvGratuitousCountDesc, tvLevel, tvOrderCount, tvOrderCountName, tvTitle, tvWaiveDesc, tvWaiveEarnestMoneyCount, tvWaiveEarnestMoneyName);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
