/*
 * Describes one voucher: its id, amount and minimum spend, dates, status, display texts and pack
 * description lines. Gson fills it from JSON. It travels between Android components as a
 * Parcelable through a constructor and writeToParcel that must keep the same field order. Status
 * checks compare the status code against the three constants. Pack descriptions are stored as one
 * newline-separated string, which getPackDescriptions splits and getLimitPackDescriptions caps at
 * a line count.
 */
package com.ralsavex.hunter.bussiness.voucher.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VoucherVo implements Parcelable {
	/**
	 * 未使用
	 */
	public static final int STATUS_NORMAL = 1;
	/**
	 * 已使用
	 */
	public static final int STATUS_USED = 2;
	/**
	 * 已过期
	 */
	public static final int STATUS_OUT_OF_DATE = 3;

	/**
	 * 优惠券id
	 */
	private String redEnvelopeId;
	/**
	 * 优惠金额
	 */
	@SerializedName(value = "money", alternate = "discountMoneyCent")
	private int money = 0;
	/**
	 * 最小使用金额
	 */
	private int minMoney;
	/**
	 * 过期时间
	 */
	private long effectiveDate;
	/**
	 * 时间戳
	 */
	private long timestamp;
	/**
	 * 优惠券状态
	 */
	private int status;
	/**
	 * 提示信息
	 */
	private String tipMsg;
	/**
	 * 审核提示
	 */
	private String auditedTip;
	/**
	 * 红包名字
	 */
	private String redEnvelopeName;
	/**
	 * 使用范围
	 */
	private String redEnvelopeRange;
	/**
	 * 优惠折扣
	 */
	private String redDiscount;
	/**
	 * 优惠信息
	 */
	private String redDiscountInfo;
	/**
	 * 数量
	 */
	private String count;
	/**
	 * 链接
	 */
	private String link;
	/**
	 * 日期
	 */
	private String formatDate;

	private String blockMessage;

	private String descriptionsTitle;
	private List<VoucherExtendDescriptions> extendDescriptions;

	private String redMetaBigType;

	private String redDiscountLittleTitle;

	private String redType;

	private boolean needShowAllDescription;

	private String packType;

	/**
	 * Holds all pack lines in one string separated by line feeds; read it split with
	 * getPackDescriptions or capped with getLimitPackDescriptions.
	 */
	private String packDescriptions;

	private String packDescriptionUrl;

	private long startDate;

	/**
	 * Reads in the order writeToParcel writes, and the flag comes back as one byte where any
	 * nonzero value means true. A new parcelled field has to be added at the same position in both
	 * methods.
	 */
	public VoucherVo(Parcel in) {
		redEnvelopeId = in.readString();
		money = in.readInt();
		minMoney = in.readInt();
		effectiveDate = in.readLong();
		timestamp = in.readLong();
		status = in.readInt();
		tipMsg = in.readString();
		auditedTip = in.readString();
		redEnvelopeName = in.readString();
		redEnvelopeRange = in.readString();
		redDiscount = in.readString();
		redDiscountInfo = in.readString();
		count = in.readString();
		link = in.readString();
		formatDate = in.readString();
		blockMessage = in.readString();
		descriptionsTitle = in.readString();
		redMetaBigType = in.readString();
		redDiscountLittleTitle = in.readString();
		redType = in.readString();
		needShowAllDescription = in.readByte() != 0;
		packType = in.readString();
		packDescriptions = in.readString();
		packDescriptionUrl = in.readString();
		startDate = in.readLong();
	}

	/**
	 * Lets Parcel rebuild instances, including those inside the typed lists that DefaultRedListVo
	 * reads.
	 */
	public static final Creator<VoucherVo> CREATOR = new Creator<VoucherVo>() {
		@Override
		public VoucherVo createFromParcel(Parcel in) {
			return new VoucherVo(in);
		}

		@Override
		public VoucherVo[] newArray(int size) {
			return new VoucherVo[size];
		}
	};

	/**
	 * Returns the raw newline-separated text, unlike getPackDescriptions, which splits it.
	 */
	public String getAllPackDescriptions() {
		return packDescriptions;
	}

	public String getAuditedTip() {
		return auditedTip;
	}

	public String getBlockMessage() {
		return blockMessage;
	}

	public String getCount() {
		return count;
	}

	public String getDescriptionsTitle() {
		return descriptionsTitle;
	}

	public long getEffectiveDate() {
		return effectiveDate;
	}

	public List<VoucherExtendDescriptions> getExtendDescriptions() {
		return extendDescriptions;
	}

	public String getFormatDate() {
		return formatDate;
	}

	/**
	 * Joins at most maxLine of the split lines with newlines, with none after the last. For
	 * "a\nb\nc" and maxLine 2, the loop appends a, then a newline since 0 < 1 and 0 < 2, then b
	 * with no newline since 1 < 1 fails, giving "a\nb". A null text or a maxLine of 0 gives "",
	 * and a negative maxLine never enters the loop and also gives "".
	 */
	public String getLimitPackDescriptions(int maxLine) {
		String[] packs = getPackDescriptions();
		if (packs == null || packs.length == 0
				|| maxLine == 0) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		int loopCount = 0;
		while (loopCount < maxLine
				&& loopCount < packs.length) {
			result.append(packs[loopCount]);
			// A newline is added only when another line will follow, which needs both a further
			// allowed line and a further pack entry.
			if (loopCount < maxLine - 1
					&& loopCount < packs.length - 1) {
				result.append("\n");
			}
			++loopCount;
		}
		return result.toString();
	}

	public String getLink() {
		return link;
	}

	public int getMinMoney() {
		return minMoney;
	}

	public int getMoney() {
		return money;
	}

	public String getPackDescriptionUrl() {
		return packDescriptionUrl;
	}

	public String[] getPackDescriptions() {
		// The regex \n matches a line feed, and String.split drops trailing empty strings. So
		// "a\nb\n" gives two entries, while an empty string gives one empty entry.
		return packDescriptions == null ? null : packDescriptions.split("\\n");
	}

	public String getPackType() {
		return packType;
	}

	public String getRedDiscount() {
		return redDiscount;
	}

	public String getRedDiscountInfo() {
		return redDiscountInfo;
	}

	public String getRedDiscountLittleTitle() {
		return redDiscountLittleTitle;
	}

	public String getRedEnvelopeId() {
		return redEnvelopeId;
	}

	public String getRedEnvelopeName() {
		return redEnvelopeName;
	}

	public String getRedEnvelopeRange() {
		return redEnvelopeRange;
	}

	public String getRedMetaBigType() {
		return redMetaBigType;
	}

	public String getRedType() {
		return redType;
	}

	public long getStartDate() {
		return startDate;
	}

	public int getStatus() {
		return status;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTipMsg() {
		return tipMsg;
	}

	public boolean isAvailable() {
		// Only status 1 counts as available; used, expired and any other code do not.
		return getStatus() == STATUS_NORMAL;
	}

	public boolean isNeedShowAllDescription() {
		return needShowAllDescription;
	}

	public boolean isOutOfDate() {
		return getStatus() == STATUS_OUT_OF_DATE;
	}

	public boolean isTheSameVoucher(String redEnvelopeId) {
		// A voucher with a null id never matches, even when the argument is also null.
		return this.redEnvelopeId != null && this.redEnvelopeId.equals(redEnvelopeId);
	}

	public void setAuditedTip(String auditedTip) {
		this.auditedTip = auditedTip;
	}

	public void setBlockMessage(String blockMessage) {
		this.blockMessage = blockMessage;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setEffectiveDate(long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNeedShowAllDescription(boolean needShowAllDescription) {
		this.needShowAllDescription = needShowAllDescription;
	}

	public void setPackDescriptionUrl(String packDescriptionUrl) {
		this.packDescriptionUrl = packDescriptionUrl;
	}

	public void setPackType(String packType) {
		this.packType = packType;
	}

	public void setRedDiscount(String redDiscount) {
		this.redDiscount = redDiscount;
	}

	public void setRedDiscountInfo(String redDiscountInfo) {
		this.redDiscountInfo = redDiscountInfo;
	}

	public void setRedDiscountLittleTitle(String redDiscountLittleTitle) {
		this.redDiscountLittleTitle = redDiscountLittleTitle;
	}

	public void setRedEnvelopeId(String redEnvelopeId) {
		this.redEnvelopeId = redEnvelopeId;
	}

	public void setRedEnvelopeName(String redEnvelopeName) {
		this.redEnvelopeName = redEnvelopeName;
	}

	public void setRedEnvelopeRange(String redEnvelopeRange) {
		this.redEnvelopeRange = redEnvelopeRange;
	}

	public void setRedMetaBigType(String redMetaBigType) {
		this.redMetaBigType = redMetaBigType;
	}

	public void setRedType(String redType) {
		this.redType = redType;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTipMsg(String tipMsg) {
		this.tipMsg = tipMsg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(redEnvelopeId);
		dest.writeInt(money);
		dest.writeInt(minMoney);
		dest.writeLong(effectiveDate);
		dest.writeLong(timestamp);
		dest.writeInt(status);
		dest.writeString(tipMsg);
		dest.writeString(auditedTip);
		dest.writeString(redEnvelopeName);
		dest.writeString(redEnvelopeRange);
		dest.writeString(redDiscount);
		dest.writeString(redDiscountInfo);
		dest.writeString(count);
		dest.writeString(link);
		dest.writeString(formatDate);
		dest.writeString(blockMessage);
		dest.writeString(descriptionsTitle);
		dest.writeString(redMetaBigType);
		dest.writeString(redDiscountLittleTitle);
		dest.writeString(redType);
		dest.writeByte((byte) (needShowAllDescription ? 1 : 0));
		dest.writeString(packType);
		dest.writeString(packDescriptions);
		dest.writeString(packDescriptionUrl);
		dest.writeLong(startDate);
	}
}
