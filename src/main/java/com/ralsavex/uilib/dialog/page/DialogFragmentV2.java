/*
 * Shows one or two DialogPresenter modules inside a full-screen dialog and drives their show and
 * hide animations. onCreateView inflates a layout with several containers, and showDialog uses
 * showType to choose which container or pair of containers receives the module views. It then
 * binds one animation controller as the listener of the primary module. The setters only take
 * effect if called before onCreateView and onViewCreated, because those two methods read the flags
 * once. Back presses and closeWithAnimation go through hideModules, close() dismisses the
 * fragment, and onDestroy passes backResultCode to each module and resets the static DialogGuards
 * flags. Nearly every method first calls PatchProxy.proxy and returns early, or returns the
 * proxy's result, when that call reports isSupported.
 */
package com.ralsavex.uilib.dialog.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.uilib.dialog.CoreDialog;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;
import com.ralsavex.uilib.dialog.DialogFinishCallback;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.presenter.DialogPresenter;
import com.ralsavex.uilib.dialog.presenter.LifecycleModule;
import com.ralsavex.uilib.dialog.animation.AnimatedDialogHelper;
import com.ralsavex.uilib.dialog.animation.DialogMaskAnimation;
import com.ralsavex.uilib.dialog.animation.DialogWindowAnimation;
import com.ralsavex.uilib.dialog.animation.SimpleDialogHelper;
import com.ralsavex.uilib.dialog.event.DialogGuards;
import com.ralsavex.uilib.dialog.utils.AnimationResources;
import com.ralsavex.uilib.dialog.utils.WebViewUtils;
import com.ralsavex.uilib.manager.PopupWindowManager;
import com.ralsavex.uilib.manager.PopupMessage;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;

import f.j.e.d.report.impl.ReporterHolder;
import app.util2.UtilsRegistry;

import java.util.List;

/**
 * 可复用的dialogFragment
 */
@NBSInstrumented
public class DialogFragmentV2 extends DialogFragment implements DialogPage, DialogFinishCallback, DialogPageTag {

    /**
     * Passed unchanged as the tag of every Logger call in this class.
     */
    private final String logTag = "DialogFragmentV2%s";
    /**
     * Static and passed to every PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 返回码
     */
    public static int backResultCode = 103;
    /**
     * 模块样式
     */
    private int showType = 0;
    /**
     * 当前dialog是否处于dismiss状态
     */
    private volatile boolean dismissing = false;
    /**
     * Sent to DialogMaskAnimation as close-on-mask-click and to the SimpleDialogHelper
     * constructor; the two paired show types do not use it.
     */
    private boolean outsideCancelable = false;
    /**
     * When false, handleBackKey neither hides the modules nor sets backResultCode to 102, but
     * still forwards onBackPressed to the modules.
     */
    private boolean closeOnBack = true;
    /**
     * When false, applyTransparentBackground replaces the dialogFrame background with a
     * transparent ColorDrawable in onViewCreated.
     */
    private boolean backgroundVisible = true;
    /**
     * Read only in attachModule, so it has no effect for show types 2, 4 and 5.
     */
    private boolean containerClickable = true;
    /**
     * Private with no setter in this class, so it keeps its default false; forwarded only to
     * DialogMaskAnimation.
     */
    private boolean disableClickOnHide;
    /**
     * -1 means the window's soft input mode is left alone; onViewCreated applies any other value.
     */
    private int softInputMode = -1;
    /**
     * This flag and the next reach only DialogMaskAnimation, which is the attachModule path.
     */
    private boolean animateContentShow = true;
    private boolean animateContentHide = true;
    /**
     * Defaults to true, so onViewCreated makes the window translucent and, on cutout screens from
     * API 28, lays it out into the short edges.
     */
    private boolean translucentStatusBar = true;
    private boolean lightStatusBar = false;
    /**
     * Read once by applyGrayscale during showDialog, so it must be set before the view is created.
     */
    private boolean grayscale = false;

    /**
     * Called by close() after the dismiss attempt, even when dismissAllowingStateLoss threw.
     */
    private CloseListener closeListener;
    /**
     * Set only by newInstance; it receives lifecycle calls, the dialog, the page host and the back
     * result code.
     */
    private DialogPresenter<?> primaryModule;
    /**
     * Used by show types 2 and 4, and receives the same lifecycle, dialog, host and close calls as
     * primaryModule.
     */
    private DialogPresenter<?> secondaryModule;
    /**
     * If set, close() polls PopupWindowManager at this key's position.
     */
    private PopupMessage popupKey;
    /**
     * Inflated in onCreateView; showDialog and hideModules switch its layer type.
     */
    private ViewGroup rootLayout;
    /**
     * Taken from getDialog() in onViewCreated and reused by onStart; stays null when there is no
     * dialog.
     */
    private Window window;


    /**
     * Stored only; onViewCreated applies it, so a later call has no effect on a shown dialog.
     */
    public void setSoftInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
    }

    /**
     * Not routed through PatchProxy; it only reports the hidden state to FragmentTrackHelper after
     * super.
     */
    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Starts the hide animation through hideModules; it does not call close() itself.
     */
    @Override
    public void closeWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideModules();
    }

    /**
     * Only used in onCreateView, where it is handed to dialogFrame.setHole, so it must be set
     * before the view is created.
     */
    public void setFrameListener(ZZDialogFrameLayout.HoleRect frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Notified from close() on every call, so closing twice notifies twice.
     */
    public interface CloseListener {
        void close();
    }

    /**
     * Invoked as a DialogFinishCallback and handled exactly like the physical back key.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleBackKey();
    }

    /**
     * 真正的关闭。
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissing = true;//手动dismiss，直接改变dismissing状态
        // dismissAllowingStateLoss avoids the state-loss exception once state is saved; any other
        // failure is logged and reported, and the listener, guard and popup steps below still run.
        try {
            dismissAllowingStateLoss();
        } catch (Exception exception) {
            Logger.warn(logTag, "弹窗关闭出错：" + exception);
            ReporterHolder.reporter.reportError("弹窗关闭出错: ", exception);
        }

        if (closeListener != null) {
            closeListener.close();
        }
        // Static and shared by every instance; onDestroy clears it again together with blockClose.
        DialogGuards.blockCancel = false;
        Logger.info(logTag, "弹窗开始关闭");
        // Removes this dialog's entry from the popup manager's position so it can move to its next
        // message.
        if (popupKey != null) {
            PopupWindowManager.Companion.getInstance().pollMessage(popupKey.getPosition());
        }
    }


    /**
     * The module is kept in a plain field, not in arguments, so a fragment the system recreates
     * from saved state has a null primaryModule; onCreate removes such instances.
     */
    public static DialogFragmentV2 newInstance(DialogPresenter<?> module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, 37788, new Class[]{DialogPresenter.class}, DialogFragmentV2.class);
        if (result.isSupported) {
            return (DialogFragmentV2) result.result;
        }
        DialogFragmentV2 dialog = new DialogFragmentV2();
        dialog.primaryModule = module;
        return dialog;
    }

    /**
     * Mask show and hide animations.
     */
    private int showMaskAnim;
    /**
     * 0 means not set; applySingleParams replaces 0 with alphaIn or alphaOut and stores that value
     * back.
     */
    private int hideMaskAnim;
    /**
     * Content show and hide animations.
     */
    private int showContentAnim;
    /**
     * 0 means not set; each single-container show method fills in its own default and stores it
     * here before attachModule reads it.
     */
    private int hideContentAnim;
    /**
     * Containers found by id in onCreateView; each show type fills one or two of them and makes
     * them VISIBLE.
     */
    private ViewGroup topLayout;
    private ViewGroup bottomLayout;
    private ViewGroup bottomLayerLayout;// 下弹框2级弹窗
    private ViewGroup allLayout;
    private ViewGroup middleLayout;
    private ViewGroup rightLayout;
    /**
     * 不同展示样式对应的动画控制对象
     */
    private DialogMaskAnimation singleController;
    /**
     * Each show path creates at most one of these four controllers, and hideModules dismisses the
     * first non-null one in the order single, middle, middle-bottom, bottom.
     */
    private SimpleDialogHelper middleController;
    private DialogWindowAnimation bottomController;// 下弹框以及2级弹窗
    private AnimatedDialogHelper middleBottomController;

    /**
     * 收起软键盘
     */
    private void hideSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs an attached fragment with an activity, since the window token comes from the activity's decor view.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Uses the app context's InputMethodManager but the activity decor view's token, so the
        // keyboard is hidden from the activity window and not from the dialog window.
        InputMethodManager im = (InputMethodManager) UtilsRegistry.AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private void applySingleParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37819, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing before attachModule has created the controller, which is why attachModule
        // calls this only after the constructor.
        if (singleController == null) return;
        singleController.setCloseOnMaskClick(outsideCancelable);
        singleController.setDisableClickOnHide(disableClickOnHide);
        singleController.setAnimateContentShow(animateContentShow);

        singleController.setAnimateContentHide(animateContentHide);

        // Defaults are written back into the fields, so a later call reuses the same resources.
        if (showMaskAnim == 0)
            showMaskAnim = AnimationResources.alphaIn;
        singleController.setShowMaskAnim(showMaskAnim);

        if (hideMaskAnim == 0)
            hideMaskAnim = AnimationResources.alphaOut;
        singleController.setHideMaskAnim(hideMaskAnim);
    }

    private void showBottomPair() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37812, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both modules are needed; without either, nothing is attached and the dialog keeps an
        // empty frame.
        if (primaryModule == null || secondaryModule == null) {
            Logger.info(logTag, "mModule或mSecondModule为空");
            return;
        }

        // Both views are created before either is added, so when one is null close() dismisses the
        // dialog and neither container is filled.
        View bottomOuterView = primaryModule.createView(bottomLayout);
        View bottomInnerView = secondaryModule.createView(bottomLayerLayout);
        if (bottomOuterView == null || bottomInnerView == null) {
            close();
            Logger.info(logTag, "bottomOuterView或bottomInnerView为空");
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayerLayout.setVisibility(View.VISIBLE);
        bottomLayout.addView(bottomOuterView);
        bottomLayerLayout.addView(bottomInnerView);
        // One controller animates both containers; only primaryModule gets it as listener, so only
        // that module's events reach it.
        bottomController = new DialogWindowAnimation(bottomLayout, bottomLayerLayout, dialogFrame, this);
        primaryModule.setListener(bottomController);
        bottomController.show(true);
    }

    private void attachModule(ViewGroup container, int inAnim, int outAnim) {
        if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(inAnim), Integer.valueOf(outAnim)}, this, changeQuickRedirect, false, 37818, new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (primaryModule == null) {
            Logger.info(logTag, "mModule为空");
            return;
        }
        // The container is passed so the module can inflate against it; the view is added below
        // only if it is not null.
        View commonView = primaryModule.createView(container);
        if (commonView == null) {
            close();
            Logger.info(logTag, "commonView为空");
            return;
        }
        container.setVisibility(View.VISIBLE);
        container.addView(commonView);
        // The container is disabled but still clickable.
        if (containerClickable) {
            container.setEnabled(false);
            container.setClickable(true);
        }

        // Must exist before applySingleParams, which returns early on a null controller.
        singleController = new DialogMaskAnimation(container, dialogFrame, this);

        applySingleParams();

        // inAnim and outAnim come from showContentAnim and hideContentAnim.
        singleController.setShowContentAnim(inAnim);
        singleController.setHideContentAnim(outAnim);

        primaryModule.setListener(singleController);
        // The controller keeps the module as its starter, and the module keeps the controller as
        // its listener.
        singleController.setStarter(primaryModule);
        singleController.show();
    }

    private void showTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A caller value set through setShowContentAnim is kept; only a 0 field gets the
        // slide-from-top default. For example, if only the show animation was set, just
        // hideContentAnim becomes slideOutTop.
        if (showContentAnim == 0) {
            showContentAnim = AnimationResources.slideInTop;
        }
        if (hideContentAnim == 0) {
            hideContentAnim = AnimationResources.slideOutTop;
        }
        attachModule(topLayout, showContentAnim, hideContentAnim);
    }

    private void showMiddle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Middle uses scale-up and scale-down defaults, unlike the other single containers, which
        // slide.
        if (showContentAnim == 0) {
            showContentAnim = AnimationResources.scaleSmallToBig;
        }
        if (hideContentAnim == 0) {
            hideContentAnim = AnimationResources.scaleBigToSmall;
        }
        attachModule(middleLayout, showContentAnim, hideContentAnim);
    }

    private void showRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults slide in and out from the right edge.
        if (showContentAnim == 0) {
            showContentAnim = AnimationResources.slideInRight;
        }
        if (hideContentAnim == 0) {
            hideContentAnim = AnimationResources.slideOutRight;
        }
        attachModule(rightLayout, showContentAnim, hideContentAnim);
    }

    private void showBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults slide from the bottom, the same as showAll.
        if (showContentAnim == 0) {
            showContentAnim = AnimationResources.slideInBottom;
        }
        if (hideContentAnim == 0) {
            hideContentAnim = AnimationResources.slideOutBottom;
        }
        attachModule(bottomLayout, showContentAnim, hideContentAnim);
    }

    private void showAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses allLayout with the same bottom slide defaults as showBottom.
        if (showContentAnim == 0) {
            showContentAnim = AnimationResources.slideInBottom;
        }
        if (hideContentAnim == 0) {
            hideContentAnim = AnimationResources.slideOutBottom;
        }
        attachModule(allLayout, showContentAnim, hideContentAnim);
    }

    private void showMiddleAndBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37811, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (primaryModule == null || secondaryModule == null) {
            Logger.info(logTag, "mModule或mSecondModule为空");
            return;
        }

        // Middle content comes from the primary module and bottom content from the secondary
        // module; both must be non-null or close() runs.
        View middleView = primaryModule.createView(middleLayout);
        View bottomView = secondaryModule.createView(bottomLayout);

        if (middleView == null || bottomView == null) {
            close();
            Logger.info(logTag, "middleView或bottomView为空");
            return;
        }

        middleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        middleLayout.addView(middleView);
        bottomLayout.addView(bottomView);
        // AnimatedDialogHelper drives both containers; only primaryModule is wired to it as
        // listener.
        middleBottomController = new AnimatedDialogHelper(middleLayout, bottomLayout, dialogFrame, this);
        primaryModule.setListener(middleBottomController);
        middleBottomController.show(true);
    }

    private void showMiddleOnly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37820, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (primaryModule == null) {
            Logger.info(logTag, "mModule为空");
            return;
        }

        View middleView = primaryModule.createView(middleLayout);

        if (middleView == null) {
            close();
            Logger.info(logTag, "middleView为空");
            return;
        }

        middleLayout.setVisibility(View.VISIBLE);
        middleLayout.addView(middleView);
        // SimpleDialogHelper receives outsideCancelable directly and no content animation
        // resources; onVisibilityChanged(true) starts the show.
        middleController = new SimpleDialogHelper(middleLayout, dialogFrame, this, outsideCancelable);
        primaryModule.setListener(middleController);
        middleController.onVisibilityChanged(true);
    }


    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37806, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The keyboard is hidden before content is attached, using the activity's window token.
        hideSoftInput();

        // Gives the primary module this fragment before any createView call.
        if (primaryModule != null) {
            primaryModule.setFragment(this);
        }

        // Mapping: 0 middle, 1 bottom, 2 middle plus bottom, 3 top, 4 bottom pair, 5 middle only,
        // 7 all, 8 right. Any other value attaches no module, so only the empty frame is shown.
        if (showType == 3) {
            showTop();
        } else if (showType == 0) {
            showMiddle();
        } else if (showType == 5) {
            showMiddleOnly();
        } else if (showType == 1) {
            showBottom();
        } else if (showType == 2) {
            showMiddleAndBottom();
        } else if (showType == 4) {
            showBottomPair();
        } else if (showType == 7) {
            showAll();
        } else if (showType == 8) {
            showRight();
        }

        // Order matters: when both apply, applyGrayscale runs second, and its hardware layer with
        // paint replaces the plain one.
        enableLayerHardware();

        applyGrayscale();

        Logger.info(logTag, "开始展示弹窗");
    }

    private void enableLayerHardware() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hardware layer depends on the global WebViewUtils.enabled flag, not on any setting
        // of this instance.
        if (rootLayout != null && WebViewUtils.enabled) {
            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    private void applyGrayscale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saturation 0 turns the whole dialog to grayscale through a hardware layer paint;
        // resetLayerType removes it when hiding starts.
        if (rootLayout != null && grayscale) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Hole description given to dialogFrame in onCreateView; null means setHole is never called.
     */
    private ZZDialogFrameLayout.HoleRect frameListener;

    private void applyTransparentBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37805, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only clears the background; with backgroundVisible true the layout's own background
        // stays.
        if (dialogFrame != null) {
            if (!backgroundVisible) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                dialogFrame.setBackground(colorDrawable);
            }
        }
    }

    private void resetLayerType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37809, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Setting LAYER_TYPE_NONE drops both the hardware layer and the grayscale paint.
        if (rootLayout != null) {
            rootLayout.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    private void hideModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37821, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs at most once per instance, guarded by dismissing. The hardware layer and the
        // grayscale paint are dropped here. Each show path creates a single controller, so only
        // the first non-null one is dismissed.
        if (!dismissing) {
            // Set before the dismiss call, so further back presses or closeWithAnimation calls
            // during the hide animation do nothing.
            dismissing = true;
            resetLayerType();
            if (singleController != null) {
                singleController.dismiss(null);
            } else if (middleController != null) {
                middleController.dismiss(null);
            } else if (middleBottomController != null) {
                middleBottomController.dismiss(null);
            } else if (bottomController != null) {
                bottomController.dismiss(null);
            }
        }

    }


    /**
     * 处理物理返回键
     */
    private void handleBackKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37822, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (closeOnBack) {
            hideModules();
            // Static and shared by every instance. onDestroy resets it to 103 once the modules
            // have been told.
            backResultCode = 102;
        }
        // Modules hear the back press whether or not closeOnBack hid the dialog.
        if (primaryModule instanceof LifecycleModule)
            ((LifecycleModule) primaryModule).onBackPressed();
        if (secondaryModule instanceof LifecycleModule)
            ((LifecycleModule) secondaryModule).onBackPressed();

        Logger.info(logTag, "触发物理返回键");
    }

    private void applyRequestCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37825, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Called from onDestroy while backResultCode is still 102 after a back close, or 103
        // otherwise; onDestroy resets it right after.
        if (primaryModule != null)
            primaryModule.close(backResultCode);
        if (secondaryModule != null)
            secondaryModule.close(backResultCode);
    }

    /**
     * Clears both static guards shared by all dialogs; onDestroy calls it after the modules are
     * closed.
     */
    private void resetDialogState() {
        DialogGuards.blockCancel = false;
        DialogGuards.blockClose = false;
    }

    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private String dialogType;

    public String getDialogType() {
        return dialogType;
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * This setter and the three below ignore 0, so passing 0 keeps the current value, which may
     * still be a default filled in earlier.
     */
    public void setShowMaskAnim(int showMaskAnim) {
        if (showMaskAnim != 0) {
            this.showMaskAnim = showMaskAnim;
        }
    }

    public void setHideMaskAnim(int hideMaskAnim) {
        if (hideMaskAnim != 0) {
            this.hideMaskAnim = hideMaskAnim;
        }
    }

    public void setShowContentAnim(int showContentAnim) {
        if (showContentAnim != 0) {
            this.showContentAnim = showContentAnim;
        }
    }

    public void setHideContentAnim(int hideContentAnim) {
        if (hideContentAnim != 0) {
            this.hideContentAnim = hideContentAnim;
        }
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * The R.id.dialog_bg view; every animation controller receives it, and it gets the hole and
     * the transparent background.
     */
    private ZZDialogFrameLayout dialogFrame;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 37797, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Each lifecycle callback below calls super and then forwards to whichever modules
        // implement LifecycleModule, primary first.
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onActivityCreated(savedInstanceState);
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 37791, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // The page host is set before the lifecycle callback so modules can use it in onAttach;
        // onDetach clears it.
        super.onAttach(context);
        if (primaryModule != null) {
            primaryModule.setPageHost(this);
        }
        if (secondaryModule != null) {
            secondaryModule.setPageHost(this);
        }
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onAttach(context);
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onAttach(context);
        }
    }

    /**
     * 移除FragmentManager中所有DialogFragmentV2
     */
    private void removeDialogFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collects every DialogFragmentV2 in this manager, including this one, and removes them
        // all in one transaction committed with state loss allowed.
        List<Fragment> fragments = getFragmentManager().getFragments();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragmentV2) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 37792, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs before super.onCreate: on a restore, this and every other DialogFragmentV2 are
        // removed, since their module fields were not restored.
        if (savedInstanceState != null && getFragmentManager() != null) {
            removeDialogFragments();
        }

        super.onCreate(savedInstanceState);
        // setStyle must come before onCreateDialog, which reads getTheme() when building the
        // CoreDialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog_style);
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onCreate(savedInstanceState);
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onCreate(savedInstanceState);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 37794, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // This fragment is passed into CoreDialog, and both modules receive the same dialog
        // instance.
        CoreDialog coreDialog = new CoreDialog(getActivity(), getTheme(), this);
        if (primaryModule != null) {
            primaryModule.setDialog(coreDialog);
        }
        if (secondaryModule != null) {
            secondaryModule.setDialog(coreDialog);
        }
        return coreDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end session calls bracket both the proxy return and the normal return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 37795, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onCreateView(inflater, container, savedInstanceState);
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onCreateView(inflater, container, savedInstanceState);
        }
        // Inflated with the activity's inflater and not attached to container; the dialog's window
        // takes the returned view.
        rootLayout = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.uilib_fragment_dialog, container, false);
        middleLayout = rootLayout.findViewById(R.id.middle_layout);
        bottomLayout = rootLayout.findViewById(R.id.bottom_layout);
        topLayout = rootLayout.findViewById(R.id.top_layout);
        allLayout = rootLayout.findViewById(R.id.all_layout);
        rightLayout = rootLayout.findViewById(R.id.right_layout);
        dialogFrame = rootLayout.findViewById(R.id.dialog_bg);

        // Must run after dialogFrame is found.
        if (frameListener != null) {
            dialogFrame.setHole(frameListener);
        }
        // 底部留出导航栏高度
        rootLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 37827, new Class[]{View.class, WindowInsets.class}, WindowInsets.class);
                if (result.isSupported) {
                    return (WindowInsets) result.result;
                }

                int bottomInset = 0;

                // On API 30 and later, only the navigation bar inset counts. Before that, the
                // system window bottom inset is used unless it is larger than the navigation bar
                // height. For example, an 800px inset with a 126px bar gives 0, so a raised
                // keyboard does not add padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                    bottomInset = navigationBarInsets.bottom;
                } else {
                    bottomInset = insets.getSystemWindowInsetBottom();
                    if (bottomInset > UtilsRegistry.screenUtils.getNavigationBarHeight()) {
                        bottomInset = 0;
                    }
                }
                rootLayout.setPadding(0, 0, 0, bottomInset);
                return insets;
            }
        });
        // Found before showDialog because show type 4 fills it.
        bottomLayerLayout = rootLayout.findViewById(R.id.bottom_layout_layer_2);
        // Content is attached inside onCreateView, so the window settings in onViewCreated come
        // after the modules have created their views.
        showDialog();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onDestroy();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onDestroy();
        }
        // Modules get the result code before it is reset to 103, so a back close reports 102
        // exactly once.
        applyRequestCode();
        backResultCode = 103;
        resetDialogState();

        // dismissing is false when neither close() nor hideModules ran, for example when the host
        // destroyed the fragment. All DialogFragmentV2 instances are then removed from the
        // manager.
        if (!dismissing) {
            removeDialogFragments();
            Logger.info(logTag, "手动移除DialogFragment");
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37802, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onDestroyView();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onDestroyView();
        }
    }

    /**
     * Modules get onDetach first, then lose their page host.
     */
    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37804, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDetach();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onDetach();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onDetach();
        }
        if (primaryModule != null) {
            primaryModule.setPageHost(null);
        }
        if (secondaryModule != null) {
            secondaryModule.setPageHost(null);
        }
    }

    @Override
    public void onPause() {
        // The pause is tracked on both the proxied and normal paths.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37800, new Class[0], Void.TYPE).isSupported) {
            FragmentTrackHelper.trackFragmentPause(this);
            return;
        }
        super.onPause();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onPause();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onPause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37799, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onResume();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onResume();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37798, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onStart();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onStart();
        }
        // Runs on every start and reapplies a transparent background and a full-screen size to the
        // dialog window.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onStop();
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onStop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 37796, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        if (primaryModule instanceof LifecycleModule) {
            ((LifecycleModule) primaryModule).onViewCreated(view, savedInstanceState);
        }
        if (secondaryModule instanceof LifecycleModule) {
            ((LifecycleModule) secondaryModule).onViewCreated(view, savedInstanceState);
        }

        // Caches the window for this method and for onStart; every window step below is skipped
        // while it is null.
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        if (softInputMode != -1 && window != null) {
            // Any exception from setSoftInputMode is swallowed, so an invalid mode leaves the
            // window unchanged.
            try {
                window.setSoftInputMode(softInputMode);
            } catch (Exception ignored) {
            }
        }

        if (lightStatusBar) {
            if (window != null) {
                StatusBarUtil.setStatusBarLightMode(window, true);
            }
        }

        if (translucentStatusBar) {
            if (window != null) {
                StatusBarController statusBarController = UtilsRegistry.statusBarController;
                if (!statusBarController.isWindowTranslucent(window)) {
                    statusBarController.setWindowTranslucent(window);
                }
                // The cutout mode is set only from API 28, but setAttributes runs on any device
                // where hasDisplayCutout is true.
                if (UtilsRegistry.screenUtils.hasDisplayCutout()) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                    window.setAttributes(attributes);
                }
            }
        }

        // Runs last, after the window setup, against the dialogFrame found in onCreateView.
        applyTransparentBackground();
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * Must be set before onCreateView; see showDialog for the meaning of each value.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }


    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

    public void setContainerClickable(boolean containerClickable) {
        this.containerClickable = containerClickable;
    }


    public void setBackgroundVisible(boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
    }

    public void setAnimateContentShow(boolean animateContentShow) {
        this.animateContentShow = animateContentShow;
    }

    public void setAnimateContentHide(boolean animateContentHide) {
        this.animateContentHide = animateContentHide;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }

    public void setTranslucentStatusBar(boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
    }

    /**
     * Only used by close(), to poll the popup manager at this key's position.
     */
    public void setPopupKey(PopupMessage key) {
        popupKey = key;
    }

    /**
     * Not routed through PatchProxy; it reports the hint to FragmentTrackHelper after super.
     */
    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
