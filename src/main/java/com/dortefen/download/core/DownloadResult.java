package com.dortefen.download.core;

/**
 * Outcome of a download: code 0 with the file path on success, Integer.MIN_VALUE when it was
 * cancelled, else the HTTP status or -1 for a local error.
 */
public class DownloadResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCELLED = Integer.MIN_VALUE;

    private final String url;
    private final int code;
    private final String path;
    private final String message;

    public DownloadResult(String url, int code, String path, String message) {
        this.url = url;
        this.code = code;
        this.path = path;
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DownloadResult{url=" + url + ", code=" + code + ", path=" + path + ", message=" + message + '}';
    }
}
