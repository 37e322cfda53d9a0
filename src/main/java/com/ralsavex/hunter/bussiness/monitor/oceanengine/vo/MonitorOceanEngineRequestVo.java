package com.ralsavex.hunter.bussiness.monitor.oceanengine.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 监控oceanengine的请求类
 */
@Keep
public class MonitorOceanEngineRequestVo {

	/**
	 * Defaults keep every field non-null for a freshly built request; only the setters can put
	 * null back.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 事件类型
	 */
	public String actionCode = "";

	/**
	 * 设备信息
	 */
	public MonitorOceanEngineRequestDeviceInfoVo deviceInfo = new MonitorOceanEngineRequestDeviceInfoVo();

	/**
	 * 扩展字段
	 */
	public String ext = "";


	/**
	 * 设置 actionCode
	 *
	 * @param action action
	 * @return this
	 */
	public MonitorOceanEngineRequestVo actionCode(final MonitorOceanEngineAction action) {
		// When a hot patch handles this method, isSupported is true and the patched result is
		// returned instead of the body below.
		final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 8347, new Class[]{MonitorOceanEngineAction.class}, MonitorOceanEngineRequestVo.class);
		if (proxy.isSupported) {
			return (MonitorOceanEngineRequestVo)proxy.result;
		}
		// A null action throws here, since value() is called on it.
		this.actionCode = action.value();
		return this;
	}

	/**
	 * 设置 deviceInfo
	 *
	 * @param deviceInfo deviceInfo
	 * @return this
	 */
	public MonitorOceanEngineRequestVo deviceInfo(final MonitorOceanEngineRequestDeviceInfoVo deviceInfo) {
		// Replaces the default device-info object outright; passing null leaves deviceInfo null.
		this.deviceInfo = deviceInfo;
		return this;
	}

	/**
	 * 设置 ext
	 *
	 * @param ext ext
	 * @return this
	 */
	public MonitorOceanEngineRequestVo ext(final String ext) {
		this.ext = ext;
		return this;
	}

	/**
	 * 设备信息
	 */
	@Keep
	public class MonitorOceanEngineRequestDeviceInfoVo {

		/**
		 * A non-static inner class, so it can only be created through an enclosing
		 * MonitorOceanEngineRequestVo instance.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		public String equipmentId;
		public int deviceType;
		public String androidId;
		public String oaId;
		public String ipv4;
		public String ipv6;

		/**
		 * 设置 deviceInfo 数据
		 *
		 * @param equipmentId 设备ID
		 * @param deviceType  设备类型
		 * @param androidId   android ID
		 * @param oaId        oaid
		 * @param ipv4        ipv4
		 * @param ipv6        ipv6
		 */
		public void setData(final String equipmentId, final int deviceType, final String androidId, final String oaId, final String ipv4, final String ipv6) {
			// Overwrites all six fields on every call, including with null values.
			this.equipmentId = equipmentId;
			this.deviceType = deviceType;
			this.androidId = androidId;
			this.oaId = oaId;
			this.ipv4 = ipv4;
			this.ipv6 = ipv6;
		}
	}
}
