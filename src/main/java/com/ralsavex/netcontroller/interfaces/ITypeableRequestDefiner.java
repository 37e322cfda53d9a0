package com.ralsavex.netcontroller.interfaces;

/**
 * A request whose response type T is part of its class; respData is read into T.
 */
public abstract class ITypeableRequestDefiner<T> extends IRequestDefinerImpl {

    public void sendWithType(ICancellable cancellable, IReqWithEntityCaller<T> caller) {
        send(cancellable, caller);
    }
}
