/*
 * Draws the given aspects as a round chart on a square Compose canvas, handing the native Android
 * canvas to RoundAspectChartPainter; each draw converts the aspects to arcs, then paints them.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.components.map.ui.map.RoundAspectChartPainter
import ch.evlalix.whiteriskmobileapiclient.model.Aspect

/**
 * One painter is built once and shared by every AspectChart, so recomposition does not recreate
 * it.
 */
private val aspectChartPainter = RoundAspectChartPainter(2f)

@Composable
fun AspectChart(aspects: List<Aspect>, diameter: Dp = 24.dp) =
    Canvas(modifier = Modifier.size(diameter)) {
        // Half the canvas width is passed as the size, e.g. 24.dp at density 3 is 72px, giving 36.
        val canvasSize = size.width / 2
        drawIntoCanvas {
            val nativeCanvas = it.nativeCanvas
            val aspectDegrees = RoundAspectChartPainter.convertAspectsToArcs(aspects)
            aspectChartPainter.paintRoundAspectChart(nativeCanvas, aspectDegrees, canvasSize)
        }
    }

@Preview(showBackground = true)
@Composable
private fun PreviewAspectChart() =
    AspectChart(aspects = listOf(Aspect.NW, Aspect.N, Aspect.NE))
