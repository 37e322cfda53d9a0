/*
 * Builds and shows a punishment alert from a UserPunishVo. The constructor takes the title, an
 * optional message and the button list, and the chained setters add an interceptor and the
 * back-key rule. show turns up to three buttons into the negative, positive and neutral buttons of
 * a ZZAlert and registers a countdown for each. A click goes through handleButton, which first
 * lets the interceptor consume it; otherwise, by the button's type, it finishes the Activity,
 * opens a routed URL or dismisses the alert. The built alert is kept so dismiss can close it
 * later.
 */
package com.ralsavex.uilib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

import java.util.List;

/**
 * Dialog using for show user punish.
 */
public class PunishAlertBuilder {
    /**
     * Checked at the top of most methods: a supported PatchProxy redirect replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private String title;

    private String message;

    private List<UserPunishBtnVo> buttons;

    /**
     * Assigned by show. Before that it is null, and dismiss does nothing.
     */
    private ZZAlert alert;

    /**
     * When false, the back key is swallowed instead of closing the alert. It is read at key time,
     * so changing it after show still takes effect.
     */
    private boolean cancelable;

    /**
     * Optional. It is read on each click, so it may be set before or after show.
     */
    private PunishInterceptor interceptor;

    private PunishAlertBuilder(final Context context, final UserPunishVo userPunishVo) {
        this.context = context;
        if (userPunishVo != null) {
            // With an empty title, the description becomes the title and message stays null;
            // otherwise title and description both appear. A null userPunishVo leaves buttons
            // null, so show displays nothing.
            if (ServiceLocator.strings().isEmpty(userPunishVo.getPunishTitle(), false)) {
                this.title = userPunishVo.getPunishDesc();
            } else {
                this.title = userPunishVo.getPunishTitle();
                this.message = userPunishVo.getPunishDesc();

            }
            this.buttons = userPunishVo.getRetButtons();
        }
    }

    public static PunishAlertBuilder create(final Context context, final UserPunishVo userPunishVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userPunishVo}, null, changeQuickRedirect, true, 37375, new Class[]{Context.class, UserPunishVo.class}, PunishAlertBuilder.class);
        if (result.isSupported) {
            return (PunishAlertBuilder) result.result;
        }
        return new PunishAlertBuilder(context, userPunishVo);
    }

    /**
     * index is the button's list position, which is passed on to the interceptor.
     */
    private void handleButton(final UserPunishBtnVo button, final int index) {
        if (PatchProxy.proxy(new Object[]{button, new Integer(index)}, this, changeQuickRedirect, false, 37378, new Class[]{UserPunishBtnVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (button == null) {
            return;
        }
        final int action = button.getType();
        final PunishInterceptor ref = this.interceptor;
        // The interceptor runs before any built-in action; returning true skips the switch
        // entirely.
        final boolean intercept = ref != null && ref.intercept(this, button, index);
        if (intercept) {
            return;
        }
        switch (action) {
            // 0-关闭当前页面
            case 0:
                // Type 0 finishes the host only when the context is an Activity. The alert itself
                // is not dismissed here.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            //1-打开指定页面
            case 1:
                // Type 1 routes to the button's URL with this context.
                RouteHelper.fromUrl(button.getmUrl()).navigate(context);
                break;
            //2-关闭当前弹窗
            case 2:
                dismiss();
                break;
            // Any other type is ignored.
            default:
                break;
        }
    }

    /**
     * Safe to call before show, since a null alert is skipped.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (alert != null) {
            alert.dismiss();
        }
    }

    public interface PunishInterceptor {
        /**
         * 用户是否拦截
         */
        boolean intercept(@NonNull final PunishAlertBuilder builder, @NonNull final UserPunishBtnVo button, final int position);
    }

    public PunishAlertBuilder setInterceptor(final PunishInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public PunishAlertBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no buttons or no context nothing is built and alert stays null.
        if (ServiceLocator.collections().isEmpty(buttons)) {
            return;
        }
        if (this.context == null) {
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(this.context)
                .setEditable(false)
                .setTitle(title)
                .setKeepOpen(true);
        // The message is added only when non-empty.
        if (!ServiceLocator.strings().isEmpty(this.message,false)) {
            builder.setMessage(this.message);
        }
        // The list position picks the slot: 0 is negative, 1 is positive and 2 is neutral. Later
        // entries get no button but still register a countdown under their own index. Null entries
        // are skipped, countdown included.
        for (int index = 0; index < buttons.size(); index++) {
            final UserPunishBtnVo button = buttons.get(index);
            if (button == null) {
                continue;
            }
            if (index == 0) {
                builder.setNegativeButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 37380, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleButton(button, 0);
                    }
                });
            } else if (index == 1) {
                builder.setPositiveButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 37381, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleButton(button, 1);
                    }
                });
            } else if (index == 2) {
                builder.setNeutralButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 37382, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleButton(button, 2);
                    }
                });
            }
            // Registers the button's time against its list index.
            builder.addCountdown(index, button.getTime());
        }
        alert = builder.create();
        // Installed after create because the listener belongs to the built alert, not to the
        // builder.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 37383, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returning true consumes the key, so a first back press (repeat count 0) does
                // nothing while cancelable is false. With cancelable true, the key falls through
                // to the dialog's default handling.
                return i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && !cancelable;
            }
        });
        alert.show();
    }
}
