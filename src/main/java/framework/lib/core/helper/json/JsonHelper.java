package framework.lib.core.helper.json;

import com.google.gson.Gson;

/** Gson-backed JSON conversion. */
public final class JsonHelper {

    public static final JsonHelper instance = new JsonHelper();

    private final Gson gson = new Gson();

    private JsonHelper() {
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
