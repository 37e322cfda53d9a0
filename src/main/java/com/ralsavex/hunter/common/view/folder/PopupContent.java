package com.ralsavex.hunter.common.view.folder;

import android.view.View;

/**
 * Description: 视图内容需要实现的接口规范类
 * 使用此类的是需要显示的payload，此类的方法由
 * {@link com.ralsavex.hunter.common.view.custompopwindow.container.DialogFragment} 调用到
 */

public interface PopupContent {

    /**
     * on pop window to create the view
     */
    View createView(View target);

    /**
     * when the view destroy, to unRegister event bus
     */
    void unregisterBus();
}
