/*
 * Background thread that reads framed packages from the shared socket channel: a fixed 48-byte
 * header, then a body of header.org_len bytes, wrapped in a PackageVo and handed to
 * CommandHolder.pushPackage. A bad magic number, a null body, a rejected push or an IException
 * logs a socket event and interrupts this thread, which ends the loop at the next condition check.
 * After the loop, if the worker is still marked valid, it asks ImManager to reconnect and reports
 * a login error. Calling setValid(false) beforehand stops the loop without that reconnect.
 */
package com.ralsavex.im.module.packet2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.ConnectionMonitor;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.data.inner.PackagerHeader;
import com.ralsavex.im.module.data.inner.PackageVo;
import com.ralsavex.im.module.interf.CommandHolder;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ImManager;
import com.ralsavex.im.module.interf.SocketChannel2;

import okio.ByteString;

public class ReceiveWorker extends Thread {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Volatile because setValid is called from another thread while run polls this flag on every
	 * iteration.
	 */
	private volatile boolean isValid = true;
	
	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19503, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		Logger.log("receivestart receive.." + Thread.currentThread().getId());
		boolean wasInterrupted = false;
		// Thread.interrupted clears the flag while reading it, so its value is kept in
		// wasInterrupted for the exit log. An interrupt() raised inside the body makes this check
		// fail on the next pass.
		while (!(wasInterrupted = Thread.interrupted()) && isValid) {
			try {
				// fixed size of a package header
				final int i = 48;
				Logger.log("receiveread i = " + i);
				final byte[] headerBytes = SocketChannel2.SocketChannelHolder.getInstance().read(i);
				// Each successful header read re-enables keep-alive on the connection monitor.
				ConnectionMonitor.ConnectionMonitorHolder.getInstance().setKeepAliveEnabled(true);
				final PackagerHeader header = new PackagerHeader();
				header.wapper(headerBytes);
				final int bytenumbers = header.org_len;
				Logger.log("sockettiaoshi PackageVoReceiveWorker bytenumbers = " + bytenumbers);
				
				// 判断数据包的合法性
				if (header.magic_num != 537986824) {
					SocketEventLogger.logEvent("socket", "socketDisconnect",
							"reason", "1002",
							"csheader", header.magic_num + "",
							"header", headerBytes == null ? "" : ByteString.of(headerBytes).toString(),
							"pbheader", header.toString()
							);
					interrupt();
					Logger.log("sockettiaoshi PackageVoReceiveWorker not right magic");
					// The continue goes straight back to the loop condition, where the interrupt
					// just raised ends the loop.
					continue;
				}
				
				Logger.log("sockettiaoshi PackageVoReceiveWorker resp bytes number = " + bytenumbers);
				// A header whose length is zero or negative is skipped without reading a body or
				// pushing anything, and the loop reads the next header.
				if (bytenumbers <= 0) {
					continue;
				}
				final byte[] content = SocketChannel2.SocketChannelHolder.getInstance().read(bytenumbers);
				
				if (content == null) {
					Logger.log("sockettiaoshi PackageVoReceiveWorker data == null");
					SocketEventLogger.logEvent("socket", "socketDisconnect",
							"reason", "1002",
							"byteNumbers", bytenumbers+""
							);
					interrupt();
					continue;
				}
				PackageVo packageVo = new PackageVo(-2);
				packageVo.setHeader(header);
				packageVo.setBody(content);

				if (!CommandHolder.getInstance().pushPackage(packageVo)) {
					SocketEventLogger.logEvent("socket", "socketDisconnect",
							"reason", "1002");
					interrupt();
				}
			} catch (IException e) {
				SocketEventLogger.logEvent("socket", "receivePackageVoException",
						"exp", e.toString()
						);
				interrupt();
				Logger.log("sockettiaoshi fetch exp " + e + " " + Thread.currentThread().getId());
			}
			
		}
		Logger.logKey("im_socket_key PackageVoReceiveWorker exit loop, interrupted=%s, isValid=%s", wasInterrupted, isValid);
		SocketEventLogger.logEvent("socket", "packageVoReceiveWorkerExit",
				"interrupted", wasInterrupted ? "1" : "0",
				"valid", isValid ? "1" : "0"
				);
		// Here isValid is still true only if nobody called setValid(false), so the exit was caused
		// by an error and a reconnect is requested.
		if (isValid) {
			ImManager.ImManagerHolder.getInstance().requestConnect("receiveWorkerExit");
			ImManager.ImManagerHolder.getInstance().reportLoginError(this);
		}
	}
	
	public void setValid(boolean isConnected) {
		this.isValid = isConnected;
	}
}
