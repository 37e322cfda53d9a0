/*
 * Holds prerender records in a synchronized pool capped at maxPoolSize, telling permanent and
 * temporary templates apart by record type. Space counts as available while the pool is below its
 * cap or holds at least one temporary record, because push evicts a temporary record to make room.
 * A full pool holding only permanent records rejects additions. matchTargetUrl hands out the
 * best-matching record and removes it, so each rendered record is given out once.
 */
package com.ralsavex.module.webview.prerender

/**
 * 记录已经渲染的模版
 */
class TemplatePool(initMaxPoolSize: Int) : SynchronizedPool<PrerenderRecord>(initMaxPoolSize) {

    /**
     * 检查空间是否够用
     */
    fun hasAvailableSpace(): Boolean {
        synchronized(lock) {
            if (size() < maxPoolSize) {
                return true
            }
            return filter {
                it.type == TemplateModel.TYPE_TEMPORARY
            }.isNotEmpty()
        }
    }

    /**
     * 检查模版是否存在
     */
    fun isExist(instance: TemplateModel): Boolean {
        return !filter {
            TemplateModel.isSameModel(instance, it.template)
        }.isNullOrEmpty()
    }

    /**
     * 获取能命中“targetUrl”地址的模版并从池中移除，如果有多个符合条件，会优先返回匹配字段(query)最多的内容
     */
    fun matchTargetUrl(targetUrl: String): PrerenderRecord? {
        val targetRecord = filter { record ->
            record.template.match(targetUrl)
        }.asSequence().maxByOrNull {
            // A template with more query constraints is more specific and wins, and ties go to the
            // first record in filter order.
            it.template.urlQuery?.size ?: 0
        }
        if (targetRecord != null) {
            remove(targetRecord)
        }
        return targetRecord
    }

    override fun add(instance: PrerenderRecord): Boolean {
        // Routes every add through push so the eviction rule applies.
        return push(instance)
    }

    /**
     * 添加渲染记录到池子里，池子已满时移除一个临时模版，没有临时模版则添加失败
     */
    fun push(instance: PrerenderRecord): Boolean {
        synchronized(lock) {
            if (size() >= maxPoolSize) {
                val removeRecord = filter {
                    it.type == TemplateModel.TYPE_TEMPORARY
                }.firstOrNull()
                if (removeRecord == null) {
                    return false
                } else {
                    PrerenderLogger.logDebug(TAG, "add_template_need_remove, remove_template=${removeRecord.template}")
                    remove(removeRecord)
                }
            }
            return super.add(instance)
        }
    }

    companion object {
        private const val TAG: String = "WebPrerender#TemplatePool"
    }
}
