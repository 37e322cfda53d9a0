package framework.util.export.ui.common;

import android.content.res.Resources;
import android.util.TypedValue;

/** UI helpers. */
public final class UiUtils {

    /** dp to px conversion with the system display metrics. */
    public static final Dimension DIMENSION = new Dimension();

    private UiUtils() {
    }

    public static final class Dimension {
        private Dimension() {
        }

        public float toPx(float dp) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
        }
    }
}
