/*
 * Row model for a voucher list whose type field, one of the constants below, tells which row kind
 * it is. The other fields hold the voucher and its selection state, a header name, operation data
 * or empty-state text. Accessors are plain, with no checks or defaults beyond Java's.
 */
package com.ralsavex.hunter.bussiness.voucher.vo;

import androidx.annotation.Keep;

@Keep
public class VoucherItemVo {
	public static final int VOUCHER_ITEM_TYPE_NORMAL = 0;
	public static final int VOUCHER_ITEM_TYPE_NO_USE = 1;
	public static final int VOUCHER_ITEM_TYPE_BANNER = 2;
	/**
	 * Header is 4 and the null kind is 3, so the values do not follow declaration order; compare
	 * against the constants, not their position.
	 */
	public static final int VOUCHER_ITEM_HEADER = 4;
	public static final int VOUCHER_ITEM_TYPE_NULL = 3;

	private VoucherVo voucher;
	private int type;
	private String headerName;
	private VoucherOperationVo voucherOpVo;
	private boolean isSelected;
	private int voucherType;
	private String emptyText;

	public String getEmptyText() {
		return emptyText;
	}

	public String getHeaderName() {
		return headerName;
	}

	public int getType() {
		return type;
	}

	public VoucherVo getVoucher() {
		return voucher;
	}

	public VoucherOperationVo getVoucherOpVo() {
		return voucherOpVo;
	}

	public int getVoucherType() {
		return voucherType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVoucher(VoucherVo voucher) {
		this.voucher = voucher;
	}

	public void setVoucherOpVo(VoucherOperationVo voucherOpVo) {
		this.voucherOpVo = voucherOpVo;
	}

	public void setVoucherType(int voucherType) {
		this.voucherType = voucherType;
	}
}
