/*
 * Tracks up to two touch pointers from a stream of MotionEvents, keeping each one's previous and
 * current position in slot 0 or 1, and reports gesture begin, update and end to a GestureListener.
 * Down, up and pointer down/up events end any running gesture and re-capture the pointers still
 * present, with previous equal to current. They then restart the gesture if one was running. Move
 * events refresh only the current positions and fire an update. Callers read the arrays during an
 * update and call updatePreviousPositions to rebase them. A short tap that stays within touchSlop
 * also fires the click listener.
 */
package com.ralsavex.hunter.support.ui.image.gesture;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.facebook.drawee.gestures.GestureDetector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MultiTouchTracker {

  public static ChangeQuickRedirect changeQuickRedirect;

  public interface GestureListener {
    void onGestureBegin(MultiTouchTracker multiTouchTracker);
    void onGestureUpdate(MultiTouchTracker multiTouchTracker);
    void onGestureEnd(MultiTouchTracker multiTouchTracker);
  }

  /**
   * Receives begin, update and end; when null the state still changes but no one is told.
   */
  private GestureListener listener = null;
  /**
   * Parallel arrays indexed by slot: slot i holds the pointer id and positions of the i-th tracked
   * pointer, so any third finger is ignored.
   */
  private final int[] pointerIds = new int[2];
  private final float[] previousX = new float[2];
  private final float[] previousY = new float[2];
  private final float[] currentX = new float[2];
  private final float[] currentY = new float[2];
  /**
   * Number of filled slots, from 0 to 2; the position arrays are meaningful only up to this count.
   */
  private int pointerCount;
  /**
   * True between beginGesture and endGesture; both check it, so each callback fires at most once
   * per change of state.
   */
  private boolean active;
  GestureDetector.ClickListener clickListener = null;
  boolean pendingDrag;
  boolean clickCandidate;
  long downTime;
  /**
   * downX and downY come from pointer index 0 at ACTION_DOWN; touchSlop is a fixed 8 in the
   * event's coordinate units.
   */
  float downX, downY, touchSlop = 8;
  
  public MultiTouchTracker() {
    reset();
  }

  public static MultiTouchTracker create() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16758, new Class[0], MultiTouchTracker.class);
    if (result.isSupported) {
      return (MultiTouchTracker) result.result;
    }
    return new MultiTouchTracker();
  }

  public void setGestureListener(GestureListener listener) {
    this.listener = listener;
  }

  private void beginGesture() {
    // When a patch is installed for this method, the proxy reports isSupported and the body is
    // skipped; otherwise a gesture that is already running is not begun twice.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16759, new Class[0], Void.TYPE).isSupported || active) {
      return;
    }
    active = true;
    if (listener != null) {
      listener.onGestureBegin(this);
    }
  }

  private void endGesture() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16760, new Class[0], Void.TYPE).isSupported || !active) {
      return;
    }
    active = false;
    if (listener != null) {
      listener.onGestureEnd(this);
    }
  }

  public int getPointerCount() {
    return pointerCount;
  }

  public float[] getCurrentX() {
    return currentX;
  }

  public float[] getCurrentY() {
    return currentY;
  }

  public float[] getPreviousX() {
    return previousX;
  }

  public float[] getPreviousY() {
    return previousY;
  }

  /**
   * Maps slot i to an index in the event, skipping the pointer being lifted. Example: with three
   * pointers and ACTION_POINTER_UP at action index 1, slot 0 maps to 0 and slot 1 maps to 2. A
   * lone pointer on ACTION_UP maps slot 0 to 1, which is past the count, so -1 is returned.
   */
  private int getActivePointerIndex(MotionEvent motionEvent, int i) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent, new Integer(i)}, this, changeQuickRedirect, false, 16761, new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    int eventPointerCount = motionEvent.getPointerCount();
    int actionMasked = motionEvent.getActionMasked();
    int actionIndex = motionEvent.getActionIndex();
    if ((actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) && i >= actionIndex) {
      i++;
    }
    return i >= eventPointerCount ? -1 : i;
  }

  /**
   * Always true here, so the first move after capture starts the gesture.
   */
  public boolean shouldStartGesture() {
    return true;
  }

  public boolean onTouchEvent(MotionEvent motionEvent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16762, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        clickCandidate = true;
        downTime = motionEvent.getEventTime();
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        break;
      // These break out to the re-capture below, as ACTION_DOWN does after recording where the
      // possible click starts.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        break;
      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i < 2; i++) {
          // Empty slots hold an invalid id, so findPointerIndex yields -1 and they are skipped;
          // previous positions stay untouched so the listener can compare against them.
          int pointerIndex = motionEvent.findPointerIndex(this.pointerIds[i]);
          if (pointerIndex != -1) {
            this.currentX[i] = motionEvent.getX(pointerIndex);
            this.currentY[i] = motionEvent.getY(pointerIndex);
          }
        }
        if (!this.active && shouldStartGesture()) {
          beginGesture();
        }
        if (this.active && this.listener != null) {
          this.listener.onGestureUpdate(this);
        }
        // getX and getY without an index read pointer index 0; moving it more than touchSlop on
        // either axis rules out a click.
        if (Math.abs(motionEvent.getX() - this.downX) > this.touchSlop || Math.abs(motionEvent.getY() - this.downY) > this.touchSlop) {
          this.clickCandidate = false;
        }
        return true;
      // Cancel ends and clears the gesture without re-capturing pointers or checking for a click.
      case MotionEvent.ACTION_CANCEL:
        endGesture();
        reset();
        return true;
      case MotionEvent.ACTION_OUTSIDE:
        return true;
      default:
        return true;
    }
    // Read before endGesture clears active, so a gesture that was running can be restarted with
    // the new set of pointers.
    boolean wasActive = this.active;
    endGesture();
    reset();
    // Stops at the first slot with no pointer, leaving pointerCount equal to the number captured.
    for (int i = 0; i < 2; i++) {
      int activePointerIndex = getActivePointerIndex(motionEvent, i);
      if (activePointerIndex == -1) {
        break;
      }
      this.pointerIds[i] = motionEvent.getPointerId(activePointerIndex);
      // Previous is set equal to current, so deltas start at zero for the new set of pointers.
      this.currentX[i] = this.previousX[i] = motionEvent.getX(activePointerIndex);
      this.currentY[i] = this.previousY[i] = motionEvent.getY(activePointerIndex);
      this.pointerCount++;
    }
    // Restarts only if pointers remain; after the last finger lifts, no new gesture begins.
    if (wasActive && this.pointerCount > 0) {
      beginGesture();
    }
    if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
      this.pendingDrag = false;
      if (Math.abs(motionEvent.getX() - this.downX) > this.touchSlop || Math.abs(motionEvent.getY() - this.downY) > this.touchSlop) {
        this.clickCandidate = false;
      }
      // A click needs the finger to stay within touchSlop of the down point and to lift within the
      // long-press timeout. Example: lifting 3 units away after 200 ms counts as a click if that
      // timeout is longer than 200 ms.
      if (this.clickCandidate && motionEvent.getEventTime() - this.downTime <= ViewConfiguration.getLongPressTimeout() && this.clickListener != null) {
        this.clickListener.onClick();
      }
      this.clickCandidate = false;
    }
    return true;
  }

  /**
   * Clears state without calling endGesture, so the listener gets no end callback. The positions
   * are kept, but a pointerCount of 0 hides them. INVALID_POINTER_ID marks empty slots from API 14
   * on, and -1 marks them before that.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void reset() {
    this.active = false;
    this.pointerCount = 0;
    for (int i = 0; i < 2; i++) {
      this.pointerIds[i] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? MotionEvent.INVALID_POINTER_ID : -1;
    }
  }

  /**
   * Meant to run after a consumer has applied the current deltas. It fires end, copies current
   * positions into previous so deltas restart from zero, then fires begin again. It does nothing
   * while no gesture is running.
   */
  public void updatePreviousPositions() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16763, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (this.active) {
      endGesture();
      for (int i = 0; i < 2; i++) {
        this.previousX[i] = this.currentX[i];
        this.previousY[i] = this.currentY[i];
      }
      beginGesture();
    }
  }

  public void setClickListener(GestureDetector.ClickListener clickListener) {
    this.clickListener = clickListener;
  }
}
