package com.dortefen.cache.download;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * Downloads several urls one after another. Params: the Request array, the matching path array and
 * whether to resume partial files. Each finished file is reported with onSuccess; the first
 * failure ends the task.
 */
public class HttpFilesHandler extends HttpFileHandler {

    final String[] urls;

    public HttpFilesHandler(String[] urls, OkHttpClient client, FileDownloadFinishCallBack callback, boolean needWrapContent) {
        super(urls != null && urls.length > 0 ? urls[0] : null, client, callback, needWrapContent);
        this.urls = urls;
    }

    public static HttpFilesHandler newInstanceAsyncTask(HttpFilesHandler old) {
        return new HttpFilesHandler(old.urls, old.client, old.callback, old.needWrapContent);
    }

    @Override
    protected Object doInBackground(Object... params) {
        Request[] requests = (Request[]) params[0];
        String[] paths = (String[]) params[1];
        this.paths = paths;
        boolean append = params.length > 2 && Boolean.TRUE.equals(params[2]);
        try {
            for (int i = 0; i < requests.length; i++) {
                if (!download(requests[i], new File(paths[i]), append)) {
                    return null;
                }
                // Reported through progress so it reaches the callback on the main thread.
                publishProgress(-2 - i);
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    /** Target paths of the running task; a progress value of -2 - i means file i is done. */
    private volatile String[] paths;

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback == null || values.length == 0) {
            return;
        }
        if (values[0] <= -2) {
            callback.onSuccess(paths[-2 - values[0]]);
        } else {
            callback.onProgress(values[0]);
        }
    }
}
