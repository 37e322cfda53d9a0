/*
 * Subscriber whose callbacks all do nothing, used by saveToDb to start a stream whose result and
 * errors are ignored.
 */
package com.ralsavex.module.im.business.contacts.cache;

import rx.Subscriber;

/**
 * Descrip:   占位订阅者
 */
public class PlaceholderSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object t) {

    }
}
