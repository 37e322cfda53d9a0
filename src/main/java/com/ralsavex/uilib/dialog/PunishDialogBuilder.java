/*
 * Builds and shows a punishment dialog from either a UserPunishVo or a message with a button list,
 * and uses the message as the ZZAlert title. show maps the first three buttons onto the negative,
 * positive and neutral slots. Every click goes to handleButton, which reports the button type to
 * an optional listener and then acts on it: it finishes the Activity, opens a routed URL or
 * dismisses the alert. A back-key listener keeps the alert open while cancelable is false.
 */
package com.ralsavex.uilib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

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
public class PunishDialogBuilder {
    /**
     * Checked at the top of most methods: a supported PatchProxy redirect replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Shown as the alert title; no separate message text is set.
     */
    private String message;

    private List<UserPunishBtnVo> buttons;

    /**
     * Optional. It is told each action type before the action runs, and it cannot stop the action.
     */
    private OnPunishActionListener listener;

    /**
     * Assigned by show and used by type 2 clicks to dismiss.
     */
    private ZZAlert alert;

    /**
     * Read at key time, so it may change after show.
     */
    private boolean cancelable;

    private PunishDialogBuilder(Context context, String message, List<UserPunishBtnVo> buttons) {
        this.context = context;
        this.message = message;
        this.buttons = buttons;
    }

    /**
     * A null userPunishVo leaves message and buttons null, so show returns without displaying
     * anything.
     */
    private PunishDialogBuilder(Context context, UserPunishVo userPunishVo) {
        this.context = context;
        if (userPunishVo != null) {
            this.message = userPunishVo.getPunishDesc();
            this.buttons = userPunishVo.getRetButtons();
        }
    }

    public static PunishDialogBuilder create(Context context, UserPunishVo userPunishVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userPunishVo}, null, changeQuickRedirect, true, 37365, new Class[]{Context.class, UserPunishVo.class}, PunishDialogBuilder.class);
        if (result.isSupported) {
            return (PunishDialogBuilder) result.result;
        }
        return new PunishDialogBuilder(context, userPunishVo);
    }

    /**
     * For text and buttons that do not come from a UserPunishVo.
     */
    public static PunishDialogBuilder createWithMessage(Context context, String message, List<UserPunishBtnVo> buttons) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, buttons}, null, changeQuickRedirect, true, 37364, new Class[]{Context.class, String.class, List.class}, PunishDialogBuilder.class);
        if (result.isSupported) {
            return (PunishDialogBuilder) result.result;
        }
        return new PunishDialogBuilder(context, message, buttons);
    }

    private void handleButton(UserPunishBtnVo button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 37367, new Class[]{UserPunishBtnVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (button == null) {
            return;
        }
        int action = button.getType();
        // The listener sees every type, including the ones the switch ignores.
        if (listener != null) {
            listener.onAction(action);
        }
        switch (action) {
            // 0-关闭当前页面
            case 0:
                // Type 0 finishes only an Activity context and leaves the alert as it is.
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
                // alert is null only if show has not built it yet.
                if (alert != null) {
                    alert.dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnPunishActionListener {
        void onAction(int action);
    }

    public PunishDialogBuilder setListener(OnPunishActionListener listener) {
        this.listener = listener;
        return this;
    }

    public PunishDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without buttons nothing is built and alert stays null.
        if (ServiceLocator.collections().isEmpty(buttons)) {
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(context)
                .setEditable(false)
                .setTitle(message)
                .setKeepOpen(true);
        // Position 0 becomes negative, 1 positive and 2 neutral. A fourth or later entry is not
        // shown.
        for (int index = 0; index < buttons.size(); index++) {
            final UserPunishBtnVo button = buttons.get(index);
            if (index == 0) {
                builder.setNegativeButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 37369, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each listener captures its own button, so a click acts on that entry's
                        // type.
                        handleButton(button);
                    }
                });
            } else if (index == 1) {
                builder.setPositiveButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 37370, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleButton(button);
                    }
                });
            } else if (index == 2) {
                builder.setNeutralButton(button.getButtonDesc(), new ZZAlert.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 37371, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleButton(button);
                    }
                });
            }
        }
        alert = builder.create();
        // Installed on the built alert, after create.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 37372, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Consumes a first back press while cancelable is false, so the alert stays.
                // Otherwise the key is left to the dialog.
                return i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 && !cancelable;
            }
        });
        alert.show();
    }
}
