/*
 * Shows a membership page inside a tab. It asks a member-check endpoint for a jump URL, tags the
 * URL with a source parameter and loads it into the web container, with loading and error
 * placeholders shown around the load. Each request raises a version counter. Callbacks and posted
 * loads check the version they captured against it, so only the newest request changes state. A
 * URL or placeholder state requested before the views exist is kept and replayed after view
 * creation. Resume, state clicks, login events and the public reload methods all lead into
 * requestMemberCheck.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import com.ralsavex.hunter.bussiness.vip2.util.appendSourceParam
import com.ralsavex.hunter.bussiness.vip2.vo.CheckMemberResultVo
import com.ralsavex.hunter.bussiness.vip2.vo.VipLevelApi
import com.ralsavex.hunter.event.LoginSuccessEvent
import com.ralsavex.hunter.login.event.LoginTipMarker
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.newwebview.page.PageCloser
import com.ralsavex.hunter.newwebview.page.WebContainerFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout.State
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberTabWebFragment : WebContainerFragment(), PageCloser {
    private var lastUserId: String? = null
    private var loadedUrl: String? = null
    private var pendingPlaceholderState: State? = null
    private var pendingUrl: String? = null
    /**
     * Incremented once per network request. If a call captures 1 and a later call raises the
     * counter to 2, the late reply for 1 fails isCurrentRequest and is dropped.
     */
    private var requestVersion: Long = 0
    /**
     * Holds the user id of the request in flight, or null when none is pending. A repeat call for
     * the same user while it is non-null sends no new request.
     */
    private var requestedUserId: String? = null

    companion object {
        fun newInstance(): MemberTabWebFragment {
            val fragment = MemberTabWebFragment()
            val args = Bundle()
            args.putBoolean("goback", false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already set when the base class's
        // onCreate runs.
        fragmentHost = this
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The white background is applied here and again in onViewCreated. Each call also colors
        // webContainer and its web view if they exist at that moment.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            applyWhiteBackground(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWhiteBackground(view)
        configureWebCache()
        // Posting to the view's queue replays a URL or placeholder state that was recorded while
        // the container or placeholder layout was still missing. The replay passes showLoading
        // false, so a URL that is already loaded is not loaded again.
        view.post {
            pendingUrl?.let { loadUrlIfNeeded(it, requestVersion, false) }
            showPendingPlaceholder()
        }
    }

    override fun onResume() {
        super.onResume()
        reloadIfUserChanged()
    }

    override fun onStateClick(state: State?) {
        // Clearing loadedUrl means the same URL returned again is reloaded, not skipped.
        loadedUrl = null
        requestMemberCheck(true)
    }

    override fun onPageLoadFinished(url: String?, loadFailed: Boolean) {
        // When loadFailed is true the web view is hidden, otherwise it is made visible.
        if (loadFailed) {
            hideWebView()
        } else {
            webContainer?.getWebView()?.visibility = View.VISIBLE
        }
    }

    override fun onBackPressedDispatch(): Boolean {
        // With no container, back is left unhandled and false goes to the caller.
        if (webContainer == null) {
            return false
        }
        return super.onBackPressedDispatch()
    }

    override fun closeWebPage() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: LoginSuccessEvent?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(marker: LoginTipMarker?) {
        if (marker == null) {
            return
        }
        requestMemberCheck(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(holder: LoginTypeInfoHolder?) {
        // Only login info that reports success triggers a fresh check.
        if (holder?.typeInfo?.isLoginSuccess() == true) {
            requestMemberCheck(true)
        }
    }

    fun reload() {
        requestMemberCheck(true)
    }

    fun reloadQuietly() {
        requestMemberCheck(false)
    }

    private fun requestMemberCheck(showLoading: Boolean) {
        val currentUserId = getCurrentUserId()
        lastUserId = currentUserId
        if (requestedUserId == currentUserId) {
            showLoadingIfNeeded(showLoading)
            return
        }

        // The reply for user A is dropped if a call for user B raised the version first.
        requestVersion++
        val currentRequestVersion = requestVersion
        requestedUserId = currentUserId
        showLoadingIfNeeded(showLoading)
        ZZGlobalConfig.getClientConfig().getRetrofit().create(VipLevelApi::class.java).checkOpenedMember()
            .enqueue(object : ZZCallback<CheckMemberResultVo>(this) {
                override fun onSuccess(result: CheckMemberResultVo?) {
                    if (!isCurrentRequest(currentRequestVersion)) {
                        return
                    }
                    // Cleared before loading, so the next reload sends a new request even for the
                    // same user.
                    requestedUserId = null
                    val url = appendTabParam(result?.jumpUrl)
                    // A null or blank jumpUrl is handled like a failed request and ends on the
                    // ERROR placeholder.
                    if (url.isNullOrBlank()) {
                        onRequestFailed(currentRequestVersion)
                    } else {
                        loadUrlIfNeeded(url, currentRequestVersion, showLoading)
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                    // Clearing only for the current version keeps an old failure from erasing the
                    // marker of a newer request that is still in flight.
                    clearRequestedUserId(currentRequestVersion)
                    onRequestFailed(currentRequestVersion)
                }

                override fun onError(t: Throwable) {
                    clearRequestedUserId(currentRequestVersion)
                    onRequestFailed(currentRequestVersion)
                }
            })
    }

    private fun loadUrlIfNeeded(
        url: String,
        currentRequestVersion: Long,
        showLoading: Boolean
    ) {
        if (!isCurrentRequest(currentRequestVersion)) {
            return
        }
        // A quiet reload that yields the URL already on screen leaves the page untouched.
        // showLoading true forces the URL to load again.
        if (!showLoading && loadedUrl == url) {
            return
        }
        // The URL is recorded first, so if webContainer is null the early return leaves it for
        // onViewCreated to replay. Any queued placeholder is dropped because this load supersedes
        // it.
        pendingUrl = url
        pendingPlaceholderState = null
        arguments?.putString("url", url)
        (webContainer ?: return).post {
            // These checks run again because the fragment may be detached, a newer request may
            // have started, or another URL may have been queued before this runnable runs.
            if (!isAdded || !isCurrentRequest(currentRequestVersion) || pendingUrl != url) {
                return@post
            }
            if (!showLoading && loadedUrl == url) {
                return@post
            }
            loadedUrl = url
            pendingUrl = null
            // The load-failed flag is cleared and the no-cache mode is reapplied before the new
            // URL is bound together with the arguments that carry it.
            resetWebViewState()
            configureWebCache()
            resetPreload(url)
            webContainer?.bindArgumentsLoadUrl(url, arguments)
        }
    }

    private fun configureWebCache() {
        // LOAD_NO_CACHE makes the web view load each membership page from the network, not from
        // cache.
        webContainer?.getWebView()?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    private fun hideWebView() {
        webContainer?.getWebView()?.visibility = View.INVISIBLE
    }

    // Responses of superseded requests are ignored.
    private fun isCurrentRequest(currentRequestVersion: Long): Boolean {
        return currentRequestVersion == requestVersion
    }

    private fun reloadIfUserChanged() {
        val currentUserId = getCurrentUserId()
        // A check runs with loading shown when the user changed or when a page is already loaded.
        // If the user is the same and nothing is loaded, no check runs.
        if (lastUserId != currentUserId) {
            requestMemberCheck(true)
        } else if (!loadedUrl.isNullOrBlank()) {
            requestMemberCheck(true)
        }
    }

    private fun resetWebViewState() {
        clientViewModel?.clientDelegate_?.setLoadFailed(false)
    }

    private fun onRequestFailed(currentRequestVersion: Long) {
        if (!isCurrentRequest(currentRequestVersion)) {
            return
        }
        // The URL state is reset so a later quiet reload cannot skip the same URL.
        loadedUrl = null
        pendingUrl = null
        arguments?.remove("url")
        showPlaceholder(State.ERROR)
    }

    private fun showLoadingIfNeeded(showLoading: Boolean) {
        if (showLoading) {
            hideWebView()
        }
        // A quiet refresh leaves the current page visible and shows LOADING only when nothing has
        // loaded yet.
        if (showLoading || loadedUrl.isNullOrBlank()) {
            showPlaceholder(State.LOADING)
        }
    }

    // Until the placeholder layout exists, the state is kept and shown later.
    private fun showPlaceholder(state: State) {
        val placeHolderLayout = placeHolderLayout
        if (placeHolderLayout == null) {
            pendingPlaceholderState = state
            return
        }
        pendingPlaceholderState = null
        // States not listed here show nothing, but any pending state is still cleared.
        when (state) {
            State.LOADING -> placeHolderLayout.showLoading()
            State.ERROR -> placeHolderLayout.showError()
            State.FAILURE -> placeHolderLayout.showFail()
            State.SUCCESS -> placeHolderLayout.showSuccess()
            State.EMPTY -> placeHolderLayout.showEmpty()
            else -> {
            }
        }
    }

    private fun applyWhiteBackground(view: View?) {
        view?.let {
            it.setBackgroundColor(Color.WHITE)
        }
        webContainer?.let {
            it.setBackgroundColor(Color.WHITE)
            it.getWebView()?.setBackgroundColor(Color.WHITE)
        }
    }

    private fun appendTabParam(url: String?): String? {
        // A null or blank input yields null, which onSuccess treats as a failure.
        if (url.isNullOrBlank()) {
            return null
        }
        return appendSourceParam(url, "tabVipPage")
    }

    private fun clearRequestedUserId(currentRequestVersion: Long) {
        if (isCurrentRequest(currentRequestVersion)) {
            requestedUserId = null
        }
    }

    private fun showPendingPlaceholder() {
        pendingPlaceholderState?.let(::showPlaceholder)
    }

    private fun getCurrentUserId(): String {
        val loginInfoManager = LoginInfoManager.getInstance()
        // A logged-out user and a missing uid both map to the same id, so they compare equal in
        // the user-change checks.
        return if (loginInfoManager.isLogged) loginInfoManager.uid ?: "" else ""
    }
}
