/*
 * Base data type carrying a title, which is only written here.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.data;

public class StudioData {
	public void setTitle(String title) {
		this.title = title;
	}

	private String title;
}
