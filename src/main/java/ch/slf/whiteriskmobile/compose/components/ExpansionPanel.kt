/*
 * Builds a collapsible panel whose header row, when clicked, reports the opposite of the current
 * expanded flag to the caller, who owns that state and passes it back in. The chevron rotation,
 * header height and elevation are all animated from that flag, so every visual change follows the
 * caller's update. A preview wires the panel to local state to show this round trip.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.colorGrayDark

/**
 * The panel holds no expanded state of its own, so a caller that ignores expandChange leaves it
 * unchanged on click.
 */
@ExperimentalAnimationApi
@Composable
fun ExpansionPanel(title: @Composable RowScope.() -> Unit,
		   closedSubtitle: String = "",
		   expanded: Boolean,
		   expandChange:(Boolean) -> Unit,
		   expandedContent: @Composable ColumnScope.() -> Unit) {
	// The chevron turns from 0 to 180 degrees, so the downward arrow points up while expanded.
	val rotation by animateFloatAsState(if(expanded)180f else 0f)
	// The header grows from 48 dp when closed to 64 dp when open.
	val headerHeight by animateDpAsState(if(expanded) 64.dp else 48.dp)
	// Elevation goes from 0 dp to 4 dp, so a closed panel shows only its outlined border.
	val elevation by animateDpAsState(if(expanded) 4.dp else 0.dp)
	Surface(Modifier.fillMaxWidth(),
		shape = RoundedCornerShape(4.dp),
		border = ButtonDefaults.outlinedBorder,
		elevation = elevation) {
		Column(Modifier.fillMaxWidth()) {
			val source = remember { MutableInteractionSource() }
			@Suppress("DEPRECATION_ERROR") val indication = rememberRipple()
			// The ripple and click cover the whole header row, padding included, since clickable
			// comes before padding in the chain.
			Row(Modifier
				.height(headerHeight)
				.clickable(
					interactionSource = source,
					indication = indication,
					onClick = { expandChange(!expanded) })
				.padding(horizontal = Spacing.L),
				horizontalArrangement = Arrangement.SpaceEvenly,
				verticalAlignment = Alignment.CenterVertically) {
				Row (Modifier.padding(end = Spacing.M),
					verticalAlignment = Alignment.CenterVertically){
					title()
				}
				// The subtitle shows only while collapsed; with the empty default it renders an
				// empty Text.
				AnimatedVisibility(visible = !expanded) {
					Text(closedSubtitle,
						overflow = TextOverflow.Ellipsis,
						color = colorGrayDark)
				}
				// The weighted spacer takes the remaining width and pushes the chevron to the
				// row's end.
				Spacer(modifier = Modifier
					.weight(1f)
					.padding(end = Spacing.M))
				Icon(imageVector = Icons.Filled.ExpandMore,
					contentDescription = null,
					Modifier
						.rotate(rotation)
						.size(24.dp))
			}
			// Content expands from the top and shrinks toward it, so the header keeps its place
			// while the body animates.
			AnimatedVisibility(visible = expanded,
				enter = expandVertically(expandFrom = Alignment.Top),
				exit = shrinkVertically(shrinkTowards = Alignment.Top)) {
				Column(Modifier.padding(start = Spacing.L,
					end = Spacing.L, bottom= Spacing.M),
					content = expandedContent)
			}
		}
	}
}

@ExperimentalAnimationApi
@Preview
@Composable
private fun ExpansionPanelPreview() {
	// The preview keeps the flag locally and writes back whatever expandChange reports.
	var expanded by remember { mutableStateOf(false) }
	ExpansionPanel(title = {
		Text("Title of Panel")
	},
		closedSubtitle = "Only visible when closed",
		expanded = expanded,
		expandChange = {expanded = it}) {
		Text("Hello")
	}

}
