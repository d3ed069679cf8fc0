/*
 * Draws a selectable base-map tile: the map's teaser image at a fixed 160×90 dp with its name in
 * semibold text underneath, and any tap on the column calls onClick. The active flag only changes
 * the border colour, while disabled only greys out the image and text. The preview keeps its own
 * active state and flips it on each tap, so the animated border can be tried out.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.changeAlpha

@Composable
fun CustomMapButton(baseMap: EvlaLixMap, active: Boolean, disabled: Boolean = false, onClick: () -> Unit) {
  // Whenever active flips, the colour fades between the theme's secondary colour and transparent;
  // the 4 dp border is always drawn, so the tile never changes size.
  val color by animateColorAsState(
    if (active)
      MaterialTheme.colors.secondary
    else
      Color.Transparent
  )
  // With no indication there is no ripple or press highlight; disabled does not block clicks, so
  // callers must ignore taps themselves when that matters.
  Column(
    modifier = Modifier.clickable(
      interactionSource = MutableInteractionSource(), // remove effect when clicking
      indication = null,
      onClick = onClick
    ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The clip comes before the border, so the border is cut to the same 4 dp rounded corners.
    // When disabled, a half-transparent light grey is painted over the image with SrcOver, which
    // washes it out.
    Image(
      painter = painterResource(id = baseMap.teaserResId),
      contentDescription = null,
      modifier = Modifier
        .size(160.dp, 90.dp)
        .clip(RoundedCornerShape(4.dp))
        .border(4.dp, color),
      contentScale = ContentScale.FillBounds,
      colorFilter = if (disabled) ColorFilter.tint(Color.LightGray.changeAlpha(0.5f), blendMode = BlendMode.SrcOver) else null
    )
    // Unspecified lets the text take the surrounding content colour when enabled.
    Text(
      text = stringResource(id = baseMap.nameResId),
      color = if (disabled) Color.LightGray else Color.Unspecified,
      fontWeight = FontWeight.SemiBold
    )
  }
}

@Preview(showBackground = true)
@Composable
private fun CustomMapButtonPreview() {
  EvlaLixTheme {
    val map = EvlaLixMap.SWITZERLAND
    var active by remember {
      mutableStateOf(false)
    }
    // The preview passes disabled = true, so it shows the greyed look while the border still
    // toggles.
    CustomMapButton(map, active, true) {
      active = !active
    }
  }
}
