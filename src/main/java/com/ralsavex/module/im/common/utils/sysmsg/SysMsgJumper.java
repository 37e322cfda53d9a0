package com.ralsavex.module.im.common.utils.sysmsg;

import android.app.Activity;
import android.text.TextUtils;

import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;

import app.router.core.RouteHelper;

/**
 * Where a system message leads: its router url, or else its jump key, opened as a route.
 */
public final class SysMsgJumper {

    private SysMsgJumper() {
    }

    /** A message with a sub type (0 or more) is drawn by the holder of that sub type. */
    public static boolean isValidSubType(SystemMsgListVo vo) {
        return vo != null && vo.getSubType() >= 0;
    }

    /** Opens the message's target; a message without one does nothing. */
    public static void jumpFromSysMsg(Activity activity, SystemMsgListVo vo) {
        if (activity == null || vo == null) {
            return;
        }
        String url = !TextUtils.isEmpty(vo.getRouterUrl()) ? vo.getRouterUrl() : vo.getJumpKey();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RouteHelper.fromUrl(url).navigate(activity);
    }

    /** True when the message carries a show count. */
    public static boolean hasShowCount(SystemMsgListVo vo) {
        return vo != null && vo.getShowCount() > 0;
    }
}
