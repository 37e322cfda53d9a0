/*
 * Carries one page of vouchers with a total count and a usage tip, both kept as strings. The
 * accessors store and return values unchanged, so totalCount needs parsing before any arithmetic.
 */
package com.ralsavex.hunter.bussiness.voucher.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VoucherListVo {
	private String totalCount;
	private String voucherUseTip;
	private List<VoucherVo> redList;

	public List<VoucherVo> getRedList() {
		return redList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getVoucherUseTip() {
		return voucherUseTip;
	}

	public void setRedList(List<VoucherVo> redList) {
		this.redList = redList;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setVoucherUseTip(String voucherUseTip) {
		this.voucherUseTip = voucherUseTip;
	}
}
