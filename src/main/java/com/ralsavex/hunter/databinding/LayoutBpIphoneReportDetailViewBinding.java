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
 * Binding for layout R.layout.layout_bp_iphone_report_detail_view. bind throws if a required view is missing.
 */
public final class LayoutBpIphoneReportDetailViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView aggregationRecycler;

    @NonNull
    public final RecyclerView baseInfoRecycler;

    @NonNull
    public final View bottomLayout;

    @NonNull
    public final View checkResultLayout;

    @NonNull
    public final TextView checkResultMessageText;

    @NonNull
    public final TextView checkResultNameText;

    @NonNull
    public final RecyclerView checkResultRecycler;

    @NonNull
    public final TextView checkResultValueText;

    @NonNull
    public final TextView colorText;

    @NonNull
    public final ImageView colorTipIcon;

    @NonNull
    public final View copyReportIdButton;

    @NonNull
    public final RecyclerView errorInfoRecycler;

    @NonNull
    public final View extraInfoLayout;

    @NonNull
    public final View loadingLayout;

    @NonNull
    public final View loadingTipView;

    @NonNull
    public final TextView modelText;

    @NonNull
    public final ImageView modelTipIcon;

    @NonNull
    public final View nextStepButton;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final TextView reportIdText;

    @NonNull
    public final View reportInfoLayout;

    @NonNull
    public final TextView romText;

    @NonNull
    public final ImageView romTipIcon;

    @NonNull
    public final View snCheckIcon;

    @NonNull
    public final View snCheckLayout;

    @NonNull
    public final TextView testTimeText;

    private LayoutBpIphoneReportDetailViewBinding(@NonNull View rootView,
            @NonNull RecyclerView aggregationRecycler,
            @NonNull RecyclerView baseInfoRecycler,
            @NonNull View bottomLayout,
            @NonNull View checkResultLayout,
            @NonNull TextView checkResultMessageText,
            @NonNull TextView checkResultNameText,
            @NonNull RecyclerView checkResultRecycler,
            @NonNull TextView checkResultValueText,
            @NonNull TextView colorText,
            @NonNull ImageView colorTipIcon,
            @NonNull View copyReportIdButton,
            @NonNull RecyclerView errorInfoRecycler,
            @NonNull View extraInfoLayout,
            @NonNull View loadingLayout,
            @NonNull View loadingTipView,
            @NonNull TextView modelText,
            @NonNull ImageView modelTipIcon,
            @NonNull View nextStepButton,
            @NonNull TextView noticeText,
            @NonNull TextView reportIdText,
            @NonNull View reportInfoLayout,
            @NonNull TextView romText,
            @NonNull ImageView romTipIcon,
            @NonNull View snCheckIcon,
            @NonNull View snCheckLayout,
            @NonNull TextView testTimeText) {
        this.rootView = rootView;
        this.aggregationRecycler = aggregationRecycler;
        this.baseInfoRecycler = baseInfoRecycler;
        this.bottomLayout = bottomLayout;
        this.checkResultLayout = checkResultLayout;
        this.checkResultMessageText = checkResultMessageText;
        this.checkResultNameText = checkResultNameText;
        this.checkResultRecycler = checkResultRecycler;
        this.checkResultValueText = checkResultValueText;
        this.colorText = colorText;
        this.colorTipIcon = colorTipIcon;
        this.copyReportIdButton = copyReportIdButton;
        this.errorInfoRecycler = errorInfoRecycler;
        this.extraInfoLayout = extraInfoLayout;
        this.loadingLayout = loadingLayout;
        this.loadingTipView = loadingTipView;
        this.modelText = modelText;
        this.modelTipIcon = modelTipIcon;
        this.nextStepButton = nextStepButton;
        this.noticeText = noticeText;
        this.reportIdText = reportIdText;
        this.reportInfoLayout = reportInfoLayout;
        this.romText = romText;
        this.romTipIcon = romTipIcon;
        this.snCheckIcon = snCheckIcon;
        this.snCheckLayout = snCheckLayout;
        this.testTimeText = testTimeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBpIphoneReportDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBpIphoneReportDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_bp_iphone_report_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBpIphoneReportDetailViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.aggregation_recycler;
            RecyclerView aggregationRecycler = rootView.findViewById(id);
            if (aggregationRecycler == null) {
                break missingId;
            }
            id = R.id.base_info_recycler;
            RecyclerView baseInfoRecycler = rootView.findViewById(id);
            if (baseInfoRecycler == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            View bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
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
            id = R.id.check_result_recycler;
            RecyclerView checkResultRecycler = rootView.findViewById(id);
            if (checkResultRecycler == null) {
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
            id = R.id.error_info_recycler;
            RecyclerView errorInfoRecycler = rootView.findViewById(id);
            if (errorInfoRecycler == null) {
                break missingId;
            }
            id = R.id.extra_info_layout;
            View extraInfoLayout = rootView.findViewById(id);
            if (extraInfoLayout == null) {
                break missingId;
            }
            id = R.id.loading_layout;
            View loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }
            id = R.id.loading_tip_view;
            View loadingTipView = rootView.findViewById(id);
            if (loadingTipView == null) {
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
            id = R.id.next_step_button;
            View nextStepButton = rootView.findViewById(id);
            if (nextStepButton == null) {
                break missingId;
            }
            id = R.id.notice_text;
            TextView noticeText = rootView.findViewById(id);
            if (noticeText == null) {
                break missingId;
            }
            id = R.id.report_id_text;
            TextView reportIdText = rootView.findViewById(id);
            if (reportIdText == null) {
                break missingId;
            }
            id = R.id.report_info_layout;
            View reportInfoLayout = rootView.findViewById(id);
            if (reportInfoLayout == null) {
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
            id = R.id.sn_check_icon;
            View snCheckIcon = rootView.findViewById(id);
            if (snCheckIcon == null) {
                break missingId;
            }
            id = R.id.sn_check_layout;
            View snCheckLayout = rootView.findViewById(id);
            if (snCheckLayout == null) {
                break missingId;
            }
            id = R.id.test_time_text;
            TextView testTimeText = rootView.findViewById(id);
            if (testTimeText == null) {
                break missingId;
            }
            return new LayoutBpIphoneReportDetailViewBinding((View) rootView, aggregationRecycler, baseInfoRecycler, bottomLayout, checkResultLayout, checkResultMessageText, checkResultNameText, checkResultRecycler, checkResultValueText, colorText, colorTipIcon, copyReportIdButton, errorInfoRecycler, extraInfoLayout, loadingLayout, loadingTipView, modelText, modelTipIcon, nextStepButton, noticeText, reportIdText, reportInfoLayout, romText, romTipIcon, snCheckIcon, snCheckLayout, testTimeText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
