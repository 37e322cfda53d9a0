/*
 * Draws a bottom bar with three tabs for the capture screen. Clicks on the three tab layouts go to
 * onClick, which passes a tab value (1000, 1001 or 1002) to an optional TabClickListener and then
 * repaints the bar through selectTab. selectTab resets every tab background, raises one tab, and
 * sets a shader on each label through the two gradient helpers. Each method with a PatchProxy
 * guard first offers the call to Robust using the shared changeQuickRedirect, and returns early
 * when a patch handles it.
 */
package com.ralsavex.hunter.common.capture.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.databinding.CaptureBottomTabViewBinding

@NBSInstrumented
class CaptureBottomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Stays null until setBottomClickListener gets a non-null value. Clicks before then still
     * switch tabs on screen but notify no one.
     */
    private var bottomClickListener: TabClickListener? = null

    /**
     * 底部导航栏点击回调接口
     */
    fun interface TabClickListener {
        /**
         * 回调参数
         *
         * @param index 导航栏item对应的选项卡值
         */
        fun onTabSelected(index: kotlin.Int)
    }

    /**
     * Inflated with attach-to-parent true, so the layout becomes this view's children. It must
     * stay declared above the init block, because initializers run in source order and init uses
     * it.
     */
    private val binding: CaptureBottomTabViewBinding = CaptureBottomTabViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.secondTabLayout.setOnClickListener(this)
        binding.thirdTabLayout.setOnClickListener(this)
        binding.firstTabLayout.setOnClickListener(this)

        // Starts with the second tab layout raised. This calls selectTab directly, so no listener
        // hears about the first tab.
        selectTab(1000)
    }

    /**
     * 业务选项卡切换
     *
     * @param index 底部导航栏对应的选项卡值（1000、1001、1002）
     */
    private fun selectTab(index: kotlin.Int) {
        // Robust 热修复补丁分发
        if (PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect, false, 10099,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // All three backgrounds are reset first so that only the branch below raises one. An index
        // outside 1000–1002 leaves every tab reset and the labels unchanged.
        binding.secondTabLayout.setBackgroundResource(R.drawable.dm)
        binding.firstTabLayout.setBackgroundResource(R.drawable.dm)
        binding.thirdTabLayout.setBackgroundResource(R.drawable.dm)

        when (index) {
            1002 -> {
                binding.firstTabLayout.setBackgroundResource(R.drawable.gx)
                setGradientColor(binding.secondTabText)
                setGradientNormalColor(binding.firstTabText)
                setGradientColor(binding.thirdTabText)
            }
            1001 -> {
                binding.thirdTabLayout.setBackgroundResource(R.drawable.gx)
                setGradientColor(binding.secondTabText)
                setGradientColor(binding.firstTabText)
                setGradientNormalColor(binding.thirdTabText)
            }
            1000 -> {
                binding.secondTabLayout.setBackgroundResource(R.drawable.gx)
                setGradientColor(binding.thirdTabText)
                setGradientColor(binding.firstTabText)
                setGradientNormalColor(binding.secondTabText)
            }
        }

    }

    private fun setGradientColor(textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 10100,
                arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        val colors = intArrayOf(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
        val positions = floatArrayOf(0f, 1f)
        // The shader runs horizontally from 0 to textSize times character count. For example, 42px
        // text with 4 characters ends at x=168, and CLAMP repeats the end colour past that point.
        val gradient = LinearGradient(0f, 0f, textView.paint.textSize * textView.text.length, 0f, colors, positions, Shader.TileMode.CLAMP)
        textView.paint.shader = gradient
        textView.invalidate()
    }

    private fun setGradientNormalColor(textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 10101,
                arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        val colors = intArrayOf(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
        val positions = floatArrayOf(0f, 1f)
        val gradient = LinearGradient(0f, 0f, textView.paint.textSize * textView.text.length, 0f, colors, positions, Shader.TileMode.CLAMP)
        textView.paint.shader = gradient
        textView.invalidate()
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // When a patch handles the click, the exit call still runs, so every onClickEventEnter is
        // paired with an exit.
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 10098,
                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        when (v.id) {
            R.id.axv -> {
                // The listener is told before selectTab runs, so during the callback the old tab
                // still looks selected.
                bottomClickListener?.onTabSelected(1002)
                selectTab(1002)
            }

            R.id.az8 -> {
                bottomClickListener?.onTabSelected(1001)
                selectTab(1001)
            }

            R.id.ayk -> {
                bottomClickListener?.onTabSelected(1000)
                selectTab(1000)
            }

            else -> {

            }
        }

        NBSActionInstrumentation.onClickEventExit()
    }

    fun setBottomClickListener(tabClickListener: TabClickListener?) {
        // A null argument is ignored, so this method cannot clear a listener once it is set.
        if (tabClickListener != null) {
            this.bottomClickListener = tabClickListener
        }
    }

    companion object {
        /**
         * Each PatchProxy.proxy call in this class passes this static field along with its own
         * numeric id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
