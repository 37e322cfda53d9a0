/*
 * Network setup hook that adds RefererInterceptor to the OkHttp client builder it is given.
 */
package app.referer.network

import app.referer.interceptor.RefererInterceptor
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import okhttp3.OkHttpClient

/**
 * 网络初始化, referer拦截器
 *
 */
class NetworkInitializer: IInitNetwork {

    override fun init(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RefererInterceptor())
    }

}
