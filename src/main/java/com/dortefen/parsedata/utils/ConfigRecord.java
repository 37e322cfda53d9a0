/*
 * Stores a few settings in GlobalPreference: a default group id, one used flag per effects id, and
 * a list of selected strings saved as a single "|"-joined string.
 */
package com.dortefen.parsedata.utils;

import java.util.ArrayList;

public class ConfigRecord {

    private static final String SELECT_LIST = "select_list";
    private static final String DEFAULT_GROUP_ID = "default_group_id";

    public static int getDefaultGroupId() {
        return GlobalPreference.instance().getInt(DEFAULT_GROUP_ID, 0);
    }

    public static boolean getEffectsIdUsedOrNot(int id) {
        // Each id has its own key, its decimal text, so id 7 is stored under "7"; ids never set
        // read as false.
        return GlobalPreference.instance().getBoolean(String.valueOf(id), false);
    }

    public static ArrayList<String> getSelectedList() {
        ArrayList<String> selectedList = new ArrayList<>();
        String data = GlobalPreference.instance().getString(SELECT_LIST, "");
        if (!data.equals("")) {
            // Splits on a literal pipe, escaped because split takes a regex. Trailing empty items
            // are dropped, so a stored "a|" reads back as [a].
            String[] split = data.split("\\|");
            for (int i = 0; i < split.length; i++){
                selectedList.add(split[i]);
            }
        }
        return selectedList;
    }

    public static void setDefaultGroupId(int defaultGroupId) {
        GlobalPreference.instance().putInt(DEFAULT_GROUP_ID, defaultGroupId);
    }

    public static void setEffectsIdUsed(int id) {
        GlobalPreference.instance().putBoolean(String.valueOf(id), true);
    }

    /**
     * A null list is ignored and keeps the old value. An empty list stores "", which reads back as
     * an empty list. An item that contains "|" reads back as two items.
     */
    public static void setSelectedList(ArrayList<String> selectedList) {
        if (selectedList == null) {
            return;
        }
        String data = "";
        for (int i = 0; i < selectedList.size(); i++) {
            data += selectedList.get(i);
            if (i < selectedList.size() - 1) {
                data += "|";
            }
        }

        GlobalPreference.instance().putString(SELECT_LIST, data);
    }
}
