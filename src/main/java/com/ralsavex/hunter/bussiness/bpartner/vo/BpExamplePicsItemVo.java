/*
 * Serializable holder for one example photo entry: its URL, text, example, type and local URL, all
 * as public strings.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BpExamplePicsItemVo implements Serializable{

	public String url;
	public String text;
	public String example;
	public String type;
	public String localUrl;
	
}
