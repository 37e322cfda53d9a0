package app.lib.module.im.notify.counter;

/** Unread count of the left (offline) messages. */
public final class LeftMessageCounter {

    private static final LeftMessageCounter INSTANCE = new LeftMessageCounter();

    private volatile int count;

    private LeftMessageCounter() {
    }

    public static LeftMessageCounter getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
    }
}
