/*
 * Callback contract for creation, active or inactive state changes, and destruction.
 */
package app.thread;

public interface StateListener {

    void onCreate();

    void setActive(boolean active);

    void onDestroy();
}
