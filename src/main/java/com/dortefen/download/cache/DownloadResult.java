/*
 * Holds the outcome of one download as the package's downloader fills it in: status code, cached
 * file path, error text, elapsed milliseconds and URL. The setters are package-private, so only
 * same-package code writes it.
 */
package com.dortefen.download.cache;

public class DownloadResult {
    private String absolutePath;
    /**
     * Starts at -1000, the same code used for a failed precondition check, so an unset result
     * reads as that failure.
     */
    private int code = -1000;
    private long duration;
    private String error;
    private String host;
    private String ip;
    private String url;

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public int getCode() {
        return this.code;
    }

    void setAbsolutePath(String str) {
        this.absolutePath = str;
    }

    void setCode(int i) {
        this.code = i;
    }

    void setDuration(long j) {
        this.duration = j;
    }

    void setError(String str) {
        this.error = str;
    }

    void setUrl(String str) {
        this.url = str;
    }

    public String toString() {
        return "WSDownloadResult{code=" + this.code + ", absolutePath='" + this.absolutePath + '\'' + ", error='" + this.error + '\'' + ", duration=" + this.duration + ", host='" + this.host + '\'' + ", ip='" + this.ip + '\'' + ", url='" + this.url + '\'' + '}';
    }
}
