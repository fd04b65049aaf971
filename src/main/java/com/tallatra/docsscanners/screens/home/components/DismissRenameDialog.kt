/*
 * Cancel callback that only hides the dialog, leaving the selection and typed name as they are.
 */
package com.tallatra.docsscanners.screens.home.components

import com.tallatra.docsscanners.viewmodels.PdfViewModel

internal class DismissRenameDialog(private val pdfViewModel: PdfViewModel) : () -> Unit {
    override fun invoke() {
        pdfViewModel.showRenameDialog = false
    }
}
