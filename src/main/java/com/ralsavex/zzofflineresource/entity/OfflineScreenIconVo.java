/*
 * Holds four string fields that start as empty strings, so they are never null unless null is
 * assigned.
 */
package com.ralsavex.zzofflineresource.entity;

import android.support.annotation.Keep;

@Keep
public class OfflineScreenIconVo {
	
	public String type = "";
	public String downloadUrl = "";
	public String imgName = "";
	public String id = "";
	
	public OfflineScreenIconVo() {
	}
	

}
