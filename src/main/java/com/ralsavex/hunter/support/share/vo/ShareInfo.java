/*
 * Holds the fields that describe a share: text, title, links, image, music, price descriptions, a
 * bitmap, a platform and coordinates, filled through setters and read back through getters. Most
 * getters return the stored field as it is. The image, page and music URLs are different: each
 * read first goes through a PatchProxy check that can supply a replacement result, and otherwise
 * passes the stored value through Transforms.transform. setUrl also overwrites siteUrl, so the two
 * links start out equal.
 */
package com.ralsavex.hunter.support.share.vo;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import app.text.transform.Transforms;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.share.platform.SharePlatform;

@Keep
public final class ShareInfo {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Constant returned by getSite; it has no setter, so every instance reports the same value.
	 */
	private static final String site = "示例商城";
	private String text;
	private String title;
	private String imageUrl;
	private String imagePath;
	private String url;
	@Keep
	private String oriPriceDesc;
	@Keep
	private String nowPriceDesc;
	@Keep
	private String reducePriceDesc;
	@Keep
	private String onlookerDesc;
	private String jsCallback;
	private String siteUrl;

	private String mTitleUrl;
	/**
	 * comment and logParam start non-null ("分享" and the empty string), and they stay non-null
	 * unless a setter passes null.
	 */
	private String comment = "分享";
	private String logParam = "";
	private SharePlatform sharePlatform;

	private String mMusicUrl;
	private Bitmap mShareBitMap;
	private int mShareType;
	private boolean mNotNeedTitlePrex;


	/**
	 * The long literal -1L widens to -1.0f, so both coordinates read -1.0f until setLatitude or
	 * setLongitude is called.
	 */
	private float latitude = -1L; // 纬度，浮点数
	private float longitude = -1L; // 经度，浮点数



	public String getComment() {
		return comment;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImageUrl() {
		// PatchProxy.proxy is asked first; when its result reports isSupported, that value is
		// returned in place of the code below. Otherwise the stored imageUrl goes through
		// Transforms.transform, so the returned string can differ from what setImageUrl stored.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16368, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return Transforms.transform(imageUrl);
	}

	public String getJsCallback() {
		return jsCallback;
	}

	public float getLatitude() {
		return latitude;
	}

	public String getLogParam() {
		return logParam;
	}

	public float getLongitude() {
		return longitude;
	}

	public String getNowPriceDesc() {
		return nowPriceDesc;
	}

	public String getOnlookerDesc() {
		return onlookerDesc;
	}

	public String getOriPriceDesc() {
		return oriPriceDesc;
	}

	public String getReducePriceDesc() {
		return reducePriceDesc;
	}

	public SharePlatform getSharePlatform() {
		return sharePlatform;
	}

	public String getSite() {
		return site;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		// Same proxy-then-transform path as getImageUrl. getSiteUrl returns its field without the
		// transform, so getUrl and getSiteUrl can differ even right after setUrl.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16369, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return Transforms.transform(url);
	}

	public String getmMusicUrl() {
		// Same path again, with its own id 16370 passed to PatchProxy, so each of the three
		// transformed getters can be replaced separately.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16370, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return Transforms.transform(mMusicUrl);
	}

	public Bitmap getmShareBitMap() {
		return mShareBitMap;
	}

	public int getmShareType() {
		return mShareType;
	}

	public String getmTitleUrl() {
		return mTitleUrl;
	}

	public boolean isNotNeedTittlePrex() {
		return mNotNeedTitlePrex;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setJsCallback(String jsCallback) {
		this.jsCallback = jsCallback;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLogParam(String logParam) {
		this.logParam = logParam;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setNowPriceDesc(String nowPriceDesc) {
		this.nowPriceDesc = nowPriceDesc;
	}

	public void setOnlookerDesc(String onlookerDesc) {
		this.onlookerDesc = onlookerDesc;
	}

	public void setOriPriceDesc(String oriPriceDesc) {
		this.oriPriceDesc = oriPriceDesc;
	}

	public void setReducePriceDesc(String reducePriceDesc) {
		this.reducePriceDesc = reducePriceDesc;
	}

	public void setSharePlatform(SharePlatform sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
		// Because url is copied into siteUrl here, call setSiteUrl after setUrl to keep a
		// different site link; the reverse order overwrites it.
		this.siteUrl = url;
	}

	public void setmMusicUrl(String mMusicUrl) {
		this.mMusicUrl = mMusicUrl;
	}

	public void setmShareBitMap(Bitmap mShareBitMap) {
		this.mShareBitMap = mShareBitMap;
	}

	public void setmShareType(int mShareType) {
		this.mShareType = mShareType;
	}

	public void setmTitleUrl(String mTitleUrl) {
		this.mTitleUrl = mTitleUrl;
	}
}
