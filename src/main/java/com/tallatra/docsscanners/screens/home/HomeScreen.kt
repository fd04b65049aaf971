/*
 * Draws the list of saved PDFs and the button that fetches a new one. The list comes from
 * PdfViewModel.pdfList: nothing is drawn until the first result, then either rows or an error
 * screen. Tapping a row stores that PDF in the view model and raises its rename flag.
 * RenameDeleteDialog and LoadingDialog read that shared state to decide what to show.
 */
package com.tallatra.docsscanners.screens.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallatra.docsscanners.R
import com.tallatra.docsscanners.models.PdfEntity
import com.tallatra.docsscanners.screens.common.ErrorScreen
import com.tallatra.docsscanners.screens.common.LoadingDialog
import com.tallatra.docsscanners.screens.home.components.RenameDeleteDialog
import com.tallatra.docsscanners.viewmodels.PdfViewModel
import java.text.DateFormat

@Composable
fun HomeScreen(pdfViewModel: PdfViewModel) {
    // The scanner is the device's. It hands back the scanned PDF, or null when the user backs out.
    val scanLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(pdfViewModel::insertPdf)
    }
    // collectAsState recomposes the screen each time the database list changes, for example after
    // an insert, rename or delete.
    val pdfList by pdfViewModel.pdfList.collectAsState()

    Scaffold(
        floatingActionButton = {
            ExtendedFloatingActionButton(onClick = { scanLauncher.launch("application/pdf") }) {
                Text(stringResource(R.string.scan))
            }
        }
    ) { padding ->
        pdfList?.onSuccess { pdfs ->
            LazyColumn(contentPadding = padding) {
                // Keying by id keeps each row's identity when a rename or an insert reorders the
                // list.
                items(pdfs, key = PdfEntity::id) { PdfRow(it, pdfViewModel) }
            }
        }?.onFailure { ErrorScreen(it.message.orEmpty()) }
    }
    // Both dialogs are composed on every pass and are handed the whole view model rather than a
    // visibility flag.
    RenameDeleteDialog(pdfViewModel)
    LoadingDialog(pdfViewModel)
}

@Composable
private fun PdfRow(pdf: PdfEntity, pdfViewModel: PdfViewModel) {
    // A tap selects the PDF, and RenameDeleteDialog opens on it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The PDF is set before the flag, in the same click, so the dialog opens on the
                // tapped PDF and never on the one chosen before.
                pdfViewModel.currentPdfEntity = pdf
                pdfViewModel.showRenameDialog = true
            }
            .padding(16.dp)
    ) {
        Text(text = pdf.name, style = MaterialTheme.typography.titleMedium)
        // size is already a formatted string; the date uses the default locale's date-time format,
        // which the tests rebuild to find this line.
        Text(text = "${pdf.size} · ${DateFormat.getDateTimeInstance().format(pdf.lastModifiedTime)}")
    }
}
