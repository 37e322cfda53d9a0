package lib.base.util.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.util2.ResourceUtils;

/** App, list, string, dimension and device helpers. */
public final class UtilProvider {

    private static final AppUtil APP = new AppUtil();
    private static final ListUtil LIST = new ListUtil();
    private static final StringUtil STRING = new StringUtil();
    private static final DimensionUtil DIMENSION = new DimensionUtil();
    private static final DeviceUtil DEVICE = new DeviceUtil();

    private UtilProvider() {
    }

    public static AppUtil appUtil() {
        return APP;
    }

    public static ListUtil listUtil() {
        return LIST;
    }

    public static StringUtil stringUtil() {
        return STRING;
    }

    public static DimensionUtil dimensionUtil() {
        return DIMENSION;
    }

    public static DeviceUtil deviceUtil() {
        return DEVICE;
    }

    public static final class AppUtil {
        private Context context() {
            return ResourceUtils.getAppContext();
        }

        public int getColor(int colorRes) {
            return ContextCompat.getColor(context(), colorRes);
        }

        public String getString(int stringRes) {
            return context().getString(stringRes);
        }

        public String formatString(int stringRes, Object... args) {
            return context().getString(stringRes, args);
        }
    }

    public static final class ListUtil {
        public boolean isEmpty(List<?> list) {
            return list == null || list.isEmpty();
        }

        public int getSize(List<?> list) {
            return list == null ? 0 : list.size();
        }

        /** The item at index, or null when the index is outside the list. */
        public <T> T getItem(List<T> list, int index) {
            return list == null || index < 0 || index >= list.size() ? null : list.get(index);
        }
    }

    public static final class StringUtil {
        public boolean isEmpty(CharSequence text) {
            return text == null || text.length() == 0;
        }

        /** trim also treats whitespace-only text as empty. */
        public boolean isEmpty(CharSequence text, boolean trim) {
            if (text == null) {
                return true;
            }
            return trim ? text.toString().trim().isEmpty() : text.length() == 0;
        }

        public boolean isEqual(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    public static final class DimensionUtil {
        public int dp2px(float dp) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm) + 0.5f);
        }
    }

    public static final class DeviceUtil {
        public int getScreenWidth() {
            return ResourceUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }
    }
}
