package com.ralsavex.hunter.common.view.folder;

/**
 * Description: 容器承接的fragment，会被
 * {@link com.ralsavex.hunter.common.view.custompopwindow.container.DialogFragment} 设置 PopupDismissController 实现
 * 以连接 DialogFragment 和 content {@link PopupContent} 的联系，即（因果）dismiss逻辑
 */

public interface ContainerAware {
    /**
     * 设置容器类
     *
     * @param container the payload container to do dismiss of
     *                  {@link com.ralsavex.hunter.common.view.custompopwindow.container.DialogFragment}
     */
    void setContainer(Object container);
}
