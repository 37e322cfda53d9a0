/*
 * Turns a command and a Wire message into a suspending call. sendMessage wraps a SendRequest in a
 * cancellable coroutine, attaches a MessageResponseListener and sends the request. The listener
 * resumes the coroutine with a Result that holds either the response data or the IException, so
 * callers receive a Result instead of a thrown error.
 */
package com.ralsavex.im.module.conversation

import com.squareup.wire.Message
import com.ralsavex.im.module.command.Command
import com.ralsavex.im.module.interf.IException
import com.ralsavex.im.module.interf.ResponseCallback
import com.ralsavex.im.module.request.BaseRequest
import com.ralsavex.im.module.packet.ProtoResponse
import com.ralsavex.im.module.packet.BaseResponse2
import com.ralsavex.im.module.SocketConfig
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.Result

/**
 * 用于发送消息的sender
 */
internal object MessageSender{

    /**
     * The caller must name both Response and Data, because neither type can be inferred from cmd
     * or message.
     */
    suspend fun <Response : ProtoResponse<Data>, Data : Message<*, *>> sendMessage(cmd: Command, message: Message<*, *>): Result<Data>{
        return suspendCancellableCoroutine { continuation->
            val request = createRequest<Response>(cmd, message)
            // The timeout and the listener are set before send, so the request goes out already
            // configured.
            request.setTimeout(SocketConfig.getInstance().responseTimeout)
            request.setListener(createCallback<Response, Data>(cmd, request, continuation))
                .send()
        }
    }

    private fun <T : ProtoResponse<*>> createRequest(cmd: Command, message: Message<*, *>): SendRequest<T>{
        return SendRequest(cmd, message)
    }

    /**
     * Passes cmd and message back to BaseRequest through getCommand and createMessage and adds no
     * other behaviour.
     */
    private class SendRequest<T : BaseResponse2>(
        private val cmd: Command,
        private val message: Message<*, *>
    ): BaseRequest<T>() {

        override fun getCommand(): Command {
            return cmd
        }

        override fun createMessage(): Message<*, *> {
            return message
        }
    }

    private fun <Response : ProtoResponse<Data>, Data : Message<*, *>> createCallback(cmd: Command, request: BaseRequest<*>, continuation: CancellableContinuation<Result<Data>>): ResponseCallback<Response>{
        return MessageResponseListener(cmd, request, continuation)
    }

    private class MessageResponseListener<Response : ProtoResponse<Data>, Data : Message<*, *>>(
        val cmd: Command,
        val request: BaseRequest<*>,
        val continuation: CancellableContinuation<Result<Data>>
    ): ResponseCallback<Response> {

        override fun handle(resp: Response): Boolean {
            return onResponse(resp)
        }

        override fun onFailure(error: IException) {
            error.printStackTrace()
            // 以失败的 Result 恢复协程，调用方拿到的是 Result 而不是异常
            continuation.resumeWith(Result.success(Result.failure(error)))
        }

        /**
         * The response is not checked: its data field is handed to the caller as a success, and
         * the method then returns true.
         */
        fun onResponse(response: Response): Boolean {
            val msgData = response.data
            continuation.resumeWith(Result.success(Result.success(msgData)))
            return true
        }
    }
}
