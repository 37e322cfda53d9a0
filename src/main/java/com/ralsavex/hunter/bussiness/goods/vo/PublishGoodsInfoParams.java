/*
 * Carries the goods data sent when publishing: PublishConfigModel fills photoInfo, the urls and
 * infoId, then serializes the whole object to JSON. @Keep stops code shrinking from removing or
 * renaming these classes.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 发布商品所需要的参数
 *
 */
@Keep
public class PublishGoodsInfoParams implements Serializable {

    // 描述内容
    public String desc;
    // 图片信息
    public PhotoInfoBean photoInfo;
    public String id;
    // 图片路径列表
    public List<String> pics;
    public String callback;
    public String price;
    // 是否是pad类产品
    public boolean pad;
    public String grade;
    // 标题
    public String title;
    // 商品 goodsCode
    public String goodsCode;
    // 手机imei号
    public String imei;
    // 类目文本
    public String cateText;
    // 提交成功页
    public String successUrl;
    // 商品预览页
    public String previewUrl;
    //信息ID
    public String infoId;

    /**
     * Groups the upload limits with the example picture list. setPics keeps the given list itself,
     * so edits made to it later still appear in the serialized output.
     */
    @Keep
    public static class PhotoInfoBean implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int min;    //最少上传图片数
        private int max;    //最多上传图片数
        private List<ExamplePicsItemVo> pics; //示例图列表

        public void setMin(int min) {
            this.min = min;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setPics(List<ExamplePicsItemVo> pics) {
            this.pics = pics;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public List<ExamplePicsItemVo> getPics() {
            return pics;
        }
    }
}
