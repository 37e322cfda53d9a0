package com.ralsavex.hunter.bussiness.check.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.gardevo.inspectiontools.force.vo.IosReportDto;
import com.gardevo.inspectiontools.force.vo.IosReportItem;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.event.CheckToggleVo;
import com.ralsavex.hunter.bussiness.check.mvvm.ReportDataViewModel;
import com.ralsavex.hunter.bussiness.check.vo.GetLevelInfoVo;
import com.ralsavex.hunter.bussiness.check.vo.IosBtnCheckVo;
import com.ralsavex.hunter.bussiness.check.vo.QcDataVo;
import com.ralsavex.hunter.bussiness.check.vo.SkuParamVo;
import com.ralsavex.hunter.bussiness.check.vo.TemplateDataVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;

import java.util.Collections;
import java.util.Map;

/**
 * Report info block of the iOS report page: the report itself (IPhoneReportDetailView), the price
 * template choices (PhoneQuotationView), the Apple query switch and a line with the matched level
 * and the remaining free queries.
 */
public class IPhoneReportInfoView extends RelativeLayout {

    private LinearLayout contentLayout;
    private final NestedScrollView scrollView;
    private IPhoneReportDetailView detailView;
    private PhoneQuotationView quotationView;
    private TextView statusText;
    private CheckBox queryToggle;

    private IosReportDto report;
    private boolean phoneType = true;
    private GetLevelInfoVo levelData;
    private boolean queryButtonVisible;
    private int residueCount;

    public IPhoneReportInfoView(Context context) {
        super(context);
    }

    public IPhoneReportInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPhoneReportInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // The report scrolls above a bottom bar that the page shows when a business report exists.
        scrollView = new NestedScrollView(getContext());
        scrollView.setId(R.id.nestedscrollvew);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setId(R.id.report_bottom);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomParams);
    }

    /** The children are built on first use, so an unused block costs nothing. */
    private LinearLayout content() {
        if (contentLayout == null) {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return contentLayout;
    }

    private IPhoneReportDetailView detailView() {
        if (detailView == null) {
            detailView = new IPhoneReportDetailView(getContext());
            content().addView(detailView);
        }
        return detailView;
    }

    private PhoneQuotationView quotationView() {
        if (quotationView == null) {
            quotationView = new PhoneQuotationView(getContext());
            content().addView(quotationView);
        }
        return quotationView;
    }

    private TextView statusText() {
        if (statusText == null) {
            statusText = new TextView(getContext());
            content().addView(statusText);
        }
        return statusText;
    }

    /** The Apple query switch: checking it asks the page to query (after its check of the free queries left). */
    private CheckBox queryToggle() {
        if (queryToggle == null) {
            queryToggle = new CheckBox(getContext());
            queryToggle.setText("苹果官网查询");
            queryToggle.setOnCheckedChangeListener((box, checked) -> {
                CheckToggleVo event = new CheckToggleVo();
                event.checked = checked;
                EventBusHelper.post(event);
            });
            content().addView(queryToggle);
        }
        return queryToggle;
    }

    /** Shows the report; a null report keeps what is shown. */
    public void bindReport(IosReportDto report, boolean refresh) {
        this.report = report;
        if (report != null) {
            detailView().setReportData(report);
        }
    }

    /** Re-renders the bound report, e.g. after its base info codes were parsed again. */
    public void refreshData() {
        bindReport(report, true);
    }

    public void setType(boolean phoneType) {
        this.phoneType = phoneType;
    }

    public void bindTemplate(TemplateDataVo template, String brandId, String modelId) {
        quotationView().setData(template, brandId, modelId);
    }

    public Map<Integer, SkuParamVo> getSkuMap() {
        return quotationView == null ? Collections.<Integer, SkuParamVo>emptyMap() : quotationView.getSkuMap();
    }

    public Map<Integer, QcDataVo> getQcParam() {
        return quotationView == null ? Collections.<Integer, QcDataVo>emptyMap() : quotationView.getQcParam();
    }

    /** The IMEI entry of the report's base info, or "" when there is none. */
    public String getIMEINum() {
        if (report == null || report.getBaseInfoL() == null) {
            return "";
        }
        for (IosReportItem item : report.getBaseInfoL()) {
            if (item != null && "IMEI".equals(item.name)) {
                return item.value;
            }
        }
        return "";
    }

    public String getReportId() {
        return report == null ? null : report.getPhoneReportId();
    }

    public void setLevelData(GetLevelInfoVo levelData) {
        this.levelData = levelData;
        updateStatus();
    }

    /** A null answer hides the query entry. */
    public void setPaChongBtnVisible(IosBtnCheckVo vo) {
        queryButtonVisible = vo != null && vo.isShowAppleBtn();
        queryToggle().setVisibility(queryButtonVisible ? VISIBLE : GONE);
        updateStatus();
    }

    public void setResidueCount(int count) {
        residueCount = count;
        updateStatus();
    }

    private void updateStatus() {
        StringBuilder sb = new StringBuilder();
        if (levelData != null) {
            sb.append(levelData.getName());
        }
        if (queryButtonVisible) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append("剩余免费查询次数：").append(residueCount);
        }
        statusText().setText(sb.toString());
    }

    /** Ends the page's busy state that a query or a protocol check started. */
    public void hideLoading() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).setOnBusy(false);
        }
    }

    /**
     * Queries the report again through the page's view model; this mapping spends one of the
     * remaining free queries.
     */
    public void startQuery(String udid, String reportId) {
        ReportDataViewModel viewModel = new ViewModelProvider(FragmentManager.findFragment(this)).get(ReportDataViewModel.class);
        viewModel.mapReport(reportId == null ? "" : reportId, true);
    }
}
