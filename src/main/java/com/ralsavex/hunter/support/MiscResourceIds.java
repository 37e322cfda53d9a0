/*
 * Holds a table of integer resource ids, one public static final int per resource, read directly
 * by other code. The values ascend in declaration order.
 */
package com.ralsavex.hunter.support;

/**
 * 其他类型的资源 id 列表
 */
public final class MiscResourceIds {

    public static final int file_paths = 2132017152;
    /**
     * Blank final assigned in the static block, so it is not a compile-time constant and is not
     * inlined into other classes. 2132017153 is not named in this class.
     */
    public static final int keyboard_english;
    public static final int keyboard_number;
    public static final int network_security_config = 2132017156;
    public static final int qq_share_file_paths = 2132017157;
    public static final int share_wechat_file_provider_paths = 2132017158;
    public static final int standalone_badge = 2132017159;
    public static final int standalone_badge_gravity_bottom_end = 2132017160;
    public static final int standalone_badge_gravity_bottom_start = 2132017161;
    public static final int standalone_badge_gravity_top_start = 2132017162;
    public static final int standalone_badge_offset = 2132017163;
    public static final int webcontainer_file_paths = 2132017164;
    public static final int wx_share_file_provider_paths = 2132017165;
    public static final int zzkit_entry_trigger_network_security_config = 2132017166;

    static {
        keyboard_english = 2132017154;
        keyboard_number = 2132017155;
    }
}
