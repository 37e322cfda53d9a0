/*
 * Builds the voice-token request: getCommand binds the voiceToken command to GetVoiceTokenResponse
 * so replies parse into that class, and createMessage packs the current user's uid with a ttl set
 * beforehand.
 */
package com.ralsavex.im.module.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzmedia.CZZGetVoiceTokenReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class GetVoiceTokenRequest extends BaseRequest<GetVoiceTokenResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ttl stays 0 if setTtl is not called before createMessage.
     */
    private int ttl;

    @Override
    public Command getCommand() {
        // When a patch is installed for this method, PatchProxy returns its result in place of the
        // body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17850, new Class[0], Command.class);
        // setResponseClass is called on the registry's voiceToken entry, and the Command it
        // returns is what this method returns.
        return proxy.isSupported ? (Command) proxy.result : CommandRegistry.voiceToken.setResponseClass(GetVoiceTokenResponse.class);
    }

    @Override
    public Message createMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17851, new Class[0], Message.class);
        // The uid is read from UserInfo2 when the message is built, not when the request object
        // was created.
        return proxy.isSupported ? (Message) proxy.result : new CZZGetVoiceTokenReq.Builder().uid(UserInfo2.getInstance().getUid()).ttl(ttl).build();
    }

    /**
     * Returns this so the setter can be chained straight off
     * MediaRequestFactory.newVoiceTokenRequest().
     */
    public GetVoiceTokenRequest setTtl(int ttl) {
        this.ttl = ttl;
        return this;
    }

}
