/*
 * Hosts a popup as a fragment laid over the activity's content view. show() adds it under a
 * back-stack name unique to the instance, onCreateView inflates the frame, and onViewCreated saves
 * the soft-input mode, applies resize when resizeOnShow is set and, for dialog type 5, asks the
 * PopupContent for its view and links it through a PopupDismissController. close() pops that same
 * back-stack entry, while onDetach, the exit animation and onDestroy mark the instance closed and
 * unregister the payloads from their event bus. The static DialogFlags are raised in show() and
 * cleared again on close and destroy, and onStop restores the saved soft-input mode.
 */
package com.ralsavex.hunter.common.view.custompopwindow.container;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.popup.PopupDismissController;
import com.ralsavex.hunter.common.view.folder.ContainerAware;
import com.ralsavex.hunter.common.view.folder.PopupContent;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;
import com.ralsavex.uilib.dialog.event.DialogFlags;
import com.ralsavex.uilib.dialog.utils.WebViewUtils;

import app.lib.util.AppHolder;

/**
 * Description: 弹框窗口体，加载弹框布局，把 {@link PopupContent} 传入的payload添加到 {@link #contentLayout}
 * 容器的部分，并负责显示和关闭，需要实现{@link CloseableContainer} 接口
 */
@NBSInstrumented
public class DialogFragment extends BaseFragment implements CloseableContainer {
    /**
     * Passed to the PatchProxy.proxy calls in this class's methods; whenever a call reports
     * isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static DialogFragment newInstance(PopupContent contentHolder, int dialogType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentHolder, new Integer(dialogType)}, null, changeQuickRedirect, true,
                10754, new Class[]{PopupContent.class, int.class}, DialogFragment.class);
        if (result.isSupported) {
            return (DialogFragment) result.result;
        }
        // Payload and type go straight onto fields; setupDialog attaches the payload only when
        // dialogType is 5, so any other value leaves contentLayout empty.
        DialogFragment fragment = new DialogFragment();
        fragment.contentHolder = contentHolder;
        fragment.dialogType = dialogType;
        return fragment;
    }

    /**
     * dialog type 类型
     */
    public int dialogType;

    /**
     * Switches read during setup and teardown: dismissOnTouch is handed to the
     * PopupDismissController, attachToDecor makes the root a child of the window decor that
     * onDestroy removes by hand, keepVisible false lets hideFrame hide the frame, and resizeOnShow
     * applies SOFT_INPUT_ADJUST_RESIZE.
     */
    private boolean dismissOnTouch = true;
    private boolean attachToDecor = false;
    private boolean animated = true;
    private boolean keepVisible = true;
    private boolean resizeOnShow = true;

    private PopupContent contentHolder; //显现的payload容器
    /**
     * Unregistered from its bus in releaseContents whenever it is non-null, alongside
     * contentHolder.
     */
    private PopupContent pendingContent;
    /**
     * Built in attachContent; markClosed hands it a null dismiss action when the fragment ends
     * through detach or its exit animation.
     */
    private PopupDismissController presenter; //payload 跟dialog联系的中介者

    private ViewGroup contentLayout; // 显现的payload 即，dialog窗体内容
    private ZZDialogFrameLayout frameLayout;
    private ZZDialogFrameLayout.HoleRect frameCallback; // frameLayout所需要的callback
    private ViewGroup headerLayout;
    private ViewGroup footerLayout;
    private ViewGroup buttonLayout;

    private ViewGroup rootLayout; // dialog 整体 view 的根

    /**
     * One-way flag set by close() or markClosed() and never reset; once set, close() and
     * markClosed() return early and onStart stops re-applying the resize mode.
     */
    private volatile boolean closed = false;
    /**
     * Activity window's soft-input mode captured in onViewCreated before any change, so onStop can
     * put it back.
     */
    private int originalSoftInputMode;
    /**
     * Kept by show() so close() can pop or remove this fragment; stays null if show() was never
     * called or returned early, and then close() only updates flags.
     */
    private FragmentManager fragmentManager;


    @Override
    public void onAttach(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10757,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    @Override
    public void closeWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], void.class).isSupported) {
            return;
        }
    }

    private String backStackName() {
        // Built from this object's identity hash so show() and close() name the same back-stack
        // entry; an instance whose hash is 1234 uses "DialogFragment@1234".
        return "DialogFragment@" + System.identityHashCode(this);
    }


    /**
     * Switch the root layout to a hardware layer when {@link WebViewUtils} allows it.
     */
    private void enableHardwareLayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10762, new Class[0], void.class).isSupported) {
            return;
        }
        // Hardware layers need API 11 and an inflated root; WebViewUtils.enabled must also be
        // true, otherwise the layer type is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && rootLayout != null && WebViewUtils.enabled) {
            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }


    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10764, new Class[0], void.class).isSupported) {
            return;
        }
        // The window token comes from this fragment's view, so the keyboard is hidden only once
        // the fragment is added and its view exists; otherwise the call does nothing.
        if (isAdded() && getView() != null) { //在attached and 框架view已经 created check in need
            InputMethodManager imm = (InputMethodManager) AppHolder.AppContextHolder.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }


    private void hideFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10759, new Class[0], void.class).isSupported) {
            return;
        }
        if (frameLayout == null || rootLayout == null) {
            return;
        }
        // keepVisible starts true, leaving the frame untouched; when false the root stops taking
        // input and the frame is taken out of layout.
        if (!keepVisible) {
            rootLayout.setEnabled(false);
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflate the dialog layout and look up its sub-views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 10760, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            View result = (View) patchResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        // Inflated without attaching, because the fragment manager adds the returned root to
        // android.R.id.content itself.
        rootLayout = (ViewGroup) inflater.inflate(R.layout.j2, container, false);
        contentLayout = (ViewGroup) rootLayout.findViewById(R.id.al0);
        headerLayout = (ViewGroup) rootLayout.findViewById(R.id.gb);
        footerLayout = (ViewGroup) rootLayout.findViewById(R.id.bfe);
        frameLayout = (ZZDialogFrameLayout) rootLayout.findViewById(R.id.po);
        // A hole callback set before the view existed is applied here, since frameLayout only
        // exists after inflation.
        if (frameCallback != null) {
            frameLayout.setHole(frameCallback);
        }
        buttonLayout = (ViewGroup) rootLayout.findViewById(R.id.gd);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootLayout;
    }

    private void releaseContents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10774, new Class[0], void.class).isSupported) {
            return;
        }
        // FolderPopupView registers with EventBus in createView, so each payload is unregistered
        // here to end that registration.
        if (contentHolder != null) {
            contentHolder.unregisterBus();
        }
        if (pendingContent != null) {
            pendingContent.unregisterBus();
        }
    }


    private void removeDialogView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10773, new Class[0], void.class).isSupported) {
            return;
        }
        // Used only on the attachToDecor paths of onDestroy, where the root sits in the decor view
        // and must be detached by hand before the payloads are released.
        if (rootLayout != null && rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);  // detach time
        }
        releaseContents();
    }

    /**
     * DialogFlags fields are static, so these writes are seen app-wide, not only by this dialog.
     */
    private void resetFlags() {
        DialogFlags.blockCancel = false;
        DialogFlags.blockClose = false;
    }


    private void setupDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10761, new Class[0], void.class).isSupported) {
            return;
        }
        // The keyboard is dismissed first, then the payload is attached, then the layer type is
        // set on the filled root.
        hideKeyboard();
        switch (dialogType) {
            case 5:
                attachContent();
                break;
        }
        enableHardwareLayer();
    }

    /**
     * Content view attached to the view window.
     * <p>
     * The dialog content is added to the contentLayout before attached to the window.
     */

    private void attachContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10765, new Class[0], void.class).isSupported) {
            return;
        }
        if (contentHolder == null) {
            return;
        }
        // The payload inflates against contentLayout so its view receives matching layout params.
        View contentView = contentHolder.createView(contentLayout);
        if (contentView == null) {
            // It mean the specify dialog will NOT be shown.
            close();
            return;
        }
        // Made visible before the view is added so the payload shows inside the frame.
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.addView(contentView);
        // contentHolder must also implement ContainerAware, or the cast on the next line throws
        // ClassCastException; the presenter links contentLayout, frameLayout and this fragment.
        presenter = new PopupDismissController(contentLayout, frameLayout, this, dismissOnTouch);
        ((ContainerAware) contentHolder).setContainer(presenter);
        presenter.show(true); //填充完成，打开显示
    }

    /**
     * Mark the dialog to be closed to end it's life and drop the pending dismiss action.
     */
    private void markClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10769, new Class[0], void.class).isSupported) {
            return;
        }
        // Guarded by closed, so after close() has run this body is skipped and neither the layer
        // type nor the presenter's dismiss action changes here.
        if (!closed) {
            closed = true;
            DialogFlags.blockCancel = false;
            resetLayerType();
            if (presenter != null) {
                presenter.setDismissAction(null);
            }
        }
    }

    /**
     * Reset the root layout's layer type to none.
     */
    private void resetLayerType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10763, new Class[0], void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (rootLayout != null) {
                rootLayout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * Add this fragment on top of android.R.id.content and push it onto the back stack.
     */
    public void show(FragmentManager supportFragmentManager) {
        if (PatchProxy.proxy(new Object[]{supportFragmentManager}, this, changeQuickRedirect, false, 10767,
                new Class[]{FragmentManager.class}, void.class).isSupported) {
            return;
        }
        // A null or destroyed manager is ignored, leaving fragmentManager null and the flags
        // untouched.
        if (supportFragmentManager == null) {
            return;
        }
        if (supportFragmentManager.isDestroyed()) {
            return;
        }
        this.fragmentManager = supportFragmentManager;
        // Raised before committing; close(), markClosed() and resetFlags() each lower it again.
        DialogFlags.blockCancel = true;
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(android.R.id.content, this);
        transaction.addToBackStack(backStackName());
        // Committing with state loss lets show() run after the activity saved its state without
        // throwing, though the transaction is then not kept across a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Remove this fragment and reset the dialog flags; does nothing once closed.
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10770, new Class[0], void.class).isSupported) {
            return;
        }
        if (closed) {
            return;
        }
        // Set first, so any later close() call returns at once.
        closed = true;
        DialogFlags.blockClose = false;
        if (fragmentManager != null) {
            // popBackStack throws IllegalStateException once state is saved, so then, or when the
            // manager is destroyed, a remove committed with state loss is used instead; popping
            // inclusive removes the entry named in show() and any entries added above it.
            if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack(backStackName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss(); // 在不稳定状态下避免crash
            }
        }
        DialogFlags.blockCancel = false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10758,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Setup needs the root as a ViewGroup; a null or other view skips all of it.
        if (view == null || !(view instanceof ViewGroup)) {
            return;
        }
        rootLayout = (ViewGroup) view;
        if (attachToDecor) {
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(rootLayout);
        }
        // Read before resizeOnShow changes the mode, so the activity's own setting is what gets
        // restored.
        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        if (resizeOnShow) {
            AppLogger.log("DialogFragment", "needDialogResize");
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setupDialog();
        // With a translucent status bar the content area reaches under the bar; a negative top
        // margin of the bar's height pulls the root up over it, e.g. a 24 px bar gives topMargin
        // -24, and fitsSystemWindows applies the inset as padding.
        if (!attachToDecor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && (getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = -StatusBarUtil.getStatusBarHeight();
            }
            rootLayout.setFitsSystemWindows(true);
        }
        // Runs last so it acts on a frame that already holds its content.
        hideFrame();
    }

    /**
     * Clean the views/contents and remove the view from the view window.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // A decor-attached root is not removed by the fragment manager, so it is detached here;
        // when not yet closed the detach waits 360 ms, the same length as the exit animation from
        // onCreateAnimation.
        if (attachToDecor) {
            if (!closed) {
                markClosed();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10779, new Class[0],
                                void.class).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        removeDialogView();
                        resetFlags();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 360L);
            } else {
                removeDialogView();
                resetFlags();
            }
        } else {
            // The fragment manager removes the view it added, so only bus registrations and flags
            // need clearing.
            releaseContents();
            resetFlags();
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10775, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetach();
        // A back press pops the back-stack entry without close(), so the instance is marked closed
        // here as well.
        markClosed();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(transit), new Byte(enter ? (byte) 1 : (byte) 0), new Integer(nextAnim)},
                this, changeQuickRedirect, false, 10768, new Class[]{int.class, boolean.class, int.class}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // On exit the instance is marked closed and an alpha animation from 1 to 1 is returned:
        // nothing fades, but the view stays on screen for 360 ms before removal.
        if (!enter) {
            markClosed();
            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 1f);
            alphaAnim.setDuration(360);
            return alphaAnim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10776, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // Restores the mode read in onViewCreated; if the view was never created the field still
        // holds its default of 0.
        getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // onStop restored the saved mode, so returning to the foreground applies resize again;
        // skipped once closed or while there is no view or activity.
        if (resizeOnShow && !closed && getView() != null && getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
