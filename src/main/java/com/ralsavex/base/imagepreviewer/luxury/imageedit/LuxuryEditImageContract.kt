/*
 * Launches LuxuryImageEditorActivity with a LuxuryEditImageInput and turns its result into a
 * LuxuryEditImageOutput. Both directions use fixed extra keys, so the activity has to read and
 * write the same keys.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.ralsavex.base.imagepreviewer.luxury.imageedit.activity.LuxuryImageEditorActivity

/**
 * 图片编辑的ActivityResult Contract
 */
class LuxuryEditImageContract : ActivityResultContract<LuxuryEditImageInput, LuxuryEditImageOutput?>() {

    override fun createIntent(context: Context, input: LuxuryEditImageInput): Intent {
        return Intent(context, LuxuryImageEditorActivity::class.java).apply {
            putExtra("luxury_edit_image_input", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LuxuryEditImageOutput? {
        // Any result code other than RESULT_OK, such as a cancel, yields null. A RESULT_OK with no
        // intent or no extra also yields null.
        val parsedOutput = if (resultCode == Activity.RESULT_OK) {
            intent?.getParcelableExtra<LuxuryEditImageOutput>("luxury_edit_image_output")
        } else {
            null
        }
        return parsedOutput
    }

    companion object
}
