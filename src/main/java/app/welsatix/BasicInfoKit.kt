/*
 * Defines a text kit in the root group whose description combines a summary from the InfoProvider
 * obtained through RemoteCaller with the proxy state found by ProxyDetector. The text is rebuilt
 * on every attach, so getDescription returns an empty string until attach runs.
 */
package app.welsatix

import android.content.Context
import app.welsatix.info.InfoProvider
import app.welsatix.proxy.ProxyDetector
import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.kit.RootKitGroup
import com.ralsavex.zzkit.core.ui.WelsaTixAdapter
import remote.caller.RemoteCaller

@WelsaTix(
    group = RootKitGroup::class,
    name = "基本信息",
    sortNum = 0,
    type = KitType.TEXT
)
class BasicInfoKit : BaseKit() {

    private var info : String = ""

    override fun getDescription(): String {
        return info
    }

    override fun attach(adapter: WelsaTixAdapter, position: Int) {
        super.attach(adapter, position)
        // Plain assignment replaces the previous text, so repeated attaches do not stack lines; a
        // null summary becomes an empty string.
        info = RemoteCaller.getInstance().getCaller(InfoProvider::class.java).getSummary() ?: ""

        val proxyInfo = ProxyDetector.detectProxy(adapter.getContext())
        info += "\n是否使用代理 ："+(proxyInfo != null)
        if (proxyInfo != null) {
            // Added only when a proxy was found, for example a host with port 8888 appends that
            // host and 8888.
            info += "\n主机名 ："+proxyInfo.proxyAddress+"    端口 ："+proxyInfo.proxyPort
        }
    }

    override fun onEnter(activity: Context) {

    }
}
