/*
 * Maps string keys to OfflineScreenIconVo entries, alongside a rege string that starts empty.
 */
package com.ralsavex.zzofflineresource.entity;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public class PageOfflineVo {

	public String rege = "";
	public Map<String, OfflineScreenIconVo> routes;
	
}
