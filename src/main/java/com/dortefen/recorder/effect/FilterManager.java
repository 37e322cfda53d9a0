package com.dortefen.recorder.effect;

import android.content.Context;

import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.api.filter.filters.LensFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The filters offered in the video editor, in groups. Group 0 holds the plain picture; group 1
 * holds the filters to pick from, its first one being the default.
 */
public final class FilterManager {

    /** A named group of filters. */
    public static class FilterGroup {
        public final String name;
        public final Vector<BaseFilterDes> filters = new Vector<>();

        public FilterGroup(String name) {
            this.name = name;
        }
    }

    public static int selectedBackgroundId;
    public static int selectedTextColorId;
    private static final List<FilterGroup> groups = new ArrayList<>();

    private FilterManager() {
    }

    public static void setFilterResourceId(FilterResourceID resourceId) {
        if (resourceId != null) {
            selectedBackgroundId = resourceId.selectedBackgroundId;
            selectedTextColorId = resourceId.selectedTextColorId;
        }
    }

    /** Builds the groups once. */
    public static synchronized void init(Context context) {
        if (!groups.isEmpty()) {
            return;
        }
        FilterGroup plain = new FilterGroup("none");
        plain.filters.add(createLens("lens", "原图"));
        FilterGroup available = new FilterGroup("filters");
        available.filters.add(createLens("lens", "原图"));
        groups.add(plain);
        groups.add(available);
    }

    public static synchronized List<FilterGroup> getFilterGroups() {
        return groups;
    }

    /** The filters to pick from: those of group 1, or none before init. */
    public static synchronized Vector<BaseFilterDes> getFilters() {
        return groups.size() > 1 ? groups.get(1).filters : new Vector<BaseFilterDes>();
    }

    private static BaseFilterDes createLens(String name, String label) {
        LensFilter lens = new LensFilter();
        lens.name = name;
        lens.label = label;
        return lens;
    }
}
