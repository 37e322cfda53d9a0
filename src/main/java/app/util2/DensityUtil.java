package app.util2;

/** dp to px conversions with the app's screen adaptation. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return app.resources.dimen.DensityUtil.dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return app.resources.dimen.DensityUtil.intToPx(dp);
    }
}
