/*
 * Base for typed asynchronous replies. Subclasses receive onSuccess with parsed data or onFailure
 * with the error. getResponseType recovers T from the subclass's generic superclass, so the parser
 * knows what type to build.
 */
package com.ralsavex.module.zzwebresource.common.network;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onSuccess(@NonNull T data);

    public abstract void onFailure(Exception error);

    Type getResponseType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33023, new Class[0],
                Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // Expects the concrete class to extend ResponseCallback directly with a concrete type
        // argument, as in an anonymous new ResponseCallback<NetworkResponse<X>>(){}.
        final ParameterizedType superClassType = (ParameterizedType) getClass().getGenericSuperclass();
        final Type[] types = superClassType.getActualTypeArguments();
        return types[0];
    }
}
