package app.filetransfer.http;

import network.http.DefaultHttpClient;
import okhttp3.OkHttpClient;

/**
 * The HTTP client of file transfers (the app's shared client) and its Range headers.
 */
public final class HttpClients {

    private HttpClients() {
    }

    public static OkHttpClient getClient() {
        return DefaultHttpClient.getClient();
    }

    public static OkHttpClient getOkHttpClient() {
        return getClient();
    }

    /**
     * The Range header value for bytes start to end, both included. An end of 0 leaves the range open
     * to the end of the file, as the first request and the last chunk ask for it.
     */
    public static String buildRangeHeader(long start, long end) {
        return "bytes=" + start + "-" + (end > 0 ? String.valueOf(end) : "");
    }

    public static String rangeHeader(long start, long end) {
        return buildRangeHeader(start, end);
    }
}
