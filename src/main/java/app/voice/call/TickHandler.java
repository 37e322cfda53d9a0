/*
 * Drives TickTimer: each handled message makes the timer notify its listeners, and then the
 * handler posts a new empty message to itself one second later, so ticks keep repeating until the
 * timer removes the pending messages.
 */
package app.voice.call;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class TickHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    final TickTimer timer;

    TickHandler(TickTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // The NBS pre and post calls bracket the method, and the early-return path also calls
        // sufRunMethod so that every pre call is matched.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25650, new Class[]{Message.class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        super.handleMessage(msg);
        timer.notifyTick();
        //延时时间为1000ms
        sendMessageDelayed(Message.obtain(), 1000);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;
}
