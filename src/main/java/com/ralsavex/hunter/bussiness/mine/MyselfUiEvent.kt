/*
 * Closed set of one-time UI actions: request failure with an optional message, a detail-free
 * request error, navigation by string or Uri, and opening login.
 */
package com.ralsavex.hunter.bussiness.mine

import android.net.Uri
import androidx.annotation.Keep

@Keep
sealed class MyselfUiEvent {
	@Keep
	data class ShowRequestFail(val errMsg: String?) : MyselfUiEvent()

	@Keep
	object ShowRequestError : MyselfUiEvent()

	@Keep
	data class Navigate(val url: String) : MyselfUiEvent()

	@Keep
	object OpenLogin : MyselfUiEvent()

	@Keep
	data class NavigateUri(val uri: Uri) : MyselfUiEvent()
}
