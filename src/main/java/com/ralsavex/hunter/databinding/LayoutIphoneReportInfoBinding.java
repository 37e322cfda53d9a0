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
 * Binding for layout R.layout.layout_iphone_report_info. bind throws if a required view is missing.
 */
public final class LayoutIphoneReportInfoBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View checkResultLayout;

    @NonNull
    public final TextView checkResultMessageText;

    @NonNull
    public final TextView checkResultNameText;

    @NonNull
    public final TextView checkResultValueText;

    @NonNull
    public final TextView colorText;

    @NonNull
    public final ImageView colorTipIcon;

    @NonNull
    public final View copyReportIdButton;

    @NonNull
    public final View dimmedView;

    @NonNull
    public final View extraInfoItem;

    @NonNull
    public final TextView imeiText;

    @NonNull
    public final TextView modelText;

    @NonNull
    public final ImageView modelTipIcon;

    @NonNull
    public final TextView reportIdText;

    @NonNull
    public final TextView romText;

    @NonNull
    public final ImageView romTipIcon;

    @NonNull
    public final TextView snText;

    private LayoutIphoneReportInfoBinding(@NonNull View rootView,
            @NonNull View checkResultLayout,
            @NonNull TextView checkResultMessageText,
            @NonNull TextView checkResultNameText,
            @NonNull TextView checkResultValueText,
            @NonNull TextView colorText,
            @NonNull ImageView colorTipIcon,
            @NonNull View copyReportIdButton,
            @NonNull View dimmedView,
            @NonNull View extraInfoItem,
            @NonNull TextView imeiText,
            @NonNull TextView modelText,
            @NonNull ImageView modelTipIcon,
            @NonNull TextView reportIdText,
            @NonNull TextView romText,
            @NonNull ImageView romTipIcon,
            @NonNull TextView snText) {
        this.rootView = rootView;
        this.checkResultLayout = checkResultLayout;
        this.checkResultMessageText = checkResultMessageText;
        this.checkResultNameText = checkResultNameText;
        this.checkResultValueText = checkResultValueText;
        this.colorText = colorText;
        this.colorTipIcon = colorTipIcon;
        this.copyReportIdButton = copyReportIdButton;
        this.dimmedView = dimmedView;
        this.extraInfoItem = extraInfoItem;
        this.imeiText = imeiText;
        this.modelText = modelText;
        this.modelTipIcon = modelTipIcon;
        this.reportIdText = reportIdText;
        this.romText = romText;
        this.romTipIcon = romTipIcon;
        this.snText = snText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIphoneReportInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIphoneReportInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_iphone_report_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIphoneReportInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.check_result_layout;
            View checkResultLayout = rootView.findViewById(id);
            if (checkResultLayout == null) {
                break missingId;
            }
            id = R.id.check_result_message_text;
            TextView checkResultMessageText = rootView.findViewById(id);
            if (checkResultMessageText == null) {
                break missingId;
            }
            id = R.id.check_result_name_text;
            TextView checkResultNameText = rootView.findViewById(id);
            if (checkResultNameText == null) {
                break missingId;
            }
            id = R.id.check_result_value_text;
            TextView checkResultValueText = rootView.findViewById(id);
            if (checkResultValueText == null) {
                break missingId;
            }
            id = R.id.color_text;
            TextView colorText = rootView.findViewById(id);
            if (colorText == null) {
                break missingId;
            }
            id = R.id.color_tip_icon;
            ImageView colorTipIcon = rootView.findViewById(id);
            if (colorTipIcon == null) {
                break missingId;
            }
            id = R.id.copy_report_id_button;
            View copyReportIdButton = rootView.findViewById(id);
            if (copyReportIdButton == null) {
                break missingId;
            }
            id = R.id.dimmed_view;
            View dimmedView = rootView.findViewById(id);
            if (dimmedView == null) {
                break missingId;
            }
            id = R.id.extra_info_item;
            View extraInfoItem = rootView.findViewById(id);
            if (extraInfoItem == null) {
                break missingId;
            }
            id = R.id.imei_text;
            TextView imeiText = rootView.findViewById(id);
            if (imeiText == null) {
                break missingId;
            }
            id = R.id.model_text;
            TextView modelText = rootView.findViewById(id);
            if (modelText == null) {
                break missingId;
            }
            id = R.id.model_tip_icon;
            ImageView modelTipIcon = rootView.findViewById(id);
            if (modelTipIcon == null) {
                break missingId;
            }
            id = R.id.report_id_text;
            TextView reportIdText = rootView.findViewById(id);
            if (reportIdText == null) {
                break missingId;
            }
            id = R.id.rom_text;
            TextView romText = rootView.findViewById(id);
            if (romText == null) {
                break missingId;
            }
            id = R.id.rom_tip_icon;
            ImageView romTipIcon = rootView.findViewById(id);
            if (romTipIcon == null) {
                break missingId;
            }
            id = R.id.sn_text;
            TextView snText = rootView.findViewById(id);
            if (snText == null) {
                break missingId;
            }
            return new LayoutIphoneReportInfoBinding((View) rootView, checkResultLayout, checkResultMessageText, checkResultNameText, checkResultValueText, colorText, colorTipIcon, copyReportIdButton, dimmedView, extraInfoItem, imeiText, modelText, modelTipIcon, reportIdText, romText, romTipIcon, snText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
