/*
 * Exposes the experiment switch that decides which uploader VideoUploader builds: true selects
 * MediaUploader, false selects TencentUploader.
 */
package video.upload.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.abtest.ABTestManager;
import com.ralsavex.base.abtest.ABTestSet;

@ABTestSet
public class UploadAbTest {
    /**
     * Robust hook: when a loaded patch supports a method, PatchProxy returns that patch's result
     * and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 实验值为"1"时使用zz_media组件上传视频
     */
    public static boolean isVideoUploadEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40519, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ABTestManager.getInstance().isValueEqual("video_upload_zzmedia", "1");
    }
}
