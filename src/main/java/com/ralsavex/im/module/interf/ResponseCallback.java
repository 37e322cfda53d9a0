/*
 * Typed response callback: handle receives parsed responses, onFailure receives IException
 * failures.
 */
package com.ralsavex.im.module.interf;

import com.ralsavex.im.module.packet.BaseResponse2;

public interface ResponseCallback<T extends BaseResponse2> {

    boolean handle(T response);

    void onFailure(IException exception);

}
