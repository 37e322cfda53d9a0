package com.gardevo.inspectiontools.events;

/**
 * Callbacks for an inspection run: reset, progress, messages and errors.
 */
public interface InspectionListener {

    void onReset();

    void onProgress(int i);

    void onMessage(String message);

    void onError(String message);

}
