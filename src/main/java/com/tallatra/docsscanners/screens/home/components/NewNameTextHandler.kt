/*
 * Text-field callback that writes each edit into the shared name state RenameCurrentPdf reads.
 */
package com.tallatra.docsscanners.screens.home.components

import androidx.compose.runtime.MutableState

internal class NewNameTextHandler(private val newNameText: MutableState<String>) : (String) -> Unit {
    override fun invoke(newText: String) {
        newNameText.value = newText
    }
}
