// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the request's file to <local root>/<bucket>/<cosPath> on a worker thread, after checking the
 * credentials. The result is kept, so a result listener set after the end still gets it.
 */
public class COSXMLUploadTask {
    private final CosXmlService service;
    private final PutObjectRequest request;
    private volatile boolean cancelled;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private CosXmlClientException failure;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    void start() {
        Thread worker = new Thread(this::upload, "cos-upload");
        worker.setDaemon(true);
        worker.start();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
            if (result == null && failure == null) {
                return;
            }
        }
        deliver();
    }

    public void cancel() {
        cancelled = true;
    }

    private void upload() {
        try {
            QCloudLifecycleCredentials credentials = service.getCredentialProvider() == null ? null
                    : service.getCredentialProvider().getCredentials();
            if (credentials == null || !credentials.isValid()) {
                throw new CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "credentials are not valid", null);
            }
            File source = new File(request.getSrcPath());
            File target = new File(new File(service.getLocalRoot(), request.getBucket()), request.getCosPath());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long total = source.length();
            long done = 0;
            byte[] chunk = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(chunk)) != -1) {
                    if (cancelled) {
                        throw new CosXmlClientException(CosXmlClientException.USER_CANCELLED, "canceled by user", null);
                    }
                    out.write(chunk, 0, n);
                    done += n;
                    CosXmlProgressListener listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            }
            CosXmlResult success = new CosXmlResult();
            success.accessUrl = service.getAccessUrl(request.getBucket(), request.getCosPath());
            synchronized (this) {
                result = success;
            }
        } catch (CosXmlClientException e) {
            synchronized (this) {
                failure = e;
            }
        } catch (Exception e) {
            synchronized (this) {
                failure = new CosXmlClientException(CosXmlClientException.IO_ERROR, e.getMessage(), e);
            }
        }
        deliver();
    }

    /** Hands the outcome to the result listener once. */
    private void deliver() {
        CosXmlResultListener listener;
        CosXmlResult success;
        CosXmlClientException error;
        synchronized (this) {
            listener = resultListener;
            success = result;
            error = failure;
            if (listener == null || (success == null && error == null)) {
                return;
            }
            resultListener = null;
        }
        if (success != null) {
            listener.onSuccess(request, success);
        } else {
            listener.onFail(request, error, null);
        }
    }
}
