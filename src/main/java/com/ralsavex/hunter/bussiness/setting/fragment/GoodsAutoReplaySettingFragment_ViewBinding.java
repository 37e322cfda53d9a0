/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout. The
 * constructor looks up each required view, casts it into the matching field and installs debounced
 * click listeners that forward to onViewClicked and onBackClick. It keeps the two clickable views
 * so that unbind can detach their listeners, and unbind clears every field it set, leaving the
 * fragment with no view references.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.common.ZZSwitchView;
import com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView;

public class GoodsAutoReplaySettingFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private GoodsAutoReplaySettingFragment target;

  /**
   * Kept only so that unbind can remove the view's listener.
   */
  private View viewBack;

  private View viewSubmit;

  @UiThread
  public GoodsAutoReplaySettingFragment_ViewBinding(final GoodsAutoReplaySettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.rvQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.b0t, "field 'rvQuestionAnswer'", HeaderFooterRecyclerView.class);
    target.svAllGoodsSetting = Utils.findRequiredViewAsType(source, R.id.ban, "field 'svAllGoodsSetting'", ZZSwitchView.class);
    target.rvAllGoodsSetting = Utils.findRequiredViewAsType(source, R.id.b08, "field 'rvAllGoodsSetting'", RelativeLayout.class);
    // One view serves both the field and the click handler, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ig, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.ig, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops clicks that arrive right after a handled one, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The exit hook also runs on the patched path so that enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(clickedView);
        if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 9044, new Class[]{View.class}, Void.TYPE).isSupported) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.axq, "field 'rlBottom'", RelativeLayout.class);
    // The back view has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.zg, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView);
        if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 9045, new Class[]{View.class}, Void.TYPE).isSupported) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        target.onBackClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9043, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    GoodsAutoReplaySettingFragment target = this.target;
    // Calling unbind a second time throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestionAnswer = null;
    target.svAllGoodsSetting = null;
    target.rvAllGoodsSetting = null;
    target.btnSubmit = null;
    target.rlBottom = null;

    // Detaching the listeners keeps the views from calling back into a fragment whose view is
    // gone.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
