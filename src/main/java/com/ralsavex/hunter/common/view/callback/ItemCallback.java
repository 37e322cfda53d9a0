package com.ralsavex.hunter.common.view.callback;

/**
 * Told which item of a list was clicked.
 *
 * @param <T> item type
 */
public interface ItemCallback<T> {
    void accept(T data, int position);
}
