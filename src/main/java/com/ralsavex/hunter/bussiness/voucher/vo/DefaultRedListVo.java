/*
 * Holds a voucher list, its total discount and the business type groups, and carries them between
 * Android components as a Parcelable. Vouchers are added and removed one at a time, and the
 * selected ids and type codes are derived lazily from them and returned as lists or as bracketed
 * strings. Both derived lists are caches. Call clearSelectedCache after changing the vouchers and
 * before reading ids again. The type codes are built once and then kept.
 */
package com.ralsavex.hunter.bussiness.voucher.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DefaultRedListVo implements Parcelable {
	/**
	 * 红包列表
	 */
	private List<VoucherVo> redList;

	/**
	 * 总优惠金额
	 */
	private String totalDiscountMoneyCent;

	/**
	 * 红包业务类型集合
	 */
	private List<VoucherTypeVo> allRedMetaBigType;

	/**
	 * 已选红包id
	 */
	private List<String> selectedIds;

	/**
	 * 红包元类型
	 */
	private List<String> allTypes;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing either order without
	 * the other corrupts every field read after the change.
	 */
	public DefaultRedListVo(Parcel in) {
		totalDiscountMoneyCent = in.readString();
		redList = in.createTypedArrayList(VoucherVo.CREATOR);
		allRedMetaBigType = in.createTypedArrayList(VoucherTypeVo.CREATOR);
		selectedIds = in.createStringArrayList();
		allTypes = in.createStringArrayList();
	}

	public static final Creator<DefaultRedListVo> CREATOR = new Creator<DefaultRedListVo>() {
		@Override
		public DefaultRedListVo createFromParcel(Parcel in) {
			return new DefaultRedListVo(in);
		}

		@Override
		public DefaultRedListVo[] newArray(int size) {
			return new DefaultRedListVo[size];
		}
	};

	/**
	 * 添加一个红包
	 *
	 * @param voucherVo 红包
	 */
	public void addVoucher(VoucherVo voucherVo) {
		if (redList == null) {
			redList = new ArrayList<>();
		}
		// VoucherVo defines no equals, so this check skips only the very same instance, not a
		// different object with the same id.
		if (!redList.contains(voucherVo)) {
			redList.add(voucherVo);
		}
	}

	/**
	 * 清空红包列表
	 */
	public void clearSelectedVoucher() {
		if (redList != null) {
			redList.clear();
		}
	}

	public List<VoucherTypeVo> getAllRedMetaBigType() {
		return allRedMetaBigType;
	}

	/**
	 * 获取红包类型列表
	 *
	 * @return 元红包类型列表
	 */
	public String getAllTypeList() {
		// Builds the code list only while it is null, skipping null type entries; after that the
		// stored list is reused as it is.
		if (allTypes == null) {
			allTypes = new ArrayList<>();
			if (allRedMetaBigType != null) {
				for (VoucherTypeVo vo : allRedMetaBigType) {
					if (vo != null) {
						allTypes.add(vo.getCode());
					}
				}
			}
		}
		// Uses List.toString, so codes A and B give "[A, B]"; an empty list gives "" instead of
		// "[]".
		if (allTypes.size() > 0) {
			return allTypes.toString();
		}
		return "";
	}

	public String getAuditedTip() {
		String auditedTip = "";
		// The size check guards get(0); only the first voucher's tip is used, and "" comes back
		// when the list is empty or that entry is null.
		if (AppHolder.listUtil.getSize(redList) > 0) {
			VoucherVo voucherVo = redList.get(0);
			if (voucherVo != null) {
				auditedTip = voucherVo.getAuditedTip();
			}
		}
		return auditedTip;
	}

	/**
	 * 获取已选优惠券id集合
	 *
	 * @return 已选优惠券id集合
	 */
	public String getRedEnvelopeIds() {
		// Rebuilds from redList only when the cache was cleared; ids x1 and y2 give "[x1, y2]".
		selectedIds = getSelectedIds();
		if (selectedIds.size() > 0) {
			return selectedIds.toString();
		}
		return "";
	}

	public List<VoucherVo> getRedList() {
		return redList;
	}

	/**
	 * 获取当前选中vouchers的id
	 *
	 * @return 选中的红包id列表
	 */
	public List<String> getSelectedIds() {
		if (selectedIds == null) {
			selectedIds = new ArrayList<>();
			if (redList != null) {
				for (VoucherVo voucherVo : redList) {
					if (voucherVo != null) {
						selectedIds.add(voucherVo.getRedEnvelopeId());
					}
				}
			}
		}
		return selectedIds;
	}

	public String getTipMsg() {
		String tipMsg = "";
		if (AppHolder.listUtil.getSize(redList) > 0) {
			VoucherVo voucherVo = redList.get(0);
			if (voucherVo != null) {
				tipMsg = voucherVo.getTipMsg();
			}
		}
		return tipMsg;
	}

	public String getTotalDiscountMoneyCent() {
		return totalDiscountMoneyCent;
	}

	public void setTotalDiscountMoneyCent(String totalDiscountMoneyCent) {
		this.totalDiscountMoneyCent = totalDiscountMoneyCent;
	}

	public void removeVoucher(VoucherVo voucherVo) {
		if (redList != null) {
			redList.remove(voucherVo);
		}
	}

	/**
	 * 清空已选红包id缓存
	 */
	public void clearSelectedCache() {
		// Dropping the cache makes the next getSelectedIds rebuild the list from the current
		// vouchers.
		selectedIds = null;
	}

	public void setAllRedMetaBigType(List<VoucherTypeVo> allRedMetaBigType) {
		this.allRedMetaBigType = allRedMetaBigType;
	}

	public void setRedList(List<VoucherVo> redList) {
		this.redList = redList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(totalDiscountMoneyCent);
		dest.writeTypedList(redList);
		dest.writeTypedList(allRedMetaBigType);
		dest.writeStringList(selectedIds);
		dest.writeStringList(allTypes);
	}
}
