/*
 * Shows a one-time image popup anchored to a view, and only to the seller of the goods.
 * showVideoPrompt requires the current uid to match the seller id and the stored
 * "disableFirstSendVideoPrompt" flag to be unset. After showing the popup it sets that flag
 * through disableVideoPrompt, so later calls return false. A tap on the image dismisses the popup.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.uilib.common.BasePopupWindow;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public final class VideoPromptHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void disableVideoPrompt() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once set, shouldShowVideoPrompt returns false from then on; nothing in this class clears
        // the flag.
        ServiceLocator.storage().putBoolean("disableFirstSendVideoPrompt", true);
        ServiceLocator.storage().commit();
    }

    private static boolean shouldShowVideoPrompt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24901, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads false when the flag was never written, so the prompt is allowed until
        // disableVideoPrompt runs.
        return !ServiceLocator.storage().getBoolean("disableFirstSendVideoPrompt", false);
    }

    public static boolean showVideoPrompt(View view, ChatGoodsVo goodsData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, goodsData}, null, changeQuickRedirect, true, 24902, new Class[]{View.class, ChatGoodsVo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null view or goods data returns false without touching the flag.
        if (view != null && goodsData != null) {
            // A non-seller never sees the prompt and does not use up the flag.
            if (UserInfo2.getInstance().getUid() == goodsData.getSellerId() && shouldShowVideoPrompt()) {
                int width = ServiceLocator.dimension().dp2px(250.0F);
                int height = ServiceLocator.dimension().dp2px(82.0F);
                ImageView popView = new ImageView(view.getContext());
                popView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                popView.setImageResource(R.drawable.ic_chat_bg_video_prompt);
                BasePopupWindow popup = new BasePopupWindow(popView, width, height, true);
                // A transparent background leaves only the image visible.
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24903, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Reports the click to AutoTrack before dismissing the popup.
                        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                        popup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                int totalWidth = ServiceLocator.device().getScreenWidth();
                int viewHeight = view.getHeight();
                int marginBottom = ServiceLocator.dimension().dp2px(10.0F);
                popup.setShowStyle(2);
                // x is the offset from the anchor: screen width minus popup width minus two 10 dp
                // amounts. For example, at density 3 on a 1080 px screen, x = 1080 - 750 - 30 - 30
                // = 270.
                int x = totalWidth - width - marginBottom - ServiceLocator.dimension().dp2px(10.0F);
                // y moves the popup up by the view height plus its own height, then 18 dp back
                // down. For example, at density 3 with a 150 px view, y = -150 - 246 + 54 = -342.
                int y = -viewHeight - height + ServiceLocator.dimension().dp2px(18.0F);
                popup.showAsDropDown(view, x, y);
                // The flag is written only after the popup is shown, so the prompt appears once
                // while the flag stays set.
                disableVideoPrompt();
                return true;
            }
        }
        return false;
    }
}
