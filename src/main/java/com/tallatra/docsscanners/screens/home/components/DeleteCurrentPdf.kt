/*
 * Deletes the selected PDF: closes the dialog, removes its file by name, then removes its
 * view-model entry; does nothing with no selection.
 */
package com.tallatra.docsscanners.screens.home.components

import android.content.Context
import com.tallatra.docsscanners.utils.deleteFile
import com.tallatra.docsscanners.viewmodels.PdfViewModel

internal class DeleteCurrentPdf(
    private val pdfViewModel: PdfViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        pdfViewModel.currentPdfEntity?.let { pdfEntity ->
            pdfViewModel.showRenameDialog = false
            // When deleteFile returns false, the entry stays in the view model.
            if (deleteFile(context, pdfEntity.name)) {
                pdfViewModel.deletePdf(pdfEntity)
            }
        }
    }
}
