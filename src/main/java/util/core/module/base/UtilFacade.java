package util.core.module.base;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import app.util2.ResourceUtils;

/** Resource, dimension and device helpers. */
public final class UtilFacade {

    private static final ResourceHelper RESOURCE = new ResourceHelper();
    private static final DimensHelper DIMENS = new DimensHelper();
    private static final DeviceHelper DEVICE = new DeviceHelper();

    private UtilFacade() {
    }

    public static ResourceHelper resource() {
        return RESOURCE;
    }

    public static DimensHelper dimens() {
        return DIMENS;
    }

    public static DeviceHelper device() {
        return DEVICE;
    }

    public static final class ResourceHelper {
        public int getColor(int colorRes) {
            return ContextCompat.getColor(ResourceUtils.getAppContext(), colorRes);
        }

        public float getDimension(int dimenRes) {
            return ResourceUtils.getAppContext().getResources().getDimension(dimenRes);
        }
    }

    public static final class DimensHelper {
        public int dp2px(float dp) {
            return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    Resources.getSystem().getDisplayMetrics()) + 0.5f);
        }
    }

    public static final class DeviceHelper {
        public int getScreenWidth() {
            return ResourceUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }
    }
}
