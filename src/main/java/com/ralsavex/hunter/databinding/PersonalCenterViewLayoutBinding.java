package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.personal_center_view_layout. bind throws if a required view is missing.
 */
public final class PersonalCenterViewLayoutBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final FlexboxLayout flContainer;

    @NonNull
    public final TextView tvInterestPoint;

    @NonNull
    public final TextView tvTitle;

    private PersonalCenterViewLayoutBinding(@NonNull View rootView,
            @NonNull TextView btnAction,
            @NonNull FlexboxLayout flContainer,
            @NonNull TextView tvInterestPoint,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.flContainer = flContainer;
        this.tvInterestPoint = tvInterestPoint;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalCenterViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalCenterViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.personal_center_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalCenterViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_action;
            TextView btnAction = rootView.findViewById(id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.fl_container;
            FlexboxLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }
            id = R.id.tv_interest_point;
            TextView tvInterestPoint = rootView.findViewById(id);
            if (tvInterestPoint == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            return new PersonalCenterViewLayoutBinding((View) rootView, btnAction, flContainer, tvInterestPoint, tvTitle);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
