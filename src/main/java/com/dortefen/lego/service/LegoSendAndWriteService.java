/*
 * Handles the intents queued by BaseService, one at a time on its worker thread. Each intent first
 * makes sure a LegoConfig and the common trace params are loaded, either from the intent or from
 * LegoConfigStore. Then its integer action picks a step: flush, flush and upload, upload a given
 * bundle, or store a common trace param. The config and params fields persist between intents, so
 * later intents reuse them.
 */
package com.dortefen.lego.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.lego.clientlog.LegoConfig;
import com.ralsavex.module.lego4apm.clientlog.LegoClientLogManager;
import com.ralsavex.module.lego4apm.service.LegoDataUploader;
import com.ralsavex.module.lego4apm.service.LegoServiceManager;

import lib.common.base.apm.log.LegoLog;
import lib.common.base.apm.util.LegoConfigStore;
import lib.common.base.apm.util.LegoParamsBuilder;

import org.json.JSONObject;

public class LegoSendAndWriteService extends BaseService {
    private LegoConfig config;
    private JSONObject commonTraceParams;

    public LegoSendAndWriteService() {
        super("LegoSendAndWriteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // An intent that carries a config replaces any earlier one, reinitialises every
            // manager and saves the config. This path loads commonTraceParams only if they are
            // not loaded yet.
            LegoConfig c = intent.getParcelableExtra("init_lego_with_config");
            if (c != null) {
                config = c;
                if (commonTraceParams == null) {
                    commonTraceParams = LegoConfigStore.loadCommonTraceParams(getApplicationContext());
                }
                LegoClientLogManager.getInstance().init(getApplicationContext(), config);

                LegoConfigStore.saveConfig(getApplicationContext(), config);
                LegoServiceManager.getInstance().init(getApplicationContext(), config);
                LegoDataUploader.getInstance().setConfig(config);
            } else if (config == null) {
                config = LegoConfigStore.loadConfig(getApplicationContext());
                LegoClientLogManager.getInstance().init(getApplicationContext(), config);

                LegoServiceManager.getInstance().init(getApplicationContext(), config);
                LegoDataUploader.getInstance().setConfig(config);
                commonTraceParams = LegoConfigStore.loadCommonTraceParams(getApplicationContext());
            }
            // -1 matches no case below, so an intent with only a config performs setup and nothing
            // else.
            int action = intent.getIntExtra("action_name", -1);
            LegoLog.debug("LegoSendAndWriteService", "onHandleIntent - action %d ", action);
            // Every action is refused while the config is invalid, including the 294 param update.
            if (!LegoConfig.isValid(config)) {
                LegoLog.debug("LegoSendAndWriteService", "lego config is invalid");
                return;
            }
            switch (action) {
                // 291 writes out pending data first, then uploads using a bundle built from the
                // config's uid, product id and channel.
                case 291:
                    LegoServiceManager.getInstance().flush();
                    LegoDataUploader.getInstance().upload(
                            this, LegoParamsBuilder.buildUploadBundle(config.getUid(), config.getProduceId(), config.getChannel())
                    );
                    break;
                // 292 uploads the caller's own extras after merging the common trace params and
                // config ids into its "actionlog_datapool" string and setting "uid".
                case 292:
                    Bundle bundle = intent.getExtras();
                    // An intent with no extras still reaches upload, with a null bundle.
                    if (bundle != null) {
                        bundle.putString(
                                "actionlog_datapool",
                                LegoParamsBuilder.appendCommonParams(
                                        bundle.getString("actionlog_datapool"),
                                        commonTraceParams, config.getUid(), config.getProduceId(), config.getChannel()
                                )
                        );
                        bundle.putString("uid", config.getUid());
                    }
                    LegoDataUploader.getInstance().upload(this, bundle);
                    break;
                // 293 only flushes and does not upload.
                case 293:
                    LegoServiceManager.getInstance().flush();
                    break;
                // 294 adds or replaces one common trace param and saves the whole set, so later
                // 292 uploads include it.
                case 294:
                    String key = intent.getStringExtra("common_trace_params_key");
                    String value = intent.getStringExtra("common_trace_params_value");
                    if (!TextUtils.isEmpty(key)) {
                        LegoLog.debug("LegoSendAndWriteService", "append common trace params: key:" + key + ", value:" + value);
                        if (commonTraceParams == null) {
                            commonTraceParams = new JSONObject();
                        }
                        // In org.json, a null value removes the key instead of storing null.
                        commonTraceParams.put(key, value);
                        LegoConfigStore.saveCommonTraceParams(getApplicationContext(), commonTraceParams);
                    }
                    break;
            }
        } catch (Throwable e) {
            LegoLog.error(e, "LegoSendAndWriteService", "onHandleIntent");
        }
    }
}
