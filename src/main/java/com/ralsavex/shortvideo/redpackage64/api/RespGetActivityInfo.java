/*
 * Holds the parsed activity-detail response and derives typed views, an activity type and a link
 * from it. One raw ActivityInfo carries every field, and getActivityInfo0, 1, 2 and 5 wrap that
 * same object in views built on first call and cached, so writes through one view show in the raw
 * object and the others. getActivityType folds activityStatus into type to pick an ACTIVITY_TYPE
 * constant, and getActivityUrl adds type and the remaining seconds from RedPackage64Manager to
 * activityUrl.
 */
package com.ralsavex.shortvideo.redpackage64.api;

import app.util2.UtilsRegistry;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.redpackage64.RedPackage64Manager;

import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

@Keep
public class RespGetActivityInfo implements Cloneable{

    /**
     * getActivityType passes type through when activityStatus is 0 or when type is 5; for other
     * statuses it returns 3 or 4 instead.
     */
    public static final int ACTIVITY_TYPE_CLOSE = 4;
    public static final int ACTIVITY_TYPE_0 = 0;
    public static final int ACTIVITY_TYPE_1 = 1;
    public static final int ACTIVITY_TYPE_2 = 2;
    public static final int ACTIVITY_TYPE_CANNOT_JOIN = 3;
    public static final int ACTIVITY_TYPE_5 = 5;
    /**
     * Robust hook read by every method here that calls PatchProxy.proxy; when the result has
     * isSupported set, that method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //由 activityInfo 按需生成，不参与序列化
    private transient ActivityInfo0 activityInfo0;
    private transient ActivityInfo1 activityInfo1;
    private transient ActivityInfo2 activityInfo2;
    public transient ActivityInfo5 activityInfo5;
    /**
     * Raw data from the response; each typed view wraps this exact object, not a copy.
     */
    private ActivityInfo activityInfo;
    private int type;
    private int activityStatus;
    /**
     * Base link that getActivityUrl extends; when null, getActivityUrl returns null.
     */
    private String activityUrl;

    /**
     * Object.clone makes a shallow copy, so the clone shares activityInfo and any views already
     * cached, and a status or title changed through one is seen by both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35568, new Class[0], Object.class);
        if(result.isSupported){
            return result.result;
        }
        return super.clone();
    }

    /**
     * Builds the view on first call and caches it; while activityInfo is null it returns null and
     * caches nothing, so each later call checks again.
     */
    @Nullable
    public ActivityInfo0 getActivityInfo0() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35564, new Class[0], ActivityInfo0.class);
        if(result.isSupported){
            return (ActivityInfo0) result.result;
        }
        if(activityInfo0 == null && activityInfo != null){
            activityInfo0 = new ActivityInfo0(activityInfo);
        }
        return activityInfo0;
    }

    /**
     * Same lazy caching as getActivityInfo0, over the same shared ActivityInfo, so a status set
     * through ActivityInfo0 shows here too.
     */
    @Nullable
    public ActivityInfo1 getActivityInfo1(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35565, new Class[0], ActivityInfo1.class);
        if(result.isSupported){
            return (ActivityInfo1) result.result;
        }
        if(activityInfo1 == null && activityInfo != null){
            activityInfo1 = new ActivityInfo1(activityInfo);
        }
        return activityInfo1;
    }

    /**
     * Same lazy caching; this view reads status, timeLimit and tip from the shared object.
     */
    @Nullable
    public ActivityInfo2 getActivityInfo2(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35566, new Class[0], ActivityInfo2.class);
        if(result.isSupported){
            return (ActivityInfo2) result.result;
        }
        if(activityInfo2 == null && activityInfo != null){
            activityInfo2 = new ActivityInfo2(activityInfo);
        }
        return activityInfo2;
    }

    /**
     * activityInfo5 is public, so a value assigned from outside is returned as is and no view is
     * built over activityInfo.
     */
    @Nullable
    public ActivityInfo5 getActivityInfo5(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35567, new Class[0], ActivityInfo5.class);
        if(result.isSupported){
            return (ActivityInfo5) result.result;
        }
        if(activityInfo5 == null && activityInfo != null){
            activityInfo5 = new ActivityInfo5(activityInfo);
        }
        return activityInfo5;
    }

    /**
     * Returns the object every view shares, without building a view.
     */
    @Nullable
    public ActivityInfo getActivityInfoRaw(){
        return activityInfo;
    }

    /**
     * 类型为5时直接返回；否则 activityStatus 为0时返回 type，为1时为 ACTIVITY_TYPE_CANNOT_JOIN，其余为 ACTIVITY_TYPE_CLOSE
     * @return 活动类型
     */
    public int getActivityType() {
        // For example type 2 with activityStatus 0 gives 2, with 1 gives 3, with 2 or -1 gives 4;
        // type 5 gives 5 whatever the status.
        int activityType = type;
        // Type 5 is tested before the status switch, so it is never turned into 3 or 4.
        if(ACTIVITY_TYPE_5 == activityType){
            return activityType;
        }
        switch(activityStatus) {
            case 0:
                return activityType;
            case 1:
                return ACTIVITY_TYPE_CANNOT_JOIN;
            default:
                return ACTIVITY_TYPE_CLOSE;
        }
    }

    /**
     * @return 返回附加了 type 与 needsec 参数的活动链接
     */
    public String getActivityUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35563, new Class[0], String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // No base link means no URL; the parameters are never built.
        if (activityUrl == null) {
            return null;
        }
        // A new map on each call, so type and the remaining time are read at the moment of the
        // call.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        //毫秒转为秒并向下取整
        params.put("needsec", String.valueOf((int) (RedPackage64Manager.getRemainingTime() / 1000f)));
        return UtilsRegistry.urlUtils.appendParams(activityUrl, params);
    }

    /**
     * Carries the fields of every activity type; ActivityInfo0, 1 and 2 read the protected fields
     * directly, while ActivityInfo5 goes through the getters.
     */
    @Keep
    public static class ActivityInfo implements Cloneable{

        public static ChangeQuickRedirect changeQuickRedirect;
        protected String iconUrl;
        //为1时是 dialog 样式
        protected int style;
        protected String jumpUrl;
        /**
         * Read and written through several views; setStatus on ActivityInfo0 changes what
         * ActivityInfo1 and ActivityInfo2 return for the same response.
         */
        protected int status;
        protected long timeLimit;
        protected String title;
        protected String tip;
        protected int todayCreditCount;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getStatus() {
            return status;
        }
        public long getTimeLimit() {
            return timeLimit;
        }

        public String getTitle() {
            return title;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public void setTip(String tip) {
            this.tip = tip;
        }
        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**活动类型：0
     */
    @Keep
    public static class ActivityInfo0 implements Cloneable{

        /**
         * Status values named for this type; setStatus stores any int without checking against
         * them.
         */
        public static final int STATUS_JOINED = 0;
        public static final int STATUS_UNJOINED = 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Shared with the outer response and never null after construction.
         */
        ActivityInfo activityInfo;

        /**
         * firstShaking and hidden live only on this view object, not in ActivityInfo, so they
         * start false and last only as long as the response keeps this cached view.
         */
        boolean firstShaking;
        boolean hidden;

        /**
         * A null argument is replaced by an empty ActivityInfo so getters return 0 or null instead
         * of throwing; the outer getters never pass null.
         */
        public ActivityInfo0(ActivityInfo activityInfo) {
            if(activityInfo == null){
                this.activityInfo = new ActivityInfo();
            }else {
                this.activityInfo = activityInfo;
            }
        }

        public int getStatus() {
            return activityInfo.status;
        }

        public String getTip() {
            return activityInfo.tip;
        }

        public String getTitle() {
            return activityInfo.title;
        }

        /**
         * Style 1 is the dialog form; every other value, including the default 0, is not.
         */
        public boolean isDialog() {
            return 1 == activityInfo.style;
        }

        public boolean isFirstShaking() {
            return firstShaking;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setFirstShaking(boolean firstShaking) {
            this.firstShaking = firstShaking;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        /**
         * Writes through to the shared ActivityInfo, so getActivityInfoRaw and the other views see
         * the new status.
         */
        public void setStatus(int status) {
            activityInfo.status = status;
        }

        public void setTip(String tip) {
            activityInfo.tip = tip;
        }

        public void setTitle(String title) {
            activityInfo.title = title;
        }

    }

    /**
     * 活动类型：1
     */
    @Keep
    public static class ActivityInfo1 implements Cloneable{
        public static ChangeQuickRedirect changeQuickRedirect;
        ActivityInfo activityInfo;

        /**
         * Same null fallback as ActivityInfo0, giving an empty object rather than a null field.
         */
        public ActivityInfo1(ActivityInfo activityInfo) {
            if(activityInfo == null){
                this.activityInfo = new ActivityInfo();
            }else {
                this.activityInfo = activityInfo;
            }
        }

        public int getStatus() {
            return activityInfo.status;
        }

        public long getTimeLimit() {
            return activityInfo.timeLimit;
        }

        public String getTip() {
            return activityInfo.tip;
        }

        /**
         * The stored count is an int, widened to long here without changing its value.
         */
        public long getTodayCreditCount() {
            return activityInfo.todayCreditCount;
        }

    }

    /**
     * 活动类型：2
     */
    @Keep
    public static class ActivityInfo2 implements Cloneable{

        public static ChangeQuickRedirect changeQuickRedirect;
        ActivityInfo activityInfo;

        /**
         * Same null fallback; this view exposes a subset of what ActivityInfo1 reads, without
         * todayCreditCount.
         */
        public ActivityInfo2(ActivityInfo activityInfo) {
            if(activityInfo == null){
                this.activityInfo = new ActivityInfo();
            }else {
                this.activityInfo = activityInfo;
            }
        }


        public int getStatus() {
            return activityInfo.status;
        }
        public long getTimeLimit() {
            return activityInfo.timeLimit;
        }
        public String getTip() {
            return activityInfo.tip;
        }

    }

    /**
     * 活动类型 5 单元模型
     */
    @Keep
    public static class ActivityInfo5 implements Cloneable{

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Unlike the other views, reads go through ActivityInfo's getters, and each getter here
         * first lets the Robust proxy return a patched value.
         */
        public ActivityInfo5(ActivityInfo activityInfo) {
            if(activityInfo == null){
                this.activityInfo = new ActivityInfo();
            }else {
                this.activityInfo = activityInfo;
            }
        }

        ActivityInfo activityInfo;

        public String getIconUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35570, new Class[0], String.class);
            if(result.isSupported){
                return (String) result.result;
            }
            return activityInfo.getIconUrl();
        }

        public String getJumpUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35569, new Class[0], String.class);
            if(result.isSupported){
                return (String) result.result;
            }
            return activityInfo.getJumpUrl();
        }

        public String getTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35571, new Class[0], String.class);
            if(result.isSupported){
                return (String) result.result;
            }
            return activityInfo.getTitle();
        }
    }
}
