/*
 * Shows a small window over other apps with the call's state and elapsed time, and reopens the
 * call screen when tapped. The first start command inflates the view and registers with the shared
 * TickTimer for elapsed-time updates. It then hands the view to a FloatingViewManager at a stored
 * position. Later starts see the existing manager and do nothing. onDestroy releases the manager
 * and unregisters from the timer, mirroring that first start.
 */
package com.ralsavex.module.im.rtc.view.floatcall;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.rtc.view.floatball.FloatBallListener;
import com.ralsavex.module.im.rtc.view.floatball.FloatingViewManager;

import com.ralsavex.hunter.R;
import app.voice.call.TickListener;
import app.voice.call.TickTimer;
import app.voice.call.VoiceCallManager;
import app.common.util.ServiceLocator;

/**
 * 悬浮球
 */
public class FloatBallService extends Service implements FloatBallListener, TickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null once the window has been added; it serves as the already-shown check in
     * onStartCommand and is cleared by releaseResources.
     */
    private FloatingViewManager floatingViewManager;
    /**
     * Null until the first start inflates the view, which is why onTick checks it before
     * formatting.
     */
    TextView statusText;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 25889, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Repeated starts while the window exists return early, so only one floating view is added
        // per service instance.
        if (this.floatingViewManager != null) {
            return START_STICKY;
        }
        //获取WindowManager服务
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager == null) {
            return START_STICKY;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);

        //获取FloatingView图标
        View view = LayoutInflater.from(this).inflate(R.layout.view_float_call, null);
        // The listener reads the "target" extra from the intent of the start command that built
        // the view, not from any later start.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25896, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                Intent targetIntent = intent.getParcelableExtra("target");
                if (targetIntent != null) {
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK;
                    // setFlags replaces any flags already on the target intent.
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(targetIntent);
                }
                // Each tap closes the ball, whether or not a target was present, and stopping
                // leads to onDestroy and window release.
                stopSelf();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        statusText = view.findViewById(R.id.status_text);
        // Before the call connects, the text says it is waiting to be answered; once ticks arrive,
        // onTick overwrites it with elapsed time.
        if (!VoiceCallManager.getInstance().isConnected()) {
            statusText.setText("等待接听");
        }
        // Registered on first start and removed in releaseResources, so the timer does not keep
        // calling a destroyed service.
        TickTimer.getInstance().addTickListener(this);

        floatingViewManager = new FloatingViewManager(this, this);
        floatingViewManager.setDraggable(false);
        floatingViewManager.setGravity(1);
        FloatingViewManager.FloatingViewParams params = new FloatingViewManager.FloatingViewParams();
        params.gravity = 0;
        params.width = getResources().getDimensionPixelOffset(R.dimen.chat_voice_pop_width);
        params.height = getResources().getDimensionPixelOffset(R.dimen.chat_voice_pop_height);
        params.edgeMargin = 0;
        // The position comes from stored float values cast to int, with Integer.MIN_VALUE passed
        // as the fallback for each axis.
        params.y = (int) ServiceLocator.getTrueInstance().getFloat("floatBallServiceY", Integer.MIN_VALUE);
        params.x = (int) ServiceLocator.getTrueInstance().getFloat("floatBallServiceX", Integer.MIN_VALUE);
        floatingViewManager.addView(view, params);
        // START_REDELIVER_INTENT asks the system to restart a killed service with the last
        // delivered intent, so the target extra is present again; the early returns above use
        // START_STICKY instead.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onTouchFinished(boolean isFinish, int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 25893, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String msg = "onTouchFinished:" + isFinish + ",x:" + x + ",y:" + y;
        if (!isFinish) {
            msg = "Current position (%d,%d)" + x + "," + y;
        }
    }

    @Override
    public void closeService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listener callback from the floating view; stopping the service runs onDestroy, which
        // releases the window and the timer listener.
        stopSelf();
    }

    @Override
    public void onTick(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 25895, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (statusText != null) {
            // Example: 125000 ms is 125 s, giving min 2 and sec 5, shown as "02:05"; 100 minutes
            // or more is not padded and shows three or more digits.
            long min = (millis / 1000) / 60;
            long sec = (millis / 1000) % 60;
            String minStr = String.valueOf(min);
            if (minStr.length() == 1) {
                minStr = "0" + minStr;
            }
            String secStr = String.valueOf(sec);
            if (secStr.length() == 1) {
                secStr = "0" + secStr;
            }
            String result = minStr + ":" + secStr;
            // View.post runs the text update on the view's UI thread, whichever thread delivers
            // the tick.
            statusText.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25897, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    statusText.setText(result);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }


    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling the manager lets a later start command build the window again instead of
        // returning early.
        if (floatingViewManager != null) {
            floatingViewManager.release();
            floatingViewManager = null;
        }
        // Runs even when no window was added, so the listener is removed in every destroy path
        // that reaches this method.
        TickTimer.getInstance().removeTickListener(this);
    }

}
