/*
 * Routes packages in both directions. pushPackage hands an inbound package to the client
 * provider's receivePackage. sendPackage first reports the outgoing package to the registered
 * ReceiveCallback, if one is set, and then writes it through the single SendWorker instance. Each
 * method first consults the Robust patch proxy, and a supported result replaces the normal path.
 */
package com.ralsavex.im.module.packet2;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.inner.PackageVo;
import com.ralsavex.im.module.interf.ImClientProvider;
import com.ralsavex.im.module.receive.ReceiveCallback;
import com.ralsavex.im.module.receive.SenderHolder;

public class PackageSender {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	
	public boolean pushPackage(PackageVo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 19502, new Class[]{PackageVo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return ImClientProvider.getInstance().receivePackage(vo);
	}
	
	public boolean sendPackage(@NonNull PackageVo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 19501, new Class[]{PackageVo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		
		ReceiveCallback sender = SenderHolder.sender;
		if (sender != null) {
			// The uid is turned into a string by concatenation. The callback runs before the
			// write, so it sees the package even when doSend later returns false.
			sender.onPackageReceived("" + vo.getUid(), vo);
		}
		return SendWorker.SendWorkerHolder.getInstance().doSend(vo);
	}
}
