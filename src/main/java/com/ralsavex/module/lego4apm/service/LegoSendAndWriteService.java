/*
 * Handles requests queued through BaseService on its worker thread. It keeps the current config
 * and a JSON object of common trace parameters across requests, and dispatches on the integer
 * "action_name" extra. Each request first ensures a config is loaded, either from the intent or
 * from storage, and hands it to the log manager, the service manager and the uploader. The request
 * is then dropped if the config is invalid. Actions 291 and 293 flush the service manager, 291
 * then uploads a bundle of uid, product id and channel, 292 uploads the intent's extras after
 * merging the common parameters, and 294 stores one trace parameter.
 */
package com.ralsavex.module.lego4apm.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavex.module.lego4apm.clientlog.LegoClientLogManager;

import com.dortefen.lego.clientlog.LegoConfig;

import lib.common.base.apm.log.LegoLog;
import lib.common.base.apm.util.LegoConfigStore;
import lib.common.base.apm.util.LegoParamsBuilder;

import org.json.JSONObject;

/**
 * <p> Function: 上传及日志写入Service</p>
 */

public class LegoSendAndWriteService extends BaseService {

    private LegoConfig config;
    /**
     * Shared by all requests and only touched on the handler thread; it is saved to storage each
     * time action 294 changes it.
     */
    private JSONObject commonTraceParams;

    public LegoSendAndWriteService() {
        super("LegoSendAndWriteService");
    }

    @Override
    protected void handleIntent(Intent intent) {
        try {
            // A config in the intent always replaces the current one, reinitializes the managers
            // and is persisted. Stored trace params are loaded here only if not loaded yet.
            LegoConfig intentConfig = intent.getParcelableExtra("init_lego_with_config");
            if (intentConfig != null) {
                config = intentConfig;
                if (commonTraceParams == null) {
                    commonTraceParams = LegoConfigStore.loadCommonTraceParams(getApplicationContext());
                }
                LegoClientLogManager.getInstance().init(getApplicationContext(), config);
                LegoConfigStore.saveConfig(getApplicationContext(), config);
                LegoServiceManager.getInstance().init(getApplicationContext(), config);
                LegoDataUploader.getInstance().setConfig(config);
            } else if (config == null) {
                // 从Application中获取初始化参数
                config = LegoConfigStore.loadConfig(getApplicationContext());
                // Taken only for the first request without a config; later ones reuse the field,
                // so storage is read once per service instance. The loaded config is not saved
                // back.
                LegoClientLogManager.getInstance().init(getApplicationContext(), config);
                LegoServiceManager.getInstance().init(getApplicationContext(), config);
                LegoDataUploader.getInstance().setConfig(config);
                commonTraceParams = LegoConfigStore.loadCommonTraceParams(getApplicationContext());
            }

            // A missing extra yields -1, which falls to the default branch and does nothing,
            // though config initialization above has already run.
            final int action = intent.getIntExtra("action_name", -1);
            LegoLog.debug("LegoSendAndWriteService", "onHandleIntent - action %d ", action);
            // Validation follows initialization, so an invalid config from an intent is still
            // handed to the managers and saved before the request is dropped.
            if (!LegoConfig.isValid(this.config)) {
                LegoLog.debug("LegoSendAndWriteService", "lego config is invalid");
                return;
            }
            switch (action) {
                case 291:
                    LegoServiceManager.getInstance().flush();
                    LegoDataUploader.getInstance().upload(this, LegoParamsBuilder.buildUploadBundle(config.getUid(), config.getProduceId(), config.getChannel()));
                    break;
                case 292:
                    // With no extras the null bundle is still passed to upload unchanged.
                    Bundle actionBundle = intent.getExtras();
                    if (actionBundle != null) {
                        // commonTraceParams may be null here, when none are stored yet.
                        String actionData = LegoParamsBuilder.appendCommonParams(actionBundle.getString("actionlog_datapool"), commonTraceParams,  config.getUid(), config.getProduceId(), config.getChannel());
                        // The pool string is replaced by the merged result and "uid" is added; a
                        // bundle holding only "actionlog_datapool" leaves with that key rewritten
                        // plus "uid".
                        actionBundle.putString("actionlog_datapool", actionData);
                        actionBundle.putString("uid", config.getUid());
                    }
                    LegoDataUploader.getInstance().upload(this, actionBundle);
                    break;

                case 293:
                    LegoServiceManager.getInstance().flush();

                    break;

                case 294:
                    String traceParamsKey = intent.getStringExtra("common_trace_params_key");
                    String traceParamsValue = intent.getStringExtra("common_trace_params_value");
                    // A missing or empty key is ignored; with org.json, a null value removes an
                    // existing mapping instead of storing it.
                    if (!TextUtils.isEmpty(traceParamsKey)) {
                        LegoLog.debug("LegoSendAndWriteService", "append common trace params: key:" + traceParamsKey + ", value:" + traceParamsValue);
                        if (commonTraceParams == null) {
                            commonTraceParams = new JSONObject();
                        }
                        // An existing key is overwritten, so the latest value per key wins, and
                        // the whole object is saved after each change.
                        commonTraceParams.put(traceParamsKey, traceParamsValue);
                        LegoConfigStore.saveCommonTraceParams(getApplicationContext(), commonTraceParams);
                    }
                    break;

                default:
                    break;
            }
        } catch (Throwable t) {
            // Any throwable is logged and swallowed, so the handler thread goes on to process
            // later intents.
            LegoLog.error(t, "LegoSendAndWriteService", "onHandleIntent");
        }
    }
}
