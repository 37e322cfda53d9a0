package app.util;

import android.content.Context;

import java.util.List;

import app.util2.ResourceUtils;

/** String, resource and list helpers of the chat sending code. */
public final class ULogin {

    private static final StringUtil STRING_UTIL = new StringUtil();
    private static final ResUtil RES_UTIL = new ResUtil();
    private static final ListUtil LIST_UTIL = new ListUtil();

    private ULogin() {
    }

    public static StringUtil getStringUtil() {
        return STRING_UTIL;
    }

    public static ResUtil getResUtil() {
        return RES_UTIL;
    }

    public static ListUtil getListUtil() {
        return LIST_UTIL;
    }

    public static final class StringUtil {
        /** trim also treats whitespace-only text as empty. */
        public boolean isEmpty(CharSequence text, boolean trim) {
            if (text == null) {
                return true;
            }
            return trim ? text.toString().trim().isEmpty() : text.length() == 0;
        }
    }

    public static final class ResUtil {
        private Context context() {
            return ResourceUtils.getAppContext();
        }

        public String getString(int resId) {
            return context().getString(resId);
        }

        public String getString(int resId, Object... args) {
            return context().getString(resId, args);
        }
    }

    public static final class ListUtil {
        /** The item at index, or null when the index is outside the list. */
        public <T> T getItem(List<T> list, int index) {
            return list == null || index < 0 || index >= list.size() ? null : list.get(index);
        }
    }
}
