package app.lib.module.im.notify.counter;

/** Unread count of the praise messages. */
public final class PraiseCounter {

    private static final PraiseCounter INSTANCE = new PraiseCounter();

    private volatile int praiseCount;

    private PraiseCounter() {
    }

    public static PraiseCounter getInstance() {
        return INSTANCE;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int count) {
        praiseCount = Math.max(0, count);
    }
}
