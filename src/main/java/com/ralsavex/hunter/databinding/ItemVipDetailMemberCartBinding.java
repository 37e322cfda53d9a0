package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.item_vip_detail_member_cart. bind throws if a required view is missing.
 */
public final class ItemVipDetailMemberCartBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View clCardBg;

    @NonNull
    public final ImageView ivGif;

    @NonNull
    public final View layoutProgress;

    @NonNull
    public final TextView tvActivation;

    @NonNull
    public final TextView tvCurLevel;

    @NonNull
    public final TextView tvMainLevel;

    @NonNull
    public final TextView tvMainTip;

    @NonNull
    public final TextView tvNextLevel;

    @NonNull
    public final View viewCardBg;

    @NonNull
    public final View viewProgress;

    @NonNull
    public final View viewProgressBg;

    @NonNull
    public final View viewProgressIndicator;

    private ItemVipDetailMemberCartBinding(@NonNull View rootView,
            @NonNull View clCardBg,
            @NonNull ImageView ivGif,
            @NonNull View layoutProgress,
            @NonNull TextView tvActivation,
            @NonNull TextView tvCurLevel,
            @NonNull TextView tvMainLevel,
            @NonNull TextView tvMainTip,
            @NonNull TextView tvNextLevel,
            @NonNull View viewCardBg,
            @NonNull View viewProgress,
            @NonNull View viewProgressBg,
            @NonNull View viewProgressIndicator) {
        this.rootView = rootView;
        this.clCardBg = clCardBg;
        this.ivGif = ivGif;
        this.layoutProgress = layoutProgress;
        this.tvActivation = tvActivation;
        this.tvCurLevel = tvCurLevel;
        this.tvMainLevel = tvMainLevel;
        this.tvMainTip = tvMainTip;
        this.tvNextLevel = tvNextLevel;
        this.viewCardBg = viewCardBg;
        this.viewProgress = viewProgress;
        this.viewProgressBg = viewProgressBg;
        this.viewProgressIndicator = viewProgressIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipDetailMemberCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipDetailMemberCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_detail_member_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipDetailMemberCartBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.cl_card_bg;
            View clCardBg = rootView.findViewById(id);
            if (clCardBg == null) {
                break missingId;
            }
            id = R.id.iv_gif;
            ImageView ivGif = rootView.findViewById(id);
            if (ivGif == null) {
                break missingId;
            }
            id = R.id.layout_progress;
            View layoutProgress = rootView.findViewById(id);
            if (layoutProgress == null) {
                break missingId;
            }
            id = R.id.tv_activation;
            TextView tvActivation = rootView.findViewById(id);
            if (tvActivation == null) {
                break missingId;
            }
            id = R.id.tv_cur_level;
            TextView tvCurLevel = rootView.findViewById(id);
            if (tvCurLevel == null) {
                break missingId;
            }
            id = R.id.tv_main_level;
            TextView tvMainLevel = rootView.findViewById(id);
            if (tvMainLevel == null) {
                break missingId;
            }
            id = R.id.tv_main_tip;
            TextView tvMainTip = rootView.findViewById(id);
            if (tvMainTip == null) {
                break missingId;
            }
            id = R.id.tv_next_level;
            TextView tvNextLevel = rootView.findViewById(id);
            if (tvNextLevel == null) {
                break missingId;
            }
            id = R.id.view_card_bg;
            View viewCardBg = rootView.findViewById(id);
            if (viewCardBg == null) {
                break missingId;
            }
            id = R.id.view_progress;
            View viewProgress = rootView.findViewById(id);
            if (viewProgress == null) {
                break missingId;
            }
            id = R.id.view_progress_bg;
            View viewProgressBg = rootView.findViewById(id);
            if (viewProgressBg == null) {
                break missingId;
            }
            id = R.id.view_progress_indicator;
            View viewProgressIndicator = rootView.findViewById(id);
            if (viewProgressIndicator == null) {
                break missingId;
            }
            return new ItemVipDetailMemberCartBinding((View) rootView, clCardBg, ivGif, layoutProgress, tvActivation, tvCurLevel, tvMainLevel, tvMainTip, tvNextLevel, viewCardBg, viewProgress, viewProgressBg, viewProgressIndicator);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
