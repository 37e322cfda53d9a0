/*
 * Writes one PackageVo to the shared socket channel as its header bytes followed by its body,
 * through the single eager instance in SendWorkerHolder. doSend returns false for a null package,
 * a negative sequence number or a missing header. When a package requires a connection and
 * ConnectionMonitor reports the socket invalid, it throws SocketErrorException. Any
 * SocketErrorException inside the try block is logged, triggers an ImManager reconnect request and
 * yields false.
 */
package com.ralsavex.im.module.packet2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.ConnectionMonitor;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.data.inner.PackagerHeader;
import com.ralsavex.im.module.data.inner.PackageVo;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.interf.ImManager;
import com.ralsavex.im.module.interf.SocketChannel2;

public class SendWorker {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	SendWorker() {
	
	}
	
	public static class SendWorkerHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Created when the holder class loads. The constructor is package-private, so only code in
		 * this package can make another instance.
		 */
		private static SendWorker instance = new SendWorker();
		
		static SendWorker getInstance() {
			return instance;
		}
	}
	
	boolean doSend(PackageVo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 19504, new Class[]{PackageVo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		
		// Declared outside the try so the catch can log it. It stays 0 if the connection check
		// throws before the sequence number is read.
		int seq = 0;
		try {
			if (vo == null || vo.getSeq() < 0) {
				Logger.log("socketfetch null vo" );
				return false;
			} else {
				if (vo.requiresConnection()) {
					if (!ConnectionMonitor.ConnectionMonitorHolder.getInstance().isValid()) {
						throw new SocketErrorException("not a valid socket");
					}
				}
				PackagerHeader header = vo.getHeader();
				if (header == null) {
					Logger.log("socketlack header");
					return false;
				} else if (vo.getBody() == null) {
					// With no body, the header advertises length 0, so a reader like ReceiveWorker
					// skips the body read for this package.
					header.org_len = 0;
				}
				seq = vo.getSeq();
				Logger.logFormat("im_socket_send_raw seq=%s, cmd=%s subCmd=%s", seq, vo.getCmd(), vo.getSubCmd());
				SocketChannel2.SocketChannelHolder.getInstance().write(header.getBytes());
				Logger.logFormat("im_socket_send_right seq=%s, header=%s", seq, header);
				if (vo.getBody() != null) {
					SocketChannel2.SocketChannelHolder.getInstance().write(vo.getBody());
				}
				// This is logged even when the body is null, in which case only the header was
				// written.
				Logger.logFormat("im_socket_send_right seq=%s, body=%s", seq, vo.getBodyText());
				return true;
			}
		} catch (SocketErrorException e) {
			SocketEventLogger.logEvent("socket", "sendPackageVoException",
					"exp", e.toString()
					);
			ImManager.ImManagerHolder.getInstance().requestConnect("sendWorkerExit");
			Logger.logFormat("im_socket_send_error seq=%s exception=%s", seq, e);
			return false;
		}
	}
}
