/*
 * Defines the like request for a video comment. withItem puts the item kind, the item, and the
 * like value into the body of the inherited entity.
 */
package com.ralsavex.shortvideo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class VideoCommentLikeRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34872, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ShortVideoConfig.appVersion + "videocommentlike";
    }

    /**
     * The argument names do not match the body keys: type goes to "itemtype", item goes to "item",
     * and like goes to "type".
     */
    public VideoCommentLikeRequest withItem(String type, String item, String like) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, item, like}, this, changeQuickRedirect, false, 34873, new Class[]{String.class, String.class, String.class}, VideoCommentLikeRequest.class);
        if (proxy.isSupported) {
            return (VideoCommentLikeRequest) proxy.result;
        }
        // When the entity is null, all three fields are skipped together and no error is raised.
        if (this.entity != null) {
            this.entity.addBody("itemtype", type);
            this.entity.addBody("item", item);
            this.entity.addBody("type", like);
        }
        return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
