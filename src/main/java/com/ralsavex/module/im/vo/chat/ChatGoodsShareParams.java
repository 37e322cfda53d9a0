package com.ralsavex.module.im.vo.chat;

import java.io.Serializable;

/**
 * Goods picked to be sent as a goods card in chat.
 */
public class ChatGoodsShareParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String infoId;
    private String infoTitle;
    private String infoPic;
    private String infoPrice;
    private String infoPrice_f;
    private String metric;
    private Hunter hunter;
    private ComBtn comBtn;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoPic() {
        return infoPic;
    }

    public void setInfoPic(String infoPic) {
        this.infoPic = infoPic;
    }

    public String getInfoPrice() {
        return infoPrice;
    }

    public void setInfoPrice(String infoPrice) {
        this.infoPrice = infoPrice;
    }

    public String getInfoPrice_f() {
        return infoPrice_f;
    }

    public void setInfoPrice_f(String infoPrice_f) {
        this.infoPrice_f = infoPrice_f;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public Hunter getHunter() {
        return hunter;
    }

    public void setHunter(Hunter hunter) {
        this.hunter = hunter;
    }

    public ComBtn getComBtn() {
        return comBtn;
    }

    public void setComBtn(ComBtn comBtn) {
        this.comBtn = comBtn;
    }

    /** True when the user sharing the goods sells it. */
    private boolean imSeller;

    public boolean isImSeller() {
        return imSeller;
    }

    public void setImSeller(boolean imSeller) {
        this.imSeller = imSeller;
    }

    /** True when params name the goods to send. */
    public static boolean isValid(ChatGoodsShareParams params) {
        return params != null && params.infoId != null && params.infoId.trim().length() > 0;
    }

    /** Inspection info of the goods: its grade and the report page. */
    public static class Hunter implements Serializable {
        private static final long serialVersionUID = 1L;
        public String jumpUrl;
        public String grade;
    }

    /** Button shown on the goods card. */
    public static class ComBtn implements Serializable {
        private static final long serialVersionUID = 1L;
        public String text;
        public String jumpUrl;
    }
}
