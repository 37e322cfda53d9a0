/*
 * Mutable box passed to OnIndexSelectedListener to report a chosen position. of(index) creates a
 * new holder on each call, and getIndex reads the same public field that receivers may also read
 * or reassign.
 */
package com.ralsavex.hunter.common.view.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>描述：选择项的返回值 </p>
 * <ul>
 *     <li>保存被选择项的位置</li>
 * </ul>
 * @see OnIndexSelectedListener
 */
public class IndexHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and unchecked: any int, including a negative one, is stored as given.
     */
    public int index;

    public static IndexHolder of(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, (Object) null, changeQuickRedirect, true, 10751, new Class[]{Integer.TYPE}, IndexHolder.class);
        if (result.isSupported) {
            return (IndexHolder) result.result;
        } else {
            IndexHolder indexHolder = new IndexHolder();
            indexHolder.index = index;
            return indexHolder;
        }
    }

    public int getIndex() {
        return this.index;
    }
}
