/*
 * Serializable data for one step of a parameter-selection flow: device and template identifiers,
 * the step number and name, and the properties the user picks on that step. Each PropertiesBean is
 * one property with its selectable ValuesBean options. A property records the user's choice as a
 * single selectValue or, when isMulti is true, as selectList. The publish configuration model
 * reads and writes the selected, normal and auto flags when it counts choices, restores drafts and
 * builds request JSON. @Keep stops code shrinking from removing or renaming these classes.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class BpConfigParamsInfo implements Serializable {
    /**
     * Static patch redirect field; because it is static, Java serialization does not write it with
     * the object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String brandId;
    private String brandName;
    private String cateId;
    private String goodsCode;
    private String imei;

    /**
     * 设备型号Id
     */
    private String modelId;

    /**
     * 设备型号名称
     */
    private String modelName;
    private String sn;
    /**
     * 模版Id
     */
    private String templateId;
    /**
     * 版本id
     */
    private String templateVersion;

    /**
     * No setter is declared for step, stepName or properties, so code outside this class cannot
     * assign them through its methods.
     */
    private int step;
    private String stepName;

    /**
     * 当前步骤参数
     */
    private List<PropertiesBean> properties;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCateId() {
        return cateId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getImei() {
        return imei;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Returns the stored list itself rather than a copy, so other holders of this object see any
     * changes a caller makes to its elements.
     */
    public List<PropertiesBean> getProperties() {
        return properties;
    }

    public String getSn() {
        return sn;
    }

    public int getStep() {
        return step;
    }

    public String getStepName() {
        return stepName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    /**
     * One property of a step. isMulti decides whether the choice lives in selectValue or
     * selectList. After a single-choice draft value is matched, selectPropertId and
     * selectPropertics hold the matched option's id and display text.
     */
    @Keep
    public static class PropertiesBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Numeric property id, written as "id" in each saved selection JSON object.
         */
        private int id;
        /**
         * Set from the matched option's isAutomaticItem when a single-choice draft value is
         * restored.
         */
        private boolean isAuto;

        /**
         * 是否多选
         */
        private boolean isMulti;

        /**
         * 选中的属性值Id
         */
        private String selectPropertId;

        /**
         * 选中的属性值 用于UI展示
         */
        private String selectPropertics;

        /**
         * 多选情况下的集合数据
         */
        private List<String> selectList;


        /**
         * 属性名称（参数类型）
         */
        private String name;

        /**
         * 是否必填
         */
        private boolean required;

        /**
         * 选中的值
         */
        private String selectValue;

        /**
         * 是否为SKU参数
         */
        private boolean isSkuParam;

        /**
         * 具体参数选择选项
         */
        private List<ValuesBean> values;

        /**
         * 判断是否被选中过
         */
        private boolean isSelected = false;


        /**
         * 操作提示
         */
        private String tips;


        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Read only when isMulti is true. A null or empty list means nothing was chosen, and the
         * property is left out of the saved selection.
         */
        public List<String> getSelectList() {
            return selectList;
        }

        public String getSelectPropertId() {
            return selectPropertId;
        }

        public String getSelectPropertics() {
            return selectPropertics;
        }

        /**
         * For single-choice properties, the value "0" marks the default option and is left out of
         * saved selections. When a draft is restored, this string is compared with each option's
         * valueId.
         */
        public String getSelectValue() {
            return selectValue;
        }

        public String getTips() {
            return tips;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public boolean isAuto() {
            return isAuto;
        }

        /**
         * Decides which of selectValue or selectList holds the choice; the save and draft-restore
         * code ignores the other one.
         */
        public boolean isMulti() {
            return isMulti;
        }

        public boolean isRequired() {
            return required;
        }

        /**
         * Property-level flag. The counting methods in the publish model do not read it; they read
         * each option's own isSelected flag instead.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public boolean isSkuParam() {
            return isSkuParam;
        }

        public void setAuto(boolean auto) {
            isAuto = auto;
        }

        public void setSelectList(List<String> selectList) {
            this.selectList = selectList;
        }

        public void setSelectPropertId(String selectPropertId) {
            this.selectPropertId = selectPropertId;
        }

        public void setSelectPropertics(String selectPropertics) {
            this.selectPropertics = selectPropertics;
        }

        public void setSelectValue(String selectValue) {
            this.selectValue = selectValue;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSkuParam(boolean skuParam) {
            isSkuParam = skuParam;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * One option of a property. An option that is both selected and not normal counts toward
         * getFunShortNum and getFunShortStep, while getBaseShortStep only checks whether it is
         * selected.
         */
        @Keep
        public static class ValuesBean implements Serializable {
            /**
             * Static patch redirect; it is not part of the serialized option state.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 属性值ID
             */
            private String valueId;

            /**
             * 属性值名称
             */
            private String valueText;

            /**
             * 是否为自动跳转 true为自动跳转
             */
            private boolean isAutomaticItem;

            /**
             * 选中状态是否设置成红色字体 true 需要设置成红色
             */
            private boolean isRedIfSelected;

            /**
             * 是否被选中
             */
            private boolean isSelected = false;

            /**
             * 是否为正常状态
             */
            private boolean isNormal;

            /**
             * Compared as a string with the property's selectValue, or with each selectList entry,
             * when a draft is restored.
             */
            public String getValueId() {
                return valueId;
            }

            public String getValueText() {
                return valueText;
            }

            public boolean isAutomaticItem() {
                return isAutomaticItem;
            }

            /**
             * isNormal, valueId and valueText have getters only; isNormal starts false, like any
             * unset boolean field.
             */
            public boolean isNormal() {
                return isNormal;
            }

            public boolean isRedIfSelected() {
                return isRedIfSelected;
            }


            public boolean isSelected() {
                return isSelected;
            }

            public void setAutomaticItem(boolean automaticItem) {
                isAutomaticItem = automaticItem;
            }

            public void setRedIfSelected(boolean redIfSelected) {
                isRedIfSelected = redIfSelected;
            }

            /**
             * Draft restoring sets this to true, and the publish model never sets it back to
             * false, so restoring again on the same objects keeps the earlier marks.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

        }
    }
}
