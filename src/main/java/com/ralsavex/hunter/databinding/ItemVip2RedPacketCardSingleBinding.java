package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.DashedDividerView;

/**
 * Binding for layout R.layout.item_vip2_red_packet_card_single. bind throws if a required view is missing.
 */
public final class ItemVip2RedPacketCardSingleBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final DashedDividerView dashedDivider;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView thresholdText;

    @NonNull
    public final TextView validityText;

    private ItemVip2RedPacketCardSingleBinding(@NonNull View rootView,
            @NonNull TextView amountText,
            @NonNull DashedDividerView dashedDivider,
            @NonNull TextView firstText,
            @NonNull TextView fourthText,
            @NonNull TextView nameText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView thresholdText,
            @NonNull TextView validityText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.dashedDivider = dashedDivider;
        this.firstText = firstText;
        this.fourthText = fourthText;
        this.nameText = nameText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.thresholdText = thresholdText;
        this.validityText = validityText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVip2RedPacketCardSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVip2RedPacketCardSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip2_red_packet_card_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVip2RedPacketCardSingleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.amount_text;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) {
                break missingId;
            }
            id = R.id.dashed_divider;
            DashedDividerView dashedDivider = rootView.findViewById(id);
            if (dashedDivider == null) {
                break missingId;
            }
            id = R.id.first_text;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.fourth_text;
            TextView fourthText = rootView.findViewById(id);
            if (fourthText == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.second_text;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.third_text;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }
            id = R.id.threshold_text;
            TextView thresholdText = rootView.findViewById(id);
            if (thresholdText == null) {
                break missingId;
            }
            id = R.id.validity_text;
            TextView validityText = rootView.findViewById(id);
            if (validityText == null) {
                break missingId;
            }
            return new ItemVip2RedPacketCardSingleBinding((View) rootView, amountText, dashedDivider, firstText, fourthText, nameText, secondText, thirdText, thresholdText, validityText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
