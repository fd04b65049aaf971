/*
 * Shows a dialog for the view model's current PDF while showRenameDialog is true.
 * RenameDeleteDialog holds the editable name in remembered state seeded from that entity.
 * RenameDeleteDialogContent passes that state and the view model to a text field and four button
 * callbacks. Each callback closes the dialog when a PDF is selected.
 */
package com.tallatra.docsscanners.screens.home.components

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.tallatra.docsscanners.viewmodels.PdfViewModel

@Composable
fun RenameDeleteDialog(pdfViewModel: PdfViewModel) {
    val currentPdfEntity = pdfViewModel.currentPdfEntity
    // Keyed on the entity, so picking another PDF resets the field to its name. With no selection
    // it starts empty. Edits survive recomposition while the entity stays the same.
    val newNameText = remember(currentPdfEntity) {
        mutableStateOf(pdfViewModel.currentPdfEntity?.name.orEmpty())
    }
    val context = LocalContext.current

    if (pdfViewModel.showRenameDialog) {
        // A back press or an outside tap hides the dialog, the same as Cancel.
        Dialog(onDismissRequest = { pdfViewModel.showRenameDialog = false }) {
            Surface(
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surface
            ) {
                RenameDeleteDialogContent(newNameText, pdfViewModel, context)
            }
        }
    }
}

@Composable
private fun RenameDeleteDialogContent(
    newNameText: MutableState<String>,
    pdfViewModel: PdfViewModel,
    context: Context
) {
    Column(modifier = Modifier.padding(16.dp)) {
        OutlinedTextField(
            value = newNameText.value,
            onValueChange = NewNameTextHandler(newNameText)
        )
        Row {
            // These objects are rebuilt on recomposition but read the view model and name state
            // only when clicked.
            TextButton(onClick = ShareCurrentPdf(pdfViewModel, context)) { Text("Share") }
            TextButton(onClick = DeleteCurrentPdf(pdfViewModel, context)) { Text("Delete") }
            TextButton(onClick = DismissRenameDialog(pdfViewModel)) { Text("Cancel") }
            TextButton(onClick = RenameCurrentPdf(pdfViewModel, context, newNameText)) { Text("Rename") }
        }
    }
}
