package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ralsavex.hunter.R;

/**
 * Binding for layout R.layout.layout_iphone_report_detail_view. bind throws if a required view is missing.
 */
public final class LayoutIphoneReportDetailViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView aggregationErrorRecycler;

    @NonNull
    public final RecyclerView aggregationRecycler;

    @NonNull
    public final RecyclerView baseInfoRecycler;

    @NonNull
    public final RecyclerView checkResultRecycler;

    @NonNull
    public final LayoutIphoneReportInfoBinding layoutReportInfo;

    @NonNull
    public final View snCheckIcon;

    @NonNull
    public final View snCheckLayout;

    @NonNull
    public final TextView testTimeText;

    private LayoutIphoneReportDetailViewBinding(@NonNull View rootView,
            @NonNull RecyclerView aggregationErrorRecycler,
            @NonNull RecyclerView aggregationRecycler,
            @NonNull RecyclerView baseInfoRecycler,
            @NonNull RecyclerView checkResultRecycler,
            @NonNull LayoutIphoneReportInfoBinding layoutReportInfo,
            @NonNull View snCheckIcon,
            @NonNull View snCheckLayout,
            @NonNull TextView testTimeText) {
        this.rootView = rootView;
        this.aggregationErrorRecycler = aggregationErrorRecycler;
        this.aggregationRecycler = aggregationRecycler;
        this.baseInfoRecycler = baseInfoRecycler;
        this.checkResultRecycler = checkResultRecycler;
        this.layoutReportInfo = layoutReportInfo;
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
    public static LayoutIphoneReportDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIphoneReportDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_iphone_report_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIphoneReportDetailViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.aggregation_error_recycler;
            RecyclerView aggregationErrorRecycler = rootView.findViewById(id);
            if (aggregationErrorRecycler == null) {
                break missingId;
            }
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
            id = R.id.check_result_recycler;
            RecyclerView checkResultRecycler = rootView.findViewById(id);
            if (checkResultRecycler == null) {
                break missingId;
            }
            id = R.id.layout_report_info;
            View layoutReportInfoView = rootView.findViewById(id);
            if (layoutReportInfoView == null) {
                break missingId;
            }
            LayoutIphoneReportInfoBinding layoutReportInfo = LayoutIphoneReportInfoBinding.bind(layoutReportInfoView);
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
            return new LayoutIphoneReportDetailViewBinding((View) rootView, aggregationErrorRecycler, aggregationRecycler, baseInfoRecycler, checkResultRecycler, layoutReportInfo, snCheckIcon, snCheckLayout, testTimeText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
