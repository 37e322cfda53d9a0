/*
 * Carries shared page parameters for reporting: the current page's query and subpage id, the
 * source page's query and subpage id, and a reserved extra map. Instances come from the primary
 * constructor, from the four-argument constructor, or from the Builder. The two source fields stay
 * writable after construction.
 */
package com.ralsavex.zpm

/**
 * ### 页面通用上报参数
 */
class PageCommonParams(
        //当前页面query id
        val pageQuery: String? = null,
        //当前subpage id
        val subpageID: String? = null,
        //来源页面query_id
        var refPageQuery: String? = null,
        //来源subpage id
        var refSubpageID: String? = null,
        //预留字段
        val extra: Map<String, String>? = null) {

    /**
     * Builds an instance with extra set to null.
     */
    constructor(
            pageQuery: String? = null,
            subpageID: String? = null,
            refPageQuery: String? = null,
            refSubpageID: String? = null) : this(pageQuery, subpageID, refPageQuery, refSubpageID, null)

    /**
     * Collects fields through chained setters; any field never set is null in the built object.
     */
    class Builder {
        private var pageQuery: String? = null
        private var subpageID: String? = null
        private var refPageQuery: String? = null
        private var refSubpageID: String? = null
        private var extra: Map<String, String>? = null

        //当前页面query id
        fun setPageQuery(pageQuery: String?): Builder {
            this.pageQuery = pageQuery
            return this
        }

        //当前subpage id
        fun setSubpageID(subpageID: String?): Builder {
            this.subpageID = subpageID
            return this
        }

        //来源页面query_id
        fun setRefPageQuery(refPageQuery: String?): Builder {
            this.refPageQuery = refPageQuery
            return this
        }

        //来源subpage id
        fun setRefSubpageID(refSubpageID: String?): Builder {
            this.refSubpageID = refSubpageID
            return this
        }

        //预留字段
        fun setExtra(extra: Map<String, String>?): Builder {
            this.extra = extra
            return this
        }

        // Each call makes a new instance from the current values, so one Builder can build
        // several.
        fun build(): PageCommonParams {
            return PageCommonParams(pageQuery, subpageID, refPageQuery, refSubpageID, extra)
        }
    }

    /**
     * Leaves out extra, so instances differing only in extra print the same.
     */
    override fun toString(): String {
        return "pageCommonParams{" +
                "pageQuery:" + pageQuery +
                ", subpageID:" + subpageID +
                ", refPageQuery:" + refPageQuery +
                ", refSubpageID:" + refSubpageID +
                "}"
    }

}
