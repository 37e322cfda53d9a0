package lib.common.base.apm.util;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Builds what the client-log service uploads: the bundle of a periodic report, and the data pool
 * of one action log with the common params added.
 */
public final class LegoParamsBuilder {

    private LegoParamsBuilder() {
    }

    /** A report bundle without an action log: who and which product and channel it is for. */
    public static Bundle buildUploadBundle(String uid, String productId, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("productid", productId);
        bundle.putString("channel", channelId);
        return bundle;
    }

    /**
     * The data pool JSON with the common trace params (keys it already has win) and uid,
     * product id and channel. A data pool that is not JSON object text is kept under "data".
     */
    public static String appendCommonParams(String dataPool, JSONObject commonParams, String uid, String productId, String channelId) {
        JSONObject json;
        try {
            json = TextUtils.isEmpty(dataPool) ? new JSONObject() : new JSONObject(dataPool);
        } catch (JSONException e) {
            json = new JSONObject();
            putQuietly(json, "data", dataPool);
        }
        if (commonParams != null) {
            Iterator<String> keys = commonParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!json.has(key)) {
                    putQuietly(json, key, commonParams.opt(key));
                }
            }
        }
        putQuietly(json, "uid", uid);
        putQuietly(json, "productid", productId);
        putQuietly(json, "channel", channelId);
        return json.toString();
    }

    private static void putQuietly(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // Only a null key or a non-finite number fails, which these keys never are.
        }
    }
}
