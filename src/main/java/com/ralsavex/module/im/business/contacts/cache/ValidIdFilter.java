/*
 * Base class that checks and filters ids; an id is valid unless it is null, empty or exactly "0".
 */
package com.ralsavex.module.im.business.contacts.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Descrip:   内部id过滤器
 */
public class ValidIdFilter {
    public final boolean isValidId(String id) {
        if (id == null || id.isEmpty())
            return false;

        // Only the exact string "0" is rejected, so "00" and " 0" count as valid.
        if ("0".equals(id))
            return false;

        return true;
    }

    @NonNull
    public final List<String> filterIds(List<String> ids) {
        // Always returns a new list and never null. For example, ["7", null, "0"] gives ["7"].
        List<String> filtered = new ArrayList<>();
        if (ids == null)
            return filtered;

        for (String id : ids) {
            if (isValidId(id)) {
                filtered.add(id);
            }
        }
        return filtered;
    }
}
