/*
 * Runs ScheduledTask objects repeatedly on the main thread, using delayed Handler messages as the
 * timer and TaskRegistry as the record of which tasks are live. register resets the task, stores
 * it and posts the first message one interval ahead. Each delivered message calls onTick and, if
 * the task is still registered, scheduleNext posts the next message. When the run limit is
 * reached, scheduleNext unregisters the task, which leads to onFinish, while an earlier unregister
 * leads to onCancel.
 */
package scheduler;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

public class TaskScheduler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile TaskScheduler instance;
    private Handler handler;

    private TaskScheduler() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 33421, new Class[]{Message.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // Returns false for other message codes so the Handler's own handling can take
                // them.
                if (IO_SCHEDULE == message.what && null != message.obj) {
                    ScheduledTask task = (ScheduledTask) message.obj;
                    task.onTick(task);
                    // A listener that unregisters its task during onTick stops the chain here,
                    // because the task is no longer in the registry.
                    if (isRegistered(task)) {
                        scheduleNext(task);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public static TaskScheduler getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33415, new Class[0], TaskScheduler.class);
        if (proxy.isSupported) {
            return (TaskScheduler) proxy.result;
        }
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public boolean isRegistered(ScheduledTask task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33417, new Class[]{ScheduledTask.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return null != task && TaskRegistry.getInstance().contains(task.getId());
    }

    public synchronized void register(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33416, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if(task == null){
            return;
        }
        Logger.infoFormat("SchedulerProxy register id=%s", task.getId());
        // Registering an id that is already live ends the old run first, firing its onCancel or
        // onFinish, before the fresh start.
        if (isRegistered(task)) {
            Logger.infoFormat("SchedulerProxy id=%s has registered and unregister first", task.getId());
            unregister(task);
        }
        task.reset();
        TaskRegistry.getInstance().add(task);
        scheduleNext(task);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void scheduleNext(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33418, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == task) {
            return;
        }

        // Example with maxLoop 2 and a 1000 ms interval: the first tick comes at 1 s and the
        // second at 2 s, then this branch unregisters the task and onFinish fires. With maxLoop 0
        // this fires at once, with no tick.
        if (task.isLoopFinished()) {
            Logger.infoFormat("SchedulerProxysetNextLoopTime id=%s loopFinish", task.getId());
            unregister(task);
        } else {
            Logger.verboseFormat("SchedulerProxysetNextLoopTime id=%s continue", task.getId());
            // The task is the message object, which is what removeCallbacksAndMessages in
            // unregisterById matches to cancel pending runs.
            Message msg = Message.obtain(handler, IO_SCHEDULE, task);
            handler.sendMessageDelayed(msg, task.getIntervalMillis());
        }
    }

    public synchronized void unregister(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33419, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != task) {
            unregisterById(task.getId());
        }
    }

    public synchronized void unregisterById(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 33420, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.infoFormat("SchedulerProxy unregister id=%s", id);
        if (null == id) {
            return;
        }
        // Uses the copy stored in the registry, so the stored task's pending messages are cleared
        // even when the caller passed another object with the same id. If nothing was stored, no
        // callback fires.
        ScheduledTask s = TaskRegistry.getInstance().remove(id);
        if (s != null) {
            handler.removeCallbacksAndMessages(s);
            // Whether the run limit was reached decides between onFinish and onCancel.
            if (s.isLoopFinished()) {
                s.onFinish(s);
            } else {
                s.onCancel(s);
            }
        }
    }

    /**
     * The message code that marks scheduling messages for this handler's callback.
     */
    private static final int IO_SCHEDULE = 124578;
}
