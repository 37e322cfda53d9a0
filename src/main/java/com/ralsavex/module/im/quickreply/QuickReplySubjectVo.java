/*
 * Gson-mapped quick-reply subject holding its prompt, its option texts and the single selected
 * answer, plus per-option custom-answer items that the adapter creates and updates.
 */
package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuickReplySubjectVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON key quickHint fills tips, the title shown above the subject's options.
     */
    @SerializedName("quickHint")
    private String tips; //标题
    private List<String> answers; //问题的选项
    private List<String> defaultAnswers; //默认选项
    private List<String> customAnswers; //自定义选项
    private String selectAnswer; //选中的选项答案，只能选一个
    private List<AutoReplyDiyAnswerItemVo> diyAnswerItemVos;

    public List<String> getAnswers() {
        return answers;
    }

    public List<String> getCustomAnswers() {
        return customAnswers;
    }

    public List<String> getDefaultAnswers() {
        return defaultAnswers;
    }

    /**
     * Creates an empty list on first use and keeps it, so items that callers add to the result
     * persist. When the PatchProxy guard reports isSupported, its list is returned instead.
     */
    public List<AutoReplyDiyAnswerItemVo> getDiyAnswerItemVos() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25642, new Class[]{}, List.class);
        if (patch.isSupported) {
            return (List<AutoReplyDiyAnswerItemVo>) patch.result;
        }

        if (diyAnswerItemVos == null) {
            diyAnswerItemVos = new ArrayList<>();
        }

        return diyAnswerItemVos;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public String getTips() {
        return tips;
    }

    public void setCustomAnswers(List<String> customAnswers) {
        this.customAnswers = customAnswers;
    }

    public void setDefaultAnswers(List<String> defaultAnswers) {
        this.defaultAnswers = defaultAnswers;
    }

    public void setDiyAnswerItemVos(List<AutoReplyDiyAnswerItemVo> diyAnswerItemVos) {
        this.diyAnswerItemVos = diyAnswerItemVos;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }
}
