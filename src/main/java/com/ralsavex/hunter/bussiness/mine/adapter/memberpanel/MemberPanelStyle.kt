/*
 * Maps a panel type code to a fixed set of drawable resource ids and colors that skin a member
 * panel card. styleFor is the only public entry point. Each call builds a new instance through one
 * of four private factories, and any unmatched code, including null, falls back to the default
 * set. Only the factory for "04" sets hasCompositeBackground to true.
 */
package com.ralsavex.hunter.bussiness.mine.adapter.memberpanel

import android.graphics.Color
import com.ralsavex.hunter.R

/**
 * Holds drawable resource ids for the card, its alternate background, the action area and the
 * level tag, plus two color ints parsed when the style is created. Because this is a data class,
 * two styles built by the same factory compare equal.
 */
data class MemberPanelStyle(
    val cardBackground: Int,
    val cardBackgroundV: Int,
    val actionBackground: Int,
    val levelTagBackground: Int,
    val levelTagIcon: Int,
    val levelTextColor: Int,
    val dividerColor: Int,
    val hasCompositeBackground: Boolean = false
) {
    /**
     * All factories are private, so styleFor is the only way callers get a style from here.
     */
    companion object StyleFactory {
        /**
         * This is the fallback style. styleFor returns it for every code it does not match.
         */
        private fun createDefaultStyle(): MemberPanelStyle {
            return MemberPanelStyle(
                cardBackground = R.drawable.fp,
                cardBackgroundV = R.drawable.a9z,
                actionBackground = R.drawable.fg,
                levelTagBackground = R.drawable.fl,
                levelTagIcon = R.drawable.a_3,
                levelTextColor = Color.parseColor("#606E96"),
                dividerColor = Color.parseColor("#99CDD7E6"),
                hasCompositeBackground = false
            )
        }

        private fun createStyle02(): MemberPanelStyle {
            return MemberPanelStyle(
                cardBackground = R.drawable.fo,
                cardBackgroundV = R.drawable.a9x,
                actionBackground = R.drawable.fe,
                levelTagBackground = R.drawable.fj,
                levelTagIcon = R.drawable.a_1,
                levelTextColor = Color.parseColor("#DF9431"),
                dividerColor = Color.parseColor("#99F3D4B1"),
                hasCompositeBackground = false
            )
        }

        private fun createStyle03(): MemberPanelStyle {
            return MemberPanelStyle(
                cardBackground = R.drawable.fn,
                cardBackgroundV = R.drawable.a9w,
                actionBackground = R.drawable.fd,
                levelTagBackground = R.drawable.fi,
                levelTagIcon = R.drawable.a_0,
                levelTextColor = Color.parseColor("#3A31A3"),
                dividerColor = Color.parseColor("#99CFCBF0"),
                hasCompositeBackground = false
            )
        }

        /**
         * This is the only factory that marks the card as having a composite background.
         */
        private fun createStyle04(): MemberPanelStyle {
            return MemberPanelStyle(
                cardBackground = R.drawable.a26,
                cardBackgroundV = R.drawable.a9y,
                actionBackground = R.drawable.ff,
                levelTagBackground = R.drawable.fk,
                levelTagIcon = R.drawable.a_2,
                levelTextColor = Color.parseColor("#3F2266"),
                dividerColor = Color.parseColor("#99D0B3EB"),
                hasCompositeBackground = true
            )
        }

        /**
         * The match is on the exact string. For example, "04" yields the composite-background
         * style, while null, "4" or "05" all get the default.
         */
        fun styleFor(type: String?): MemberPanelStyle = when (type) {
            "03" -> createStyle03()
            "02" -> createStyle02()
            "04" -> createStyle04()
            else -> createDefaultStyle()
        }
    }
}
