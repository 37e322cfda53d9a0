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
 * Binding for layout R.layout.item_personal_member_benefit. bind throws if a required view is missing.
 */
public final class ItemPersonalMemberBenefitBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private ItemPersonalMemberBenefitBinding(@NonNull View rootView,
            @NonNull ImageView icon,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonalMemberBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonalMemberBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_personal_member_benefit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonalMemberBenefitBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }
            return new ItemPersonalMemberBenefitBinding((View) rootView, icon, name);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
