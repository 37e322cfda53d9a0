/*
 * Collects label codes, a name with its size and colour, and a label limit, then on apply pushes
 * them into a ZZLabelsWithNameLayout. apply sets the name first. It then resolves the codes
 * through LabInfoRepository with validity filtering, trims the list with LabInfoUtils.limitLabels
 * and refreshes the layout. The with methods only store values, so apply must be called last.
 */
package com.ralsavex.uilib.labinfo;

import androidx.annotation.ColorRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.ralsavex.dao.LabInfo;

import java.util.List;

public class NameLabelsBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> labels;
    /**
     * Label个数限制
     */
    private int maxCount;

    private int color;
    private String name;
    private int size;

    private ZZLabelsWithNameLayout layout;

    NameLabelsBuilder(ZZLabelsWithNameLayout layout) {
        this.layout = layout;
        // Default limit is 8, the highest value withMaxCount allows.
        withMaxCount(8);
    }

    public NameLabelsBuilder withLabels(List<String> labels) {
        this.labels = labels;
        return this;
    }

    public NameLabelsBuilder withMaxCount(int maxCount) {
        // Clamps into 0..8: -3 gives 0, 5 stays 5, 12 gives 8.
        if (maxCount < 0) {
            this.maxCount = 0;
        } else if (maxCount >= 8) {
            this.maxCount = 8;
        } else {
            this.maxCount = maxCount;
        }
        return this;
    }

    public NameLabelsBuilder withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Expects a colour resource id, not an ARGB value, and passes it unchanged to setName.
     */
    public NameLabelsBuilder withColor(@ColorRes int color) {
        this.color = color;
        return this;
    }

    public NameLabelsBuilder withSize(int size) {
        this.size = size;
        return this;
    }

    public void apply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (layout != null) {
            layout.setName(name, size, color);
            List<LabInfo> labInfo = LabInfoUtils.limitLabels(LabInfoRepository.getInstance().getLabInfos(labels, true), maxCount);
            layout.labels = labInfo;
            layout.refresh();
        }
    }
}
