/*
 * Builds the app's Material theme from a light color palette, made of package-level color values,
 * and a typography whose sizes derive from a 16sp body size. EvlaLixTheme passes both to
 * MaterialTheme, so composables inside its content read them through MaterialTheme.colors and
 * MaterialTheme.typography. The two getters return the same single instances for use outside a
 * composition. The preview renders every style for visual checks.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Base size for h4 and subtitle1, and the value h1 to h3 scale from, so changing it rescales all
 * headings together.
 */
private val body1TextSize = 16.sp
private val body2TextSize = 14.sp

/**
 * Only these slots are set; onPrimary, onSurface and the other on-colors keep the defaults of
 * lightColors.
 */
private val evlaLixColors = lightColors(
    primary =   primaryColors.color,
    primaryVariant =  primaryColors.color60,
    secondary =  secondaryColors.color,
    secondaryVariant =  secondaryColors.color60,
    background =  backgroundColor,
    surface = surfaceColor,
    error =  errorColor
)

/**
 * Headings multiply the body size: h1 is 16sp × 1.5 = 24sp, h2 is × 1.25 = 20sp, h3 is × 1.125 =
 * 18sp, and h4 stays 16sp. Styles not listed, such as button, caption and overline, keep
 * Typography's defaults. Only body2 sets a color, so text using it is gray unless overridden.
 */
private val EvlaLixTypography: Typography = Typography(
    h1 = TextStyle(
        fontWeight =FontWeight.SemiBold,
        fontSize = body1TextSize * 1.5
    ),
    h2 = TextStyle(
        fontWeight =FontWeight.SemiBold,
        fontSize = body1TextSize * 1.25
    ),
    h3 = TextStyle(
        fontWeight =FontWeight.SemiBold,
        fontSize = body1TextSize * 1.125
    ),
    h4 = TextStyle(
        fontWeight =FontWeight.SemiBold,
        fontSize = body1TextSize
    ),
    subtitle1 =TextStyle(
        fontWeight =FontWeight.Medium,
        fontSize = body1TextSize
    ),
    subtitle2 =TextStyle(
        fontWeight =FontWeight.Medium,
        fontSize = body2TextSize
    ),
    body1 =TextStyle(
        fontSize = body1TextSize
    ),
    body2 = TextStyle(
        color =colorGrayDark,
        fontSize = body2TextSize
    ),
)

fun getEvlaLixColors() = evlaLixColors

fun getEvlaLixTypography() = EvlaLixTypography

/**
 * Wrap screen content in this so nested composables get the palette and typography above; outside
 * it they see MaterialTheme's defaults.
 */
@Composable
fun EvlaLixTheme(
    content: @Composable () -> Unit){
    MaterialTheme(
        colors = getEvlaLixColors(),
        typography = getEvlaLixTypography(),
        content = content
    )
}

/**
 * Lists every typography style, including those left at defaults, rendered inside the theme.
 */
@Preview
@Composable
private fun ThemePreview(){
    // Remembered state lets the switch flip in interactive preview; a plain var would reset on
    // each recomposition.
    var toggleChecked by remember { mutableStateOf(false)}

    EvlaLixTheme {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            Button(onClick = { }, modifier = Modifier.padding(bottom = 8.dp)) {
                Text(text = "Click")
            }

            Switch(checked = toggleChecked, onCheckedChange = { toggleChecked = it})


            Text(text = "Text h1", style = MaterialTheme.typography.h1)
            Text(text = "Text h2", style = MaterialTheme.typography.h2)
            Text(text = "Text h3", style = MaterialTheme.typography.h3)
            Text(text = "Text h4", style = MaterialTheme.typography.h4)
            Text(text = "Text subtitle1", style = MaterialTheme.typography.subtitle1)
            Text(text = "Text subtitle2", style = MaterialTheme.typography.subtitle2)
            Text(text = "Text body1", style = MaterialTheme.typography.body1)
            Text(text = "Text body2", style = MaterialTheme.typography.body2)
            Text(text = "Text button", style = MaterialTheme.typography.button)
            Text(text = "Text caption", style = MaterialTheme.typography.caption)
            Text(text = "Text overline", style = MaterialTheme.typography.overline)
        }
    }
}
