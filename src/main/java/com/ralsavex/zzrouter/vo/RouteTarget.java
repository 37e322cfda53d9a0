package com.ralsavex.zzrouter.vo;

/**
 * A registered route line: the class that handles "/group/path" and how (0 activity, 1 other).
 */
public class RouteTarget {

    private String group;
    private String path;
    private String desc;
    private Class invokeLine;
    private int invokeLineType;

    public String getGroup() {
        return group;
    }

    public RouteTarget setGroup(String group) {
        this.group = group;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RouteTarget setPath(String path) {
        this.path = path;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public RouteTarget setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Class getInvokeLine() {
        return invokeLine;
    }

    public RouteTarget setInvokeLine(Class invokeLine) {
        this.invokeLine = invokeLine;
        return this;
    }

    public int getInvokeLineType() {
        return invokeLineType;
    }

    public RouteTarget setInvokeLineType(int invokeLineType) {
        this.invokeLineType = invokeLineType;
        return this;
    }

    /** Same key form as RouteBase.getKey(). */
    public String getKey() {
        return "/" + group + "/" + path;
    }
}
