/*
 * Builds one Dialog lazily and reuses it, changing only the title text on each show; back presses
 * and outside taps cannot dismiss it, and its transparent window background leaves only the
 * inflated view visible.
 */
package com.zenrinia.vpn.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.zenrinia.vpn.databinding.CustomProgressDialogViewBinding

/** A full-screen, non-cancelable progress dialog with a title. */
class CustomProgressDialog {
    private lateinit var dialog: Dialog
    private lateinit var binding: CustomProgressDialogViewBinding

    fun initCustomDialog(context: Context) {
        binding = CustomProgressDialogViewBinding.inflate(LayoutInflater.from(context))
        dialog = Dialog(context)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(context: Context, title: String): Dialog {
        // Once the dialog exists, the context passed to later show calls is ignored.
        if (!::dialog.isInitialized) initCustomDialog(context)
        binding.cpTitle.text = title
        dialog.show()
        return dialog
    }

    /**
     * Throws if neither show nor initCustomDialog has run yet, since dialog is lateinit.
     */
    fun getDialog(): Dialog = dialog
}
