package lib.common.base.apm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.dortefen.lego.clientlog.LegoConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the client-log config and the common trace params across process restarts, in the
 * "lego_config_store" SharedPreferences. The config is stored as its parcel bytes.
 */
public final class LegoConfigStore {

    private static final String PREFS = "lego_config_store";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_TRACE_PARAMS = "common_trace_params";

    private LegoConfigStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveConfig(Context context, LegoConfig config) {
        if (config == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            config.writeToParcel(parcel, 0);
            prefs(context).edit().putString(KEY_CONFIG, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    /** The saved config, or null when none was saved or it cannot be read. */
    public static LegoConfig loadConfig(Context context) {
        String saved = prefs(context).getString(KEY_CONFIG, null);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return LegoConfig.CREATOR.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static void saveCommonTraceParams(Context context, JSONObject params) {
        prefs(context).edit().putString(KEY_TRACE_PARAMS, params == null ? null : params.toString()).apply();
    }

    /** The saved params, or null when none were saved or they are not valid JSON. */
    public static JSONObject loadCommonTraceParams(Context context) {
        String saved = prefs(context).getString(KEY_TRACE_PARAMS, null);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            return new JSONObject(saved);
        } catch (JSONException e) {
            return null;
        }
    }
}
