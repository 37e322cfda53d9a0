package com.ralsavex.hunter.support.pictureselect.presenter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.support.pictureselect.vo.BaseActionDescription;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter which can be attached with an observable.
 */
public abstract class ObservablePresenter<T extends Observable, K extends BaseActionDescription> implements Observer {


    private T observed;

    /**
     * Observe a certain observable object with the presenter, then run {@link #onAction} without an action.
     *
     * @param observable observable
     */
    public final void observe(T observable) {
        // Attaches first, then calls onAction with null so the presenter can render the current
        // state without waiting for a notification.
        if (PatchProxy.proxy(new Object[]{observable}, this, changeQuickRedirect, false, 15870, new Class[]{Observable.class}, Void.TYPE).isSupported) {
            return;
        }
        attach(observable);
        onAction(null);
    }

    private void attach(T observable) {
        if (PatchProxy.proxy(new Object[]{observable}, this, changeQuickRedirect, false, 15869, new Class[]{Observable.class}, Void.TYPE).isSupported) {
            return;
        }
        observed = observable;
        observable.addObserver(this);
    }

    /**
     * 可选实现
     */
    public void onReset() {

    }

    /**
     * Get attached observable.
     *
     * @return attached observable
     */
    public final T getObserved() {
        return observed;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void update(Observable o, Object arg) {
        if (PatchProxy.proxy(new Object[]{o, arg}, this, changeQuickRedirect, false, 15871, new Class[]{Observable.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unchecked cast cannot fail here because of erasure. Any exception from shouldHandle
        // or onAction is swallowed, so a failing handler has no effect on other observers.
        try {
            final K actionDescription = (K) arg;
            if (shouldHandle(actionDescription)) {
                // Attaching to the notifying observable keeps getObserved pointing at the latest
                // source. java.util.Observable ignores an observer that is already registered, so
                // this never adds it twice.
                attach((T) o);
                onAction(actionDescription);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Whether the action should be handle.
     *
     * @param actionDescription action
     * @return true/false
     */
    public abstract boolean shouldHandle(@Nullable K actionDescription);

    /**
     * Once the action is to be handled,it will run.
     *
     * @param action action describing object
     */
    public abstract void onAction(@Nullable K action);

    public abstract void onDetach();

    /**
     * @param imageViewVos images
     */
    public abstract void onImages(ArrayList<ImageViewVo> imageViewVos);
}
