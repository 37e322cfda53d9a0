package com.ralsavex.zpm.explosuregoods

import android.view.View

class ExposureCallbacks {

    /**
     * Receives a section's exposures as one batch, and each item's exposure on its own.
     */
    interface ExposureReporter {
        /**
         * 处理列表曝光的情况
         *
         * @param positions 当前列表中曝光记录对应的 adapter position 的值
         * @param exposureRecords 当前列表中曝光的记录，是 [ExposureRecord] 的集合
         * @param currentParams Map 类型，上报相关的参数
         */
        fun reportExposures(positions: List<Int>, exposureRecords: List<ExposureRecord>, currentParams: MutableMap<String, String>)

        /**
         * 单个条目的曝光信息
         *
         * @param itemView  曝光 View ，可用于获取 Context 等信息
         * @param dataItem 曝光的数据实体
         * @param targetExposureRecord 曝光的记录
         */
        fun onItemExposed(itemView: View, dataItem: Any?, targetExposureRecord: ExposureRecord)
    }

    interface InfoIdListener {
        fun onInfoIdExposed(infoId: String)
    }

    companion object ExposureDispatcher {
        private val listeners = mutableListOf<InfoIdListener>()

        /**
         * Calls every listener in list order on the calling thread with the same infoId.
         */
        fun dispatchInfoIdExposed(infoId: String) {
            for (listener in listeners) {
                listener.onInfoIdExposed(infoId)
            }
        }
    }
}
