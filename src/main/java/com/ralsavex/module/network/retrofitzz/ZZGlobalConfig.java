/*
 * Holds one process-wide RetrofitClient in a static field; the getter returns whatever was last
 * set, and null before any set call.
 */
package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.NonNull;

import network.retrofit.RetrofitClient;

public class ZZGlobalConfig {
	private static RetrofitClient clientConfig;

	@NonNull
	public static RetrofitClient getClientConfig() {
		return clientConfig;
	}

	public static void setClientConfig(@NonNull RetrofitClient clientConfig) {
		ZZGlobalConfig.clientConfig = clientConfig;
	}
}
