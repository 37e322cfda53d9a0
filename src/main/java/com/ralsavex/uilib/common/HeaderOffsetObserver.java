package com.ralsavex.uilib.common;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a wrapped adapter's notifications on to observer, its positions counted from the first
 * header (headerCount, asked at each notification). Equal to any other one for the same observer,
 * so it can be unregistered.
 */
public abstract class HeaderOffsetObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.AdapterDataObserver observer;

    public HeaderOffsetObserver(RecyclerView.AdapterDataObserver observer) {
        this.observer = observer;
    }

    protected abstract int headerCount();

    @Override
    public void onChanged() {
        observer.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        observer.onItemRangeChanged(positionStart + headerCount(), itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        observer.onItemRangeChanged(positionStart + headerCount(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        observer.onItemRangeInserted(positionStart + headerCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        observer.onItemRangeRemoved(positionStart + headerCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        observer.onItemRangeMoved(fromPosition + headerCount(), toPosition + headerCount(), itemCount);
    }

    @Override
    public void onStateRestorationPolicyChanged() {
        observer.onStateRestorationPolicyChanged();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderOffsetObserver && ((HeaderOffsetObserver) other).observer == observer;
    }

    @Override
    public int hashCode() {
        return observer.hashCode();
    }
}
