/*
 * attach records the host and the page's index. requestData stores a request id and asks the host
 * to redraw this page through refreshChild. It does nothing while the page has no parent or while
 * the host reports a cancel callback. Lookups of the activity and fragment manager go through the
 * host and return null before attach. The empty on* methods and interceptBack are lifecycle,
 * result and back-press hooks for subclasses.
 */
package com.ralsavex.hunter.support.neko.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.support.neko.parent.ParentFragment;
import com.ralsavex.netcontroller.interfaces.ICancellable;

/**
 * A page hosted inside a ParentFragment. It receives its parent and position through attach and
 * provides its rows through getAdapter.
 */
public abstract class ChildPage {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected View view;

    protected ParentFragment parent;

    protected int pageIndex;

    private int state = 0;

    protected int requestId;

    protected boolean ready;

    /**
     * The onCancel callback of this page-level handle logs the concrete page class name under the
     * netlib tag.
     */
    private final ICancellable cancellable = new ICancellable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15244, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Logger.log("netlib", "cancelCurrentPageRequest:" + ChildPage.this.getClass().getName());
        }

    };

    private void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15238, new Class[0], Activity.class);
        // This returns null until attach has supplied a parent.
        return proxy.isSupported ? (Activity) proxy.result : parent == null ? null : parent.getActivity();
    }

    public FragmentManager getFragmentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15239, new Class[0], FragmentManager.class);
        return proxy.isSupported ? (FragmentManager) proxy.result : parent == null ? null : parent.getFragmentManager();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getRequestId() {
        return requestId;
    }

    public ParentFragment getParent() {
        return parent;
    }

    public boolean isRequestCancelled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15236, new Class[0], Boolean.TYPE);
        // A page with no parent counts as cancelled, so requestData does nothing before attach.
        // Once attached, the parent's hasCancelCallback decides.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.parent == null || this.parent.hasCancelCallback();
    }

    public boolean canGoBack() {
        return false;
    }

    public abstract ChildAdapter getAdapter();

    /**
     * The extra objects are ignored here; subclasses override attach to read them.
     */
    public void attach(ParentFragment parent, int position, Object... objects) {
        this.parent = parent;
        this.pageIndex = position;
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This cancels the page's own handle. That handle is separate from the parent's cancel
        // state, which is what isRequestCancelled checks.
        cancellable.cancel();
    }

    public void requestData(int requestData) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestData)}, this, changeQuickRedirect, false, 15237, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The check comes before the id is stored, so a cancelled request leaves the previous
        // requestId in place.
        if (isRequestCancelled()) {
            return;
        }
        setRequestId(requestData);
        // The host receives its own fragment id and this page so it can refresh this child. parent
        // is non-null here because isRequestCancelled returned false.
        this.parent.refreshChild(this.parent.getFragmentId(), this);
    }

    public void onCreated(Bundle bundle) {

    }

    public void onPayload(Object... objects) {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onDestroyPage() {

    }

    public void onDetach() {

    }

    public void onResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    public void onSaveState(Bundle outState) {

    }

    public boolean interceptBack() {
        return false;
    }

    public void onResumePage() {

    }

    public void onVisibleChanged(boolean visible) {

    }

    public void onUserVisible(boolean isVisibleToUser) {
    }

    public void onEnter() {
    }

    public void onLeave() {
    }

}
