/*
 * Describes the request that asks the server to generate a call room id. url() supplies the fixed
 * endpoint, and setToUid adds the callee id as the form field "toUid" on the inherited request
 * entity, then returns the same definer so calls can be chained.
 */
package com.ralsavex.module.zzrtc.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomIdRequestDefiner extends IRequestDefinerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public @NotNull String url() {
        return "https://app.example/open/im_logic/generateRoomId";
    }


    @NotNull
    public final RoomIdRequestDefiner setToUid(@Nullable String toUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{toUid}, this, changeQuickRedirect, false, 32780,
                new Class[]{String.class}, RoomIdRequestDefiner.class);
        if (result.isSupported) {
            return (RoomIdRequestDefiner) result.result;
        }
        // If the inherited entity has not been created yet, the uid is not recorded, but the
        // definer is still returned.
        FormRequestEntity entity = this.entity;
        if (entity != null) {
            entity.addBody("toUid", toUid);
        }

        return this;
    }
}
