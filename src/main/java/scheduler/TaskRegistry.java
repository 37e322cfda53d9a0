/*
 * Eagerly created, package-private store of live scheduled tasks keyed by id, which TaskScheduler
 * uses to decide whether a task is still running. Every method locks on the registry instance.
 */
package scheduler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaskRegistry instance = new TaskRegistry();

    private Map<String, ScheduledTask> tasks = new HashMap<>();

    static TaskRegistry getInstance() {
        return instance;
    }

    /**
     * Ignores a null task or a null id. A task whose id is already present replaces the earlier
     * entry without notice.
     */
    synchronized void add(ScheduledTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 33422, new Class[]{ScheduledTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null || task.getId() == null) {
            return;
        }
        tasks.put(task.getId(), task);
    }

    synchronized boolean contains(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 33423, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return tasks.containsKey(id);
    }

    /**
     * Returns the removed task, or null when the id was absent, which lets the caller tell whether
     * it actually ended a task.
     */
    synchronized ScheduledTask remove(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 33425, new Class[]{String.class}, ScheduledTask.class);
        if (proxy.isSupported) {
            return (ScheduledTask) proxy.result;
        }
        return tasks.remove(id);
    }

}
