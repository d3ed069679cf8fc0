/*
 * Draw callback that divides the canvas width into equal sections and draws a thin gray
 * full-height line at each boundary between them.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class SectionTickDrawer(
    private val numberOfSections: Int
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val width = canvas.size.width
        val height = canvas.size.height

        // One vertical tick at each inner section boundary
        repeat(numberOfSections - 1) { index ->
            val isection = index + 1
            // The index is converted to float before dividing, which avoids integer division to
            // zero. With 4 sections on a 200 px canvas, ticks land at 50, 100 and 150. One section
            // or fewer draws nothing.
            canvas.drawLine(
                color = Color.Gray,
                start = Offset(x = isection.toFloat() / numberOfSections * width, y = 0f),
                end = Offset(x = isection.toFloat() / numberOfSections * width, y = height),
                strokeWidth = 2f
            )
        }
    }
}
