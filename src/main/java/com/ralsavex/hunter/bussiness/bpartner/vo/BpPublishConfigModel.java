/*
 * Drives a multi-step publish flow from a list of step configurations. initData stores the list,
 * converDataToFragment creates one page per step, and getCurrentTitle reads a step's name by
 * index. When the user leaves a page, saveSelectProperties turns that step's chosen properties
 * into a JSON array stored by page index, and getSelectParams joins the stored arrays into one
 * JSON string. converPublishParams fills the goods info with photo settings and URLs, then
 * serializes it. convertDraftData marks a draft step's options as selected so a page can show
 * earlier choices.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.bpartner.fragment.BpSelectBaseInfoFragment;
import com.ralsavex.hunter.bussiness.bpartner.fragment.BpSelectFunctionInfoFragment;
import com.ralsavex.hunter.bussiness.goods.vo.ExamplePicsItemVo;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.module.coreutils.interf.CollectionUtils;

import app.util2.UtilsRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 通用发布配置模型类
 */
public class BpPublishConfigModel implements Serializable {
	/**
	 * Every method below except initData first asks PatchProxy through this field; when the result
	 * is supported, that result is returned instead of running the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Prefix that converPublishParams joins to each uploaded picture path to build an example
	 * image URL.
	 */
	public static final String exampleUrlHost = "https://pic1.imagecdn.example/pics/";
	/**
	 * Step configurations in page order; the last entry becomes the function page.
	 */
	public List<BpConfigParamsInfo> mConfigDataList;
	public PublishGoodsInfoParams goodsInfo;
	public boolean isRecord;
	/**
	 * minUploadImg and maxUploadImg go into a new photo info only when no draft publish parameters
	 * are present.
	 */
	public int minUploadImg;
	public int maxUploadImg;
	// 传参
	public List<ExamplePicsItemVo> examplePicsItemVos;
	public String automaticReportNo;
	public String brandId;
	public String brandName;
	public String draftId;
	public String cateId;
	public String goodsCode;
	public String imei;
	public String modelId;
	public String modelName;
	public String sn;
	public String templateId;
	public String templateVersion;
	public String infoId;
	public String successUrl;
	public String previewUrl;
	public String orderId;
	public String postId;
	public String goodsId;
	public boolean isReEdit = false;
	/**
	 * 草稿发布参数
	 */
	public PublishGoodsInfoParams draftPublishParams;

	/**
	 * Saved choices for page 0, which getSelectParams writes out first.
	 */
	private JSONArray selectBaseInfoParams;
	/**
	 * Saved choices for page 2, which getSelectParams writes out last.
	 */
	private JSONArray selectFunInfoParams;
	/**
	 * Saved choices for page 1, written out between the other two, so the output follows page
	 * order 0, 1, 2.
	 */
	private JSONArray selectPropertiesParams;

	/**
	 * Keeps the caller's list by reference, so later changes to that list affect page creation and
	 * titles.
	 */
	public void initData(List<BpConfigParamsInfo> configParamsInfos) {
		this.mConfigDataList = configParamsInfos;
	}


	public List<Fragment> converDataToFragment() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4271, new Class[0], List.class);
		if (result.isSupported) {
			return (List<Fragment>) result.result;
		}
		List<Fragment> fragments = new ArrayList<>();
		// A null or empty config list gives an empty page list, not null.
		if (UtilsRegistry.collectionUtils.isEmpty(mConfigDataList)) {
			return fragments;
		}
		for (int i = 0; i < mConfigDataList.size(); i++) {
			final BpConfigParamsInfo bpConfigParamsInfo = mConfigDataList.get(i);
			int step = bpConfigParamsInfo.getStep();
			// Only the last step gets a function page, and every earlier index gets a base page.
			// For example, three steps give base, base, function at indexes 0, 1 and 2, and each
			// page receives this model and its index.
			if (i == (mConfigDataList.size() - 1)) {
				fragments.add(BpSelectFunctionInfoFragment.newInstance(this, i));
			} else {
				fragments.add(BpSelectBaseInfoFragment.newInstance(this, i));
			}
		}
		return fragments;
	}

	/**
	 * 获取标题
	 *
	 * @param currentPage 当前页数
	 */
	public String getCurrentTitle(int currentPage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(currentPage)}, this, changeQuickRedirect, false, 4272, new Class[]{Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		final CollectionUtils collectionUtils = UtilsRegistry.collectionUtils;
		if (!collectionUtils.isEmpty(mConfigDataList)) {
			BpConfigParamsInfo configParamsInfo = collectionUtils.getItem(mConfigDataList, currentPage);
			if (configParamsInfo != null) {
				return configParamsInfo.getStepName();
			}
		}
		// Returns an empty string, not null, when the list is empty or getItem gives no entry for
		// currentPage.
		return "";
	}

	/**
	 * 功能参数中选中且非正常的选项数
	 */
	public int getFunShortNum(List<BpConfigParamsInfo.PropertiesBean> properties) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 4273, new Class[]{List.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// Counts every option that is both selected and not normal, across all properties. For
		// example, one property with two such options and another with one gives 3.
		int selectPropertyNum = 0;
		if (!UtilsRegistry.collectionUtils.isEmpty(properties)) {
			for (int k = 0; k < properties.size(); k++) {
				final BpConfigParamsInfo.PropertiesBean propertiesBean = properties.get(k);
				final List<BpConfigParamsInfo.PropertiesBean.ValuesBean> values = propertiesBean.getValues();
				if (!UtilsRegistry.collectionUtils.isEmpty(values)) {
					for (int i = 0; i < values.size(); i++) {
						if (!values.get(i).isSelected()) {
							continue;
						}
						if (!values.get(i).isNormal()) {
							selectPropertyNum++;
						}
					}
				}
			}
		}
		return selectPropertyNum;
	}

	/**
	 * 功能参数中含有选中且非正常选项的属性数
	 */
	public int getFunShortStep(List<BpConfigParamsInfo.PropertiesBean> properties) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 4274, new Class[]{List.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// Stops at the first selected, non-normal option in each property, so it counts properties
		// rather than options; the example above gives 2.
		int selectPropertyNum = 0;
		if (!UtilsRegistry.collectionUtils.isEmpty(properties)) {
			for (int k = 0; k < properties.size(); k++) {
				final BpConfigParamsInfo.PropertiesBean propertiesBean = properties.get(k);
				final List<BpConfigParamsInfo.PropertiesBean.ValuesBean> values = propertiesBean.getValues();
				if (!UtilsRegistry.collectionUtils.isEmpty(values)) {
					for (int i = 0; i < values.size(); i++) {
						if (!values.get(i).isSelected()) {
							continue;
						}
						if (!values.get(i).isNormal()) {
							selectPropertyNum++;
							// 多选中选到一个就跳 跳出循环
							break;
						}
					}
				}

			}
		}
		return selectPropertyNum;
	}

	/**
	 * 基础参数中已选中的属性数
	 */
	public int getBaseShortStep(List<BpConfigParamsInfo.PropertiesBean> properties) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 4275, new Class[]{List.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// Counts properties that have at least one selected option, whether or not that option is
		// normal.
		int selectPropertyNum = 0;
		if (!UtilsRegistry.collectionUtils.isEmpty(properties)) {
			for (int k = 0; k < properties.size(); k++) {
				final BpConfigParamsInfo.PropertiesBean propertiesBean = properties.get(k);
				final List<BpConfigParamsInfo.PropertiesBean.ValuesBean> values = propertiesBean.getValues();
				if (!UtilsRegistry.collectionUtils.isEmpty(values)) {
					for (int i = 0; i < values.size(); i++) {
						boolean selected = values.get(i).isSelected();
						if (selected) {
							selectPropertyNum++;
							break;
						}
					}
				}

			}
		}
		return selectPropertyNum;
	}

	/**
	 * 获取选中的参数
	 *
	 * @return json字符串
	 */
	public String getSelectParams() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4277, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Pages that were never saved add nothing, so with no saved pages the result is "[]".
		final JSONArray jsonArray = new JSONArray();
		if (selectBaseInfoParams != null) {
			jsonArray.addAll(selectBaseInfoParams);
		}
		if (selectPropertiesParams != null) {
			jsonArray.addAll(selectPropertiesParams);
		}
		if (selectFunInfoParams != null) {
			jsonArray.addAll(selectFunInfoParams);
		}

		return jsonArray.toJSONString();
	}


	/**
	 * 保存当前步骤的已选中参数
	 *
	 * @param currentPage 当前步骤标志
	 */
	public void saveSelectProperties(int currentPage, BpConfigParamsInfo configParamsInfo) {
		if (PatchProxy.proxy(new Object[]{new Integer(currentPage), configParamsInfo}, this, changeQuickRedirect, false, 4276, new Class[]{Integer.TYPE, BpConfigParamsInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		JSONObject jsonObject;
		final JSONArray selectParams = new JSONArray();
		if (configParamsInfo != null && !UtilsRegistry.collectionUtils.isEmpty(configParamsInfo.getProperties())) {
			final List<BpConfigParamsInfo.PropertiesBean> propertiesBeans = configParamsInfo.getProperties();
			if (!UtilsRegistry.collectionUtils.isEmpty(propertiesBeans)) {
				for (int i = 0; i < propertiesBeans.size(); i++) {
					final BpConfigParamsInfo.PropertiesBean propertiesBean = propertiesBeans.get(i);
					jsonObject = new JSONObject();

					try {
						// A multi-choice property with an empty selectList is skipped; otherwise
						// its id, its selectList as a JSON array and its isSkuParam flag are
						// written.
						if (propertiesBean.isMulti()) {
							if (UtilsRegistry.collectionUtils.isEmpty(propertiesBean.getSelectList())) {
								continue;
							}
							jsonObject.put("id", propertiesBean.getId());
							jsonObject.put("selectList", JSON.toJSON(propertiesBean.getSelectList()));
							jsonObject.put("isSkuParam", propertiesBean.isSkuParam());
							selectParams.add(jsonObject);
						} else {
							String selectValue = propertiesBean.getSelectValue();
							// 0 为默认选项标志
							if (UtilsRegistry.stringUtils.isEqual(selectValue, "0")) {
								continue;
							}
							jsonObject.put("id", propertiesBean.getId());
							jsonObject.put("selectValue", selectValue);
							jsonObject.put("isSkuParam", propertiesBean.isSkuParam());
							selectParams.add(jsonObject);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Only pages 0, 1 and 2 are stored; for any other page number the built array is dropped.
		// A null config or empty property list still stores an empty array, which clears that
		// page's earlier choices.
		switch (currentPage) {
			case 0:
				selectBaseInfoParams = selectParams;
				break;
			case 1:
				selectPropertiesParams = selectParams;
				break;
			case 2:
				selectFunInfoParams = selectParams;
				break;
		}
	}


	/**
	 * 功能参数转换成服务器发布参数
	 *
	 * @return json字符串
	 */
	public String converPublishParams() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4278, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// When goodsInfo is null nothing is changed, and the null value is serialized as "null".
		if (goodsInfo != null) {
			if (!UtilsRegistry.collectionUtils.isEmpty(examplePicsItemVos)) {
				for (int i = 0; i < examplePicsItemVos.size(); i++) {
					// Any entry with a blank type gets "0" before either branch runs.
					if (UtilsRegistry.stringUtils.isBlank(examplePicsItemVos.get(i).type, true)) {
						examplePicsItemVos.get(i).type = "0";
					}
				}
			}
			PublishGoodsInfoParams.PhotoInfoBean photoInfo;
			// With draft parameters present, the draft's photo info is used and its imei, price
			// and goodsCode overwrite the values in goodsInfo; the upload limits are not applied.
			if (draftPublishParams != null) {
				photoInfo = draftPublishParams.photoInfo;
				// 设置了imei价格和型号code
				goodsInfo.imei = draftPublishParams.imei;
				goodsInfo.price = draftPublishParams.price;
				goodsInfo.goodsCode = draftPublishParams.goodsCode;
			} else {
				photoInfo = new PublishGoodsInfoParams.PhotoInfoBean();
				// 用已上传图片更新示例图地址
				if (!UtilsRegistry.collectionUtils.isEmpty(goodsInfo.pics) && !UtilsRegistry.collectionUtils.isEmpty(examplePicsItemVos)) {
					// Each uploaded pic i rewrites the url of example entry i whenever getItem
					// returns an entry for that index.
					for (int i = 0, size = goodsInfo.pics.size(); i < size; i++) {
						final ExamplePicsItemVo examplePicsItemVo = UtilsRegistry.collectionUtils.getItem(examplePicsItemVos, i);
						if (examplePicsItemVo != null) {
							examplePicsItemVo.url = exampleUrlHost + goodsInfo.pics.get(i);
						}
					}
				}
				photoInfo.setPics(examplePicsItemVos);
				photoInfo.setMax(maxUploadImg);
				photoInfo.setMin(minUploadImg);
			}
			// Both branches set the photo info and the three URL and id fields.
			goodsInfo.photoInfo = photoInfo;
			goodsInfo.successUrl = successUrl;
			goodsInfo.previewUrl = previewUrl;
			goodsInfo.infoId = infoId;
		}
		return JSON.toJSONString(goodsInfo);
	}


	/**
	 * 转换草稿数据
	 */
	public BpConfigParamsInfo convertDraftData(BpConfigParamsInfo mConfigDataList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{mConfigDataList}, this, changeQuickRedirect, false, 4279, new Class[]{BpConfigParamsInfo.class}, BpConfigParamsInfo.class);
		if (result.isSupported) {
			return (BpConfigParamsInfo) result.result;
		}
		if (mConfigDataList != null) {
			final List<BpConfigParamsInfo.PropertiesBean> properties = mConfigDataList.getProperties();
			if (!UtilsRegistry.collectionUtils.isEmpty(properties)) {
				for (int i = 0, size = properties.size(); i < size; i++) {
					final BpConfigParamsInfo.PropertiesBean propertiesBean = properties.get(i);
					if (propertiesBean.isMulti()) {
						//多选转化属性选中状态
						convertMultiSelectedState(propertiesBean.getSelectList(), propertiesBean.getValues());
					} else {
						// 单选转换属性状态
						convertSingleSelectedState(propertiesBean, propertiesBean.getValues());
					}
				}
			}
		}
		return mConfigDataList;
	}

	/**
	 * 转换单选属性选中
	 */
	private void convertSingleSelectedState(BpConfigParamsInfo.PropertiesBean propertiesBean, List<BpConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans) {
		if (PatchProxy.proxy(new Object[]{propertiesBean, valuesBeans}, this, changeQuickRedirect, false, 4281, new Class[]{BpConfigParamsInfo.PropertiesBean.class, List.class}, Void.TYPE).isSupported || propertiesBean == null) {
			return;
		}
		final String selectValue = propertiesBean.getSelectValue();
		if (UtilsRegistry.stringUtils.isEmpty(selectValue) || UtilsRegistry.collectionUtils.isEmpty(valuesBeans)) {
			return;
		}
		for (int i = 0; i < valuesBeans.size(); i++) {
			final BpConfigParamsInfo.PropertiesBean.ValuesBean valuesBean = UtilsRegistry.collectionUtils.getItem(valuesBeans, i);
			if (valuesBean != null && UtilsRegistry.stringUtils.isEqual(valuesBean.getValueId(), selectValue)) {
				valuesBean.setSelected(true);
				propertiesBean.setSelectPropertics(valuesBean.getValueText());
				propertiesBean.setSelectPropertId(valuesBean.getValueId());
				propertiesBean.setAuto(valuesBean.isAutomaticItem());
			}
		}

	}

	/**
	 * 转换多选属性选中
	 */
	private void convertMultiSelectedState(List<String> selectList, List<BpConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans) {
		if (PatchProxy.proxy(new Object[]{selectList, valuesBeans}, this, changeQuickRedirect, false, 4280, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		final CollectionUtils collectionUtils = UtilsRegistry.collectionUtils;
		if (collectionUtils.isEmpty(selectList) || collectionUtils.isEmpty(valuesBeans)) {
			return;
		}
		for (int i = 0; i < selectList.size(); i++) {
			for (int j = 0; j < valuesBeans.size(); j++) {
				final String selectValue = collectionUtils.getItem(selectList, i);
				final BpConfigParamsInfo.PropertiesBean.ValuesBean valuesBean = collectionUtils.getItem(valuesBeans, j);
				if (valuesBean != null && UtilsRegistry.stringUtils.isEqual(valuesBean.getValueId(), selectValue)) {
					valuesBean.setSelected(true);
				}
			}
		}
	}
}
