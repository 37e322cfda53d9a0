/*
 * One entry of a footprint list, keeping raw string fields as received plus derived views of them.
 * status holds a numeric code that getGoodsStatus parses into one of the four STATUS_ constants,
 * and getGoodsStatusStr maps that code to a label. time is read as milliseconds, as
 * DateUtils.isToday expects; getLongTime parses it, and the day getters format it as yyyy-MM-dd or
 * 今天. isChildSelected is a mutable selection flag.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import android.support.annotation.Keep;
import android.text.format.DateUtils;

import com.ralsavex.util.facade.UtilGetter;

/**
 * 足迹列表item
 */
@Keep
public class MyFootPrintsPageItemVo {

    /**
     * 没有被删除或售出
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 已下架
     */
    public static final int STATUS_DEAL_COMPLETE = 1;
    /**
     * 已卖出
     */
    public static final int STATUS_DELETE_FOR_SOLD = 2;
    /**
     * 已删除
     */
    public static final int STATUS_DELETE = 3;


    private String infoId;
    private String pic;
    private String title;
    private String price;
    private String price_f;
    /**
     * Per-item selection flag, changed only through setChildSelected.
     */
    private boolean isChildSelected;
    private String time;
    private String metric;
    /**
     * Numeric code kept as text; an empty value counts as STATUS_NORMAL.
     */
    private String status;
    //红包及其文案标记
    private String redPacketDesc;
    /**
     * 标签位置
     */
    private LabelModelVo labelPosition;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice_f() {
        return price_f;
    }

    public void setPrice_f(String price_f) {
        this.price_f = price_f;
    }

    public LabelModelVo getLabelPosition() {
        return labelPosition;
    }

    /**
     * An empty status gives STATUS_NORMAL (0); otherwise the text is parsed, so "2" gives
     * STATUS_DELETE_FOR_SOLD, and non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getGoodsStatus() {
        if(UtilGetter.string().isEmpty(status,true)){
            return STATUS_NORMAL;
        }
        return Integer.parseInt(status);
    }

    /**
     * 0 maps to an empty string, and 1, 2 and 3 map to their labels; any other code, such as 7,
     * also gives 已删除.
     */
    public String getGoodsStatusStr(){
        switch(getGoodsStatus()){
            case STATUS_NORMAL:
                return "";
            case STATUS_DEAL_COMPLETE:
                return "已下架";
            case STATUS_DELETE_FOR_SOLD:
                return "已卖出";
            case STATUS_DELETE:
                return "已删除";
            default: return "已删除";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns 0 when time is empty; Long.valueOf throws on non-numeric text.
     */
    public long getLongTime(){
        if(UtilGetter.string().isEmpty(time,true)){
            return 0L;
        }
        return Long.valueOf(time);
    }

    /**
     * Returns "" for an empty time, otherwise the parsed milliseconds formatted as yyyy-MM-dd by
     * the date helper.
     */
    public String getDayTime() {
        if(UtilGetter.string().isEmpty(time,true)){
            return "";
        }
        return UtilGetter.date().format(getLongTime(),"yyyy-MM-dd");
    }

    /**
     * Same as getDayTime, except a timestamp that DateUtils.isToday places on the current day in
     * the device's time zone gives 今天; the formatted string is computed first but returned only
     * for other days.
     */
    public String getChildItemDayTime(){
        if(UtilGetter.string().isEmpty(time,true)){
            return "";
        }
        String timeStr = UtilGetter.date().format(getLongTime(),"yyyy-MM-dd");
        if(DateUtils.isToday(getLongTime())){
            return "今天";
        }
        return timeStr;
    }

    public String getRedPacketDesc() {
        return redPacketDesc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return "";
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public boolean isChildSelected() {
        return isChildSelected;
    }

    public void setChildSelected(boolean childSelected) {
        isChildSelected = childSelected;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }
}
