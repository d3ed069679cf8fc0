/*
 * Wraps DefaultDialog into a yes/no confirmation. The caller supplies the title text and the
 * question, and both callbacks are passed through unchanged, so the caller decides what confirming
 * or cancelling does.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ch.slf.whiteriskmobile.R

@Composable
fun ConfirmDialog(
    title: String,
    question: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    DefaultDialog(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.h3,
            )
        },
        confirmButtonText = stringResource(R.string.yes) ,
        cancelButtonText = stringResource(R.string.no),
        onConfirm = onConfirm,
        onCancel = onCancel,
        content = { Text(text = question) }
    )
}


@Composable
@Preview
private fun ConfirmDialogPreview(){
    ConfirmDialog(
        title = "Conirmation",
        question = "Are you sure?",
        onConfirm = {},
        onCancel = {},
    )
}
