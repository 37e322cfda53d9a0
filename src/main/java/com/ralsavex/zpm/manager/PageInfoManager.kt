/*
 * Keeps a process-wide stack of visited pages whose last entry is the current page. onPageShown
 * keys each page by the showing object's hash code plus its page id, moves a known entry to the
 * end or appends a new one, then passes the current page to each observer in the listener list.
 * updateCurrentPageInfo fills fields of that current entry, and the remove methods drop entries
 * tied to an activity or fragment.
 */
package com.ralsavex.zpm.manager

import android.app.Activity

import androidx.fragment.app.Fragment

import java.util.LinkedList

object PageInfoManager {

    class PageInfo(
        val pageId: String?,
        var subpageID: String? = null,
        var sortId: String? = "0",
        var sectionId: String? = null,
        var pagequery: String? = null,
        var isFirstOpen: Boolean = true,
        private val timestamp: Long = System.currentTimeMillis(),
        private val isH5: Boolean = false,
        val pageInstanceCode: String? = null
    ) {
        enum class Source {
            JS, INTENT, NATIVE
        }

        /**
         * Records, for each field set through updateCurrentPageInfo, the source of its latest
         * value.
         */
        val params = mutableMapOf<String, Source>()

        /**
         * All fields must match, including the creation timestamp, so entries created in different
         * milliseconds are never equal; params is not compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false

            if (pageId != other.pageId) return false
            if (subpageID != other.subpageID) return false
            if (sortId != other.sortId) return false
            if (sectionId != other.sectionId) return false
            if (pagequery != other.pagequery) return false
            if (isFirstOpen != other.isFirstOpen) return false
            if (timestamp != other.timestamp) return false
            if (isH5 != other.isH5) return false
            if (pageInstanceCode != other.pageInstanceCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pageId?.hashCode() ?: 0
            result = 31 * result + (subpageID?.hashCode() ?: 0)
            result = 31 * result + (sortId?.hashCode() ?: 0)
            result = 31 * result + (sectionId?.hashCode() ?: 0)
            result = 31 * result + (pagequery?.hashCode() ?: 0)
            result = 31 * result + (if (isFirstOpen) 1 else 0)
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + (if (isH5) 1 else 0)
            result = 31 * result + (pageInstanceCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PageInfo(pageId=$pageId, subpageID=$subpageID, sortId=$sortId, sectionId=$sectionId, pagequery=$pagequery, isFirstOpen=$isFirstOpen, timestamp=$timestamp, isH5=$isH5, pageInstanceCode=$pageInstanceCode)"
        }
    }

    interface PageInfoObserver {
        fun onPageInfoChanged(pageInfo: PageInfo, activity: Activity?)
    }

    /**
     * Ordered oldest first; the last element is the current page and the one before it is the
     * previous page.
     */
    private val pageList = LinkedList<PageInfo>()
    private val pageKeys = mutableSetOf<String>() // 用于快速查找是否已存在
    private val listeners = mutableListOf<PageInfoObserver>()


    private fun notifyListeners(activity: Activity?) {
        val currentPage = getCurrentPageInfo() ?: return
        listeners.forEach { it.onPageInfoChanged(currentPage, activity) }
    }

    /**
     * Matches by substring, so every key and pageInstanceCode that contains the hash string is
     * removed, not only exact matches.
     */
    private fun removePageInfoByView(pageInstanceHashCode: String) {
        pageKeys.removeAll { it.contains(pageInstanceHashCode) }
        pageList.removeAll { it.pageInstanceCode?.contains(pageInstanceHashCode) == true }
    }

    fun getCurrentPageInfo(): PageInfo? {
        return pageList.lastOrNull()
    }

    fun getPreviousPageInfo(): PageInfo? {
        return if (pageList.size >= 2) {
            pageList[pageList.size - 2]
        } else {
            null
        }
    }

    fun removePageInfoForActivity(view: Activity) {
        removePageInfoByView(view.hashCode().toString())
    }

    fun removePageInfoForFragment(view: Fragment) {
        removePageInfoByView(view.hashCode().toString())
    }

    fun onPageShown(
        pageId: String,
        inH5: Boolean = false,
        activity: Any,
    ) {
        // For example, an activity with hash code 1234 showing page "home" gets the key
        // "1234home", which is also stored as pageInstanceCode.
        val key = "${activity.hashCode()}$pageId"

        // isNew is false for any key still in pageKeys, so the same activity or fragment showing
        // the page again is not a first open.
        val isNew = !pageKeys.contains(key)
        var existIndex = -1
        val iterator = pageList.listIterator(pageList.size) // 从末尾向前遍历

        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item.pageInstanceCode == key) {
                // After previous() the cursor sits just before the matched item, so nextIndex()
                // gives that item's index.
                existIndex = iterator.nextIndex()
                break
            }
        }

        if (existIndex != -1) {
            // Moves the existing entry to the end, keeping its fields, so it becomes the current
            // page.
            pageList.add(pageList.removeAt(existIndex))
        } else {
            pageList.add(PageInfo(pageId, isFirstOpen = isNew, isH5 = inH5, pageInstanceCode = key))
            pageKeys.add(key)
        }

        // On a revisit outside H5, the page now underneath loses its sortId and sectionId, and the
        // moved entry is marked as not a first open.
        if (!isNew && pageList.size >= 2 && !inH5) {
            val beforePage = pageList[pageList.size - 2]
            beforePage.sortId = null
            beforePage.sectionId = null
            pageList[pageList.size - 1].isFirstOpen = false
        }

        // Observers get the fragment's host activity, the activity itself, or null for any other
        // object.
        val visitPageActivity = when (activity) {
            is Fragment -> activity.activity
            is Activity -> activity
            else -> null
        }
        notifyListeners(visitPageActivity)
    }

    fun updateCurrentPageInfo(
        subpageID: String?,
        sortId: String?,
        sectionId: String?,
        pageQuery: String?,
        source: PageInfo.Source
    ) {
        // With no current page nothing happens; a null argument leaves that field and its params
        // entry unchanged.
        val currentPage = pageList.lastOrNull()
        currentPage?.apply {
            subpageID?.let {
                this.subpageID = it
                params["subpageID"] = source
            }
            sortId?.let {
                this.sortId = it
                params["sortId"] = source
            }
            sectionId?.let {
                this.sectionId = it
                params["sectionId"] = source
            }
            pageQuery?.let {
                this.pagequery = it
                params["pagequery"] = source
            }

        }
    }

}
