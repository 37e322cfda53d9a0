package com.ralsavex.module.coreutils.interf;

import androidx.annotation.Nullable;

public interface NetworkInfo2{
	String getCarrierName();
	int getNetworkType();
	String getOperator();
	NetState getNetState();
	boolean isConnected();
	boolean isWifi();
	boolean isMobile();
	int getRetryCount();
	/**
	 * Proxy host, user agent and MAC address may be null; check before use.
	 */
	@Nullable String getProxyHost();
	int getProxyPort();
	int getSignalLevel();
	@Nullable String getUserAgent();
	String getIpAddress();
	@Nullable String getMacAddress();
}
