/*
 * Draws a round aspect chart: a white disc with a black outline and black pie wedges for the
 * selected compass aspects. convertAspectsToArcs maps aspects to indices in Canvas angle order,
 * groups consecutive indices into Arc runs, and joins a run ending at NE with one starting at E.
 * paintRoundAspectChart then turns each Arc into a start angle and a sweep angle.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import ch.evlalix.whiteriskmobileapiclient.model.Aspect

class RoundAspectChartPainter(val strokeWidth: Float) {
    private val strokePaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // Qualified because inside apply a bare strokeWidth would name the Paint's own property.
        strokeWidth = this@RoundAspectChartPainter.strokeWidth
        isAntiAlias = true
    }

    class Arc(val startIndex: Int, var span: Int) {
        //E has index 0 and NE the highest index 7, so an arc that runs past NE
        //wraps around into E and can be joined with an arc starting at E.
        val startsInEast: Boolean
            get() {
                val eastIndex = aspectIndices[Aspect.E]
                return this.startIndex == eastIndex
            }

        val endsInEast: Boolean
            get() {
                val northEastIndex = aspectIndices[Aspect.NE]
                // startIndex + span exceeds 7 only when the run includes NE; for NW, N, NE (start
                // 5, span 3) it is 8.
                return (this.startIndex + this.span) > (northEastIndex ?: 0)
            }
    }

    fun paintRoundAspectChart(
            canvas: Canvas,
            arcs: List<Arc>,
            radius: Float,
            centerX: Float = radius,
            centerY: Float = radius
    ) {
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        // Drawn at radius minus half the stroke so the whole stroke lies inside the disc.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2, strokePaint)

        val topLeftX = centerX - radius
        val topLeftY = centerY - radius

        for (arc in arcs) {
            //each aspect is centered on its angle, so an arc starts half an aspect
            //(22.5 degrees) before the angle of its first aspect
            val startAngle = arc.startIndex * angleForSingleAspect - angleForSingleAspect / 2
            // For example, S has index 2, so it starts at 67.5 degrees and sweeps 45, centred on
            // 90 degrees, which is straight down on a Canvas.
            val sweepAngle = arc.span * angleForSingleAspect
            canvas.drawArc(
                    topLeftX, topLeftY,
                    topLeftX + radius * 2, topLeftY + radius * 2,
                    startAngle, sweepAngle,
                    true,
                    foregroundPaint
            )
        }
    }

    companion object {
        private const val angleForSingleAspect = 45.0f
        //indices follow Canvas.drawArc, which measures angles clockwise starting at east.
        //aspects missing from this map are not drawn.
        private val aspectIndices = mapOf(
                Aspect.N to 6,
                Aspect.NE to 7,
                Aspect.E to 0,
                Aspect.SE to 1,
                Aspect.S to 2,
                Aspect.SW to 3,
                Aspect.W to 4,
                Aspect.NW to 5
        )

        private val foregroundPaint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
        }

        private val backgroundPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }

        fun convertAspectsToArcs(aspects: List<Aspect>): List<Arc> {
            val aspectIndices =
                    aspects.mapNotNull { aspectIndices[it] }

            // Guards the sortedIndices[0] access below when no aspect is drawable.
            if (aspectIndices.isEmpty()) {
                return emptyList()
            }

            return convertAspectIndicesToArcs(aspectIndices)
        }

        private fun convertAspectIndicesToArcs(
                indices: List<Int>
        ): List<Arc> {
            val arcs = mutableListOf<Arc>()

            val sortedIndices = indices.sorted()

            var currentArc = Arc(sortedIndices[0], 1)
            for (i in 1..sortedIndices.lastIndex) {
                // A repeated aspect differs by 0, so it starts a new one-aspect arc at the same
                // index.
                if (sortedIndices[i] - sortedIndices[i - 1] == 1) {
                    currentArc.span += 1
                } else {
                    arcs.add(currentArc)

                    currentArc = Arc(sortedIndices[i], 1)
                }
            }

            arcs.add(currentArc)

            // For example, E, SE, N, NE give indices 0, 1, 6, 7 and arcs (0, 2) and (6, 2), which
            // merge into (6, 4), sweeping 180 degrees from 247.5. All eight aspects form a single
            // arc (0, 8), and the size check skips the merge.
            if (arcs.size > 1 && arcs.first().startsInEast && arcs.last().endsInEast) {
                val eastArc = arcs.removeFirst()
                arcs.last().span += eastArc.span
            }

            return arcs
        }
    }

}
