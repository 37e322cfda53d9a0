/*
 * Builds a page name for referer reporting by joining the base URL from RefererState with the
 * URL-encoded app code name, app type and page id, separated by slashes. The page id is the last
 * step's id from ZPMManager for the given activity, or else the activity's simple class name, or
 * "unsupported" when the activity is null.
 */
package app.config2

import android.app.Activity
import app.referer.state.RefererState
import com.ralsavex.zpm.ZPMManager
import java.net.URLEncoder

/**
 * 上报时拼接pageName
 *
 */
class DefaultUserAgentProvider(private val appCodeName: String, private val appT: String) : PageNameProvider {

    /**
     * @param oriContent 拼接的中间要encode的发的值
     * @return 处理好的值
     */
    private fun urlEncode(oriContent: String): String {
        val content = oriContent
        try {
            return URLEncoder.encode(content, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If encoding throws, the raw input is returned, so a value is still produced.
        return content
    }

    /**
     * 获取当前页面的pageName
     */
    override fun getActivityName(activity: Activity?): String {
        val url = RefererState.getBaseUrl()

        val myAppCodeName = urlEncode(appCodeName)

        val myAppT = urlEncode(appT)

        var pageId: String? = ZPMManager.getPageState(activity)?.lastStep()?.pageId

        if(pageId == null || pageId.isEmpty()){
            pageId = activity?.javaClass?.simpleName ?: "unsupported"
        }

        // Example: appCodeName "my app", appT "1", activity MainActivity with no page id gives
        // base URL + "my+app/1/MainActivity", since URLEncoder turns a space into "+".
        return "${url}${myAppCodeName}/${myAppT}/${urlEncode(pageId)}"
    }

}
