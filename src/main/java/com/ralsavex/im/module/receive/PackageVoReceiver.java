/*
 * Decodes inbound package bodies as CProtocolServerResp, looks up the command, and parses the
 * protocol content into a response object from CommandRegistry. Successes and failures are
 * delivered to ConfigHolder on the socket looper thread through ReceiveHandler. The handler is
 * built lazily for the looper from SocketLooperHolder and rebuilt when that looper changes.
 * Without a looper, failures reach ConfigHolder directly on the calling thread, and successes are
 * turned into failures. The optional SenderHolder callback is told about unknown commands, error
 * codes, parse failures and parsed successes.
 */
package com.ralsavex.im.module.receive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.SocketLooperHolder;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.inner.PackageVo;
import com.ralsavex.im.module.data.pb.CProtocolServerResp;
import com.ralsavex.im.module.data.pb.EConstPBRespCodes;
import com.ralsavex.im.module.excep.ExceptionFactory;
import com.ralsavex.im.module.interf.ConfigHolder;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet2.RequestTimer;
import com.ralsavex.im.sdk.core.model.UserInfo2;

import java.io.IOException;

import okio.ByteString;

public class PackageVoReceiver {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Cached handler, read and replaced only inside the synchronized getHandler.
	 */
	private ReceiveHandler handler;
	
	@NBSInstrumented
	public class ReceiveHandler extends Handler {
		
		private static final int RECEIVE_RIGHT = 1;
		private static final int RECEIVE_ERROR = 2;
		public static ChangeQuickRedirect changeQuickRedirect;
		public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
		
		ReceiveHandler(final Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(final Message msg) {
			NBSRunnableInstrumentation.preRunMethod(this);
			// Every return path calls sufRunMethod, pairing it with the preRunMethod above.
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19500, new Class[]{Message.class}, Void.TYPE).isSupported) {
				NBSRunnableInstrumentation.sufRunMethod(this);
				return;
			}
			switch (msg.what) {
				case RECEIVE_ERROR:
					// Messages without a ReceiveMessage payload are dropped silently.
					if (!(msg.obj instanceof ReceiveMessage)) {
						NBSRunnableInstrumentation.sufRunMethod(this);
						return;
					}
					ConfigHolder.getInstance().notifyException(((ReceiveMessage) msg.obj).seq, ((ReceiveMessage) msg.obj).exception);
					break;
				case RECEIVE_RIGHT:
					if (!(msg.obj instanceof ReceiveMessage)) {
						NBSRunnableInstrumentation.sufRunMethod(this);
						return;
					}
					ReceiveMessage receiveMessage = (ReceiveMessage) msg.obj;
					Logger.logFormat("im_socket_receive_right seq=%s vo=%s", receiveMessage.seq, receiveMessage.vo);
					// As the last case it needs no break. Any other msg.what value just falls
					// through to sufRunMethod.
					ConfigHolder.getInstance().notifyMessage(receiveMessage.seq, receiveMessage.vo);
			}
			NBSRunnableInstrumentation.sufRunMethod(this);
		}
	}
	
	@Nullable
	private synchronized ReceiveHandler getHandler() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19499, new Class[]{}, ReceiveHandler.class);
		if (result.isSupported) {
			return (ReceiveHandler) result.result;
		}
		
		// A null looper makes this method return null, and callers then deliver or convert the
		// result themselves instead of posting.
		Looper looper = SocketLooperHolder.InstanceHolder.getInstance().getLooper2();
		// recreate the handler whenever the socket looper has changed
		return looper == null ? null : ((handler == null || handler.getLooper() != looper) ? (handler = new ReceiveHandler(looper)) : handler);
	}
	
	private void notifyException(int seq, IException exception) {
		if (PatchProxy.proxy(new Object[]{new Integer(seq), exception}, this, changeQuickRedirect, false, 19498, new Class[]{Integer.TYPE, IException.class}, Void.TYPE).isSupported) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = ReceiveHandler.RECEIVE_ERROR;
		ReceiveMessage receiveMessage = new ReceiveMessage();
		receiveMessage.seq = seq;
		receiveMessage.exception = exception;
		msg.obj = receiveMessage;
		ReceiveHandler handler = getHandler();
		if (handler == null) {
			// With no handler, the message built above is never sent. The exception goes to
			// ConfigHolder synchronously, rewrapped with the original message, code, cmd and
			// subCmd, or code -5 and empty strings when exception is null.
			ConfigHolder.getInstance().notifyException(((ReceiveMessage) msg.obj).seq, ExceptionFactory.createException("notify exception but not handler#" + (exception == null ? "" : exception.getMessage()),
					exception == null ? -5 : exception.getCode(),
					exception == null ? "" : exception.getCmd(),
					exception == null ? "" : exception.getSubCmd(),
					""
			));
		} else {
			handler.sendMessage(msg);
		}
	}
	
	private void notifyData(int seq, BaseResponse2 vo) {
		if (PatchProxy.proxy(new Object[]{new Integer(seq), vo}, this, changeQuickRedirect, false, 19497, new Class[]{Integer.TYPE, BaseResponse2.class}, Void.TYPE).isSupported) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = ReceiveHandler.RECEIVE_RIGHT;
		ReceiveMessage receiveMessage = new ReceiveMessage();
		receiveMessage.seq = seq;
		receiveMessage.vo = vo;
		msg.obj = receiveMessage;
		ReceiveHandler handler = getHandler();
		if (handler == null) {
			// A success that cannot be posted becomes an exception with code -1, which
			// notifyException may itself deliver directly if the handler is still missing.
			notifyException(seq, ExceptionFactory.createException("notifyGetData handler is null", -1, "", "", ""));
		} else {
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * receive packageVo
	 *
	 * @param vo receiver content
	 */
	public boolean receivePackage(PackageVo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 19496, new Class[]{PackageVo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (vo == null) {
			Logger.log("im_socket_receive_error NULL PackageVo is null");
			return false;
		}
		
		
		try {
			// Malformed bytes make the Wire adapter throw IOException, which is caught at the end
			// and returns false.
			CProtocolServerResp resp = CProtocolServerResp.ADAPTER.decode(vo.getBody());
			if (resp == null) {
				return false;
			}
			// A missing code becomes 200000, which is then compared with PB_RESP_SUCCESS below.
			final int retCode = resp.code == null ? 200000 : resp.code;
			
			String cmd = resp.cmd;
			String subCmd = resp.sub_cmd;
			int seq = resp.seq == null ? 0 : resp.seq;
			Command cmdObj = Command.lookup(cmd, subCmd);
			if (cmdObj == null) {
				Logger.logFormat("im_socket_receive_error NOT_SUPPORT %s&%s code=%s", cmd, subCmd, resp.code);
				ReceiveCallback sender = SenderHolder.sender;
				if (sender != null) {
					sender.onPackageFailed("" + UserInfo2.getInstance().getUid(), seq, cmd, subCmd, retCode, "NOT_SUPPORT_CMD", null);
				}
				SocketEventLogger.logEvent("socket", "receivePackageCmdNotFound",
						"cmd", cmd,
						"subCmd", subCmd,
						"code", retCode + ""
						);
				// An unsupported command is still reported as handled, but no ConfigHolder
				// notification is sent for its sequence number.
				return true;
			} else {
				// A response without a positive seq, for example 0 when seq is absent, falls back
				// to the command's index as its sequence number.
				if (seq <= 0) seq = cmdObj.getIndex();
				Logger.logFormat("im_socket_receive_raw seq=%s cmd=%s code=%s", seq, cmdObj, retCode);
				SocketEventLogger.logEvent("socket", "receivePackage",
						"seq", seq+"",
						"code", retCode+"",
						"cmd", cmd,
						"subcmd", subCmd,
						"tc", RequestTimer.INSTANCE.elapsedSince(seq)+""
						);
			}
			final int finalSeq = seq;
			ByteString content = resp.protocol_content;
			// A non-success code is reported before any response object is built, and the
			// exception carries that code with cmd and subCmd.
			if (retCode != EConstPBRespCodes.PB_RESP_SUCCESS.getValue()) {
				notifyException(finalSeq, ExceptionFactory.createException("DefaultPackageVoReceiver before get resp vo",   retCode,cmd,subCmd,""));
				Logger.logFormat("im_socket_receive_error RESP_CODE_INVALID %s code=%s", cmdObj, retCode);
				ReceiveCallback sender = SenderHolder.sender;
				if (sender != null) sender.onPackageFailed("" + UserInfo2.getInstance().getUid(), finalSeq, cmd, subCmd, retCode, "RESP_CODE_INVALID", null);
				return true;
			}
			BaseResponse2 baseRespDataVo;
			baseRespDataVo = CommandRegistry.createHandler(cmdObj);
			// No registered response type for this command is reported with code -9.
			if (baseRespDataVo == null) {
				notifyException(finalSeq, ExceptionFactory.createException("DefaultPackageVoReceiver before decode cmd =" + cmd + " subcmd =" + subCmd,   -9, cmd,subCmd, ""));
				Logger.log("sockettiaoshi baseRespDataVo instance error cmdObj = " + cmdObj);
				return true;
			}
			baseRespDataVo.setRequest(cmdObj);
			Throwable parseError = null;
			boolean decodeOK = false;
			try {
				// Absent content is passed to parse as null. Catching Throwable turns any parse
				// failure into decodeOK false, reported below with code -10 and the error text.
				decodeOK = baseRespDataVo.parse(content == null ? null : content.toByteArray());
			} catch (Throwable ex) {
				parseError = ex;
				Logger.logFormat("im_socket_receive_error %s", cmdObj);
			}
			Logger.log("sockettiaoshi DefaultPackageVoReceiver baseRespDataVo " + baseRespDataVo.getTimeout());
			
			if (!decodeOK) {
				notifyException(finalSeq, ExceptionFactory.createException("DefaultPackageVoReceiver after decode",   -10, cmd, subCmd,String.valueOf(parseError)));
				Logger.log("sockettiaoshi data receive not right");
				ReceiveCallback sender = SenderHolder.sender;
				if (sender != null) sender.onPackageFailed("" + UserInfo2.getInstance().getUid(), finalSeq, cmd, subCmd, retCode, "DATA_PARSE_ERROR:" + parseError, null);
				return true;
			} else {
				ReceiveCallback sender = SenderHolder.sender;
				// Success is also sent through onPackageFailed, with a null error message and the
				// parsed response, so implementations tell the cases apart by those two arguments.
				if (sender != null) sender.onPackageFailed("" + UserInfo2.getInstance().getUid(), finalSeq, cmd, subCmd, retCode, null, baseRespDataVo);
				try {
					// If notifyData throws, the error is only logged and control falls through to
					// return false.
					notifyData(finalSeq, baseRespDataVo);
					return true;
				} catch (Throwable tr) {
					Logger.log("sockettiaoshi th = " + tr.getMessage());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Carries a sequence number plus either an exception or a parsed response. The private
	 * constructor limits creation to PackageVoReceiver.
	 */
	public static class ReceiveMessage {
		int seq;
		IException exception;
		BaseResponse2 vo;
		
		private ReceiveMessage() {
		}
	}
	
}
