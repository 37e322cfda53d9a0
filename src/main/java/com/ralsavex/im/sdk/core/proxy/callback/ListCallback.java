/*
 * Callback that receives a list result as a first page, an empty result, or further pages.
 */
package com.ralsavex.im.sdk.core.proxy.callback;

import java.util.List;

public interface ListCallback<T> {

    void handleFirstPage(List<T> list);

    void onEmpty();

    void handleMore(List<T> list);
}
