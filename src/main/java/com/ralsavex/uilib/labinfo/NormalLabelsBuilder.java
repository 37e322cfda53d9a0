/*
 * Configures a ZZLabelsNormalLayout from label codes. apply resolves the codes through
 * LabInfoRepository with validity filtering and caps them with LabInfoUtils.limitLabels. It then
 * hands the layout the list, the direction flag and the maximum width before calling
 * refreshLabels.
 */
package com.ralsavex.uilib.labinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.ralsavex.dao.LabInfo;

import java.util.List;

public class NormalLabelsBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> labels;
    /**
     * Label个数限制
     */
    private int maxCount;
    /**
     * 布局方式
     */
    private boolean expanded;
    /**
     * 控件的最大宽度
     */
    private int maxWidth = -1;
    private ZZLabelsNormalLayout layout;

    NormalLabelsBuilder(ZZLabelsNormalLayout layout) {
        this.layout = layout;
        withMaxCount(8);

    }

    public NormalLabelsBuilder withLabels(List<String> labels) {
        this.labels = labels;
        return this;
    }

    /**
     * Same clamp as NameLabelsBuilder: below 0 becomes 0, and 8 or more becomes 8.
     */
    public NormalLabelsBuilder withMaxCount(int maxCount) {
        if (maxCount < 0) {
            this.maxCount = 0;
        } else if (maxCount >= 8) {
            this.maxCount = 8;
        } else {
            this.maxCount = maxCount;
        }
        return this;
    }

    public void apply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (layout != null) {
            List<LabInfo> labInfo = LabInfoUtils.limitLabels(LabInfoRepository.getInstance().getLabInfos(labels, true), maxCount);
            layout.rightToLeft = expanded;
            // Labels and width are set before refreshLabels so the refresh works from the new
            // values.
            layout.setLabInfos(labInfo);
            layout.setMaxWidth(maxWidth);
            layout.refreshLabels();
        }
    }
}
