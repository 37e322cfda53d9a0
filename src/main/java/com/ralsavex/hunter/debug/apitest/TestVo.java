package com.ralsavex.hunter.debug.apitest;

import org.json.JSONObject;

/**
 * A preset parameter set for the tested method, and whether it is the selected one.
 */
public class TestVo {

    private JSONObject json;
    private boolean selected;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
