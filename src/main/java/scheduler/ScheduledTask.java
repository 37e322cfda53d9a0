/*
 * Describes one repeating job: an id, a delay between runs, a run limit, a listener and a count of
 * runs done. It implements TaskListener itself, so TaskScheduler calls onTick, onFinish and
 * onCancel on the task, which passes each event to the wrapped listener with itself as argument.
 * onTick also advances the count that isLoopFinished compares against the limit.
 */
package scheduler;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScheduledTask implements TaskListener {

    /**
     * Shared suffix source for generated ids, so two tasks created in the same millisecond still
     * get different ids.
     */
    private static int idCounter = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private long intervalMillis;
    private int maxLoop;
    private TaskListener listener;

    private Bundle extras;

    private boolean stopped = false;
    private long lastRunTime = 0;
    private int loopCount = 0;

    /**
     * Goes through the setters, so the constructor applies the same defaults as later calls.
     */
    public ScheduledTask(String id, long intervalMillis, int loop, TaskListener listener) {
        this.setId(id);
        this.setIntervalMillis(intervalMillis);
        this.setMaxLoop(loop);
        this.setListener(listener);
    }

    @Override
    public void onFinish(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33433, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onFinish(this);
        }
    }

    @Override
    public void onTick(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33431, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onTick(this);
        }

        // The count rises only after the listener returns, so the listener runs while the count
        // still holds its value from before this tick.
        loopCount++;
        lastRunTime = System.currentTimeMillis();
    }

    @Override
    public void onCancel(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33432, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public String getId() {
        return id;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getMaxLoop() {
        return maxLoop;
    }

    public boolean isLoopFinished() {
        // A limit of -1 means no limit. Otherwise the task is finished once the count reaches the
        // limit: with maxLoop 3, the third onTick makes this true, and a limit of 0 is finished
        // before any tick.
        return loopCount >= maxLoop && maxLoop != -1;
    }

    /**
     * TaskScheduler.register calls this, so a re-registered task starts counting from zero.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lastRunTime = 0;
        loopCount = 0;
        if (extras != null) {
            extras.clear();
        }
    }

    public ScheduledTask setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    public ScheduledTask setId(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 33430, new Class[]{String.class}, ScheduledTask.class);
        if (proxy.isSupported) {
            return (ScheduledTask) proxy.result;
        }
        if (id == null || id.isEmpty()) {
            // A null or empty id is replaced, for example by "ACTION_ALARM_<current millis>_1" for
            // the first generated id.
            this.id = "ACTION_ALARM_" + System.currentTimeMillis() + "_" + (idCounter++);
        } else {
            this.id = id;
        }
        return this;
    }

    public ScheduledTask setIntervalMillis(long intervalMillis) {
        // A zero or negative interval falls back to 60,000 ms, one minute.
        this.intervalMillis = intervalMillis <= 0 ? 60 * (1000) : intervalMillis;
        return this;
    }

    /**
     * A value of -1 is kept as unlimited and positive values are kept as given. Any other value,
     * such as 0 or -5, becomes 0.
     */
    public ScheduledTask setMaxLoop(int loop) {
        if (loop == -1) {
            this.maxLoop = -1;
        } else {
            if (loop > 0) {
                this.maxLoop = loop;
            } else {
                this.maxLoop = 0;
            }
        }
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33434, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return super.toString() + " id=" + id + " currentLoop=" + loopCount + " maxLoop=" + maxLoop;
    }

}
