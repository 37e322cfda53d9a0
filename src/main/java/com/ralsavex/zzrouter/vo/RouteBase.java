package com.ralsavex.zzrouter.vo;

/**
 * Path part of a route: zzhunter://{type}/{tradeLine}/{pageType}/{action}. The group of a route is
 * its trade line and the path its page type; getKey() ("/group/path") finds its line and auth.
 *
 * @param <T> the concrete type, returned by the setters for chaining
 */
@SuppressWarnings("unchecked")
public abstract class RouteBase<T extends RouteBase<T>> {

    /** type, the host of the route url; "jump" for every route. */
    protected String itemSpacing = "jump";
    /** tradeLine (group). */
    protected String previewLeftMargin;
    /** pageType (path). */
    protected String method;
    /** action: "jump" or "invoke". */
    protected String screenHeight;
    /** Optional extra path segment after the action. */
    protected String squareTopMargin;

    public String getType() {
        return itemSpacing;
    }

    public T setType(String type) {
        this.itemSpacing = type;
        return (T) this;
    }

    public String getTradeLine() {
        return previewLeftMargin;
    }

    public T setTradeLine(String tradeLine) {
        this.previewLeftMargin = tradeLine;
        return (T) this;
    }

    public String getPageType() {
        return method;
    }

    public T setPageType(String pageType) {
        this.method = pageType;
        return (T) this;
    }

    public String getAction() {
        return screenHeight;
    }

    public T setAction(String action) {
        this.screenHeight = action;
        return (T) this;
    }

    public String getExtraPath() {
        return squareTopMargin;
    }

    public T setExtraPath(String extraPath) {
        this.squareTopMargin = extraPath;
        return (T) this;
    }

    public String getGroup() {
        return previewLeftMargin;
    }

    public T setGroup(String group) {
        return setTradeLine(group);
    }

    public String getPath() {
        return method;
    }

    public T setPath(String path) {
        return setPageType(path);
    }

    // Builder forms of the setters, under the names callers use.

    public T tradeLine(String tradeLine) {
        return setTradeLine(tradeLine);
    }

    public T module(String module) {
        return setTradeLine(module);
    }

    public T setModule(String module) {
        return setTradeLine(module);
    }

    public T pageType(String pageType) {
        return setPageType(pageType);
    }

    public T page(String pageType) {
        return setPageType(pageType);
    }

    public T setPage(String pageType) {
        return setPageType(pageType);
    }

    public T path(String path) {
        return setPageType(path);
    }

    public T action(String action) {
        return setAction(action);
    }

    /** "/tradeLine/pageType": the key of the line and auth registered for this route. */
    public String getKey() {
        return "/" + previewLeftMargin + "/" + method;
    }

    /** "/tradeLine/pageType/action", the route part after the type. */
    public String getRouteId() {
        return "/" + previewLeftMargin + "/" + method + "/" + screenHeight;
    }

    @Override
    public String toString() {
        return itemSpacing + ":/" + getRouteId();
    }
}
