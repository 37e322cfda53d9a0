/*
 * Callback pair reporting a click, or a change of view status, for an item position.
 */
package app.ui.callback;

public interface StatusListener {
    void onClick(int position);

    void onStatusChanged(int position, int viewStatus);
}
