/*
 * Callbacks a ScheduledTask receives for each run, normal end and cancellation.
 */
package scheduler;

public interface TaskListener {

    void onFinish(ScheduledTask task);

    void onTick(ScheduledTask task);

    void onCancel(ScheduledTask task);
}
