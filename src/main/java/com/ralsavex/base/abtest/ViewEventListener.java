package com.ralsavex.base.abtest;

import android.view.View;

/**
 * 事件监听接口
 */
public interface ViewEventListener {
    /**
     * 事件回调
     */
     void onViewEvent(View view, int type, int index, Object data);
}
