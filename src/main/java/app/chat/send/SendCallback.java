/*
 * Receives the outcome of one send: the converted message on success, otherwise a bare failure.
 */
package app.chat.send;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

/**
 * 回调接口
 */
public interface SendCallback {
    void onSuccess(@NonNull ChatMsgBase chatMsgBase);
    void onFailure();
}
