package app.widget.overscroll;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralsavex.uilib.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

/**
 * Vertical bounce: dragging past the start or end of the list moves it by the drag divided by a
 * ratio, and releasing springs it back.
 */
public class OverScrollDecorImpl implements OverScrollDecor, View.OnTouchListener {
    private static final long DEFAULT_BOUNCE_BACK_MS = 200;

    private final RecyclerViewOverScrollDecorAdapter adapter;
    private final float dragRatioForward;
    private final float dragRatioBackward;
    private final long bounceBackDuration;
    private float lastY;
    private boolean overScrolling;

    /**
     * @param decelerateFactor factor of the bounce-back duration; a value of zero or less uses the
     *                         default duration
     */
    @SuppressLint("ClickableViewAccessibility")
    public OverScrollDecorImpl(RecyclerViewOverScrollDecorAdapter adapter, float dragRatioForward, float dragRatioBackward, float decelerateFactor) {
        this.adapter = adapter;
        this.dragRatioForward = dragRatioForward;
        this.dragRatioBackward = dragRatioBackward;
        this.bounceBackDuration = decelerateFactor > 0 ? (long) (DEFAULT_BOUNCE_BACK_MS * decelerateFactor) : DEFAULT_BOUNCE_BACK_MS;
        adapter.getView().setOnTouchListener(this);
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                lastY = event.getY();
                float translation = v.getTranslationY();
                boolean atStart = adapter.isInAbsoluteStart();
                boolean atEnd = adapter.isInAbsoluteEnd();
                if (!overScrolling && !(atStart && dy > 0) && !(atEnd && dy < 0)) {
                    return false;
                }
                overScrolling = true;
                // Moving away from the rest position uses the forward ratio, back towards it the
                // backward one.
                boolean away = (translation >= 0 && dy > 0) || (translation <= 0 && dy < 0);
                float next = translation + dy / (away ? dragRatioForward : dragRatioBackward);
                if ((translation > 0 && next <= 0) || (translation < 0 && next >= 0)) {
                    v.setTranslationY(0);
                    overScrolling = false;
                    return false;
                }
                v.setTranslationY(next);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overScrolling) {
                    overScrolling = false;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), 0f);
                    animator.setDuration(bounceBackDuration);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void detach() {
        View view = adapter.getView();
        view.setOnTouchListener(null);
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        view.setTranslationY(0);
    }
}
