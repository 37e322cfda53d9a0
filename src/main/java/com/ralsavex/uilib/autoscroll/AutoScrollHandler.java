/*
 * Advances the container by one automatic page step each time a queued message arrives on the
 * container's looper. It does nothing when a touch or an animation holds the container busy, or
 * when auto scrolling is off. The instrumentation pre and post calls bracket every run, including
 * the early return taken when a patch handles the call.
 */
package com.ralsavex.uilib.autoscroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class AutoScrollHandler extends Handler {

  final ZZAutoScrollContainer outer;
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

  AutoScrollHandler(ZZAutoScrollContainer outer, Looper looper) {
    super(looper);
    this.outer = outer;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void handleMessage(Message msg) {
    NBSRunnableInstrumentation.preRunMethod(this);
    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 36859, new Class[]{Message.class}, Void.TYPE).isSupported) {
      NBSRunnableInstrumentation.sufRunMethod(this);
      return;
    }
    // Marks the next selection report as coming from an automatic step; touch handling sets it to
    // false.
    outer.idleFlag = true;
    if (!outer.isBusy && outer.autoScrollActive) {
      // Setting busy here keeps a touch release or a repeated start from queueing a second step;
      // the animation's last frame clears it.
      outer.isBusy = true;
      long delay = 0;
      if (outer.callback != null)
        delay = outer.callback.getDelay(outer.getCurrentMiddleIndex());
      // The modulo wraps the last page back to the first. An fps factor of 1 scales the full
      // scroll duration by the distance still to cover, and the adapter's delay becomes the
      // animator's start delay.
      outer.animateToIndex(delay, (outer.currentIndex + 1) % outer.views.size(), 1);
      NBSRunnableInstrumentation.sufRunMethod(this);
    } else {
      NBSRunnableInstrumentation.sufRunMethod(this);
    }
  }
}
