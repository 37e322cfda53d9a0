/*
 * Retrofit callback that writes the developer-info lookup result into one TextView, using the
 * summary fragment's orEmpty to turn null fields into empty text.
 */
package com.ralsavex.module.webview.debugger.plugin

import android.widget.TextView
import com.ralsavex.module.webview.debugger.databean.DevelopersInfoBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DevelopersInfoCallback(private val view: TextView, private val fragment:WebSummaryDebuggerFragment): Callback<DevelopersInfoBean> {
    override fun onFailure(call: Call<DevelopersInfoBean>, t: Throwable) {
        // The request can finish after the page has closed, so nothing is written to a view that
        // is no longer attached.
        if (!view.isAttachedToWindow) {
            return
        }
        view.text = "网络异常，请保持在内网环境中"
    }

    override fun onResponse(
        call: Call<DevelopersInfoBean>,
        response: Response<DevelopersInfoBean>
    ) {
        if (!view.isAttachedToWindow) {
            return
        }
        if (response.body()?.respCode != 0) {
            view.text = ""
        }
        // A null body or missing respData fails this check, so those cases show the fixed
        // no-result message.
        if (response.body()?.respData?.hasResult == "1") {
            val qa = fragment.orEmpty(response.body()?.respData?.qa)
            val rd = fragment.orEmpty(response.body()?.respData?.rd)
            val businessLine = fragment.orEmpty(response.body()?.respData?.bussinessLine)
            // qa and rd are joined with no separator, and the business line follows on its own
            // line.
            view.text = qa + rd + "\nbussinessLine:$businessLine"
        } else {
            view.text = "未查询到相关信息"
        }
    }
}
