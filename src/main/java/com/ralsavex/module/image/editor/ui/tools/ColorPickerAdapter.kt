/*
 * Renders a list of color ints as tappable swatches in a RecyclerView and reports the tapped color
 * to a listener. createColorViewHolder inflates each item view, and bindColor paints that view's
 * background from the colors list at the bound position. Each ViewHolder sets up its own click
 * handler, and because it is an inner class it reads the adapter's colors and listener when the
 * item is clicked. The listener must be set through setOnColorPickerClickListener before any item
 * is tapped. The one-argument constructor fills the list from ColorPalette.getDefaultColors.
 */
package com.ralsavex.module.image.editor.ui.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.R
import java.util.ArrayList

@NBSInstrumented
internal class ColorPickerAdapter(
    private var context: Context,
    colorPickerColors: List<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private val colors: List<Int> = colorPickerColors
    /**
     * Has no default value, so a click before setOnColorPickerClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onColorPickerClickListener: OnColorPickerClickListener

    /**
     * Builds the twelve default colors from resources through the given context and passes them to
     * the primary constructor.
     */
    constructor(context: Context) : this(
        context,
        ColorPalette.getDefaultColors(context)
    ) {
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    fun setOnColorPickerClickListener(onColorPickerClickListener: OnColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createColorViewHolder(parent, viewType)
    }

    fun createColorViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(
            R.layout.module_image_editor_layout_color_picker_item_list,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindColor(holder as ViewHolder, position)
    }

    fun bindColor(holder: ViewHolder, position: Int) {
        // Uses the color int from colors directly as the background; RecyclerView only binds
        // positions from 0 up to getItemCount() - 1, so the index stays in range.
        holder.colorView.setBackgroundColor(colors[position])
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    interface OnColorPickerClickListener {
        fun onColorPicked(colorCode: Int)
    }

    @NBSInstrumented
    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without color_picker_view fail when the holder is created rather
         * than later when it is bound.
         */
        var colorView: View = itemView.findViewById(R.id.color_picker_view)!!

        init {
            // The listener is attached once per holder, not on every bind, and looks up the color
            // only when clicked, so a recycled holder reports the color of the position it
            // currently shows.
            itemView.setOnClickListener { view ->
                //  AutoTrace埋点
                AutoTrackClick.autoTrackOnClick(view)
                onColorPickerClickListener.onColorPicked(colors[adapterPosition])
            }
        }
    }

    companion object ColorPalette {
        /**
         * Returns a new list on each call, in a fixed order; the list index is the adapter
         * position, so reordering these lines reorders the swatches.
         */
        fun getDefaultColors(context: Context): List<Int> {
            val colorList: MutableList<Int> = ArrayList()
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_blue_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_brown_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_green_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_orange_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_red_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.black))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_red_orange_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_sky_blue_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_violet_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.white))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_yellow_color_picker))
            colorList.add(ContextCompat.getColor(context, R.color.module_image_editor_yellow_green_color_picker))
            return colorList
        }
    }

}
