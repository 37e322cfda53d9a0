/*
 * Defines the request that sets quick-hint replies for an info id, and its response data is
 * ignored. setQuickHintSet passes three parallel lists through buildQuickHintSet to get a JSON
 * array string, and adds that string to the body when an entity exists.
 */
package app.im.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

import java.util.List;

/**
 * 设置快捷回复
 */
public class QuickHintReplyRequest extends ITypeableRequestDefiner{
    @Override
    public String url() {
        return AppConfig.imBaseUrl + "setquickhintreply";
    }

    public QuickHintReplyRequest setInfoId(String infoId) {
        if (entity != null) {
            entity.addBody("infoid", infoId);
        }
        return this;
    }

    public QuickHintReplyRequest setQuickHintSet(List<String> quickHintList, List<String> quickAnswerList, List<String> customAnswerList) {
        if (entity != null) {
            entity.addBody("quickhintset", buildQuickHintSet(quickHintList, quickAnswerList, customAnswerList));
        }
        return this;
    }

    public static String buildQuickHintSet(List<String> quickHintList, List<String> quickAnswerList, List<String> customAnswerList) {
        // Null, empty or unequal-length hint and answer lists yield an empty string, and
        // setQuickHintSet still puts that string in the body.
        if (quickHintList == null || quickAnswerList == null || quickHintList.size() == 0 || quickAnswerList.size() == 0 || quickHintList.size() != quickAnswerList.size()) {
            return "";
        }

        JsonArray mQuickHintSet = new JsonArray();
        JsonObject mQuickHint = null;
        // Example: hints [a, b], answers [x, null] and custom null give
        // [{quickhint:a,answer:x,customanswer:""},{quickhint:b,answer:"",customanswer:""}].
        for(int i = 0, length = quickHintList.size(); i < length; i++) {
            mQuickHint = new JsonObject();
            mQuickHint.addProperty("quickhint",quickHintList.get(i) == null ? "" : quickHintList.get(i));
            mQuickHint.addProperty("answer", quickAnswerList.get(i) == null ? "" : quickAnswerList.get(i));
            // A non-null customAnswerList is read at every hint index, so it needs at least as
            // many entries as the hint list.
            mQuickHint.addProperty("customanswer", customAnswerList == null || customAnswerList.get(i) == null ? "" : customAnswerList.get(i));
            mQuickHintSet.add(mQuickHint);
        }

        return mQuickHintSet.toString();
    }

    @Override
    public boolean ignoreRespData() {
        return true;
    }
}
