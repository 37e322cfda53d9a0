/*
 * Caches the four text views of one log row and fills them from a PrerenderLogger.LogInfo. The
 * message is shown as is, the timestamp is formatted with a leading #, and the tag gets a TAG:
 * prefix. The level label's text and colour both depend on the level.
 */
package com.ralsavex.module.webview.debugger.plugin.prerender

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.debugger.inject.TimeFormats
import com.ralsavex.module.webview.prerender.PrerenderLogger

/**
 * 预渲染日志 ViewHolder
 *
 */
internal class PrerenderLogViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val logView: TextView = itemView.findViewById(R.id.log)
    private val timeView: TextView = itemView.findViewById(R.id.time)
    private val tagView: TextView = itemView.findViewById(R.id.tag)
    private val levelView: TextView = itemView.findViewById(R.id.level)

    @SuppressLint("SetTextI18n")
    fun bind(log: PrerenderLogger.LogInfo) {
        logView.text = log.msg
        timeView.text = "# ${TimeFormats.format(log.timestamp)}"
        tagView.text = "TAG:${log.tag}"
        // Only Android's DEBUG, INFO, WARN and ERROR levels get names; any other value, such as
        // Log.VERBOSE, shows UNKNOWN.
        levelView.text = when (log.level) {
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            else -> "UNKNOWN"
        }
        // 根据日志级别设置不同颜色
        levelView.setTextColor(
            when (log.level) {
                // INFO has no colour of its own and falls to the black default, as do unnamed
                // levels.
                Log.WARN -> 0xFFFFFF00.toInt() // 黄色
                Log.ERROR -> 0xFFFF0000.toInt() // 红色
                Log.DEBUG -> 0xFF888888.toInt() // 灰色
                else -> 0xFF000000.toInt() // 黑色
            }
        )
    }

}
