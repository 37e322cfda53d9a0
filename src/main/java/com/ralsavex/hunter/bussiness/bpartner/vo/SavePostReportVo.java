/*
 * Holds a post id and an order id as public strings.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo;

import androidx.annotation.Keep;

@Keep
public class SavePostReportVo {
	public String postId;
	public String orderId;
}
