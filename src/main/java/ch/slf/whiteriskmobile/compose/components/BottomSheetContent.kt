/*
 * Lays out the body of a bottom sheet as a vertical column: a small rounded bar at the top, then a
 * header, then the caller's content. BottomSheetContent composes DraggableIndicator and Header in
 * that fixed order. It passes only the title, the subtitle and the callback down to Header, and no
 * state is held anywhere.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.colorGrayDark

@Preview
@Composable
private fun BottomSheetContentPreview() {
    EvlaLixTheme {
    }
}

@Composable
fun BottomSheetContent(
    title: String,
    subTitle: String? = null,
    onDeselectClicked: () -> Unit,
    contentPaddingEnabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // CenterHorizontally on this outer column is what centres the 32dp bar. The inner columns set
    // their own Start alignment.
    Column(
        modifier = Modifier
            .padding(top = Spacing.S, bottom = Spacing.M)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DraggableIndicator()
        Header(title, subTitle, onDeselectClicked)
        // Content gets Spacing.M side padding unless contentPaddingEnabled is false, which lets it
        // reach the sheet edges. Its children are separated vertically by Spacing.M.
        Column(
            modifier = Modifier.padding(
                horizontal = if (contentPaddingEnabled) Spacing.M else 0.dp,
                vertical = 0.dp
            ),
            verticalArrangement = Arrangement.spacedBy(Spacing.M),
            horizontalAlignment = Alignment.Start,
            content = { content() }
        )
    }
}

@Composable
private fun DraggableIndicator() {
    // RoundedCornerShape(50) means 50 percent of the size, so the 4dp-high bar gets fully rounded
    // ends with a 2dp radius.
    Surface(
        modifier = Modifier
            .padding(bottom = Spacing.M)
            .size(width = 32.dp, height = 4.dp),
        shape = RoundedCornerShape(50),
        color = colorGrayDark
    ) {
    }
}

@Composable
private fun Header(title: String, subTitle: String?, onDeselectClicked: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = Spacing.M),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Row measures unweighted children first, so weight(1f) gives the title only the width
            // left after the button. A long title therefore clips instead of pushing the button
            // out of the row.
            Text(
                modifier = Modifier.weight(1.0f),
                text = title,
                overflow = TextOverflow.Clip,
                style = MaterialTheme.typography.h2
            )
            Button(onClick = { onDeselectClicked() }) {
                Text(stringResource(R.string.close))
            }
        }
        // The subtitle row appears only for a non-null value. An empty string still emits a Text.
        subTitle?.let { subTitle ->
            Text(
                text = subTitle,
                style = MaterialTheme.typography.body2
            )
        }
        // Vertical padding puts Spacing.M above and below the divider, separating the header from
        // the content.
        Divider(modifier = Modifier.padding(vertical = Spacing.M), startIndent = 0.dp)
    }
}
