/*
 * Rename callback: if a PDF is selected and the typed name differs, it renames the file, saves an
 * updated entity copy and closes the dialog; with no selection nothing happens.
 */
package com.tallatra.docsscanners.screens.home.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.tallatra.docsscanners.utils.renameFile
import com.tallatra.docsscanners.viewmodels.PdfViewModel
import java.util.Date

internal class RenameCurrentPdf(
    private val pdfViewModel: PdfViewModel,
    private val context: Context,
    private val newNameText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        pdfViewModel.currentPdfEntity?.let {
            // The check ignores case, so "scan.pdf" to "Scan.pdf" renames nothing and only closes
            // the dialog.
            if (!it.name.equals(newNameText.value, ignoreCase = true)) {
                pdfViewModel.showRenameDialog = false
                renameFile(context, it.name, newNameText.value)
                // Stores the new name and stamps lastModifiedTime with the current time.
                pdfViewModel.updatePdf(
                    it.copy(
                        name = newNameText.value,
                        lastModifiedTime = Date()
                    )
                )
            } else {
                pdfViewModel.showRenameDialog = false
            }
        }
    }
}
