package com.ralsavex.hunter.newwebview.security;

/**
 * Progress and result of one {@link UploadDispatcher} upload, delivered on the main thread.
 */
public interface UploadListener {

    void onStart();

    /**
     * @param progress percent of the file sent, 0 to 100
     */
    void onProgress(int progress);

    void onSuccess(BaseSecurityUploadVo vo);

    void onFailure();
}
