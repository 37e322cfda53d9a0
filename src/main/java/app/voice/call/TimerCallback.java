package app.voice.call;

/**
 * Callbacks for a timed task: onTick while it runs, then onComplete or onCallEnded.
 */
public interface TimerCallback {
    /**
     * 刷新
     *
     * @param currentTime 时间
     */
    void onTick(long currentTime);

    /**
     * 完成
     */
    void onComplete();

    /**
     * 通话结束
     *
     * @param code    代码
     * @param message 消息
     */
    void onCallEnded(int code, String message);
}
