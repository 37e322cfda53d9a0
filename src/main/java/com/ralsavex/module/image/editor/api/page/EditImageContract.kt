/*
 * Describes an image-editing screen for the Activity Result API: the input carries an absolute
 * file path, the output carries the path after editing. createIntent and parseResult only delegate
 * to the public buildIntent and parseEditImageOutput, so callers without a launcher can build the
 * intent and read the result themselves.
 */
package com.ralsavex.module.image.editor.api.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * 编辑图片，入参为图片绝对路径，出参为编辑之后图片绝对路径
 */
class EditImageContract : ActivityResultContract<EditImageInput, EditImageOutput?>() {

    override fun createIntent(context: Context, input: EditImageInput): Intent {
        return buildIntent(context, input)
    }

    fun buildIntent(context: Context, input: EditImageInput): Intent {
        // 编辑页在单独模块中，通过类名加载
        val clazz = Class.forName("com.ralsavex.module.image.editor.ui.EditImageActivity")
        val intent = Intent(context, clazz)
        intent.putExtra(KEY_EDIT_IMAGE_INPUT, input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): EditImageOutput? {
        return parseEditImageOutput(resultCode, intent)
    }

    fun parseEditImageOutput(resultCode: Int, intent: Intent?): EditImageOutput? {
        // Any result code other than RESULT_OK, or a null intent, gives null.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra(KEY_EDIT_IMAGE_OUTPUT)
        } else {
            null
        }
    }

    companion object {

        private const val KEY_EDIT_IMAGE_INPUT = "key_edit_image_intput"

        private const val KEY_EDIT_IMAGE_OUTPUT = "key_edit_image_output"
    }
}
