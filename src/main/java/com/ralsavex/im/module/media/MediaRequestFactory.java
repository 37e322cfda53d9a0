/*
 * Static factory that returns a new GetVoiceTokenRequest or SendRoomRequest on each call; callers
 * then set ttl, or target uid and room info, through the chained setters.
 */
package com.ralsavex.im.module.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaRequestFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static GetVoiceTokenRequest newVoiceTokenRequest(){
        // Passes no receiver because the method is static; a patched result, when supported,
        // replaces the new instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17854, new Class[0], GetVoiceTokenRequest.class);
        return proxy.isSupported ? (GetVoiceTokenRequest) proxy.result : new GetVoiceTokenRequest();
    }

    public static SendRoomRequest newSendRoomRequest(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17855, new Class[0], SendRoomRequest.class);
        return proxy.isSupported ? (SendRoomRequest)proxy.result : new SendRoomRequest();
    }

}
