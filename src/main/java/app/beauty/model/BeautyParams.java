/*
 * Plain holder of beauty, face-shaping, filter, sticker and green-screen settings, read by its two
 * has-methods and by toString. Fields default to 0 or null, so a fresh instance reports neither
 * beauty nor a filter.
 */
package app.beauty.model;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BeautyParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * beautyStyle and filterMixLevel are not part of the hasBeauty sum, so setting only these two
     * still leaves hasBeauty false.
     */
    public int beautyStyle = 0;
    public int beautyLevel = 0;
    public int whiteLevel = 0;
    public int ruddyLevel = 0;

    public int bigEyeLevel = 0;
    public int faceSlimLevel = 0;
    public int noseScaleLevel = 0;
    public int chinSlimLevel = 0;
    public int faceVLevel = 0;
    public int faceShortLevel = 0;

    public Bitmap filterBitmap; // 滤镜
    public int filterMixLevel = 0; // 滤镜程度
    public String motionTmplPath; // 贴纸
    public String greenFile; // 绿幕

    /**
     * @return 是否有美颜参数
     */
    public boolean hasBeauty() {
        // The nine levels are added and only the total is compared with 0. One positive level
        // makes this true, while levels of 3 and -3 sum to 0 and give false.
        return beautyLevel + whiteLevel + ruddyLevel + bigEyeLevel + faceSlimLevel + noseScaleLevel + chinSlimLevel + faceVLevel + faceShortLevel > 0;
    }

    /**
     * @return 是否有滤镜参数
     */
    public boolean hasFilterBitmap(){
        return filterBitmap != null;
    }


    @Override
    public String toString() {
        // When a handler is registered in changeQuickRedirect and supports this call, its result
        // is returned and the string below is not built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39637, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BeautyParams{" +
                "mBeautyStyle=" + beautyStyle +
                ", mBeautyLevel=" + beautyLevel +
                ", mWhiteLevel=" + whiteLevel +
                ", mRuddyLevel=" + ruddyLevel +
                ", mBigEyeLevel=" + bigEyeLevel +
                ", mFaceSlimLevel=" + faceSlimLevel +
                ", mNoseScaleLevel=" + noseScaleLevel +
                ", mChinSlimLevel=" + chinSlimLevel +
                ", mFaceVLevel=" + faceVLevel +
                ", mFaceShortLevel=" + faceShortLevel +
                ", mFilterBmp=" + filterBitmap +
                ", mFilterMixLevel=" + filterMixLevel +
                ", mMotionTmplPath='" + motionTmplPath +
                ", mGreenFile='" + greenFile + '}';
    }
}
