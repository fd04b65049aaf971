/*
 * Starts the app's single screen: the activity gets its PdfViewModel and shows HomeScreen inside
 * the Material theme, and all list, dialog and scan state lives in that view model.
 */
package com.tallatra.docsscanners

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import com.tallatra.docsscanners.screens.home.HomeScreen
import com.tallatra.docsscanners.viewmodels.PdfViewModel

class MainActivity : ComponentActivity() {
    /**
     * by viewModels() builds the AndroidViewModel with the default factory on first access and
     * returns the same instance while the activity stays in the same scope.
     */
    private val pdfViewModel: PdfViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                HomeScreen(pdfViewModel)
            }
        }
    }
}
