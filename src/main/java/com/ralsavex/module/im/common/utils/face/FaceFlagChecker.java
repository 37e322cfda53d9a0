/*
 * Checks bits of an int flag word through one shared instance: whether bit 0x02 is set, or whether
 * bit 0x01 is clear.
 */
package com.ralsavex.module.im.common.utils.face;

/**
 *
 * flag判断类
 *
 */

public class FaceFlagChecker {

    static FaceFlagChecker instance = new FaceFlagChecker();

    public static FaceFlagChecker getInstance() {
        return instance;
    }

    private final int flagOne = 0x01;

    private final int flagTwo = 0x02;

    public boolean isFlagTwoSet(int flags) {
        return hasFlag(flags, flagTwo);
    }

    public boolean isFlagOneUnset(int flags) {
        return !hasFlag(flags, flagOne);
    }

    private boolean hasFlag(int flags, int flag) {
        // True when all bits of flag are set, e.g. flags 0x03 with flag 0x02 gives 0x02.
        return flag == (flags & flag);
    }

}
