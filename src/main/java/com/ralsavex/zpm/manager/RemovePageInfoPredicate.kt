/*
 * A function object that tests whether a page entry's pageInstanceCode exactly equals the given
 * code.
 */
package com.ralsavex.zpm.manager

internal class RemovePageInfoPredicate(private val pageInstanceCode: String) :
    (PageInfoManager.PageInfo) -> Boolean {
    override fun invoke(pageInfo: PageInfoManager.PageInfo): Boolean {
        return pageInfo.pageInstanceCode == pageInstanceCode
    }
}
