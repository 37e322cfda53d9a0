/*
 * Runs one auto-scroll step on the container's looper when message 0 arrives. If no touch or
 * animation holds the container and auto scroll is active, it marks the container busy and asks
 * the page transformer for a start delay. It then animates one page forward, wrapping from the
 * last page to the first.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
/**
 * description 自动滚动的操作
 */
public class ScrollHandler extends Handler {
	public static ChangeQuickRedirect changeQuickRedirect;

	public transient NBSRunnableInspect nbsHandler;

	/**
	 * 操作的实例，简化读取
	 */
	final ZZAutoScrollContainer container;

	ScrollHandler(ZZAutoScrollContainer container, Looper looper) {
		super(looper);
		nbsHandler = new NBSRunnableInspect();
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		NBSRunnableInstrumentation.preRunMethod(this);
		Object[] params = new Object[]{msg};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[]{Message.class};
		if (!PatchProxy.proxy(params, this, redirect, false, 16442, paramTypes, Void.TYPE).isSupported) {
			// touching also acts as a busy flag: it is set here and cleared only on the final
			// frame of the animation, so a message arriving mid-animation does nothing.
			if (!container.touching && container.autoScrollActive) {
				container.touching = true;
				long delay = (container.scrollListener != null ? container.scrollListener.animateIn(container.getCurrentMiddleIndex()) : 0);
				// Example: with 4 items and currentIndex 3, the target is (3 + 1) % 4 = 0.
				container.animateToIndex(delay, (container.currentIndex + 1) % container.items.size(), 1f);
			}
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
