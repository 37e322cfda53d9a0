package app.widget.overscroll;

/**
 * An over-scroll effect attached to a view.
 */
public interface OverScrollDecor {
    /** Removes the effect from its view. */
    void detach();
}
