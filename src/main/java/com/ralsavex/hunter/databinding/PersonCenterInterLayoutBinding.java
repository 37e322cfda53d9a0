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
 * Binding for layout R.layout.person_center_inter_layout. bind throws if a required view is missing.
 */
public final class PersonCenterInterLayoutBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final TextView tvDesc;

    private PersonCenterInterLayoutBinding(@NonNull View rootView,
            @NonNull SimpleDraweeView ivIcon,
            @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonCenterInterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonCenterInterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.person_center_inter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonCenterInterLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_icon;
            SimpleDraweeView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }
            return new PersonCenterInterLayoutBinding((View) rootView, ivIcon, tvDesc);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
