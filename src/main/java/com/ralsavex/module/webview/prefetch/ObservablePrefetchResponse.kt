/*
 * Lets callers register callbacks for a prefetched response and delivers one ProxyResponse to them
 * when complete runs. All observer and completion updates happen under a lock on the instance.
 */
package com.ralsavex.module.webview.prefetch

/**
 * 可观察的Response封装类
 */
class ObservablePrefetchResponse() {
    var completed = false
        private set
    var response: ProxyResponse? = null
        private set// 请求成功之后才会设置响应
    private val observers: MutableList<(ProxyResponse)->Unit> by lazy {
        mutableListOf<(ProxyResponse)->Unit>()
    }

    var timestamp: Long? = null
    var ready = false

    val hasResponse : Boolean get()= response != null

    fun addObserver(observer: (ProxyResponse)->Unit) {
        synchronized(this@ObservablePrefetchResponse){
            // Lambdas that compare equal are added only once, and an observer added after complete
            // has run is never invoked.
            if(!this.observers.contains(observer)) {
                this.observers.add(observer)
            }
        }
    }

    fun complete(code: Int, rep : String?, headers : Map<String, String>? = null, errMsg : String? = null){
        val res = ProxyResponse(code, rep, headers, errMsg)
        synchronized(this@ObservablePrefetchResponse){
            this.completed = true // 标志为请求已完成
            // Observers still receive failed responses, such as code 404, but response stays null
            // for them.
            if(code in 200..299) {
                // 只有成功请求设置才会保存返回
                this.response = res
            }
            // 发送响应消息
            for(ob in this.observers) {
                ob.invoke(res)
            }
            // 清理掉监听队列
            this.observers.clear()
        }
    }
}
