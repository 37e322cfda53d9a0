package webview.offline;

public class SkeletonSwitchKeys {

    /**
     * These keys are not final; reassigning either changes every later lookup that reads it.
     */
    public static String switchKey = "webview_offline_switch";

    public static String skeletonSwitchKey = "skeletonSwitch";

}
