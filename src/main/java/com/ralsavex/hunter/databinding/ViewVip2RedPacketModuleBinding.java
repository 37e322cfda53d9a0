package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.view_vip2_red_packet_module. bind throws if a required view is missing.
 */
public final class ViewVip2RedPacketModuleBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClaimBadge;

    @NonNull
    public final ImageView ivLevelIcon;

    @NonNull
    public final ImageView ivLevelImage;

    @NonNull
    public final View layoutContainer;

    @NonNull
    public final RecyclerView rvRedPackets;

    @NonNull
    public final TextView tvClaim;

    @NonNull
    public final TextView tvRetry;

    private ViewVip2RedPacketModuleBinding(@NonNull View rootView,
            @NonNull ImageView ivClaimBadge,
            @NonNull ImageView ivLevelIcon,
            @NonNull ImageView ivLevelImage,
            @NonNull View layoutContainer,
            @NonNull RecyclerView rvRedPackets,
            @NonNull TextView tvClaim,
            @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.ivClaimBadge = ivClaimBadge;
        this.ivLevelIcon = ivLevelIcon;
        this.ivLevelImage = ivLevelImage;
        this.layoutContainer = layoutContainer;
        this.rvRedPackets = rvRedPackets;
        this.tvClaim = tvClaim;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVip2RedPacketModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVip2RedPacketModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_vip2_red_packet_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVip2RedPacketModuleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_claim_badge;
            ImageView ivClaimBadge = rootView.findViewById(id);
            if (ivClaimBadge == null) {
                break missingId;
            }
            id = R.id.iv_level_icon;
            ImageView ivLevelIcon = rootView.findViewById(id);
            if (ivLevelIcon == null) {
                break missingId;
            }
            id = R.id.iv_level_image;
            ImageView ivLevelImage = rootView.findViewById(id);
            if (ivLevelImage == null) {
                break missingId;
            }
            id = R.id.layout_container;
            View layoutContainer = rootView.findViewById(id);
            if (layoutContainer == null) {
                break missingId;
            }
            id = R.id.rv_red_packets;
            RecyclerView rvRedPackets = rootView.findViewById(id);
            if (rvRedPackets == null) {
                break missingId;
            }
            id = R.id.tv_claim;
            TextView tvClaim = rootView.findViewById(id);
            if (tvClaim == null) {
                break missingId;
            }
            id = R.id.tv_retry;
            TextView tvRetry = rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }
            return new ViewVip2RedPacketModuleBinding((View) rootView, ivClaimBadge, ivLevelIcon, ivLevelImage, layoutContainer, rvRedPackets, tvClaim, tvRetry);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
