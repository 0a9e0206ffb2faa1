/*
 * Draws a progress ring in the largest square centred in the view: setProgress clamps the value
 * and requests a redraw, and onDraw paints the full track, then the done arc on top.
 */
package com.ellerix.itransorline.ui.components.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A progress ring: a light track with the done part (0..100) drawn clockwise from the top.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var progress = 0
    private val stroke = 8 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0xFFDEECFB.toInt()
    }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = 0xFF4387FF.toInt()
    }
    private val bounds = RectF()

    fun setProgress(progress: Int) {
        // Clamping means 150 draws a full ring and -5 draws none.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        // The half-stroke inset keeps the edge-centred stroke inside the square.
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2)
        bounds.offset((width - size) / 2, (height - size) / 2)
        canvas.drawArc(bounds, 0f, 360f, false, track)
        // Each percent is 3.6 degrees, so 25 sweeps a quarter turn from the top.
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, bar)
    }
}
