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
    protected String type = "jump";
    /** tradeLine (group). */
    protected String tradeLine;
    /** pageType (path). */
    protected String pageType;
    /** action: "jump" or "invoke". */
    protected String action;
    /** Optional extra path segment after the action. */
    protected String extraPath;

    public String getType() {
        return type;
    }

    public T setType(String type) {
        this.type = type;
        return (T) this;
    }

    public String getTradeLine() {
        return tradeLine;
    }

    public T setTradeLine(String tradeLine) {
        this.tradeLine = tradeLine;
        return (T) this;
    }

    public String getPageType() {
        return pageType;
    }

    public T setPageType(String pageType) {
        this.pageType = pageType;
        return (T) this;
    }

    public String getAction() {
        return action;
    }

    public T setAction(String action) {
        this.action = action;
        return (T) this;
    }

    public String getExtraPath() {
        return extraPath;
    }

    public T setExtraPath(String extraPath) {
        this.extraPath = extraPath;
        return (T) this;
    }

    public String getGroup() {
        return tradeLine;
    }

    public T setGroup(String group) {
        return setTradeLine(group);
    }

    public String getPath() {
        return pageType;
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
        return "/" + tradeLine + "/" + pageType;
    }

    /** "/tradeLine/pageType/action", the route part after the type. */
    public String getRouteId() {
        return "/" + tradeLine + "/" + pageType + "/" + action;
    }

    @Override
    public String toString() {
        return type + ":/" + getRouteId();
    }
}
