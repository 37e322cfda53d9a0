/*
 * Serializable publish request holder with public goods fields, such as title, price, description,
 * pictures, IMEI and result URLs. It also nests a PhotoInfoBean that carries picture-count limits
 * and example entries.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class BpPublishGoodsInfoParamsVo implements Serializable {


	public String cateText;
	public String id;
	public String imei;
	public String price;
	public String desc;
	public String title;
	public List<String> pics;
	public PhotoInfoBean photoInfo;
	public boolean pad;
	public String grade;
	public String callback;
	public String goodsCode;
	public String successUrl;
	public String previewUrl;
	public String infoId;

	@Keep
	public static class PhotoInfoBean implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int max;
		private int min;
		private List<BpExamplePicsItemVo> pics;

		public int getMax() {
			return max;
		}

		public int getMin() {
			return min;
		}

		public List<BpExamplePicsItemVo> getPics() {
			return pics;
		}

		public void setMax(int max) {
			this.max = max;
		}

		public void setMin(int min) {
			this.min = min;
		}

		public void setPics(List<BpExamplePicsItemVo> pics) {
			this.pics = pics;
		}
	}
}
