/*
 * Map view that works with a bottom-sheet behavior to decide who handles touches. While the
 * behavior's state is 1, each touch reaches the map and the parent is told not to intercept. In
 * any other state, the map ignores the touch and lets the parent intercept until the gesture ends;
 * on release or cancel, it moves the behavior to state 1. The userActionDown flag records that the
 * user touched the map, for callers to read and reset.
 */
package com.ralsavex.hunter.bussiness.selectlocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.ralsavex.hunter.bussiness.selectlocation.behavior.NearbyPeopleBottomSheetBehavior;

public class GoodsAroundMapView extends MapView {

    private NearbyPeopleBottomSheetBehavior behavior;

    private boolean userActionDown;

    public GoodsAroundMapView(@NonNull Context context) {
        super(context);
    }

    public GoodsAroundMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getUserActionDown() {
        return userActionDown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Without a behavior, every touch goes straight to the map.
        if (behavior != null) {
            if (behavior.getState() == 1) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                userActionDown = false;
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    behavior.setState(1);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    userActionDown = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning true consumes the event without passing it to the map, so no map
                // gesture starts while the sheet is in another state.
                return true;
            }
        }
        // Set only on events that reach the map; it is cleared above whenever the sheet is not in
        // state 1.
        if (action == MotionEvent.ACTION_DOWN) {
            userActionDown = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBehavior(NearbyPeopleBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void setUserActionDown(boolean userActionDown) {
        this.userActionDown = userActionDown;
    }
}
