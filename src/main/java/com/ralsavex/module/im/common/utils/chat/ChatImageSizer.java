/*
 * Works out on-screen sizes for chat images and face images from the screen size passed to the
 * constructor. The constructor computes maximum and minimum bounds for each axis once. They are
 * stored in two-slot arrays indexed by widthSlot and heightSlot. getImageDisplaySize scales each
 * image into those bounds, while getFaceDisplaySize uses only a fixed share of the screen width.
 * Both return {width, height} pairs, and a registered redirect may supply the result instead.
 */
package com.ralsavex.module.im.common.utils.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ChatImageSizer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bounds as {width, height}, filled once by initScreenSize and read by getImageDisplaySize.
     */
    private final int[] maxSize = new int[2];
    private final int[] minSize = new int[2];
    private final int widthSlot = 0;
    private final int heightSlot = 1;
    private final Map<String, Integer[]> sizeCache;
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * initScreenSize is private and only called here, so the bounds stay fixed for the life of the
     * instance; a new screen size needs a new instance.
     */
    public ChatImageSizer(int screenWidth, int screenHeight) {
        initScreenSize(screenWidth, screenHeight);
        sizeCache = new HashMap<>();
    }

    /**
     * 设置屏幕宽度 与 高度
     *
     * @param width 宽
     * @param height 高
     */
    private void initScreenSize(int width, int height) {
        // When the redirect takes the call, none of the assignments below run.
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 24882, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.screenWidth = width;
        this.screenHeight = height;

        // Each bound falls back to a fixed value when the division gives zero or less. For
        // example, a width under 2 gives max width 300, and a width under 8 gives min width 100.
        // For a 1080x1920 screen the bounds are max 540x480 and min 135x120.
        maxSize[widthSlot] = width / 2;// 宽度最大为屏幕宽度的1/2
        if (maxSize[widthSlot] <= 0) {
            maxSize[widthSlot] = 300;
        }
        minSize[widthSlot] = width / 8;
        if (minSize[widthSlot] <= 0) {
            minSize[widthSlot] = 100;
        }

        // 高度最大为屏幕高度的1/4
        maxSize[heightSlot] = height / 4;
        if (maxSize[heightSlot] <= 0) {
            maxSize[heightSlot] = 300;
        }
        minSize[heightSlot] = height / 16;
        if (minSize[heightSlot] <= 0) {
            minSize[heightSlot] = 100;
        }

        Logger.log("ChatAdapterImageUtils -> initScreenSize MAX:" + maxSize[widthSlot] + " " + maxSize[heightSlot]);
        Logger.log("ChatAdapterImageUtils -> initScreenSize MIN:" + minSize[widthSlot] + " " + minSize[heightSlot]);
    }

    /**
     * 表情图片获取显示大小
     *
     * @param widthHeight 宽高 正常情况下请传长度为2的数组，不传 或 传长度不为2的数组 都按照1:1比例处理
     * @return 宽高第0 和 1位
     */
    public int[] getFaceDisplaySize(int[] widthHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{widthHeight}, this, changeQuickRedirect, false, 24886, new Class[]{int[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Faces are always sized from 30% of the screen width, falling back to 240 when that is
        // not positive; a 1080 screen gives 324.
        int maxWidth = (int) (screenWidth * 0.3f);
        if (maxWidth <= 0) {
            maxWidth = 240;
        }

        // A missing or wrongly sized array gets a fresh square; otherwise the caller's own array
        // is overwritten and returned.
        if (null == widthHeight || widthHeight.length != 2) {
            return new int[]{maxWidth, maxWidth};
        }

        int width = widthHeight[0];
        int height = widthHeight[1];
        if (height > 0 && width > 0) {
            widthHeight[widthSlot] = maxWidth;
            // Height is scaled by the same factor as width: a 200x100 face on a 1080 screen
            // becomes 324 x (int)(100 / (200/324)) = 324x162. The cast truncates instead of
            // rounding.
            widthHeight[heightSlot] = (int) (height / (width * 1.0f / maxWidth));
            Logger.log("ChatAdapterImageUtils -> ---------------------------------------------------------");
            Logger.log("ChatAdapterImageUtils -> getFaceDisplayWidthHeight before:" + width + " " + height);
            Logger.log("ChatAdapterImageUtils -> getFaceDisplayWidthHeight  after:" + widthHeight[widthSlot] + " " + widthHeight[heightSlot]);
            return widthHeight;
        }

        // A zero or negative side gives a square of maxWidth, still written into the passed array.
        widthHeight[widthSlot] = maxWidth;
        widthHeight[heightSlot] = maxWidth;
        return widthHeight;
    }

    /**
     * 获取图片的显示大小
     *
     * @param width 宽
     * @param height 高
     * @return 宽高第0 和 1位
     */
    public int[] getImageDisplaySize(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 24887, new Class[]{Integer.TYPE, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        int[] imageDisplaySize = {width, height};
        if (height > 0 && width > 0) {
            // The axis that exceeds its maximum by the larger factor decides the scaling; a tie
            // goes to the height branch.
            float widthRatio = width * 1.0f / maxSize[widthSlot];
            float heightRatio = height * 1.0f / maxSize[heightSlot];

            // ratio is the long side over the short side, so it is at least 1 whatever the
            // orientation.
            float ratio = width * 1.0f / height;//宽高比
            if (ratio < 1) {
                ratio = 1.0f / ratio;
            }

            if (widthRatio > heightRatio) {
                if (width > maxSize[widthSlot]) {
                    // 超过最大宽度，宽度取最大，高度按比例缩放
                    imageDisplaySize[widthSlot] = maxSize[widthSlot];
                    // Adding 0.5 before the int cast rounds to nearest. With 540x480 max, a
                    // 2000x1000 image gets width 540 and height 540 / 2 = 270, which is above the
                    // 120 minimum and kept.
                    imageDisplaySize[heightSlot] = (int) (imageDisplaySize[widthSlot] * 1.0f / ratio + 0.5f);

                    // 修正过小高度
                    if (imageDisplaySize[heightSlot] < minSize[heightSlot]) {
                        imageDisplaySize[heightSlot] = minSize[heightSlot];
                    }
                } else {
                    // 宽度较窄，假定其宽度最小显示
                    if (width < minSize[widthSlot]) {
                        // A narrow image is lifted to the minimum height and widened by ratio. For
                        // example, 100x50 gets height 120 and width (int)(2 x 120 + 0.5) = 240,
                        // then is capped at the maximum width.
                        imageDisplaySize[heightSlot] = minSize[heightSlot];//高度取最小高度
                        imageDisplaySize[widthSlot] = (int) (ratio * imageDisplaySize[heightSlot] + 0.5f);

                        // 修正过大宽度
                        if (imageDisplaySize[widthSlot] > maxSize[widthSlot]) {
                            imageDisplaySize[widthSlot] = maxSize[widthSlot];
                        }
                    } else {
                        // 显示原宽度
                        imageDisplaySize[widthSlot] = width;

                        // 修正过小高度
                        imageDisplaySize[heightSlot] = height < minSize[heightSlot] ? minSize[heightSlot] : height;
                    }
                }
            } else {
                if (height > maxSize[heightSlot]) {
                    imageDisplaySize[heightSlot] = maxSize[heightSlot];
                    // Here width is scaled directly by height over max height, not through ratio.
                    // For example, 1000x3000 gets height 480 and width (int)(480 x 1000 / 3000 +
                    // 0.5) = 160, then is raised to the 135 minimum if smaller.
                    imageDisplaySize[widthSlot] = (int) (imageDisplaySize[heightSlot] * 1.0f * width / height + 0.5f);

                    // 修正过小宽度
                    if (imageDisplaySize[widthSlot] < minSize[widthSlot]) {
                        imageDisplaySize[widthSlot] = minSize[widthSlot];
                    }
                } else {
                    // 高度较短，假定其高度 最小显示
                    if (height < minSize[heightSlot]) {
                        // A short image gets the minimum width and a proportional height. For
                        // example, 60x100 gets width 135 and height (int)(135 x 100 / 60 + 0.5) =
                        // 225, then is capped at the maximum height.
                        imageDisplaySize[widthSlot] = minSize[widthSlot];//宽度取最小宽度
                        imageDisplaySize[heightSlot] = (int) (imageDisplaySize[widthSlot] * 1.0f * height / width + 0.5f);

                        // 修正过大高度
                        if (imageDisplaySize[heightSlot] > maxSize[heightSlot]) {
                            imageDisplaySize[heightSlot] = maxSize[heightSlot];
                        }
                    } else {
                        // Within bounds, the height is kept and only the width is raised to its
                        // minimum.
                        imageDisplaySize[widthSlot] = width < minSize[widthSlot] ? minSize[widthSlot] : width;

                        // 显示原高度
                        imageDisplaySize[heightSlot] = height;
                    }
                }
            }
        } else {
            // 高宽计算有问题，取最小值
            imageDisplaySize[widthSlot] = minSize[widthSlot];
            // Non-positive input falls back to the minimum box and returns before the logging
            // below.
            imageDisplaySize[heightSlot] = minSize[heightSlot];
            return imageDisplaySize;
        }
        Logger.log("ChatAdapterImageUtils -> ---------------------------------------------------------");
        Logger.log("ChatAdapterImageUtils -> getImageDisplayWidthHeight before:" + width + " " + height);
        Logger.log("ChatAdapterImageUtils -> getImageDisplayWidthHeight  after:" + imageDisplaySize[widthSlot] + " " + imageDisplaySize[heightSlot]);

        return imageDisplaySize;
    }
}
