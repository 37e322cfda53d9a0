package base.lib.module.webres.common.callback;

/**
 * Receives the result of an asynchronous web-resource load (null when it failed).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
