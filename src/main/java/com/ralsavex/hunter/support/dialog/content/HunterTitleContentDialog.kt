/*
 * Builds a dialog whose body is either a block of text or a single-line input field, with up to
 * two bottom buttons and an optional close button, and reports taps as numeric result codes.
 * initViews reads the base dialog's config and takes its ContentDialogConfig, or makes a text-type
 * one from the config's content. It then sets up the title, width, content, buttons and close
 * button in that order. Every setup step uses binding, so bindView must have run first. For input
 * bodies the field's text drives the second button's enabled state, and onClick passes the typed
 * text along with the code.
 */
package com.ralsavex.hunter.support.dialog.content

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.support.databinding.HunterDialogLayoutContentViewBinding
import com.ralsavex.uilib.common.ZZEditText
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import kotlin.math.max

@DialogDataType(name = "HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
class HunterTitleContentDialog : BaseDialog<HunterTitleContentDialog.ContentDialogConfig>(), View.OnClickListener {
    /**
     * Assigned in bindView and read by every setup method and by onClick, so touching it before
     * bindView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: HunterDialogLayoutContentViewBinding
    /**
     * onClick reads this to tell input bodies from text ones; while it is null, onClick sends
     * plain codes.
     */
    private var contentConfig: ContentDialogConfig? = null
    /**
     * Copied from isCancelable; when false the two action buttons report their code but leave the
     * dialog open.
     */
    private var autoDismiss = true
    /**
     * Set only by createEditView and reset by setupContent, so it is non-null only while the body
     * is an input field.
     */
    private var editText: ZZEditText? = null

    override fun getLayoutId() = R.layout.hunter_dialog_layout_content_view

    override fun initViews() {
        // Without a base config nothing is set up, and the views keep the visibility they were
        // inflated with.
        val dialogParams = config ?: return
        autoDismiss = dialogParams.isCancelable
        // The fallback body is a text view showing the base config's content string, not an input
        // field.
        val contentDialogConfig = dialogParams.data ?: ContentDialogConfig.factory.createWithTitle(dialogParams.content)
        this.contentConfig = contentDialogConfig

        setupTitle(dialogParams.title, dialogParams.titleSpanned)
        setupWidth(contentDialogConfig)
        // Content is built before the buttons. For input bodies setupButtons skips its own enable
        // call, so the state derived from the field's text stays in force.
        setupContent(contentDialogConfig)
        setupButtons(dialogParams.items, contentDialogConfig)
        // The close button appears only for full-screen dialogs.
        setCloseButtonVisible(dialogParams.isFullScreen)
    }

    override fun bindView(dialog: BaseDialog<ContentDialogConfig>?, rootView: View) {
        binding = HunterDialogLayoutContentViewBinding.bind(rootView)
        binding.commonDialogOperateOneBtn.setOnClickListener(this)
        binding.commonDialogOperateTwoBtn.setOnClickListener(this)
        binding.commonDialogCloseBtn.setOnClickListener(this)
    }

    // Result codes: 1001 first button, 1002 second button, 1000 close button
    override fun onClick(view: View) {
        // The keyboard is hidden before reporting, so it is already closed when the dialog is
        // dismissed.
        AutoTrackClick.autoTrackOnClick(view)
        hideSoftInput()
        val id = view.id
        if (id == R.id.common_dialog_operate_one_btn) {
            // Input bodies send the field's current text with the code; getInputText gives "" when
            // there is no field.
            if (contentConfig?.type == ContentDialogConfig.TYPE_INPUT) {
                notifyEventWithText(1001, getInputText())
            } else {
                notifyEvent(1001)
            }
            if (autoDismiss) {
                dismissDialog()
            }
        } else if (id == R.id.common_dialog_operate_two_btn) {
            if (contentConfig?.type == ContentDialogConfig.TYPE_INPUT) {
                notifyEventWithText(1002, getInputText())
            } else {
                notifyEvent(1002)
            }
            if (autoDismiss) {
                dismissDialog()
            }
        } else if (id == R.id.common_dialog_close_btn) {
            // The close button dismisses even when autoDismiss is false.
            notifyEvent(1000)
            dismissDialog()
        }
    }

    private fun setupButtons(items: Array<String>?, config: ContentDialogConfig) {
        // Everything is made visible first so GONE states from an earlier call do not carry over;
        // each branch then hides what it does not use.
        binding.commonDialogOperateOneBtn.visibility = View.VISIBLE
        binding.commonDialogOperateTwoBtn.visibility = View.VISIBLE
        binding.verLine.visibility = View.VISIBLE
        binding.horLine.visibility = View.VISIBLE
        binding.bottomButtonLayout.visibility = View.VISIBLE
        // With no labels, the whole bottom bar and both divider lines are hidden.
        if (items == null || items.isEmpty()) {
            //没有按钮
            binding.commonDialogOperateOneBtn.visibility = View.GONE
            binding.commonDialogOperateTwoBtn.visibility = View.GONE
            binding.verLine.visibility = View.GONE
            binding.horLine.visibility = View.GONE
            binding.bottomButtonLayout.visibility = View.GONE
        } else if (items.size == 1) {
            //一个按钮
            binding.commonDialogOperateTwoBtn.visibility = View.GONE
            // The vertical divider only separates two buttons, so one button drops it.
            binding.verLine.visibility = View.GONE
            // A true result from isEmptyString hides this button, the same check setupTitle
            // treats as an empty title, so a blank label means "no button" rather than an empty
            // one.
            if (!UtilsRegistry.stringUtils.isEmptyString(items[0], false)) {
                binding.commonDialogOperateOneBtn.text = items[0]
            } else {
                binding.commonDialogOperateOneBtn.visibility = View.GONE
            }
        } else if (items.size == 2) {
            //两个按钮
            if (!UtilsRegistry.stringUtils.isEmptyString(items[0], false)) {
                binding.commonDialogOperateOneBtn.text = items[0]
            } else {
                binding.commonDialogOperateOneBtn.visibility = View.GONE
                binding.verLine.visibility = View.GONE
            }
            if (!UtilsRegistry.stringUtils.isEmptyString(items[1], false)) {
                binding.commonDialogOperateTwoBtn.text = items[1]
            } else {
                binding.commonDialogOperateTwoBtn.visibility = View.GONE
                binding.verLine.visibility = View.GONE
            }
            // Text bodies get both buttons enabled.
            if (config.type != ContentDialogConfig.TYPE_INPUT) {
                setButtonsEnabled(true, true)
            }
        } else {
            // With more than two labels, only an alert toast is shown; the buttons stay visible
            // with whatever text the layout gave them.
            ToastBuilder.make("参数异常，最多只支持两个button", CroutonStyle.ALERT).show()
        }
    }

    private fun setButtonEnabled(button: TextView, enabled: Boolean) {
        // Buttons that are not VISIBLE are left as they are, so enable calls never change a hidden
        // button.
        if (button.visibility != View.VISIBLE) return
        button.isClickable = enabled
        button.isEnabled = enabled
        // A disabled button stops taking clicks and is drawn at 20% opacity.
        button.alpha = if (enabled) 1.0f else 0.2f
    }

    private fun setupTitle(title: String?, titleSpanned: Spanned?) {
        // A non-empty plain title wins; the spanned title is used only when the plain one is
        // empty.
        val isTitleEmpty = UtilsRegistry.stringUtils.isEmptyString(title, false)
        if (!isTitleEmpty) {
            binding.commonDialogTitleText.text = title
            binding.commonDialogTitleText.visibility = View.VISIBLE
        } else if (titleSpanned != null) {
            binding.commonDialogTitleText.text = titleSpanned
            binding.commonDialogTitleText.visibility = View.VISIBLE
        } else {
            binding.commonDialogTitleText.visibility = View.GONE
        }
    }

    private fun setCloseButtonVisible(visible: Boolean) {
        binding.commonDialogCloseBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupWidth(config: ContentDialogConfig) {
        // Without layout params, the width and margin stay as inflated.
        val params = binding.contentview.layoutParams ?: return
        // Zero or negative widths, including the LayoutParams constants, keep the layout's width;
        // a positive value is applied as pixels.
        if (config.width > 0) {
            params.width = config.width
        }
        binding.contentview.layoutParams = params
        if (params is ViewGroup.MarginLayoutParams) {
            // Negative margins are clamped, e.g. -8 becomes 0.
            params.bottomMargin = max(config.bottomMargin, 0)
            binding.contentview.layoutParams = params
        }
    }

    private fun setupContent(config: ContentDialogConfig) {
        // Removing the old body keeps repeated setup from stacking views, and clearing editText
        // keeps a detached field from being read.
        binding.commonDialogContentLayout.removeAllViews()
        binding.commonDialogContentLayout.visibility = View.VISIBLE
        binding.commonDialogContentLayout.gravity = Gravity.CENTER
        editText = null
        val contentView = if (config.type == ContentDialogConfig.TYPE_INPUT) createEditView(config) else createTextView(config)
        binding.commonDialogContentLayout.addView(contentView)
    }

    private fun createTextView(config: ContentDialogConfig): View {
        val textView = TextView(context2)
        textView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Size is in sp, 14 by default.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize)
        textView.setTextColor(Color.BLACK)
        // With the defaults, lines get 4 px of extra spacing plus a 1.2 multiplier.
        textView.setLineSpacing(config.lineSpacingAdd, config.lineSpacingMult)
        textView.gravity = config.gravity
        // Padding is horizontal only; the 12 dp default was converted to pixels when the config
        // was made.
        textView.setPadding(config.padding, 0, config.padding, 0)
        // The text body shows title, not content.
        textView.text = config.title
        return textView
    }
    private fun createEditView(config: ContentDialogConfig): View {
        val editLayout = LinearLayout(context2)
        editLayout.orientation = LinearLayout.VERTICAL
        editLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        editLayout.setPadding(config.horizontalPadding, 0, config.horizontalPadding, 0)

        val tvEdit = ZZEditText(context2)
        // The field is a fixed 49 dp tall, and its width fills the padded column.
        tvEdit.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UtilsRegistry.densityUtil.toPixels(49f))
        tvEdit.setBackgroundColor(Color.WHITE)
        tvEdit.setPadding(UtilsRegistry.densityUtil.toPixels(2f), 0, UtilsRegistry.densityUtil.toPixels(2f), 0)
        tvEdit.isSingleLine = true
        tvEdit.isFocusable = true
        tvEdit.isFocusableInTouchMode = true
        tvEdit.setHintTextColor(Color.parseColor("#d8d8e7"))
        tvEdit.gravity = Gravity.CENTER
        tvEdit.setTextColor(Color.BLACK)
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.inputTextSize)

        val hint = config.hint
        if (!hint.isNullOrEmpty()) {
            tvEdit.hint = hint
        }
        val typeface = config.typeface
        if (typeface != null) {
            tvEdit.typeface = typeface
        }
        // A maxLength of 0 means no length filter; a positive value replaces any existing filters
        // with a single LengthFilter.
        if (config.maxLength > 0) {
            tvEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(config.maxLength))
        }
        val digits = config.digits
        if (!digits.isNullOrEmpty()) {
            // Restricts typed characters to those listed in digits.
            tvEdit.keyListener = DigitsKeyListener.getInstance(digits)
        }
        // Zero keeps the field's default input type.
        if (config.inputType != 0) {
            tvEdit.inputType = config.inputType
        }
        val content = config.content
        if (!content.isNullOrEmpty()) {
            tvEdit.setText(content)
            // Puts the cursor after the prefilled text, e.g. "abc" leaves it at index 3.
            tvEdit.setSelection(tvEdit.text.length)
        }

        tvEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The first button stays enabled; the second is enabled only while the field holds
                // text, so clearing the field disables it.
                setButtonsEnabled(true, !s.isNullOrEmpty())
            }
        })
        editLayout.addView(tvEdit)
        editText = tvEdit

        val lineView = View(context2)
        lineView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UtilsRegistry.densityUtil.toPixels(1f))
        lineView.setBackgroundColor(Color.BLACK)
        editLayout.addView(lineView)

        val text = tvEdit.text
        // Applies the same rule to the starting text, since the watcher fires only on later edits.
        setButtonsEnabled(true, !text.isNullOrEmpty())

        // The field is focused and the keyboard requested only when cancelable is true, which is
        // its default.
        if (config.cancelable) {
            tvEdit.requestFocus()
            // The keyboard request runs 200 ms later; showSoftInput returns early if editText is
            // null by then.
            tvEdit.postDelayed({ showSoftInput() }, 200)
        }

        return editLayout
    }

    private fun getInputText(): String {
        // Empty for text bodies.
        return editText?.text?.toString() ?: ""
    }

    private fun showSoftInput() {
        val edit = editText ?: return
        // The as? cast yields null for any other service type, and the call is then skipped.
        val imm = context2.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideSoftInput() {
        val edit = editText ?: return
        val imm = context2.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flags 0 hides the keyboard for the field's window without extra conditions.
        imm?.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    /**
     * enabled1 applies to the first button and enabled2 to the second.
     */
    private fun setButtonsEnabled(enabled1: Boolean, enabled2: Boolean) {
        setButtonEnabled(binding.commonDialogOperateOneBtn, enabled1)
        setButtonEnabled(binding.commonDialogOperateTwoBtn, enabled2)
    }

    /**
     * Instances come only from Factory, through the companion's factory or getDefault.
     */
    class ContentDialogConfig private constructor() {
        companion object {
            val factory = Factory()
            const val TYPE_TITLE = 1
            const val TYPE_INPUT = 2

            @JvmStatic
            fun getDefault(): ContentDialogConfig {
                // Gives an input-type config with every other field at its default, unlike the
                // text-type fallback in initViews.
                return factory.createDefault()
            }

        }

        var title: CharSequence? = null
        var type = TYPE_TITLE
        var width = 0
        var bottomMargin = 0
        var digits: String? = null
        var hint: String? = null
            private set
        var content: String? = null
        var inputType = 0
        var maxLength = 0
        var typeface: Typeface? = null
        /**
         * These pixel values are computed each time a config is created.
         */
        var padding = UtilsRegistry.densityUtil.toPixels(12f)
            private set
        var textSize = 14.0f
            private set
        var lineSpacingAdd = 4.0f
            private set
        var lineSpacingMult = 1.2f
            private set
        var gravity = Gravity.START
            private set
        var horizontalPadding = UtilsRegistry.densityUtil.toPixels(43f)
            private set
        /**
         * Size of the input field's text in sp.
         */
        var inputTextSize = 32.0f
        var cancelable = true
            private set

        class Factory {
            fun createDefault(): ContentDialogConfig {
                val config = ContentDialogConfig()
                config.type = TYPE_INPUT
                return config
            }

            fun createWithTitle(title: CharSequence?): ContentDialogConfig {
                val config = ContentDialogConfig()
                config.type = TYPE_TITLE
                // This title is what createTextView displays.
                config.title = title
                return config
            }
        }
    }
}
