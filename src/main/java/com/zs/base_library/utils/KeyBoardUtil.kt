/*
 * Static helpers that show or hide the soft keyboard through the context's InputMethodManager. The
 * private constructor and throwing init block block instantiation, so callers use the companion
 * functions.
 */
package com.zs.base_library.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Description 操作软键盘
 */
class KeyBoardUtil private constructor() {
    init {
        throw UnsupportedOperationException("KeyBoardUtil cannot be instantiated")
    }

    companion object {

        fun openKeyboard(mEditText: EditText?, mContext: Context) {
            val imm =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Asks the input method to show the keyboard for the given field, with SHOW_FORCED as
            // the flag.
            imm.showSoftInput(mEditText,
                InputMethodManager.SHOW_FORCED)
            imm.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        fun closeKeyboard(mEditText: EditText, mContext: Context) {
            val imm =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard of the window the field is attached to; flag 0 adds no hide
            // conditions.
            imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
        }
    }

}
