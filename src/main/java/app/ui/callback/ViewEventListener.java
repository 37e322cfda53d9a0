package app.ui.callback;

import android.view.View;

/**
 * 统一 view 事件回调
 */
public interface ViewEventListener {
    /**
     * view 事件回调
     *
     * @param view      View
     * @param source    事件来源
     * @param eventType 事件类型
     * @param extra     额外参数
     */
    void onViewEvent(View view, int source, int eventType, Object extra);
}
