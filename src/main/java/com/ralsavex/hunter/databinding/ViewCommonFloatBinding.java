/*
 * Binds the standard floating button layout. inflate creates the layout's views, and bind finds
 * the left icon, right icon and title by id and keeps them, together with the root, in final
 * fields. If any of the three views is absent, bind throws a NullPointerException that names the
 * missing resource instead of returning a partly filled binding.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

/**
 * 标准的悬浮按钮View
 */
public final class ViewCommonFloatBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    /**
     * 通用悬浮按钮左图标
     */
    @NonNull
    public final ZZImageView leftIcon;

    /**
     * 右图标
     */
    @NonNull
    public final ZZImageView rightIcon;

    /**
     * 标题
     */
    @NonNull
    public final TextView titleText;

    private ViewCommonFloatBinding(
            @NonNull LinearLayout rootView,
            @NonNull ZZImageView leftIcon, @NonNull ZZImageView rightIcon, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommonFloatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the result is a detached view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommonFloatBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that the inflater can build layout params from it, but attaching
        // is always off here so that the returned view is the layout root. The add to the parent
        // then happens by hand only when asked for.
        View root = inflater.inflate(R.layout.ul, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommonFloatBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each lookup sets id before it searches, so after a break, id names the view that was not
        // found. A successful run returns inside the block, so the code after the block runs only
        // on failure.
        missingId: {
            id = R.id.i2;
            ZZImageView leftIcon = rootView.findViewById(R.id.i2);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.abb;
            ZZImageView rightIcon = rootView.findViewById(R.id.abb);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = rootView.findViewById(R.id.title);
            if (titleText == null) {
                break missingId;
            }

            // Assumes the layout's root is a LinearLayout; any other root type fails here with a
            // ClassCastException.
            return new ViewCommonFloatBinding((LinearLayout) rootView, leftIcon, rightIcon,
                    titleText);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
