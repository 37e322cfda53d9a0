/*
 * A RecyclerView row that edits a minimum and maximum price for one PhoneStateFilter, with
 * secondInput holding the minimum and firstInput the maximum. bind stores the item, listener, list
 * and position, fills both fields from the filter's prices while settingText is raised, then
 * attaches keyboard-action, focus and text listeners. Each later edit reaches commitPrices,
 * through a text watcher or a keyboard action, which reads both fields, writes the filled-in range
 * back onto the filter and reports the whole list and position to the listener. Row styling is
 * chosen by updateInputStyle from focus and whether a field has text.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.vh

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateOptionsContentAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter
import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.PhoneFilterParams
import com.ralsavex.hunter.databinding.ItemTitleWithInputBinding
import app.util2.UtilsRegistry

class TitleWithInputViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Each state picks one background drawable in updateInputStyle; only UNFOCUS_EMPTY lets
         * the caller's color reach the label.
         */
        enum class InputState { FOCUS, UNFOCUS_WITH_TEXT, UNFOCUS_EMPTY }
        /**
         * MIN drives the second row, label and input; MAX drives the first ones.
         */
        enum class InputType  { MIN,   MAX }
    }

    private val binding = ItemTitleWithInputBinding.bind(itemView)
    private var filter: PhoneStateFilter? = null
    private var selectListener: PhoneStateOptionsContentAdapter.FilterChangeListener? = null
    private var allData: List<PhoneStateFilter>? = null
    private var position: Int = 0
    private var minFocused: Boolean = false
    private var maxFocused: Boolean = false
    /**
     * While true, commitPrices returns without touching the filter until either normalized bound
     * is non-blank.
     */
    private var suppressUpdate: Boolean = false
    /**
     * bind runs again on every rebind, and addTextChangedListener adds rather than replaces, so
     * this flag keeps exactly one watcher per field for the holder's life.
     */
    private var watchersAdded: Boolean = false
    /**
     * Raised only while showFilterPrices writes text, so the watchers skip commits caused by the
     * code's own setText calls.
     */
    private var settingText: Boolean = false

    fun bind(
        item: PhoneStateFilter,
        listener: PhoneStateOptionsContentAdapter.FilterChangeListener?,
        allData: List<PhoneStateFilter>,
        position: Int,
        suppressUpdate: Boolean
    ) {
        filter = item
        this.selectListener = listener
        this.allData        = allData
        this.position       = position
        this.suppressUpdate = suppressUpdate

        // A null name falls back to the generic price title string.
        binding.thirdLabel.text = item.name ?: UtilsRegistry.resources.getString(R.string.filter_price_title)
        // Without the flag, the two setText calls would re-enter commitPrices halfway through,
        // with one field old and one new.
        settingText = true
        showFilterPrices()
        settingText = false
        // setOnEditorActionListener and setOnFocusChangeListener replace any earlier listener, so
        // calling these on each bind does not stack them.
        setupEditorActions()

        // 绑定焦点监听
        setupFocusListener(binding.secondInput, InputType.MIN) { minFocused = it }
        setupFocusListener(binding.firstInput, InputType.MAX) { maxFocused = it }
        addTextWatchers()
    }

    /**
     * 显示过滤器选中的价格范围
     */
    private fun showFilterPrices(){
        val filter = filter ?: return
        val minPrice = filter.minPrice
        val maxPrice = filter.maxPrice
        // With both prices null and both fields already empty, the fields are not touched.
        if (minPrice == null && maxPrice == null
            && binding.secondInput.text.isEmpty() && binding.firstInput.text.isEmpty()) {
            return
        }

        // 如果两个输入框都没有输入且 minPrice/maxPrice 都是 -1，则不显示
        if (binding.secondInput.text.isEmpty() && binding.firstInput.text.isEmpty()
            && minPrice == "-1" && maxPrice == "-1") {
            return
        }
        
        // A bound is shown only when it parses to zero or more; for example "0" is shown as text,
        // while "-1" clears the field and shows the min hint.
        if (!minPrice.isNullOrEmpty() && minPrice.toInt() >= 0) {
            binding?.secondInput?.setText(minPrice)
            updateInputStyle(InputType.MIN, InputState.UNFOCUS_WITH_TEXT, UtilsRegistry.resources.getColor(R.color.price_input_active))
        } else {
            binding?.secondInput?.setText("")
            binding?.secondInput?.setHint(UtilsRegistry.resources.getString(R.string.min_price_hint))
            updateInputStyle(InputType.MIN, InputState.UNFOCUS_EMPTY, UtilsRegistry.resources.getColor(R.color.price_input_empty))
        }

        if (!maxPrice.isNullOrEmpty() && maxPrice.toInt() >= 0){
            binding?.firstInput?.setText(maxPrice)
            updateInputStyle(InputType.MAX, InputState.UNFOCUS_WITH_TEXT, UtilsRegistry.resources.getColor(R.color.price_input_active))
        }else{
            binding?.firstInput?.setText("")
            binding?.firstInput?.setHint(UtilsRegistry.resources.getString(R.string.max_price_hint))
            updateInputStyle(InputType.MAX, InputState.UNFOCUS_EMPTY, UtilsRegistry.resources.getColor(R.color.price_input_empty))
        }
    }

    /**
     * 处理软键盘“下一步”/“完成”事件
     */
    private fun setupEditorActions() {
        // 输入框 键盘处理
        binding.secondInput.apply {
            imeOptions = EditorInfo.IME_ACTION_NEXT
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The minimum is committed before focus moves on to the maximum field.
                    applyInput(InputType.MIN, binding.secondInput.text.toString())
                    binding.firstInput.requestFocus()
                    true
                } else false
            }
        }

        binding.firstInput.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyInput(InputType.MAX, binding.firstInput.text.toString())
                    // The keyboard is closed using the maximum field's window token once the range
                    // is committed.
                    PhoneFilterParams.hideKeyboard(binding.firstInput.windowToken)
                    true
                } else false
            }
        }
    }

    //根据输入设置过滤器的最大/最小值
    private fun applyInput(type: InputType, text: String) {
        when (type) {
            // Empty text is stored as null, but commitPrices runs right after and rewrites both
            // prices from the current field contents.
            InputType.MIN -> filter?.minPrice = text.ifEmpty { null }
            InputType.MAX -> filter?.maxPrice = text.ifEmpty { null }
        }
        // Styling here ignores focus, so the field looks unfocused even while the keyboard is
        // still open.
        refreshInputState(type, text.isNotEmpty())
        commitPrices()
    }

    //对应输入框状态转为对应的UI
    private fun updateInputStyle(type: InputType, state: InputState, color: Int) {
        // Destructuring the Triple lets one code path style either row.
        val (container, label, input) = when (type) {
            InputType.MIN -> Triple(binding.secondRow, binding.secondLabel, binding.secondInput)
            InputType.MAX -> Triple(binding.firstRow, binding.firstLabel, binding.firstInput)
        }
        // 背景
        container.setBackgroundResource(
            when (state) {
                InputState.FOCUS -> R.drawable.bg_price_input_focus
                InputState.UNFOCUS_WITH_TEXT -> R.drawable.bg_price_input_filled
                InputState.UNFOCUS_EMPTY     -> R.drawable.bg_price_input_empty
            }
        )

        // 文本、hint 颜色
        if (state != InputState.UNFOCUS_EMPTY) {
            label.setTextColor(UtilsRegistry.resources.getColor(R.color.price_label_active))
        } else {
            label.setTextColor(color)
        }
        input.setTextColor(color)
        input.setHintTextColor(color)
    }

    private fun addTextWatchers() {
        if (watchersAdded) return
        watchersAdded = true
        binding?.secondInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!settingText) commitPrices()
            }
        })
        binding?.firstInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!settingText) commitPrices()
            }
        })
    }

    //监听 输入框焦点
    private fun setupFocusListener(input: EditText, type: InputType, onChange: (Boolean) -> Unit) {
        // The state is worked out each time focus changes, from the field's current text, so
        // leaving an empty field turns it back to the empty style.
        input.setOnFocusChangeListener { _, hasFocus ->
            onChange(hasFocus)
            val hasText = input.text.toString().isNotEmpty()
            updateInputStyle(
                type,
                state = when {
                    hasFocus -> InputState.FOCUS
                    hasText  -> InputState.UNFOCUS_WITH_TEXT
                    else     -> InputState.UNFOCUS_EMPTY
                },
                color = when {
                    hasFocus -> UtilsRegistry.resources.getColor(R.color.price_input_active)
                    hasText  -> UtilsRegistry.resources.getColor(R.color.price_input_active)
                    else     -> UtilsRegistry.resources.getColor(R.color.price_input_empty)
                }
            )
        }
    }

    /**
     * 根据输入框内容刷新过滤器价格并通知监听者
     */
    private fun commitPrices() {
        // Trimming means a field holding only spaces goes to normalizePriceBound as empty.
        val secondRaw = binding.secondInput.text.toString().trim()
        val firstRaw = binding.firstInput.text.toString().trim()

        val min = PhoneFilterParams.normalizePriceBound(secondRaw, true)
        val max = PhoneFilterParams.normalizePriceBound(firstRaw, false)

        // Once either field yields a value, suppressUpdate stays false for this bind, so clearing
        // both fields later still notifies the listener.
        if (min.isNotBlank() || max.isNotBlank()) {
            suppressUpdate = false
        }
        if (suppressUpdate) {
            return
        }

        val hasMin = min.isNotEmpty()
        val hasMax = max.isNotEmpty()

        // The filter counts as selected when at least one bound is present.
        filter?.isHaveSelect = hasMin || hasMax

        // A missing bound is filled in: min "100" with max empty gives 100 to 99999, max "500"
        // alone gives 0 to 500, and both empty give -1 to -1.
        if (hasMin && hasMax) {
            filter?.minPrice = min
            filter?.maxPrice = max
        } else if (hasMin && !hasMax) {
            filter?.minPrice = min
            filter?.maxPrice = "99999"
        } else if (!hasMin && hasMax) {
            filter?.minPrice = "0"
            filter?.maxPrice = max
        } else {
            filter?.minPrice = "-1"
            filter?.maxPrice = "-1"
        }
        // The listener gets the whole list along with this row's position, not just the changed
        // filter.
        selectListener?.onFiltersChanged(allData, position)
    }

    /**
     * Used after a keyboard action, where the field is treated as just having lost focus.
     */
    private fun refreshInputState(type: InputType, hasText: Boolean) {
        // 不考虑焦点只刷新样式
        updateInputStyle(
            type,
            if (hasText) InputState.UNFOCUS_WITH_TEXT else InputState.UNFOCUS_EMPTY,
            if (hasText) UtilsRegistry.resources.getColor(R.color.price_input_active) else UtilsRegistry.resources.getColor(R.color.price_input_empty)
        )
    }
}
