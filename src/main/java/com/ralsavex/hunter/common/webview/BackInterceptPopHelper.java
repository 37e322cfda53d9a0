package com.ralsavex.hunter.common.webview;

import androidx.fragment.app.Fragment;

import com.ralsavex.hunter.newwebview.vo.BackInterceptPopVo;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import java.util.List;

/**
 * Shows the pop a page set to intercept back or close (same dialogs as the newer container's
 * BackInterceptAbility) and reports what the user does with it.
 */
final class BackInterceptPopHelper {

    /**
     * For a button click the order is onItemClick, then onCancel, then onFinish only when the
     * button's click type is "1".
     */
    interface Callback {
        /** Every click, with its type: close, left, right or image. */
        void onItemClick(String type);

        /** The clicked button closes the page. */
        void onFinish();

        /** The pop was cancelled, or a button or the image was clicked. */
        void onCancel();
    }

    private BackInterceptPopHelper() {
    }

    static void show(Fragment fragment, final BackInterceptPopVo vo, final Callback callback) {
        // Nothing is shown without an attached fragment or a pop.
        if (fragment == null || !fragment.isAdded() || vo == null || callback == null) {
            return;
        }
        DialogBuilder.create()
                .setTag(dialogStyle(vo.getPopStyle(), vo.getImageStyle()))
                .setConfig(new DialogParams<BackInterceptPopVo>().setData(vo))
                .setSettings(new DialogLayoutConfig().setGravity(0))
                .setCallbacks(new DialogCallbacks<Object>() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        switch (event.getCode()) {
                            case 20001: // cancelled
                                callback.onCancel();
                                break;
                            case 1000: // top right close: reported only
                                callback.onItemClick("close");
                                break;
                            case 1001:
                            case 1003: // left button
                                if (button(vo, 0) != null) {
                                    callback.onItemClick("left");
                                    dealClick(button(vo, 0).getBtnClick(), callback);
                                }
                                break;
                            case 1002:
                            case 1004: // right button
                                callback.onItemClick("right");
                                if (button(vo, 1) != null) {
                                    dealClick(button(vo, 1).getBtnClick(), callback);
                                }
                                break;
                            case 1005: // the full image of style 4
                                callback.onItemClick("image");
                                dealClick(vo.getImageClick(), callback);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show(fragment.getFragmentManager());
    }

    private static BackInterceptPopVo.BtnVo button(BackInterceptPopVo vo, int index) {
        List<BackInterceptPopVo.BtnVo> buttons = vo.getBtns();
        return buttons != null && buttons.size() > index ? buttons.get(index) : null;
    }

    /** Click type: 0 nothing more, 1 close the page, 2 only dismiss. */
    private static void dealClick(String btnClick, Callback callback) {
        callback.onCancel();
        if ("1".equals(btnClick)) {
            callback.onFinish();
        }
    }

    /**
     * Dialog tag by strength (popStyle 1 strong, else weak) and top style (0 small icon, 1 big
     * icon, 2 centred image, 3 no image, 4 full image).
     */
    private static String dialogStyle(String popStyle, String imageStyle) {
        boolean strong = "1".equals(popStyle);
        if ("0".equals(imageStyle)) {
            return strong ? "NEW_mPageBackPopTopSmallV" : "NEW_mPageBackPopTopSmallH";
        } else if ("1".equals(imageStyle)) {
            return strong ? "NEW_mPageBackPopTopV" : "NEW_mPageBackPopTopH";
        } else if ("2".equals(imageStyle)) {
            return strong ? "NEW_mPageBackPopCenterV" : "NEW_mPageBackPopCenterH";
        } else if ("3".equals(imageStyle)) {
            return strong ? "NEW_mPageBackPopNormalV" : "NEW_mPageBackPopNormalH";
        } else if ("4".equals(imageStyle)) {
            return "NEW_mPageBackPopImage";
        }
        return "NEW_mPageBackPopNormalH";
    }
}
