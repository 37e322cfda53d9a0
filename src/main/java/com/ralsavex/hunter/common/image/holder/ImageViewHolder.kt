/*
 * Holds a zoomable image view and a loading view taken from a list item's layout. At construction
 * it sets the image view to decode both whole bitmaps and tiled regions with the Skia decoders at
 * ARGB_8888.
 */
package com.ralsavex.hunter.common.image.holder

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.image.LoadingView

import kotlin.jvm.JvmField

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	/**
	 * These are exposed as plain fields for Java callers; the !! makes construction fail at once
	 * if the layout lacks either id.
	 */
	@JvmField
	val scaleImageView: SubsamplingScaleImageView = itemView.findViewById(R.id.decelerate_image)!!
	@JvmField
	val loadingView: LoadingView = itemView.findViewById(R.id.progress_wheel)!!

	init {
		// Both factories are set in init, so they are in place before a bound image is handed to
		// the view; using the same config for both keeps whole and tiled decodes in one pixel
		// format.
		scaleImageView.setBitmapDecoderFactory(CompatDecoderFactory(SkiaImageDecoder::class.java,
			Bitmap.Config.ARGB_8888
		))
		scaleImageView.setRegionDecoderFactory(CompatDecoderFactory(SkiaImageRegionDecoder::class.java,
			Bitmap.Config.ARGB_8888
		))
	}
}
