package com.dortefen.lego.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.commons.log.LegoLogger;
import com.dortefen.commons.utils.ActionLogDataBuilder;
import com.dortefen.commons.utils.LegoConfigStore;
import com.dortefen.lego.clientlog.LegoClientLogManager;
import com.dortefen.lego.clientlog.LegoConfig;

import org.json.JSONObject;

/**
 * Every action runs serially on the BaseService thread, so config and commonTraceParams are only
 * touched from that one thread.
 */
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
            // manager and saves the config. This path leaves commonTraceParams as it was.
            LegoConfig c = intent.getParcelableExtra("init_lego_with_config");
            if (c != null) {
                config = c;
                LegoClientLogManager.getInstance().init(getApplicationContext(), config);

                LegoConfigStore.saveConfig(getApplicationContext(), config);
                LegoServiceManager.getInstance().init(getApplicationContext(), config);
                LegoUploadDispatcher.getInstance().init(config);
            } else if (config == null) {
                config = LegoConfigStore.loadConfig(getApplicationContext());
                LegoClientLogManager.getInstance().init(getApplicationContext(), config);

                LegoServiceManager.getInstance().init(getApplicationContext(), config);
                LegoUploadDispatcher.getInstance().init(config);
                commonTraceParams = LegoConfigStore.loadCommonTraceParams(getApplicationContext());
            }
            // An intent without an action gets -1, which matches no case, so it only performs the
            // init above.
            int action = intent.getIntExtra("action_name", -1);
            LegoLogger.debug("LegoSendAndWriteService", "onHandleIntent - action %d ", action);
            // Validation comes after the init steps, so a rejected config has already been saved
            // and passed to the managers.
            if (!LegoConfig.isValid(config)) {
                LegoLogger.debug("LegoSendAndWriteService", "lego config is invalid");
                return;
            }
            switch (action) {
                case 291:
                    LegoServiceManager.getInstance().flush();
                    LegoUploadDispatcher.getInstance().dispatch(
                            this, ActionLogDataBuilder.buildBundle(config.getUid(), config.getBaseParam(), config.getExtraParam())
                    );
                    break;
                case 292:
                    // The intent's own extras are forwarded, with the data pool merged with the
                    // common trace params and config fields. If there are no extras, dispatch
                    // receives null.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        bundle.putString(
                                "actionlog_datapool",
                                ActionLogDataBuilder.mergeDataPool(
                                        bundle.getString("actionlog_datapool"),
                                        commonTraceParams, config.getUid(), config.getBaseParam(), config.getExtraParam()
                                )
                        );
                        bundle.putString("uid", config.getUid());
                    }
                    LegoUploadDispatcher.getInstance().dispatch(this, bundle);
                    break;
                case 293:
                    LegoServiceManager.getInstance().flush();
                    break;
                case 294:
                    String key = intent.getStringExtra("common_trace_params_key");
                    String value = intent.getStringExtra("common_trace_params_value");
                    // Null or empty keys are ignored. In org.json, putting a null value removes
                    // the key instead of storing it.
                    if (!TextUtils.isEmpty(key)) {
                        LegoLogger.debug("LegoSendAndWriteService", "append common trace params: key:" + key + ", value:" + value);
                        if (commonTraceParams == null) {
                            commonTraceParams = new JSONObject();
                        }
                        commonTraceParams.put(key, value);
                        // Saved after every change so loadCommonTraceParams can restore the params
                        // after a process restart.
                        LegoConfigStore.saveCommonTraceParams(getApplicationContext(), commonTraceParams);
                    }
                    break;
            }
        } catch (Throwable th) {
            LegoLogger.errorWithThrowable(th, "LegoSendAndWriteService", "onHandleIntent");
        }
    }
}
