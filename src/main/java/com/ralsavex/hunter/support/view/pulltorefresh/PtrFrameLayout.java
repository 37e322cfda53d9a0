package com.ralsavex.hunter.support.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavex.hunter.support.view.pulltorefresh.handler.PtrUIHandler;
import com.ralsavex.hunter.support.view.pulltorefresh.handler.PullRefreshBaseHandler;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh frame of the app: the ultra-ptr frame, with handlers that judge a pull by
 * the touch point and its move, and UI handlers that also hear of the end of the closing scroll
 * and of the return to the start position.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    private final PtrUIHandlerChain uiHandlerChain = PtrUIHandlerChain.create();
    private float lastX;
    private float lastY;
    private float offsetX;
    private float offsetY;
    // set when a refresh completes, cleared when the header has scrolled back
    private boolean closingAfterRefresh;
    // set by pages that show no tip text in the refresh header
    private boolean tipHidden;

    public boolean isTipHidden() {
        return tipHidden;
    }

    public void setTipHidden(boolean tipHidden) {
        this.tipHidden = tipHidden;
    }

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                uiHandlerChain.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                uiHandlerChain.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                uiHandlerChain.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                closingAfterRefresh = true;
                uiHandlerChain.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                uiHandlerChain.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, ptrIndicator);
                if (ptrIndicator.hasJustBackToStartPosition()) {
                    uiHandlerChain.onUIPositionReset(PtrFrameLayout.this);
                }
            }
        });
    }

    /** Adds a UI handler of the app; one already added is not added again. */
    public void addPtrUIHandler(PtrUIHandler handler) {
        PtrUIHandlerChain.addHandler(uiHandlerChain, handler);
    }

    /** The handler is asked with the content view, the touch point and its last move. */
    public void setPtrHandler(final PullRefreshBaseHandler handler) {
        setPtrHandler(handler == null ? null : new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                ArrayList<View> views = new ArrayList<>();
                if (content != null) {
                    views.add(content);
                }
                return handler.checkCanDoRefresh(views, lastX, lastY, offsetX, offsetY);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            offsetX = 0;
            offsetY = 0;
        } else {
            offsetX = e.getX() - lastX;
            offsetY = e.getY() - lastY;
        }
        lastX = e.getX();
        lastY = e.getY();
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onPtrScrollFinish() {
        super.onPtrScrollFinish();
        if (closingAfterRefresh) {
            closingAfterRefresh = false;
            uiHandlerChain.onUIRefreshFinish(this);
        }
    }
}
