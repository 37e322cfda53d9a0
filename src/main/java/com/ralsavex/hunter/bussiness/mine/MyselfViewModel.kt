/*
 * Holds the state behind the personal-center screen and turns user actions into one-shot
 * navigation or login events. refresh loads the profile through the repository into uiState and
 * keeps the last good profile cached for failure fallbacks and membership links. A redirect URL
 * saved when a login-only item is tapped while logged out survives the login screen and is
 * replayed as a NavigateUri event when the page is shown or resumed. Signed-in users also get
 * red-packet counts posted on the event bus and a badge count published through badgeCount.
 */
package com.ralsavex.hunter.bussiness.mine

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortefen.log.Logger
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.bussiness.mine.vo.MultiDialogVo
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.login.event.LoginCountHolder
import com.ralsavex.hunter.login.event.LoginShowHolder
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import app.util2.UtilsRegistry

class MyselfViewModel(
    private val repository: MyselfRepository = MyselfRepository(),
) : ViewModel() {
    /**
     * Last profile returned by a successful load; postState falls back to it and
     * onMoreEquitiesClick reads its link from it.
     */
    private var profileVo: GetMyProfileVo? = null
    private var pendingRedirectUrl: String? = null
    /**
     * Set when the page is hidden so that onResume knows it should replay pendingRedirectUrl.
     */
    private var pendingRedirect = false
    /**
     * Only stored and returned here; callers decide what it means.
     */
    private var refreshFlag = false
    private val tag = "MyselfViewModel"

    private val mutableUiState = MutableLiveData(MyselfUiState())
    val uiState: LiveData<MyselfUiState> = mutableUiState

    /**
     * Events are one-shot: the observer is expected to call clearUiEvent after handling one so
     * that it is not replayed.
     */
    private val mutableUiEvent = MutableLiveData<MyselfUiEvent?>()
    val uiEvent: LiveData<MyselfUiEvent?> = mutableUiEvent

    private val mutableMultiDialog = MutableLiveData<MultiDialogVo?>()
    val multiDialog: LiveData<MultiDialogVo?> = mutableMultiDialog

    private val mutableBadgeCount = MutableLiveData<Int>()
    val badgeCount: LiveData<Int> = mutableBadgeCount


    fun refresh(showLoading: Boolean = false) {
        // The state is captured before isLoading is set, and every callback builds on this copy
        // with isLoading set back to false.
        val currentState = mutableUiState.value ?: MyselfUiState()
        if (showLoading) {
            mutableUiState.value = currentState.copy(isLoading = true)
        }
        // The callbacks assign LiveData values directly, so they must run on the main thread.
        repository.loadMyProfile(
            onSuccess = { profile ->
                profileVo = profile
                mutableUiState.value = currentState.copy(
                    isLoading = false,
                    hasLoadedData = true,
                    profile = profile ?: GetMyProfileVo(),
                )
                Logger.info("$tag GetMyProfileReq Success")
            },
            onFail = { errCode, msg ->
                postState(currentState)
                mutableUiEvent.value = MyselfUiEvent.ShowRequestFail(msg)
                Logger.v("$tag GetMyProfileReq onFail: $msg,$errCode")
            },
            onError = { t ->
                postState(currentState)
                mutableUiEvent.value = MyselfUiEvent.ShowRequestError
                Logger.v("$tag GetMyProfileReq onError: $t")
            },
        )
        // The token, red-packet and badge requests only run for a signed-in user; the profile
        // request runs either way.
        if (LoginInfoManager.getInstance().isLogged) {
            repository.fetchLoginToken()
            loadLoginRedPackageInfo()
            queryCertificationStatus()
        }
    }

    fun setRefreshFlag(refresh:Boolean) {
        this.refreshFlag = refresh
    }

    fun getRefreshFlag(): Boolean {
        return refreshFlag
    }

    /**
     * Hiding only arms the flag, and showing again replays at once. Example: tap a login-only
     * item, the login page covers this one (pendingRedirect is true), then on return onResume
     * emits NavigateUri for the saved URL.
     */
    fun onPageVisibilityChanged(visible: Boolean) {
        if (!visible) {
            pendingRedirect = true
        } else {
            navigateToPendingRedirect()
        }
    }

    fun onResume() {
        if (pendingRedirect) {
            pendingRedirect = false
            navigateToPendingRedirect()
        }
    }

    /**
     * 点击登录入口，需要清除回调，直接去登录页
     */
    fun onLoginClick() {
        // Clearing first keeps an older saved redirect from firing after this plain login.
        clearRedirect()
        openLogin()
    }

    fun onPersonalHomeClick() {
        clearRedirect()
        val loginInfoManager = LoginInfoManager.getInstance()
        if (!loginInfoManager.isLogged) {
            openLogin()
            return
        }
        navigate("ralsavex://jump/core/personHome/jump?uid=${loginInfoManager.uid}")
    }

    fun onCertificationClick(status: Int) {
        val url = UrlConfig.realPersonAuthUrl(status)
        mutableUiEvent.value = MyselfUiEvent.Navigate(url)
    }

    /**
     * The repository update runs after the click is handled, whether or not it led to the login
     * screen.
     */
    fun onItemClick(info: MyProfileItemInfo) {
        handleItemClick(info)
        repository.updateMyInfo(info.id, info.name)
    }

    fun onNavigateUrl(url: String?) {
        navigate(url)
    }

    fun onMoreEquitiesClick() {
        val url = profileVo?.membershipInfo?.moreEquitiesJumpUrl
        navigate(url)
    }

    fun clearRedirectState() {
        clearRedirect()
    }

    fun clearMultiDialog() {
        mutableMultiDialog.value = null
    }

    fun clearUiEvent() {
        mutableUiEvent.value = null
    }

    /**
     * The loaded dialog stays in multiDialog until clearMultiDialog sets it back to null.
     */
    fun maybeLoadMultiDialog(hasOneKeySwitch: Boolean) {
        if (!shouldShowMultiDialog(hasOneKeySwitch)) return
        repository.loadMultiDialog(
            onSuccess = { data ->
                mutableMultiDialog.value = data
            },
        )
    }

    fun handleItemClick(info: MyProfileItemInfo) {
        clearRedirect()
        val targetUrl = info.targetURL
        // Example: an item with isNeedLogin true and targetURL "x", tapped while logged out,
        // stores "x" and opens login instead of navigating.
        if (info.isNeedLogin && !LoginInfoManager.getInstance().isLogged) {
            openLoginWithRedirect(targetUrl)
            return
        }
        navigate(targetUrl)
    }

    private fun navigate(url: String?) {
        // Null or blank URLs emit nothing, so callers can pass optional links unchecked.
        if (!url.isNullOrBlank()) {
            mutableUiEvent.value = MyselfUiEvent.Navigate(url)
        }
    }

    private fun openLogin() {
        mutableUiEvent.value = MyselfUiEvent.OpenLogin
    }

    private fun openLoginWithRedirect(url: String?) {
        pendingRedirectUrl = url
        openLogin()
    }

    private fun clearRedirect() {
        pendingRedirectUrl = null
    }

    private fun navigateToPendingRedirect() {
        val target = pendingRedirectUrl
        // Clearing after emitting means each saved URL is replayed at most once.
        if (!target.isNullOrBlank()) {
            mutableUiEvent.value = MyselfUiEvent.NavigateUri(Uri.parse(target))
            Logger.d("$tag 登录回来后处理统跳: $target")
            clearRedirect()
        }
    }

    private fun queryCertificationStatus() {
        // A null count leaves the last published badge value in place.
        repository.loadUnreadCount(
            onSuccess = { count ->
                if (count != null) {
                    mutableBadgeCount.value = count
                }
            },
        )
    }

    private fun loadLoginRedPackageInfo() {
        repository.loadBuyStatus(
            onSuccess = { count ->
                if (count != null) {
                    EventBusHelper.post(LoginCountHolder(count))
                    // Example: count 3 posts LoginCountHolder(3), traces the badge and shows it;
                    // count 0 posts LoginShowHolder(false).
                    if (count > 0) {
                        LegoTracer.traceParams("pagePersonalCenter", "redPacketBadgeShow")
                        EventBusHelper.post(LoginShowHolder(true))
                    } else {
                        EventBusHelper.post(LoginShowHolder(false))
                    }
                } else {
                    // A null count or a failed request resets the count to 0 and hides the badge.
                    resetBadge()
                }
            },
            onFail = { resetBadge() },
        )
    }

    private fun resetBadge() {
        EventBusHelper.post(LoginCountHolder(0))
        EventBusHelper.post(LoginShowHolder(false))
    }

    // Shown to logged-in users without the one-key switch, at most once every 7 days.
    private fun shouldShowMultiDialog(hasOneKeySwitch: Boolean): Boolean {
        val loginInfoManager = LoginInfoManager.getInstance()
        if (!loginInfoManager.isLogged) return false
        // The timestamp is stored per uid under this key, and 0 means no time has been recorded.
        val lastTime = UtilsRegistry.prefs.getLong("event_${loginInfoManager.uid}_multiDialog", 0L)
        return if (lastTime != 0L) {
            val currTime = System.currentTimeMillis()
            // 3600_000 * 168 is 604,800,000 ms, or 7 days, and still fits in an Int. Example: a
            // record made 6 days ago gives false.
            !hasOneKeySwitch && currTime - lastTime >= 3600_000 * 168
        } else {
            !hasOneKeySwitch
        }
    }

    /**
     * Used on failure: it keeps the rest of the earlier state but still ends loading and shows
     * whatever profile getOrFetchProfile returns.
     */
    private fun postState(state: MyselfUiState) {
        mutableUiState.value = state.copy(
            isLoading = false,
            hasLoadedData = true,
            profile = getOrFetchProfile(),
        )
    }

    // Returns the cached profile, or an empty one if the cache holds a named user while logged out.
    private fun getOrFetchProfile(): GetMyProfileVo {
        val cached = profileVo
        if (cached != null && (cached.userInfo == null || UtilsRegistry.strings.isEmpty(
                cached.userInfo?.nickname,
                false
            ) || LoginInfoManager.getInstance().isLogged)
        ) {
            return cached
        }
        // This path also runs when nothing is cached; the empty object then becomes the cache for
        // later fallbacks.
        profileVo = GetMyProfileVo()
        Logger.d("$tag 我的tab页，设置接口拉取失败的数据")
        return profileVo ?: GetMyProfileVo()
    }
}
