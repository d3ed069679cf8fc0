/*
 * Lays out a crux's detail section: a heading with its elevation, the GRM assessment, the note
 * text with an edit button, and a delete button. It does not show any dialogs itself. The edit and
 * delete buttons only set the two flags the caller passes in, and the caller owns those flags.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.errorColor

@Composable
internal fun CruxDetailContent(
    crux: Crux,
    onCruxChanged: (Crux) -> Unit,
    showEditNoteDialog: MutableState<Boolean>,
    showDeleteConfirmDialog: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Weight 1f gives the heading all the remaining width, which pushes the elevation to the
        // end of the row.
        Text(
            text = stringResource(R.string.tour_grm_risk_assessment),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h3,
        )
        // The elevation and the unit string are joined directly, e.g. 2450 followed by the unit
        // text.
        Text(
            text = "${crux.elevation}" + stringResource(R.string.map_altitude_unit),
            modifier = Modifier.padding(start = Spacing.S),
        )
    }

    // Gets the same callback, so changes made in the assessment reach the caller the same way note
    // edits do.
    GrmComponent(
        crux = crux,
        onCruxChanged = onCruxChanged,
    )

    Divider()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.tour_participant_mange_notes),
            style = MaterialTheme.typography.h3,
        )
        // Keyed on the flag object, the action is created once and reused across recompositions
        // until a different state object is passed.
        IconButton(onClick = remember(showEditNoteDialog) { OpenEditNoteAction(showEditNoteDialog) }) {
            Icon(Icons.Default.Edit, contentDescription = null)
        }
    }
    // A missing note shows as an empty line instead of failing.
    Text(text = crux.note ?: "")

    Divider()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        // Only raises the confirmation flag; this button deletes nothing directly.
        Button(
            onClick = remember(showDeleteConfirmDialog) { OpenDeleteConfirmAction(showDeleteConfirmDialog) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = errorColor,
                contentColor = Color.White
            ),
        ) {
            Text(text = stringResource(R.string.dialog_delete))
        }
    }
}
