/*
 * Immutable UI state whose defaults mean not loading, nothing loaded yet, and a
 * default-constructed profile; changes are made through copy.
 */
package com.ralsavex.hunter.bussiness.mine

import androidx.annotation.Keep
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo

@Keep
data class MyselfUiState(
	val isLoading: Boolean = false,
	val hasLoadedData: Boolean = false,
	val profile: GetMyProfileVo = GetMyProfileVo(),
)
