/*
 * Renders a danger section as a small Bitmap. It draws, back to front, a white info box split into
 * three cells and a triangle below it, then the danger-level exclamation marks, the slope angle,
 * the elevation and an aspect chart, and finally an optional correction arrow to the right.
 * drawIconForDangerSection is the only public entry point: it sizes the bitmap and calls the
 * private helpers in a fixed order so that later shapes paint over earlier ones. All Paint objects
 * and the chart painter are singleton state, created once and shared by every call. Coordinates
 * are bitmap pixels, one unit per pixel.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import ch.slf.whiteriskmobile.components.map.ui.map.RoundAspectChartPainter
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.evlalix.whiteriskmobileapiclient.model.Aspect

object DangerSectionIconPainter {

    // ViewBox dimensions
    private const val viewBoxWidth = 104
    /**
     * The triangle starts at y 82 and reaches 75 down to y 157, so 159 leaves room for the 1 px of
     * border stroke that lies outside the path.
     */
    private const val viewBoxHeight = 159

    // Info Box
    private const val infoBoxHeight = 80
    /**
     * The inset of 2 keeps the half of the 2 px border stroke that falls outside the box edges
     * inside the bitmap.
     */
    private const val padding = 2
    private const val paddingF = 2f
    private const val infoBoxCenterX = 52f
    private const val infoBoxCenterY = 42f
    private const val infoBoxRightX = 102f
    private const val infoBoxBottomY = 82f

    // Triangle
    private const val triangleHeight = 75
    private const val triangleOffsetX = 2f
    /**
     * The triangle's top edge runs from (2, 82) to (102, 82), and its apex sits at (52, 157).
     */
    private const val triangleOffsetY = 82f

    // Aspect Chart center and radius
    private const val aspectChartCenterX = 77f
    /**
     * The chart spans x 63..91 and y 8..36, which fits inside the upper right cell (x 52..102, y
     * 2..42).
     */
    private const val aspectChartCenterY = 22f
    private const val aspectChartRadius = 14f

    // Exclamation Marks
    private const val exclamationMarkWidth = 5.6f
    private const val exclamationMarkSpacing = 7f
    private const val exclamationMarkYPosition = 86f
    private const val exclamationMarkLineHeight = 29f
    private const val exclamationMarkSpaceBetweenPointAndLine = 6.27f
    private const val exclamationMarkPointHeight = 7f
    /**
     * This equals the bar height plus the gap, 29 + 6.27 = 35.27, so the dot spans y
     * 121.27..128.27 below a bar spanning y 86..115.
     */
    private const val exclamationMarkPointOffsetY = 35.27f

    // Arrow
    private const val arrowWidthInUnits = 4f
    /**
     * This gives 9 units, which is the 3-unit head plus the 6-unit shaft used by both arrow paths,
     * about 52 px in total.
     */
    private const val arrowHeightInUnits = arrowWidthInUnits * 2f + 1f
    /**
     * This equals arrowWidth (4 × 5.7777777 ≈ 23.111) plus arrowMarginLeft (5), which is the extra
     * width added to the bitmap when a correction is present.
     */
    private const val totalArrowWidth = 28.11111f
    private const val arrowUnit = 5.7777777f
    private const val arrowWidth = arrowUnit * arrowWidthInUnits
    private const val arrowMarginLeft = 5f
    /**
     * This is the base width 104 plus the 5 px margin, so the arrow begins just right of the icon
     * body.
     */
    private const val arrowXPosition = 109f
    private const val arrowYPosition = 13.25f

    // Border stroke width
    private const val borderStrokeWidth = 2f

    // Icon width
    private const val iconWidth = 100

    // Text
    private const val iconFontSize = 28

    /**
     * The info box, the triangle and both arrows share this border paint.
     */
    private val borderPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = borderStrokeWidth
        isAntiAlias = true
    }

    private val triangleFillPaint = Paint().apply {
        color = Color.parseColor("#FFFF00")
    }

    private val infoBoxFillPaint = Paint().apply {
        color = Color.WHITE
    }

    private val exclamationMarkPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
    }

    private val exclamationMarkHighlightColor = Paint().apply {
        color = Color.RED
        isAntiAlias = true
    }

    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        color = Color.BLACK
        isAntiAlias = true
        textSize = iconFontSize.toFloat()
        typeface = android.graphics.Typeface.DEFAULT_BOLD
    }

    private val arrowUpFillPaint = Paint().apply {
        color = Color.RED
        isAntiAlias = true
    }

    private val arrowDownFillPaint = Paint().apply {
        color = Color.parseColor("#008000")
        isAntiAlias = true
    }

    /**
     * A single instance is reused for every icon.
     */
    private val aspectChartPainter = RoundAspectChartPainter(1.8f)

    /**
     * Draws a danger section icon as a Bitmap.
     * The icon consists of:
     * - Info box (upper part with text areas)
     * - Triangle (lower part)
     * - Danger level indicators (exclamation marks based on level)
     * - Slope angle text
     * - Elevation text
     * - Aspect chart
     * - Optional correction arrow (up/down)
     *
     * Returns the drawn Bitmap.
     */
    fun drawIconForDangerSection(dangerSection: DangerSection): Bitmap {
        val correction = dangerSection.dangerLevelCorrection

        // With a correction, 104 + 28.11111 = 132.11111 is truncated by toInt to 132; without one,
        // the bitmap is exactly the viewBox width.
        val bitmapWidth = if (correction == null) viewBoxWidth else (viewBoxWidth + 28f + 0.11111f).toInt()
        val bitmapHeight = viewBoxHeight

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // draw base icon
        drawInfoBox(canvas)
        // The triangle is drawn after the info box, so its border paints over the strip where the
        // two shapes meet.
        drawTriangle(canvas)

        // draw values
        val level = dangerSection.dangerLevel ?: 1
        val isHighRisk = dangerSection.isHighRisk
        // Because a null level falls back to 1, at least one mark appears; a level of zero or less
        // draws none, since repeat skips non-positive counts.
        drawExclamationMarks(canvas, level, isHighRisk)
        drawSlopeAngleText(canvas, dangerSection.maxSlopeAngle)
        drawElevationText(canvas, dangerSection.maxElevation)
        drawAspectChart(canvas, dangerSection.dangerSectionAspects)

        // draw optional correction
        drawCorrectionArrow(canvas, correction)

        return bitmap
    }

    /**
     * Draws the info box (upper white part with rectangular text areas)
     */
    private fun drawInfoBox(canvas: Canvas) {
        // The border spans 2..101 horizontally and 2..81 vertically.
        val infoBoxRect = Rect(padding, padding, 101, 81)

        canvas.drawRect(infoBoxRect, infoBoxFillPaint)
        canvas.drawRect(infoBoxRect, borderPaint)

        // The horizontal divider at y 42 separates the top two cells from the elevation row below.
        canvas.drawLine(paddingF, infoBoxCenterY, infoBoxRightX, infoBoxCenterY, borderPaint)

        // The vertical divider runs only from the top edge down to y 42, so it splits the
        // slope-angle cell on the left from the aspect-chart cell on the right.
        canvas.drawLine(infoBoxCenterX, paddingF, infoBoxCenterX, infoBoxCenterY, borderPaint)
    }

    /**
     * Draws the yellow triangle (lower part) with black border
     */
    private fun drawTriangle(canvas: Canvas) {
        val path = Path().apply {
            moveTo(triangleOffsetX, triangleOffsetY)
            rLineTo(100f, 0f)
            rLineTo(-50f, triangleHeight.toFloat())
            close()
        }

        canvas.drawPath(path, triangleFillPaint)
        canvas.drawPath(path, borderPaint)
    }

    /**
     * Draws exclamation mark indicators based on danger level.
     * The marks are centered horizontally in the triangle.
     */
    private fun drawExclamationMarks(canvas: Canvas, dangerLevel: Int, isHighRisk: Boolean) {
        // For level 3, the total width is 3 × 5.6 + 2 × 7 = 30.8 and startX is 52 − 15.4 = 36.6,
        // so the marks start at 36.6, 49.2 and 61.8.
        val totalWidth = dangerLevel * exclamationMarkWidth + (dangerLevel - 1) * exclamationMarkSpacing
        val startX = infoBoxCenterX - totalWidth / 2f

        // Every mark gets the same highlight flag, so either all marks are red or all are black.
        repeat(dangerLevel) { index ->
            val xPos = startX + index * exclamationMarkWidth + index * exclamationMarkSpacing

            drawExclamationMark(
                canvas = canvas,
                startX = xPos,
                isHighlighted = isHighRisk
            )
        }
    }

    /**
     * Draws a single exclamation mark (! shape) with optional color highlighting
     * @param canvas the canvas to draw on
     * @param startX the starting X position
     * @param isHighlighted whether to draw the mark in red (true) or black (false)
     */
    private fun drawExclamationMark(canvas: Canvas, startX: Float, isHighlighted: Boolean) {
        // Both rectangles are closed subpaths of one Path, so a single drawPath fills the bar and
        // the dot together.
        val path = Path().apply {
            // Draw the vertical line part
            moveTo(startX, exclamationMarkYPosition)
            rLineTo(exclamationMarkWidth, 0f)
            rLineTo(0f, exclamationMarkLineHeight)
            rLineTo(-exclamationMarkWidth, 0f)
            rLineTo(0f, -exclamationMarkLineHeight)

            // Draw the dot at the bottom
            val dotStartY = exclamationMarkYPosition + exclamationMarkPointOffsetY
            moveTo(startX, dotStartY)
            rLineTo(exclamationMarkWidth, 0f)
            rLineTo(0f, exclamationMarkPointHeight)
            rLineTo(-exclamationMarkWidth, 0f)
            rLineTo(0f, -exclamationMarkPointHeight)
        }

        val paint = if (isHighlighted) exclamationMarkHighlightColor else exclamationMarkPaint
        canvas.drawPath(path, paint)
    }

    /**
     * Draws the elevation text centered in the lower info box area.
     */
    private fun drawElevationText(canvas: Canvas, elevation: Int) {
        val x = infoBoxCenterX
        // This is the text baseline (y 74) inside the lower cell, which runs from y 42 to y 81,
        // and the centered alignment puts the text around x 52.
        val y = infoBoxCenterY + 32
        canvas.drawText(
            "${elevation}m",
            x,
            y,
            textPaint
        )
    }

    /**
     * Draws the slope angle text in the upper left info box area.
     * Position: x="27" y="34"
     */
    private fun drawSlopeAngleText(canvas: Canvas, slopeAngle: Int) {
        // Because textPaint centers text, x 27 is close to the middle of the left cell (x 2..52),
        // and y 34 is the baseline.
        canvas.drawText(
            "${slopeAngle}°",
            27f,
            34f,
            textPaint
        )
    }

    /**
     * Draws an aspect chart (pie chart). Used in upper right info box area.
     */
    private fun drawAspectChart(canvas: Canvas, dangerSectionAspects: List<Aspect>) {
        // Convert aspects to arcs
        val arcs = RoundAspectChartPainter.convertAspectsToArcs(dangerSectionAspects)

        // Use RoundAspectChartPainter to render the chart
        aspectChartPainter.paintRoundAspectChart(
            canvas,
            arcs,
            aspectChartRadius,
            aspectChartCenterX,
            aspectChartCenterY
        )
    }

    /**
     * Draws the correction arrow (up or down) if applicable.
     *
     * @param canvas the Canvas to draw on
     * @param correction the danger level correction type, or null if no correction
     */
    private fun drawCorrectionArrow(canvas: Canvas, correction: DangerSection.DangerLevelCorrection?) {
        // A null correction reaches else and draws nothing, which matches the narrower bitmap
        // chosen for null.
        when (correction) {
            DangerSection.DangerLevelCorrection.Higher -> drawUpArrow(canvas)
            DangerSection.DangerLevelCorrection.Lower -> drawDownArrow(canvas)
            else -> return
        }
    }

    /**
     * Draws an up arrow (increase) with border for correction scenarios.
     */
    private fun drawUpArrow(canvas: Canvas) {
        // Trace: the path starts at the tip (≈120.56, 13.25), runs to the right barb (≈132.11,
        // 30.58), steps in one unit, goes down the shaft to y 65.25, crosses the 2-unit-wide
        // shaft, goes back up, and steps out to the left barb at (109, 30.58) before close returns
        // to the tip.
        val arrowPath = Path()
            .apply {
                moveTo(arrowXPosition, arrowYPosition)
                rMoveTo(arrowWidth / 2f, 0f)

                rLineTo(arrowWidth / 2f, arrowUnit * 3f)
                rLineTo(-arrowUnit, 0f)

                rLineTo(0f, arrowUnit * 6f)
                rLineTo(-(arrowWidth / 2f), 0f)

                rLineTo(0f, -arrowUnit * 6f)
                rLineTo(-arrowUnit, 0f)
                close()
            }

        // The fill comes first so the stroke stays visible on top of it.
        canvas.drawPath(arrowPath, arrowUpFillPaint)
        canvas.drawPath(arrowPath, borderPaint)
    }

    /**
     * Draws a down arrow (decrease) with border for correction scenarios.
     */
    private fun drawDownArrow(canvas: Canvas) {
        // Trace: the path starts at the shaft's top left (≈114.78, 13.25), crosses 2 units, goes
        // down to y ≈47.92, steps out to the right barb at ≈132.11, runs to the tip (≈120.56,
        // 65.25), goes up to the left barb (109, 47.92), steps one unit in, and close runs back up
        // the shaft.
        val arrowPath = Path()
            .apply {
                moveTo(arrowXPosition, arrowYPosition)
                rMoveTo(arrowUnit, 0f)

                rLineTo(arrowWidth / 2f, 0f)
                rLineTo(0f, arrowUnit * 6f)
                rLineTo(arrowUnit, 0f)

                rLineTo(-(arrowWidth / 2f), 3f * arrowUnit)
                rLineTo(-(arrowWidth / 2f), -3f * arrowUnit)
                rLineTo(arrowUnit, 0f)
                close()
            }

        canvas.drawPath(arrowPath, arrowDownFillPaint)
        canvas.drawPath(arrowPath, borderPaint)
    }
}
