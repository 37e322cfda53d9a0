package device.id;

import app.util2.UtilsRegistry;

/**
 * 持有默认的设备标识符提供者
 */
public interface DeviceIdHolder extends UtilsRegistry {
	/**
	 * An interface field is implicitly public static final, so one shared DeviceIdentifier exists;
	 * provider, idProvider and instance are other names for it.
	 */
	DeviceIdentifier defaultProvider = new DeviceIdentifier();
	DeviceIdentifier provider = defaultProvider;
	DeviceIdentifier idProvider = defaultProvider;
	DeviceIdentifier instance = defaultProvider;

	/** The device id of the shared provider. */
	static String getDeviceId() {
		return defaultProvider.getDeviceId();
	}
}
