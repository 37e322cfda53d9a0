/*
 * Creates one Gson when the class loads and returns that same instance to every caller.
 */
package app.api.support;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

public class GsonProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static Gson getGson() {
        return gson;
    }
}
