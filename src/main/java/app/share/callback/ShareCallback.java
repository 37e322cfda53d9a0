package app.share.callback;

/**
 * Share outcome listener: success with a platform string, cancel, or an error message.
 */
public interface ShareCallback {
    void onSuccess(String platform);

    /**
     * 分享取消
     */
    void onCancel();

    /**
     * 分享异常
     *
     * @param error 错误信息
     */
    void onError(String error);
}
