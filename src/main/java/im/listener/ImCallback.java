package im.listener;

/** Base type of every listener that the IM SDK dispatchers hold. */
public interface ImCallback {
}
