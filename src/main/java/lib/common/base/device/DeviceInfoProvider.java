package lib.common.base.device;

import com.ralsavex.module.privacy.information.DeviceInfo;

/** Device information read through the privacy module. */
public final class DeviceInfoProvider {

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceInfo.INSTANCE;
    }
}
