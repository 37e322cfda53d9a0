/*
 * Screen that verifies an SMS code sent to the user's current phone number. It shows the number
 * from the user cache, or fetches it when the cache is empty. Typing in the code field goes
 * through the view model, whose valid state enables the check button. Sending a code, by button or
 * after a slide captcha event from the event bus, goes through ValidationCodeFlow, which calls
 * back onCodeSent or onCaptchaRetry to start or cancel the countdown on the send button. The
 * binding exists only between onCreateView and onDestroyView, so callbacks return early once it is
 * null.
 */
package com.ralsavex.hunter.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.login.ColorResources
import com.ralsavex.hunter.login.R
import com.ralsavex.hunter.login.databinding.FragmentCheckOldPhoneBinding
import com.ralsavex.hunter.login.event.LoginCallbackParams
import com.ralsavex.hunter.login.event.LoginNoticeState
import com.ralsavex.hunter.login.flow.UserLoginFlow
import com.ralsavex.hunter.login.flow.ValidationCodeFlow
import com.ralsavex.hunter.login.session.CountdownHelper
import com.ralsavex.hunter.login.session.UserCache
import com.ralsavex.hunter.login.view.LoginInputHelper
import com.ralsavex.hunter.login.viewmodel.CheckOldPhoneViewModel
import com.ralsavex.hunter.login.vo.HomePageVo
import com.ralsavex.hunter.login.vo.UserVo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class CheckOldPhoneFragment : CheckSupportBaseFragment(), CountdownHelper.CountdownListener,
    ValidationCodeFlow.ValidationCodeListener {

    /**
     * Nulled in onDestroyView; asynchronous callbacks read it through a local copy and stop when
     * it is null.
     */
    private var binding: FragmentCheckOldPhoneBinding? = null

    private lateinit var viewModel: CheckOldPhoneViewModel
    /**
     * Assigned inside onCreateView, which is why onDestroyView checks isInitialized before
     * cancelling.
     */
    private lateinit var countDownHelper: CountdownHelper

    override fun fitsSystemWindows(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same length goes to the view model and to the keyboard helper, so both judge the
        // code against one value.
        val codeLength = UtilsRegistry.resourceUtils.getResourceOf().resources.getInteger(R.integer.validate_code_length)

        // Scoped to this fragment; resetWithLength runs each time the view is created.
        viewModel = ViewModelProvider(this).get(CheckOldPhoneViewModel::class.java).apply {
            resetWithLength(codeLength)
        }

        binding = FragmentCheckOldPhoneBinding.inflate(inflater, container, false).also { binding ->
            val info: HomePageVo? = UserCache.getInstance().getUser()

            // A cached user shows the number at once; otherwise it appears when loadUserInfo's
            // callback arrives.
            if (info != null) {
                binding.tipText.text = info.mobile
            } else {
                loadUserInfo()
            }

            binding.checkButton.setOnClickListener {
                submitCode()
            }

            binding.sendCaptcha.setOnClickListener {
                sendCode()
            }

            binding.backImg.setOnClickListener {
                activity?.finish()
            }
            var textWatcher: TextWatcher? = null

            binding.etCaptcha.also { input ->
                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable is checked as an empty string.
                        viewModel.checkContent(s?.toString() ?: "")
                    }
                }

                input.addTextChangedListener(textWatcher)
            }

            // Checks any text already in the field, so the button state is right before the first
            // keystroke.
            viewModel.checkContent(binding.etCaptcha.text.toString())

            countDownHelper = CountdownHelper(binding.sendCaptcha, "", "重新发送", 60, 1)
                .apply {
                    setAlternate(false)
                    // Lets onCountdownFinished restore the send button when the countdown ends.
                    setListener(this@CheckOldPhoneFragment)
                }

            // Without an activity, neither the keyboard listener nor the event bus is set up
            activity?.also {
                val contentView = it.window.decorView

                LoginInputHelper.listenKeyboardVisibility(contentView, { activity }, binding.etCaptcha, binding.tvCapErrTips, codeLength)

                // Registered only here, with an activity present; onDestroyView unregisters.
                EventBusHelper.register(this)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.getValidState().observe(viewLifecycleOwner) { uiState ->
            binding?.checkButton?.isEnabled = uiState.checkEnabled
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-opens sending on every resume; the verification callback closes it again through
        // lockSend.
        viewModel.unlockSend()
    }

    private fun loadUserInfo() {
        // The busy state is cleared in handleUserInfoSuccess.
        setOnBusy(true)

        UserLoginFlow.fetchUserInfo(::handleUserInfoSuccess)
    }

    private fun handleUserInfoSuccess(vo: UserVo) {
        val binding = this.binding ?: return

        setOnBusy(false)

        // An empty mobile leaves whatever tip text is already shown.
        if (!TextUtils.isEmpty(vo.mobile)) {
            binding.tipText.text = vo.mobile
        }
    }

    private fun submitCode() {
        val binding = this.binding ?: return
        val captcha = binding.etCaptcha.text.toString()

        // An empty code shows an alert toast and returns before the activity is marked busy.
        if (UtilsRegistry.stringUtils.isEmpty(captcha, false)) {
            ToastBuilder.make(UtilsRegistry.resourceUtils.getResourceOf().getString(R.string.please_input_verification_code), CroutonStyle.ALERT).show()
            return
        }

        ((activity as? CheckSupportBaseActivity) ?: return).setOnBusy(true)
        verifyCode(captcha)
    }

    private fun verifyCode(code: String) {
        // The lambda given to verifySmsCode locks sending through the view model.
        UserLoginFlow.verifySmsCode(this, code) {
            viewModel.lockSend()
        }
    }

    private fun sendCode() {
        val binding = this.binding ?: return

        binding.sendCaptcha.requestFocus()

        ((activity as? CheckSupportBaseActivity) ?: return).setOnBusy(true)

        // Clearing the field fires the text watcher, so checkContent("") updates the check button
        // state.
        binding.etCaptcha.setText("")
        // This fragment is passed as the listener, so the result comes back through onCodeSent or
        // onCaptchaRetry.
        ValidationCodeFlow.sendSmsCode(this, this)
    }

    override fun onCaptchaRetry() {
        if (binding == null) {
            return
        }

        // Stops the countdown so the send button can be used again.
        countDownHelper.cancel()
    }

    override fun onCodeSent() {
        if (binding == null) {
            return
        }

        countDownHelper.start()
        countDownHelper.start()
    }

    override fun onCountdownFinished() {
        val binding = this.binding ?: return

        // When the countdown ends, the send button gets its active color back and becomes
        // clickable again.
        countDownHelper.setTextColor(UtilsRegistry.resourceUtils.getColor(ColorResources.RGB_495DEF))
        binding.sendCaptcha.isEnabled = true
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        // Guards the case where the view is torn down before onCreateView assigned the helper.
        if (this::countDownHelper.isInitialized) {
            countDownHelper.cancel()
        }
        binding = null
        super.onDestroyView()
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notice: LoginNoticeState?) {
        // Any LoginNoticeState, null included, closes the page; its contents are not read.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onSlideCaptchaSuccess(params: LoginCallbackParams?) {
        params ?: return
        val binding = this.binding ?: return

        // Ignores the event while the view model has sending locked.
        if (!viewModel.sendEnabled) {
            return
        }

        // The countdown starts and the button turns grey before the request; onCaptchaRetry
        // cancels the countdown if a retry is needed.
        countDownHelper.start()
        countDownHelper.setTextColor(UtilsRegistry.resourceUtils.getColor(ColorResources.RGB_999999))
        // only send code here
        ValidationCodeFlow.sendSmsCodeWithSlider(
            this,
            params.sessionId,
            params.successToken, this
        )
    }
}
