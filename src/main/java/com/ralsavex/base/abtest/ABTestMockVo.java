package com.ralsavex.base.abtest;

import java.util.List;

/**
 * The A/B test mocks of the debug panel: whether they apply and the mocked items.
 */
public class ABTestMockVo {

    private boolean enabled;
    private List<ABTestItem> itemList;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<ABTestItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ABTestItem> itemList) {
        this.itemList = itemList;
    }
}
