/*
 * Holds shared, mutable static keys and flags that code elsewhere uses around showing dialogs.
 */
package com.ralsavex.hunter.support.dialogconfig;

/**
 * Description: 弹窗辅助类
 */

public class DialogShowFlags {
    /**
     * 新用户引导弹窗
     */
    public static String newGuideKey = "newGuideDialogShow";

    /**
     * 竞价模板弹窗
     */
    public static String auctionTemplateKey = "auctionTemplateDialogShow";


    /**
     * 运营弹窗
     */
    public static String operationKey = "operationDialogShow";


    /**
     * Starts true and is writable from anywhere in the process.
     */
    public static boolean enabled = true;


    /**
     * Starts false and is shared process-wide.
     */
    public static boolean shown;


    /**
     * 会员升级弹框
     */
    public static String memberUpgradeKey = "MemberUpgradeDialogShow";
}
