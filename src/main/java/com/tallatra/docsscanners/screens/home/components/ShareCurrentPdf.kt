/*
 * Share callback that closes the dialog and opens the system chooser to send the selected PDF's
 * file URI. It does nothing with no selection.
 */
package com.tallatra.docsscanners.screens.home.components

import android.content.ClipData
import android.content.Context
import android.content.Intent
import com.tallatra.docsscanners.utils.getFileUri
import com.tallatra.docsscanners.viewmodels.PdfViewModel

internal class ShareCurrentPdf(
    private val pdfViewModel: PdfViewModel, private val context: Context
) : () -> Unit {
    override fun invoke() {
        pdfViewModel.currentPdfEntity?.let { pdfEntity ->
            pdfViewModel.showRenameDialog = false
            val pdfUri = getFileUri(context, pdfEntity.name)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                // The read grant covers URIs in ClipData, so this lets the chosen app open the
                // file. EXTRA_STREAM carries the same URI for ACTION_SEND receivers.
                clipData = ClipData.newRawUri("", pdfUri)
                putExtra(Intent.EXTRA_STREAM, pdfUri)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            context.startActivity(Intent.createChooser(shareIntent, "Share"))
        }
    }
}
