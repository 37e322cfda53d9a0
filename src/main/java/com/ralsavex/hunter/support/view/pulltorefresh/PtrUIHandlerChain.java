/*
 * Fans pull-to-refresh UI callbacks out to a singly linked list of PtrUIHandler nodes. create
 * returns an empty head. addHandler fills the head's slot first, then walks to the tail and
 * appends a node unless that same instance is already in the chain. Each callback walks from the
 * node it is called on to the tail, calling each non-null handler in the order it was added.
 * Reset, prepare and complete return early when the head is empty; the others walk anyway and skip
 * the empty slot, with the same result.
 */
package com.ralsavex.hunter.support.view.pulltorefresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import com.ralsavex.hunter.support.view.pulltorefresh.handler.PtrUIHandler;

public class PtrUIHandlerChain implements PtrUIHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PtrUIHandlerChain next;
    /**
     * Only the head can hold null here, since addHandler never appends a node without a handler.
     */
    private PtrUIHandler handler;

    /**
     * Instances come from create, or from addHandler when it appends a node.
     */
    private PtrUIHandlerChain() {
        // 构建时使用create，禁止外部初始化类
    }

    public static void addHandler(PtrUIHandlerChain ptrUIHandlerChain, PtrUIHandler handler) {
        if (PatchProxy.proxy(new Object[]{ptrUIHandlerChain, handler}, null, changeQuickRedirect, true, 17517, new Class[]{PtrUIHandlerChain.class, PtrUIHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null handler or a null chain is ignored silently rather than throwing.
        if (handler == null) {
            return;
        }
        if (ptrUIHandlerChain == null) {
            return;
        }
        // The head is filled before any node is appended, so an empty head always means an empty
        // chain.
        if (ptrUIHandlerChain.handler == null) {
            ptrUIHandlerChain.handler = handler;
            return ;
        }
        // Each pass checks the current node; finding the handler ends the loop, so a repeat add of
        // the same instance leaves the chain unchanged.
        while (!ptrUIHandlerChain.containsHandler(handler)) {
            PtrUIHandlerChain next = ptrUIHandlerChain.next;
            if (next == null) {
                // Reached only at the tail without a match, so a handler is added at most once, at
                // the end.
                PtrUIHandlerChain temp = new PtrUIHandlerChain();
                temp.handler = handler;
                ptrUIHandlerChain.next = temp;
                return;
            } else {
                ptrUIHandlerChain = next;
            }
        }
    }

    private boolean containsHandler(PtrUIHandler h) {
        // Compares references, not equals, so two distinct but equal handlers are both kept.
        return this.handler != null && this.handler == h;
    }

    public static PtrUIHandlerChain create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17518, new Class[0], PtrUIHandlerChain.class);
        if (result.isSupported) {
            return (PtrUIHandlerChain) result.result;
        }
        return new PtrUIHandlerChain();
    }

    private PtrUIHandler getHandler() {
        return handler;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 17522, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early for an empty chain; without this guard the loop would still only visit the
        // empty head.
        if (!hasHandler()) {
            return;
        }
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        // A do-while is used because the node this runs on is always visited, even when it is the
        // only one.
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIReset(frame);
            }
            // Moving to next until null visits every node after this one; called on a middle node,
            // the nodes before it are skipped.
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (PatchProxy.proxy(new Object[]{frame, Byte.valueOf(isUnderTouch ? (byte) 1 : (byte) 0), Byte.valueOf(status), ptrIndicator}, this, changeQuickRedirect, false, 17526, new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, PtrIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is no hasHandler guard here; an empty head is skipped by the null check below,
        // with the same outcome.
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 17521, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasHandler()) {
            return;
        }
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIRefreshPrepare(frame);
            }
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 17524, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // This also runs without the empty-head guard; the null check inside the loop covers that
        // case.
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIRefreshBegin(frame);
            }
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 17523, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasHandler()) {
            return;
        }
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIRefreshComplete(frame);
            }
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    @Override
    public void onUIRefreshFinish(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 17520, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // This walks the whole chain like onUIRefreshBegin, also without the empty-head guard.
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIRefreshFinish(frame);
            }
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    @Override
    public void onUIPositionReset(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 17525, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        PtrUIHandlerChain currentChain = this;
        PtrUIHandler handler;
        do {
            handler = currentChain.getHandler();
            if (handler != null) {
                handler.onUIPositionReset(frame);
            }
            currentChain = currentChain.next;
        }
        while (currentChain != null);
    }

    /**
     * Only the head's slot is checked; because the head is filled first, this also tells whether
     * the chain has any handler.
     */
    public boolean hasHandler() {
        return this.handler != null;
    }
}
