/*
 * A base for presenters tied to a MyselfFragment. attach stores the fragment and optionally a
 * profile object, isDetached and getHostActivity guard access to that fragment, and onShow and
 * onHide are empty hooks for subclasses.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.mine.MyselfFragment;
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo;

public class MineBasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getClass returns the runtime class, so the tag is the subclass's simple name.
     */
    protected final String tag = getClass().getSimpleName();

    private MyselfFragment fragment;

    private GetMyProfileVo profileVo;

    public void attach(MyselfFragment fragment, Object ... objects) {
        this.fragment = fragment;
        // The profile is taken only when exactly one extra argument is passed. Any other count
        // keeps the previous profileVo, and a value of another type throws ClassCastException.
        if (objects != null && objects.length == 1) {
            profileVo = (GetMyProfileVo) objects[0];
        }
    }

    public boolean isDetached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8168,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        return this.fragment == null || fragment.hasCancelCallback();
    }

    public final FragmentActivity getHostActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8169,
                new Class[]{}, FragmentActivity.class);
        if (result.isSupported) {
            return (FragmentActivity)result.result;
        }
        // Returns null when there is no fragment or hasCancelCallback is true, so callers must
        // null-check the result.
        return isDetached() ? null : fragment.getActivity();
    }

    public GetMyProfileVo getProfileVo() {
        return this.profileVo;
    }

    public void onShow() {

    }

    public void onHide() {

    }

}
