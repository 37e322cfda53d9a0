/*
 * Holds the section id, post id, isdot flag and extra custom parameters for one area exposure;
 * each setter returns the same instance so calls can be chained, and every field stays null until
 * it is set.
 */
package com.ralsavex.zpm.buz

import androidx.annotation.Keep

@Keep
class AreaExposureCommonParams {

    fun getExtraCustomParams() = extraCustomParams
    fun getIsdot() = isdot
    fun getPostid() = postid
    fun getSectionId() = sectionId

    fun setSectionId(sectionId: String?): AreaExposureCommonParams {
        this.sectionId = sectionId
        return this
    }

    fun setExtraCustomParams(extraCustomParams: Map<String, String>?): AreaExposureCommonParams {
        this.extraCustomParams = extraCustomParams
        return this
    }

    fun setPostId(postId: String?): AreaExposureCommonParams {
        this.postid = postId
        return this
    }

    /**
     * Unlike the other setters, this one takes a non-null String, though the field and its getter
     * stay nullable.
     */
    fun setIsdot(isdot: String): AreaExposureCommonParams {
        this.isdot = isdot
        return this
    }

    private var extraCustomParams: Map<String, String>? = null
    private var isdot: String? = null
    private var postid: String? = null
    private var sectionId: String? = null
}
