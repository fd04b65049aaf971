/*
 * Full-screen error view that centres a large caller-supplied message above a smaller fixed
 * description taken from string resources.
 */
package com.tallatra.docsscanners.screens.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallatra.docsscanners.R

@Composable
fun ErrorScreen(message: String) {
    // The side padding keeps long text off the screen edges, and the zero vertical padding lets
    // the box fill the full height so the content sits in the true centre.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = message,
                fontSize = 32.sp
            )
            // A 10dp gap separates the headline from the description.
            Spacer(Modifier.height(10.dp))
            // Only this text centres each wrapped line; the message above keeps the default start
            // alignment, so a message that wraps lines up on its start side.
            Text(
                text = stringResource(R.string.errorDescription),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
