package app.voice.call;

/**
 * 计时器用于通知的接口
 */
public interface TickListener {

    /**
     * 计时器间隔回调函数
     */
    void onTick(long duration);
}
