/*
 * Callbacks that MoePrivacyDialog's agree and exit buttons invoke after showButtons.
 */
package com.pelvitix.live2d.wallpaper.ui.customView

interface PrivacyDialogListener {
    fun onAgree()
    fun onDisagree()
}
