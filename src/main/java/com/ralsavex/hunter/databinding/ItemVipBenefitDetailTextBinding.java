package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.item_vip_benefit_detail_text. bind throws if a required view is missing.
 */
public final class ItemVipBenefitDetailTextBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvContent;

    private ItemVipBenefitDetailTextBinding(@NonNull View rootView,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipBenefitDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipBenefitDetailTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_benefit_detail_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipBenefitDetailTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }
            return new ItemVipBenefitDetailTextBinding((View) rootView, tvContent);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
