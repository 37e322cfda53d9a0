/*
 * One trace rule: a method path, the page type and action type logged as a client event when that
 * path is traced, and a description. ConfigManager.parseAction fills these from the JSON keys mp,
 * pt, at and desc, so any key missing from an element leaves its field null.
 */
package app.wormhole.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PageAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String actionType;
    private String description;
    private String methodPath;
    private String pageType;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description2) {
        this.description = description2;
    }

    public String getMethodPath() {
        return this.methodPath;
    }

    public void setMethodPath(String methodPath2) {
        this.methodPath = methodPath2;
    }

    public String getPageType() {
        return this.pageType;
    }

    public void setPageType(String pageType2) {
        this.pageType = pageType2;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(String actionType2) {
        this.actionType = actionType2;
    }
}
