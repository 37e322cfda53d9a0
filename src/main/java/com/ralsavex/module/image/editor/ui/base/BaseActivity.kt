package com.ralsavex.module.image.editor.ui.base

import android.app.ProgressDialog
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Base of the image editor screens: a screen without action bar, a loading dialog and
 * single-permission requests answered through [onPermissionResult].
 */
open class BaseActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null

    /** Hides the action bar; call before setContentView. */
    protected fun initBase() {
        supportActionBar?.hide()
    }

    /** Asks for [permission] unless it is granted; returns whether it already was. */
    protected fun requestPermission(permission: String): Boolean {
        val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE_PERMISSION)
        }
        return granted
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            onPermissionResult(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions.firstOrNull())
        }
    }

    /** The answer to [requestPermission]. */
    open fun onPermissionResult(granted: Boolean, permission: String?) {}

    @Suppress("DEPRECATION")
    protected fun showLoadingDialog(message: String) {
        val dialog = progressDialog ?: ProgressDialog(this).also {
            it.setCancelable(false)
            progressDialog = it
        }
        dialog.setMessage(message)
        dialog.show()
    }

    protected fun hideLoading() {
        progressDialog?.dismiss()
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 52
    }
}
