/*
 * Holds the state of a multi-step goods publishing flow: the config steps, identifiers, example
 * pictures and the selections made on each step. converDataToFragment builds one page per config
 * step, passing this model and the step index, and getCurrentTitle reads the same list by index.
 * saveSelectProperties turns one step's choices into a JSON array kept in one of three slots,
 * which getSelectParams joins into one string. convertDraftData marks values as selected from
 * stored draft ids. converPublishParams fills goodsInfo from the draft or from the example
 * pictures and serializes it. mConfigDataList must be set, through initData or directly, before
 * pages or titles are built, or both come back empty.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.goods.fragment.SelectBaseInfoFragment;
import com.ralsavex.hunter.bussiness.goods.fragment.SelectFunctionInfoFragment;

import app.lib.util.AppHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : Top 级别的数据信息
 *
 */
public class PublishConfigModel implements Serializable {
    /**
     * Patch redirect passed to each PatchProxy.proxy call below; when a patch supports the call,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 具体的商品数据
    public PublishGoodsInfoParams goodsInfo;
    // 草稿中的商品信息
    public PublishGoodsInfoParams draftPublishParams;
    // 手机列表配置信息
    public List<ConfigParamsInfo> mConfigDataList;
    // 手机示例图列表
    public List<ExamplePicsItemVo> examplePicsItemVos;

    // 商品 orderId
    public String orderId;
    // 订单 sn
    public String sn;
    // 草稿 id
    public String draftId;
    // 商品 goodsId
    public String goodsId;
    // 商品 goodsCode
    public String goodsCode;
    public String postId;
    // 商品信息ID
    public String infoId;
    // 品牌id
    public String brandId;
    // 品牌名称
    public String brandName;
    // 机型id
    public String modelId;
    // 机型名称
    public String modelName;
    // 类目id
    public String cateId;
    // 手机imei号
    public String imei;
    // 提交成功页
    public String successUrl;
    // 商品预览页
    public String previewUrl;
    public String automaticReportNo;
    // 模板版本
    public String templateVersion;
    // 模板id
    public String templateId;

    // 是否是在重新编辑订单
    public boolean isReEdit = false;

    //示例图域名
    public static final String exampleUrlHost = "https://pic1.zhuanstatic.com/zhuanzh/";

    /**
     * Upload limits copied into the photo info by converPublishParams, only when there is no
     * draft.
     */
    public int maxUploadImg;
    public int minUploadImg;

    public boolean isRecord;

    /**
     * 基本信息
     */
    private JSONArray selectBaseInfoParams;
    /**
     * 手机功能
     */
    private JSONArray selectFunInfoParams;
    /**
     * 属性信息
     */
    private JSONArray selectPropertiesParams;

    /**
     * 配置页面，每一步对应一个页面
     *
     * @return
     */
    public List<Fragment> converDataToFragment() {
        // If an installed patch handles this method, its result is returned and the body below
        // never runs; the same check opens the other proxied methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5548, new Class[0], List.class);
        if (result.isSupported) {
            return (List<Fragment>) result.result;
        }
        List<Fragment> fragments = new ArrayList<>();
        // With no config steps there are no pages, and an empty list is returned rather than null.
        if (AppHolder.collectionUtils.isEmpty(mConfigDataList)) {
            return fragments;
        }
        for (int it = 0; it < mConfigDataList.size(); it++) {
            // Step value 3 gets the function page, and every other step, including unknown values,
            // gets the base-info page. Page i always matches mConfigDataList.get(i); e.g. steps
            // [1, 2, 3] give base, base, function.
            if (mConfigDataList.get(it).getStep() == 3) {
                fragments.add(SelectFunctionInfoFragment.newInstance(this, it));
            } else {
                fragments.add(SelectBaseInfoFragment.newInstance(this, it));
            }
        }
        return fragments;
    }

    /**
     * 获取当前页的标题
     *
     * @return
     */
    public String getCurrentTitle(int currentPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(currentPage)}, this, changeQuickRedirect, false, 5549, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // An empty config list, or no item found at currentPage, yields an empty string rather
        // than null.
        if (!AppHolder.collectionUtils.isEmpty(mConfigDataList)) {
            ConfigParamsInfo current = AppHolder.collectionUtils.getItem(mConfigDataList, currentPage);
            if (current != null) {
                return current.getStepName();
            }
        }
        return "";
    }

    /**
     * 统计选中的值的数量
     *
     * @param dataList
     * @return
     */
    public int getFunShortNum(List<ConfigParamsInfo.PropertiesBean> dataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 5550, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts every selected value across all properties; e.g. property A with two selected
        // values and B with one gives 3. Null or empty lists add nothing.
        int shortNum = 0;
        if (!AppHolder.collectionUtils.isEmpty(dataList)) {
            for (int it = 0; it < dataList.size(); it++) {
                List<ConfigParamsInfo.PropertiesBean.ValuesBean> values = dataList.get(it).getValues();
                if (!AppHolder.collectionUtils.isEmpty(values)) {
                    for (int number = 0; number < values.size(); number++) {
                        if (values.get(number).isSelected()) {
                            shortNum = shortNum + 1;
                        }
                    }
                }
            }
        }

        return shortNum;
    }

    /**
     * 统计含有选中值的属性数量
     *
     * @param dataList
     * @return
     */
    public int getFunShortStep(List<ConfigParamsInfo.PropertiesBean> dataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 5551, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts properties that have at least one selected value.
        int shortNum = 0;
        if (!AppHolder.collectionUtils.isEmpty(dataList)) {
            for (int it = 0; it < dataList.size(); it++) {
                List<ConfigParamsInfo.PropertiesBean.ValuesBean> values = dataList.get(it).getValues();
                if (!AppHolder.collectionUtils.isEmpty(values)) {
                    for (int number = 0; number < values.size(); number++) {
                        if (values.get(number).isSelected()) {
                            shortNum = shortNum + 1;
                            // The break stops at the first hit, so A and B from the example above
                            // give 2, not 3.
                            break;
                        }
                    }
                }
            }
        }
        return shortNum;
    }


    /**
     * 发布所需要的参数
     *
     * @return
     */
    public String converPublishParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5554, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // When goodsInfo is null nothing is filled, and the null value is still passed to the
        // serializer.
        if (goodsInfo != null) {
            PublishGoodsInfoParams.PhotoInfoBean bean;
            // Example pictures with a blank type get type "0". This runs on both the draft and
            // non-draft paths and changes the shared list in place.
            if (!AppHolder.collectionUtils.isEmpty(examplePicsItemVos)) {
                for (int it = 0; it < examplePicsItemVos.size(); it++) {
                    if (AppHolder.stringUtils.isEmptyString(examplePicsItemVos.get(it).type, true)) {
                        examplePicsItemVos.get(it).type = "0";
                    }
                }
            }
            // A draft supplies the photo info as a whole and overrides imei, price and goodsCode,
            // so the example list and upload limits are not attached on this path.
            if (draftPublishParams != null) {
                bean = draftPublishParams.photoInfo;
                goodsInfo.imei = draftPublishParams.imei;
                goodsInfo.price = draftPublishParams.price;
                goodsInfo.goodsCode = draftPublishParams.goodsCode;
            } else {
                bean = new PublishGoodsInfoParams.PhotoInfoBean();
                // Each pic path at index i is prefixed with exampleUrlHost and written into the
                // example item at the same index. Where getItem finds no example for an index,
                // that pic is skipped; e.g. pics [a, b] with three examples update only the first
                // two urls.
                if (!AppHolder.collectionUtils.isEmpty(goodsInfo.pics) && !AppHolder.collectionUtils.isEmpty(examplePicsItemVos)) {
                    for (int i = 0, size = goodsInfo.pics.size(); i < size; i++) {
                        ExamplePicsItemVo data = AppHolder.collectionUtils.getItem(examplePicsItemVos, i);
                        if (data != null) {
                            data.url = exampleUrlHost + goodsInfo.pics.get(i);
                        }
                    }
                }
                // The bean keeps the same list object, so the url and type edits above are what
                // gets serialized.
                bean.setPics(examplePicsItemVos);
                bean.setMax(maxUploadImg);
                bean.setMin(minUploadImg);
            }
            // These four fields are set on both paths and overwrite whatever goodsInfo held
            // before.
            goodsInfo.photoInfo = bean;
            goodsInfo.successUrl = successUrl;
            goodsInfo.previewUrl = previewUrl;
            goodsInfo.infoId = infoId;
        }
        return JSON.toJSONString(goodsInfo);
    }

    /**
     * 拼接所有选中的参数
     *
     * @return
     */
    public String getSelectParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5553, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the three stored arrays in the order base info, properties, functions, skipping
        // slots never saved. E.g. one base entry and two function entries give a three-element
        // array; with nothing saved, the result is an empty JSON array string.
        JSONArray selectParams = new JSONArray();

        if (selectBaseInfoParams != null) {
            selectParams.addAll(selectBaseInfoParams);
        }

        if (selectPropertiesParams != null) {
            selectParams.addAll(selectPropertiesParams);
        }

        if (selectFunInfoParams != null) {
            selectParams.addAll(selectFunInfoParams);
        }

        return selectParams.toJSONString();
    }

    /**
     * 保存选中的属性
     *
     * @param from
     * @param model
     */
    public void saveSelectProperties(int from, ConfigParamsInfo model) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), model}, this, changeQuickRedirect, false, 5552, new Class[]{Integer.TYPE, ConfigParamsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new array is built on each call, so saving a step again replaces its earlier
        // selections instead of adding to them. A null model, or one without properties, stores an
        // empty array in the slot.
        JSONArray selectParams = new JSONArray();
        if (model != null) {
            if (!AppHolder.collectionUtils.isEmpty(model.getProperties())) {
                List<ConfigParamsInfo.PropertiesBean> currentConfig = model.getProperties();
                if (!AppHolder.collectionUtils.isEmpty(currentConfig)) {
                    for (int it = 0; it < currentConfig.size(); it++) {
                        JSONObject temp = new JSONObject();
                        ConfigParamsInfo.PropertiesBean currentBean = currentConfig.get(it);
                        try {
                            // A multi-select property is kept only when its select list is
                            // non-empty, and is written as id, selectList and isSkuParam.
                            if (currentBean.isMulti()) {
                                List<String> selectFunList = currentBean.getSelectList();
                                // 只有选中的话，才会保存属性
                                if (!AppHolder.collectionUtils.isEmpty(selectFunList)) {
                                    temp.put("id", currentBean.getId());
                                    temp.put("selectList", JSON.toJSON(currentBean.getSelectList()));
                                    temp.put("isSkuParam", currentBean.isSkuParam());
                                    selectParams.add(temp);
                                }
                            } else {
                                // 选中
                                if (!AppHolder.stringUtils.isEqual(currentBean.getSelectValue(), "0")) {
                                    temp.put("id", currentBean.getId());
                                    temp.put("selectValue", currentBean.getSelectValue());
                                    temp.put("isSkuParam", currentBean.isSkuParam());
                                    selectParams.add(temp);
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error on one property is only logged, and the loop goes on
                            // with the next property.
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        // from picks the slot: 0 base info, 1 properties, 2 functions. Any other value throws the
        // built array away and changes no slot.
        switch (from) {
            case 2:
                selectFunInfoParams = selectParams;
                break;
            case 0:
                selectBaseInfoParams = selectParams;
                break;
            case 1:
                selectPropertiesParams = selectParams;
                break;
            default:
                break;
        }
    }

    /**
     * 存储一些初始化的设置
     *
     * @param mConfigDataList
     */
    public void initData(List<ConfigParamsInfo> mConfigDataList) {
        // Stores the caller's list reference itself, so later changes to that list are seen by
        // page building and titles.
        this.mConfigDataList = mConfigDataList;
    }

    /**
     * 根据草稿值设置选中状态
     *
     * @param current
     * @return
     */
    public ConfigParamsInfo convertDraftData(ConfigParamsInfo current) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 5555, new Class[]{ConfigParamsInfo.class}, ConfigParamsInfo.class);
        if (result.isSupported) {
            return (ConfigParamsInfo) result.result;
        }
        // A null input is returned as is. Otherwise values are marked in place and the same object
        // is returned.
        if (current == null) {
            return current;
        }
        List<ConfigParamsInfo.PropertiesBean> properties = current.getProperties();
        if (!AppHolder.collectionUtils.isEmpty(properties)) {
            for (int it = 0, size = properties.size(); it < size; it++) {
                ConfigParamsInfo.PropertiesBean item = properties.get(it);
                // Multi-select properties match values against their select list, and
                // single-select ones match against selectValue.
                if (item.isMulti()) {
                    convertMultiSelectedState(item.getSelectList(), item.getValues());
                } else {
                    List<ConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans = item.getValues();
                    convertSingleSelectedState(item, valuesBeans);
                }
            }
        }
        return current;
    }

    /**
     * 转换多选状态
     *
     * @param selectFunList
     * @param valuesBeans
     */
    private void convertMultiSelectedState(List<String> selectFunList, List<ConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans) {
        if (PatchProxy.proxy(new Object[]{selectFunList, valuesBeans}, this, changeQuickRedirect, false, 5556, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!AppHolder.collectionUtils.isEmpty(selectFunList) && !AppHolder.collectionUtils.isEmpty(valuesBeans)) {
            // Marks every value whose valueId equals any entry of the select list; e.g. [v2, v5]
            // against values v1 to v5 selects v2 and v5. Nothing is set to false, so values
            // already selected stay selected.
            for (int it = 0, selectSize = selectFunList.size(); it < selectSize; it++) {
                for (int i = 0, valuesSize = valuesBeans.size(); i < valuesSize; i++) {
                    String select = AppHolder.collectionUtils.getItem(selectFunList, it);
                    ConfigParamsInfo.PropertiesBean.ValuesBean value = AppHolder.collectionUtils.getItem(valuesBeans, i);
                    if (value != null) {
                        if (AppHolder.stringUtils.isEqual(value.getValueId(), select)) {
                            value.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 转换单选状态
     *
     * @param currentBean
     * @param valuesBeans
     */
    private void convertSingleSelectedState(ConfigParamsInfo.PropertiesBean currentBean, List<ConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans) {
        if (PatchProxy.proxy(new Object[]{currentBean, valuesBeans}, this, changeQuickRedirect, false, 5557, new Class[]{ConfigParamsInfo.PropertiesBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentBean == null) {
            return;
        }
        String currentId = currentBean.getSelectValue();
        // An empty selectValue or an empty value list leaves the property untouched.
        if (!AppHolder.stringUtils.isEmpty(currentId) && !AppHolder.collectionUtils.isEmpty(valuesBeans)) {
            for (int it = 0, size = valuesBeans.size(); it < size; it++) {
                ConfigParamsInfo.PropertiesBean.ValuesBean value = AppHolder.collectionUtils.getItem(valuesBeans, it);
                if (value != null) {
                    // The matching value is selected, and its text, id and automatic flag are
                    // copied onto the property. If several values share the id, the last one's
                    // data wins.
                    if (AppHolder.stringUtils.isEqual(value.getValueId(), currentId)) {
                        value.setSelected(true);
                        currentBean.setSelectPropertics(value.getValueText());
                        currentBean.setSelectPropertId(value.getValueId());
                        currentBean.setAuto(value.isAutomaticItem());
                    }

                }
            }
        }
    }
}
