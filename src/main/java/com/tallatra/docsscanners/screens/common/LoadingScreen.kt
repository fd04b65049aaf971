/*
 * Shows a modal loading spinner while the view model's loadingDialog flag is true and removes it
 * once the flag is false. The flag is the only state involved: some caller sets it before work
 * starts and clears it when the work ends. A dismiss request (a back press or an outside tap under
 * Dialog's default properties) also clears the flag, so the user can close the spinner before the
 * work finishes.
 */
package com.tallatra.docsscanners.screens.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ContainedLoadingIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.tallatra.docsscanners.viewmodels.PdfViewModel

/**
 * The opt-in is required because ContainedLoadingIndicator belongs to the experimental expressive
 * Material 3 API.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun LoadingDialog(pdfViewModel: PdfViewModel) {
    // When the flag is false nothing is emitted, so the Dialog leaves composition and closes.
    if (pdfViewModel.loadingDialog) {
        Dialog(
            onDismissRequest = { pdfViewModel.loadingDialog = false },
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Surface(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primaryContainer,
                        shape = RoundedCornerShape(12.dp),
                        shadowElevation = 8.dp
                    ) {
                        // The 30dp padding sets the card's height around the 48dp indicator,
                        // because wrapContentHeight on the surface sizes it to this column.
                        Column(
                            modifier = Modifier.padding(30.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The container colour matches the surface, so only the indicator
                            // itself stands out against the card.
                            ContainedLoadingIndicator(
                                modifier = Modifier.size(48.dp),
                                containerColor =  MaterialTheme.colorScheme.primaryContainer,
                                indicatorColor = MaterialTheme.colorScheme.primary,
                            )
                        }
                    }
                }
            })
    }
}
