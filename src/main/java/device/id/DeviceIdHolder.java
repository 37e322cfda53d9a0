package device.id;

import app.util2.UtilsRegistry;
import transfer.task.TransferInfo;

/**
 * 持有默认的设备标识符提供者
 */
public interface DeviceIdHolder extends UtilsRegistry {
	/**
	 * An interface field is implicitly public static final, so one shared DeviceIdentifier exists.
	 */
	TransferInfo defaultProvider = new DeviceIdentifier();
}
