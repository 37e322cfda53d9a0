// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter;

/** Describes a filter offered to the user and makes new instances of it. */
public class BaseFilterDes {
    public int id;
    public String label = "";
    public String description = "";
    public int iconId;
    public String filter_tag = "";
    /** Stable name of the filter, used to store preferences. */
    public String name = "";
    protected int filterType;

    public BaseFilterDes() {
    }

    public BaseFilterDes(int id, String label, int filterType) {
        this.id = id;
        this.label = label;
        this.filterType = filterType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BaseFilter newFilter() {
        return new BaseFilter(null, filterType);
    }
}
