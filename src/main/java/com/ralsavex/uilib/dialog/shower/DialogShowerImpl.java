/*
 * Builds and shows a dialog fragment for a registered dialog type. `show` looks up a presenter by
 * type, wraps it in `DialogFragmentV2` and copies the layout config onto the fragment. It then
 * either commits at once or, when the config carries a `PopupMessage`, queues a `DialogShowTask`
 * with `PopupWindowManager`, which commits later through `showDialog`. Both paths call
 * `notifyCallback` and then `addAndCommit`, which may schedule a delayed dismissal on a lazily
 * created `Handler`. Each method first asks `PatchProxy` whether a Robust patch replaces its body.
 */
package com.ralsavex.uilib.dialog.shower;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogRegistry;
import com.ralsavex.uilib.dialog.presenter.DialogPresenter;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.manager.PopupMessage;
import com.ralsavex.uilib.manager.PopupWindowManager;

import app.util2.UtilsRegistry;

public class DialogShowerImpl extends DialogShower {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on first need in `addAndCommit` and reused for every delayed dismissal posted by
     * this instance.
     */
    private Handler handler;

    /**
     * Passed unchanged as the log tag to every `Logger` call in `show`.
     */
    private final String tagFormat = "DialogShowerImpl%s";

    /**
     * Has the presenter dismiss its dialog through dismissDialog. A null presenter is ignored.
     */
    private void dismissDialog(DialogPresenter dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 37831, new Class[]{DialogPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * Deferred path, reached only through `showDialog` from a queued `DialogShowTask`; it performs
     * the same reset-then-commit as the direct path in `show`.
     */
    private void commitDialog(DialogCallbacks callback, FragmentTransaction transaction, DialogFragmentV2 dialog, String tag, DialogLayoutConfig config, DialogPresenter baseDialog) {
        if (PatchProxy.proxy(new Object[]{callback, transaction, dialog, tag, config, baseDialog}, this, changeQuickRedirect, false, 37835, new Class[]{DialogCallbacks.class, FragmentTransaction.class, DialogFragmentV2.class, String.class, DialogLayoutConfig.class, DialogPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyCallback(callback);
        // The priority value from the config becomes the dismissal delay in seconds.
        addAndCommit(transaction, dialog, tag, config.getPriority(), baseDialog);
    }

    /**
     * Target of the delayed post. Its own patch hook lets the timed dismissal be replaced
     * separately from `dismissDialog`.
     */
    private void dismissDelayed(DialogPresenter dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 37834, new Class[]{DialogPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissDialog(dialog);
    }

    /**
     * Runs `onReset` right before every commit, on both the direct and the queued path; a null
     * callback is skipped.
     */
    private void notifyCallback(DialogCallbacks<?> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 37832, new Class[]{DialogCallbacks.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onReset();
        }
    }

    /**
     * `dismissDelayed` is in seconds; callers pass the config priority, or -1 when there is no
     * config.
     */
    private void addAndCommit(FragmentTransaction transaction, DialogFragmentV2 dialog, String tag, int dismissDelayed, DialogPresenter<?> baseDialog) {
        if (PatchProxy.proxy(new Object[]{transaction, dialog, tag, new Integer(dismissDelayed), baseDialog}, this, changeQuickRedirect, false, 37830, new Class[]{FragmentTransaction.class, DialogFragmentV2.class, String.class, Integer.TYPE, DialogPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adding under the tag is what lets a later `show` with the same tag find this fragment
        // and remove it.
        transaction.add(dialog, tag);
        // Unlike `commit`, `commitAllowingStateLoss` does not throw once the host has saved its
        // state, which matters for queued shows committed long after `show`.
        transaction.commitAllowingStateLoss();
        if (dismissDelayed > 0) {
            if (handler == null) {
                // The no-argument `Handler` binds to the calling thread's `Looper`, so timed
                // dismissals run on the thread that first committed.
                handler = new Handler();
            }
            // For example, a priority of 3 posts the dismissal 3000 ms later; zero or negative
            // values schedule nothing.
            handler.postDelayed(() -> dismissDelayed(baseDialog), dismissDelayed * 1000);
        }
    }


    /**
     * Returns null when the type is empty, unregistered or the fragment cannot be created;
     * otherwise it returns the fragment even if showing was queued or failed.
     */
    @Override
    public DialogPage show(FragmentManager fragmentManager, @Nullable DialogLayoutConfig config, DialogParams<?> arguments, String dialogType, DialogCallbacks<?> callback) {
        Object[] params = {fragmentManager, config, arguments,dialogType,callback};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 37829, new Class[]{FragmentManager.class, DialogLayoutConfig.class, DialogParams.class, String.class, DialogCallbacks.class}, DialogPage.class);
        if (proxyResult.isSupported) {
            return (DialogPage) proxyResult.result;
        }
        // No fragment is built for an empty type, so the caller receives null.
        if (UtilsRegistry.stringUtils.isEmpty(dialogType, false)) {
            Logger.error(tagFormat, "弹窗dialogType为空");
            return null;
        }
        // An unregistered type yields no presenter and also ends the call with null.
        DialogPresenter baseDialog = DialogRegistry.createDialog(dialogType);
        if (baseDialog == null) {
            Logger.error(tagFormat, "dialog实例为空");
            return null;
        }
        // Arguments and callbacks are set on the presenter before it is wrapped, so the fragment
        // receives a configured presenter.
        baseDialog.setConfig(arguments);
        baseDialog.setCallbacks(callback);
        DialogFragmentV2 dialog = DialogFragmentV2.newInstance(baseDialog);
        if (dialog == null) {
            Logger.error(tagFormat, "DialogFragmentV2实例为空");
            return null;
        }
        int dialogWindowStyle;
        // Without a config the fragment keeps its defaults, its dialog type is never set, and the
        // style comes from gravity 0, which maps to 11.
        if (config != null) {
            dialog.setDialogType(dialogType);
            dialog.setGrayscale(config.isGrayscale());
            dialog.setShowType(config.getGravity());

            dialog.setOutsideCancelable(config.isCancelable());
            dialog.setFrameListener(config.getHoleRect());
            dialog.setTranslucentStatusBar(config.isTranslucentStatusBar());
            dialog.setLightStatusBar(config.isLightStatusBar());
            dialog.setCloseOnBack(config.isCloseOnBack());
            dialog.setContainerClickable(config.isContainerClickable());
            dialog.setSoftInputMode(config.getSoftInputMode());

            dialog.setAnimateContentShow(config.isAnimated());
            dialog.setAnimateContentHide(config.isAnimateContentHide());
            dialog.setShowContentAnim(config.getShowContentAnim());
            dialog.setShowMaskAnim(config.getShowMaskAnim());
            dialog.setHideContentAnim(config.getHideContentAnim());
            dialog.setHideMaskAnim(config.getHideMaskAnim());
            dialog.setBackgroundVisible(config.isBackgroundVisible());
            // Used only as the default position of a `PopupMessage`.
            dialogWindowStyle = toWindowStyle(config.getGravity());
        } else {
            dialogWindowStyle = toWindowStyle(0);
        }

        try {
            // The tag is the type followed by the argument tag, if any: type "share" with tag "a1"
            // gives "sharea1". Shows with different tags coexist, while a repeat with the same tag
            // replaces the older one.
            String dialogTag = dialogType + ((arguments != null && !TextUtils.isEmpty(arguments.getTag())) ? arguments.getTag() : "");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment oldFragment = fragmentManager.findFragmentByTag(dialogTag);
            // The removal is queued in the same transaction, so it takes effect only when the new
            // fragment is committed, either now or on the queued path.
            if (oldFragment != null) {
                transaction.remove(oldFragment);
                Logger.error(tagFormat, "出现重复弹窗: " + dialogType);
            }

            if (config != null) {
                PopupMessage popupKey = config.getPopupMessage();
                if (popupKey != null) {
                    dialog.setPopupKey(popupKey);
                    // Position 0 is treated as unset and filled from the gravity mapping; gravity
                    // 3, for example, gives 10.
                    if (popupKey.getPosition() == 0) {
                        popupKey.setPosition(dialogWindowStyle);
                    }

                    // The task holds the already begun transaction; neither the removal nor the
                    // add happens until the manager runs it.
                    popupKey.setCallback(new DialogShowTask(this, callback, transaction, dialog, dialogTag, config, baseDialog));
                    PopupWindowManager.Companion.getInstance().offerMessage(popupKey);
                } else {
                    notifyCallback(callback);
                    addAndCommit(transaction, dialog, dialogTag, config.getPriority(), baseDialog);
                }
            } else {
                notifyCallback(callback);
                // -1 disables the delayed dismissal.
                addAndCommit(transaction, dialog, dialogTag, -1, baseDialog);
                Logger.warn("dialogWindowStyle == null");
            }
        } catch (Exception e) {
            // Failures from the transaction or the popup manager are logged here, and the fragment
            // is still returned below.
            Logger.error(tagFormat, "应用置后台时，弹窗出现崩溃: " + dialogType, e);
        }
        Logger.info(tagFormat, "弹窗设置成功，开始展示弹窗，dialogType: " + dialogType);
        return dialog;
    }

    // 将弹窗展示类型映射为弹窗管理器中的位置
    private int toWindowStyle(int gravity) {
        int ret;
        // Examples: gravity 0 or 5 gives 11, 1, 4 or 6 give 12, 2 gives 13, 3 gives 10, 7 gives 14
        // and 8 gives 15. Any other value, including negatives, gives 0, which leaves a
        // `PopupMessage` position unset.
        switch (gravity) {
            case 0:
            case 5:
                ret = 11;
                break;
            case 1:
            case 4:
            case 6:
                ret = 12;
                break;
            case 2:
                ret = 13;
                break;
            case 3:
                ret = 10;
                break;
            case 7:
                ret = 14;
                break;
            case 8:
                ret = 15;
                break;
            default:
                ret = 0;
        }
        return ret;
    }

    /**
     * Called by `DialogShowTask.run` to finish a queued show; it forwards unchanged to
     * `commitDialog`.
     */
    public void showDialog(DialogCallbacks callback, FragmentTransaction transaction, DialogFragmentV2 dialog, String tag, DialogLayoutConfig config, DialogPresenter baseDialog){
        commitDialog(callback, transaction, dialog, tag, config, baseDialog);
    }
}
