/*
 * Turns the pointer positions kept by a MultiTouchTracker into pan, scale and rotation values. The
 * constructor registers the calculator as the tracker's gesture listener. Events passed to
 * onTouchEvent therefore reach the tracker, and its begin, update and end callbacks are relayed to
 * this class's Listener. The getters compare current with previous positions, so they measure
 * change since capture or since the last updatePositions call.
 */
package com.ralsavex.hunter.support.ui.image.gesture;

import android.view.MotionEvent;

import com.facebook.drawee.gestures.GestureDetector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransformCalculator implements MultiTouchTracker.GestureListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  private Listener listener = null;
  /**
   * Source of pointer counts and position arrays, which the getters read directly through the
   * tracker's accessors.
   */
  private final MultiTouchTracker tracker;

  public interface Listener {
    void onGestureBegin(TransformCalculator transformCalculator);
    void onGestureUpdate(TransformCalculator transformCalculator);
    void onGestureEnd(TransformCalculator transformCalculator);
  }

  public TransformCalculator(MultiTouchTracker multiTouchTracker) {
    this.tracker = multiTouchTracker;
    // Replaces any gesture listener already set on the tracker.
    this.tracker.setGestureListener(this);
  }

  public static TransformCalculator create() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16765, new Class[0], TransformCalculator.class);
    if (result.isSupported) {
      return (TransformCalculator) result.result;
    }
    return new TransformCalculator(MultiTouchTracker.create());
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Mean of the first count entries, or 0 when count is 0. Example: {100, 300} with count = 2 gives 200.
   */
  private float average(float[] values, int count) {
    float sum = 0.0f;
    for(int i = 0; i < count; i++) {
      sum += values[i];
    }

    if (count > 0) {
      return sum / count;
    }

    return 0.0f;
  }

  /**
   * Centroid of the previous positions; it is 0 when no pointers are tracked.
   */
  public float getPreviousCenterX() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16773, new Class[0], Float.TYPE);
    if (result.isSupported) {
      return (Float) result.result;
    }
    return average(this.tracker.getPreviousX(), this.tracker.getPointerCount());
  }

  public float getPreviousCenterY() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16774, new Class[0], Float.TYPE);
    if (result.isSupported) {
      return (Float) result.result;
    }
    return average(this.tracker.getPreviousY(), this.tracker.getPointerCount());
  }

  /**
   * Pan measured as the movement of the centroid. Example: previous x of 100 and 300 (center 200)
   * and current x of 110 and 330 (center 220) give 20. With one pointer it is that pointer's own
   * movement.
   */
  public float getDeltaX() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16775, new Class[0], Float.TYPE);
    if (result.isSupported) {
      return (Float) result.result;
    }
    return average(this.tracker.getCurrentX(), this.tracker.getPointerCount()) - average(this.tracker.getPreviousX(), this.tracker.getPointerCount());
  }

  public float getDeltaY() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16776, new Class[0], Float.TYPE);
    if (result.isSupported) {
      return (Float) result.result;
    }
    return average(this.tracker.getCurrentY(), this.tracker.getPointerCount()) - average(this.tracker.getPreviousY(), this.tracker.getPointerCount());
  }

  /**
   * Ratio of the current to the previous distance between the two pointers, or 1 with fewer than
   * two. Example: (0,0) to (30,40) is 50 apart and (0,0) to (60,80) is 100 apart, giving 2.0.
   */
  public float getScale() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16777, new Class[0], Float.TYPE);
    if (result.isSupported) {
      return (Float) result.result;
    } else if (this.tracker.getPointerCount() < 2) {
      return 1.0f;
    } else {
      float previousX = this.tracker.getPreviousX()[1] - this.tracker.getPreviousX()[0];
      float previousY = this.tracker.getPreviousY()[1] - this.tracker.getPreviousY()[0];
      float currentX = this.tracker.getCurrentX()[1] - this.tracker.getCurrentX()[0];
      float currentY = this.tracker.getCurrentY()[1] - this.tracker.getCurrentY()[0];
      float previousDistance = (float) Math.hypot(previousX, previousY);
      return ((float) Math.hypot(currentX, currentY)) / previousDistance;
    }
  }

  /**
   * Change in the angle of the line from pointer 0 to pointer 1, in radians from atan2, or 0 with
   * fewer than two pointers. Example: a vector (10,0) turning to (0,10) gives about 1.5708.
   */
  public float getRotation() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16778, new Class[0], Float.TYPE);
    if (result.isSupported) {
      return (Float) result.result;
    } else if (this.tracker.getPointerCount() < 2) {
      return 0.0f;
    } else {
      return ((float) Math.atan2(this.tracker.getCurrentY()[1] - this.tracker.getCurrentY()[0], this.tracker.getCurrentX()[1] - this.tracker.getCurrentX()[0])) - ((float) Math.atan2(this.tracker.getPreviousY()[1] - this.tracker.getPreviousY()[0], this.tracker.getPreviousX()[1] - this.tracker.getPreviousX()[0]));
    }
  }

  /**
   * Returns the tracker's result, which is true for every event on the tracker's own code path.
   */
  public boolean onTouchEvent(MotionEvent motionEvent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16767, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return this.tracker.onTouchEvent(motionEvent);
  }

  /**
   * Uses the tracker's reset, which clears pointers without sending an end callback.
   */
  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16766, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    this.tracker.reset();
  }

  /**
   * Rebases previous positions onto current ones; while a gesture runs, the listener sees
   * onGestureEnd and then onGestureBegin during this call.
   */
  public void updatePositions() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16771, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    this.tracker.updatePreviousPositions();
  }

  public void setClickListener(GestureDetector.ClickListener clickListener) {
    if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 16764, new Class[]{GestureDetector.ClickListener.class}, Void.TYPE).isSupported) {
      return;
    }
    this.tracker.setClickListener(clickListener);
  }

  /**
   * The three relays pass this calculator rather than the tracker, so listeners can call the
   * getters directly; with no listener set, the callbacks are dropped.
   */
  @Override
  public void onGestureBegin(MultiTouchTracker multiTouchTracker) {
    if (PatchProxy.proxy(new Object[]{multiTouchTracker}, this, changeQuickRedirect, false, 16768, new Class[]{MultiTouchTracker.class}, Void.TYPE).isSupported) {
      return;
    } else if (this.listener != null) {
      this.listener.onGestureBegin(this);
    }
  }

  @Override
  public void onGestureUpdate(MultiTouchTracker multiTouchTracker) {
    if (PatchProxy.proxy(new Object[]{multiTouchTracker}, this, changeQuickRedirect, false, 16769, new Class[]{MultiTouchTracker.class}, Void.TYPE).isSupported) {
      return;
    } else if (this.listener != null) {
      this.listener.onGestureUpdate(this);
    }
  }

  @Override
  public void onGestureEnd(MultiTouchTracker multiTouchTracker) {
    if (PatchProxy.proxy(new Object[]{multiTouchTracker}, this, changeQuickRedirect, false, 16770, new Class[]{MultiTouchTracker.class}, Void.TYPE).isSupported) {
      return;
    } else if (this.listener != null) {
      this.listener.onGestureEnd(this);
    }
  }
}
