/*
 * Shared RecyclerView holder base; HeaderViewHolder extends it unchanged.
 */
package com.ralsavex.hunter.bussiness.mine.adapter.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
