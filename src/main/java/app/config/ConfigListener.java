/*
 * Callback that is told, as a single boolean, whether initialization succeeded.
 */
package app.config;

public interface ConfigListener {
    void onInitialized(boolean success);
}
