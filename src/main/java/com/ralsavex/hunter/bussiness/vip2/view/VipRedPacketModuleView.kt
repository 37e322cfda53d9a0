/*
 * Shows a level-styled horizontal strip of red-packet cards with a claim button, driven by bind.
 * Each bind call first restyles the container for the level, then picks one mode: hidden, retry
 * prompt, or cards with claim state. The redPackets field mirrors the list last submitted to the
 * adapter, so an equal list is not resubmitted. A layout listener rebinds every card when the
 * list's width settles on a new value.
 */
package com.ralsavex.hunter.bussiness.vip2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.adapter.VipRedPacketCardAdapter
import com.ralsavex.hunter.bussiness.vip2.vm.RedPacketModuleUiState
import com.ralsavex.hunter.bussiness.vip2.vo.RedPacketItemVo
import com.ralsavex.hunter.databinding.ViewVip2RedPacketModuleBinding

@NBSInstrumented
class VipRedPacketModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewVip2RedPacketModuleBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val adapter = VipRedPacketCardAdapter()
    private var redPackets = listOf<RedPacketItemVo>()
    /**
     * Last nonzero list width seen by the layout listener, kept so a width already handled does
     * not trigger another refresh.
     */
    private var lastWidth = 0

    init {
        binding.rvRedPackets.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvRedPackets.adapter = adapter
        binding.rvRedPackets.isNestedScrollingEnabled = false
        binding.rvRedPackets.overScrollMode = OVER_SCROLL_NEVER
        // Re-lay out the cards whenever the list gets a new width.
        binding.rvRedPackets.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val width = right - left
            val oldWidth = oldRight - oldLeft
            // Example: a first layout from 0 to 720 px refreshes once; later layouts at 720 do
            // nothing, while a change to 1080 refreshes again.
            if (width > 0 && width != oldWidth && width != lastWidth) {
                lastWidth = width
                if (adapter.itemCount > 0) {
                    // Posted rather than called directly, so the full rebind runs after the
                    // current layout pass instead of inside it.
                    binding.rvRedPackets.post { adapter.notifyDataSetChanged() }
                }
            }
        }
    }

    fun bind(
        levelId: String?,
        state: RedPacketModuleUiState?,
        isClaiming: Boolean,
        onClaim: (String) -> Unit,
        onRetry: (String) -> Unit
    ) {
        val requestLevel = levelId.orEmpty()
        val status = state?.status
        // Level used for claiming: the caller's levelId, or status.levelId when that is blank;
        // stays empty if both are missing.
        val effectiveLevelId = requestLevel.ifBlank { status?.levelId.orEmpty() }
        // Null entries are dropped, so a list of only nulls counts as empty and hides the module.
        val packets = status?.redPackets.orEmpty().filterNotNull()
        // Styling uses the raw levelId, not effectiveLevelId, so a blank levelId gets default
        // resources here.
        applyLevelStyle(levelId)

        when {
            // Loading only hides the module when no status exists yet; while reloading with an old
            // status, the branches below decide from that status.
            state?.loading == true && status == null -> {
                hideContent()
            }

            // Checked before the status test, so a failure shows the retry prompt even if an older
            // status is still present.
            state?.loadFailed == true -> {
                visibility = VISIBLE
                binding.tvRetry.visibility = VISIBLE
                binding.tvRetry.text = context.getString(R.string.label_vip_red_packet_retry)
                binding.rvRedPackets.visibility = GONE
                binding.tvClaim.visibility = GONE
                binding.ivLevelIcon.visibility = GONE
                binding.ivClaimBadge.visibility = INVISIBLE
                binding.tvRetry.setOnClickListener {
                    onRetry(requestLevel)
                }
                clearItems()
            }

            // show must be exactly true; null or false hides the module just like a missing
            // status.
            status == null || status.show != true || packets.isEmpty() -> {
                hideContent()
            }

            else -> {
                visibility = VISIBLE
                hideRetryButton()
                binding.rvRedPackets.visibility = VISIBLE
                binding.tvClaim.visibility = VISIBLE
                binding.ivLevelIcon.visibility = VISIBLE
                adapter.setLevelCode(levelId)
                adapter.setSingleCard(packets.size == 1)
                setRedPackets(packets)
                bindClaimButton(status.tipMessage, status.claimStatus, isClaiming, effectiveLevelId, onClaim)
            }
        }
    }

    /**
     * Submitting an empty list keeps stale cards from showing when the module becomes visible
     * again.
     */
    private fun clearItems() {
        redPackets = emptyList()
        adapter.submitList(redPackets)
    }

    private fun hideContent() {
        visibility = GONE
        hideRetryButton()
        binding.rvRedPackets.visibility = GONE
        binding.tvClaim.visibility = GONE
        binding.ivLevelIcon.visibility = GONE
        binding.ivClaimBadge.visibility = INVISIBLE
        clearItems()
    }

    private fun hideRetryButton() {
        binding.tvRetry.visibility = GONE
        binding.tvRetry.setOnClickListener(null)
    }

    private fun setRedPackets(newRedPackets: List<RedPacketItemVo>) {
        // List equality compares elements, so a new but equal list from a later bind does not
        // resubmit.
        if (redPackets == newRedPackets) {
            return
        }
        redPackets = newRedPackets
        adapter.submitList(newRedPackets)
    }

    private fun applyLevelStyle(levelId: String?) {
        binding.layoutContainer.setBackgroundResource(getLevelBackgroundRes(levelId))
        binding.ivLevelIcon.setImageResource(getLevelIconRes(levelId))
        binding.ivClaimBadge.setImageResource(getLevelBadgeRes(levelId))
        binding.ivLevelImage.setImageResource(getLevelImageRes(levelId))
        binding.tvClaim.setTextColor(ContextCompat.getColor(context, getLevelTextColorRes(levelId)))
    }

    @DrawableRes
    private fun getLevelBackgroundRes(levelId: String?): Int {
        return when (levelId) {
            "02" -> R.drawable.bg_vip_red_packet_level_02
            "03" -> R.drawable.bg_vip_red_packet_level_03
            "04" -> R.drawable.bg_vip_red_packet_level_04
            else -> R.drawable.bg_vip_red_packet_level_default
        }
    }

    @DrawableRes
    private fun getLevelIconRes(levelId: String?): Int {
        return when (levelId) {
            "02" -> R.drawable.ic_vip_red_packet_level_02
            "03" -> R.drawable.ic_vip_red_packet_level_03
            "04" -> R.drawable.ic_vip_red_packet_level_04
            else -> R.drawable.ic_vip_red_packet_level_default
        }
    }

    @DrawableRes
    private fun getLevelBadgeRes(levelId: String?): Int {
        return when (levelId) {
            "02" -> R.drawable.ic_vip_red_packet_badge_level_02
            "03" -> R.drawable.ic_vip_red_packet_badge_level_03
            "04" -> R.drawable.ic_vip_red_packet_badge_level_04
            else -> R.drawable.ic_vip_red_packet_badge_level_default
        }
    }

    @DrawableRes
    private fun getLevelImageRes(levelId: String?): Int {
        return when (levelId) {
            "02" -> R.drawable.img_vip_red_packet_level_02
            "03" -> R.drawable.img_vip_red_packet_level_03
            "04" -> R.drawable.img_vip_red_packet_level_04
            else -> R.drawable.img_vip_red_packet_level_default
        }
    }

    @ColorRes
    private fun getLevelTextColorRes(levelId: String?): Int {
        // Only 02 and 03 have their own claim colour; 04 and any other id use the default colour.
        return when (levelId) {
            "02" -> R.color.vip_red_packet_claim_level_02
            "03" -> R.color.vip_red_packet_claim_level_03
            else -> R.color.vip_red_packet_claim_level_default
        }
    }

    private fun onClaimClick(
        claimButton: TextView,
        levelId: String,
        onClaim: (String) -> Unit,
        view: View
    ) {
        // Rechecks the enabled state at click time and ignores clicks when no level id could be
        // resolved.
        if (claimButton.isEnabled && levelId.isNotEmpty()) {
            onClaim(levelId)
        }
    }

    private fun bindClaimButton(
        tipMessage: String?,
        claimStatus: Int?,
        isClaiming: Boolean,
        levelId: String,
        onClaim: (String) -> Unit
    ) {
        val claimButton = binding.tvClaim
        // Text priority: claiming label, then a non-blank tipMessage, then the default claim
        // label.
        val buttonText = when {
            isClaiming -> claimButton.context.getString(R.string.label_vip_red_packet_claiming)
            !tipMessage.isNullOrBlank() -> tipMessage
            else -> claimButton.context.getString(R.string.label_vip_red_packet_claim)
        }
        claimButton.text = buttonText
        // Only status 1 allows claiming; null or any other value disables the button, hides the
        // badge and uses the disabled colour.
        val canClaim = claimStatus == 1
        // Example: claimStatus 1 with isClaiming true shows the claiming label, stays disabled,
        // yet keeps the badge visible and the level colour.
        claimButton.isEnabled = canClaim && !isClaiming
        // Overrides the icon set in applyLevelStyle using effectiveLevelId, which may come from
        // status when the caller's levelId is blank.
        binding.ivLevelIcon.setImageResource(getLevelIconRes(levelId))
        binding.ivClaimBadge.visibility = if (canClaim) VISIBLE else INVISIBLE
        claimButton.setTextColor(
            ContextCompat.getColor(
                claimButton.context,
                if (canClaim) getLevelTextColorRes(levelId) else R.color.vip_red_packet_claim_disabled
            )
        )
        claimButton.setOnClickListener {
            onClaimClick(claimButton, levelId, onClaim, it)
        }
    }

    companion object
}
