package com.ralsavex.module.lego4apm.service;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.lego.clientlog.LegoConfig;

import java.io.IOException;

import http.client.HttpClientFacade;
import lib.common.base.apm.log.LegoLog;
import lib.common.base.apm.util.LegoEnvUtil;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one upload bundle as a form POST to the config's send url, on the calling thread (the
 * service's worker). Uploads that cannot go now are kept by LegoServiceManager.
 */
public final class LegoDataUploader {

    private static final String TAG = LegoLog.tag(LegoDataUploader.class);
    private static final LegoDataUploader INSTANCE = new LegoDataUploader();

    private volatile LegoConfig config;

    private LegoDataUploader() {
    }

    public static LegoDataUploader getInstance() {
        return INSTANCE;
    }

    public void setConfig(LegoConfig config) {
        this.config = config;
    }

    public void upload(Context context, Bundle bundle) {
        LegoConfig current = config;
        if (bundle == null || !LegoConfig.isValid(current)) {
            return;
        }
        if (!current.isUploadEnable() || !LegoEnvUtil.isUploadEnabled(context)) {
            LegoServiceManager.getInstance().keep(bundle);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                form.add(key, String.valueOf(value));
            }
        }
        Request request = new Request.Builder().url(current.getSendUrl()).post(form.build()).build();
        try (Response response = HttpClientFacade.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LegoLog.info(TAG, "upload failed, code " + response.code());
                LegoServiceManager.getInstance().keep(bundle);
            }
        } catch (IOException e) {
            LegoLog.warn(e, TAG, "upload failed");
            LegoServiceManager.getInstance().keep(bundle);
        }
    }
}
