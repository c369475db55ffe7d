/*
 * Draws one filled dot for each character of the entered PIN along the top of the view, centred
 * horizontally, with a full-width underline below. The size comes from fixed dimension resources,
 * and setting pin or dotColor redraws the view.
 */
package ch.clx.map.pin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A view for displaying pins.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attributeSet, defStyleAttr, defStyleRes) {

    private val dotRadius = resources.getDimension(R.dimen.pin_view_dot_radius)
    private val dotSpacing = resources.getDimension(R.dimen.pin_view_dot_spacing)
    private val underlineSpacing = resources.getDimension(R.dimen.pin_view_underline_spacing)
    private val underlineHeight = resources.getDimension(R.dimen.pin_view_underline_height)
    private val widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(
            resources.getDimensionPixelOffset(R.dimen.pin_view_width),
            MeasureSpec.EXACTLY
        )
    /**
     * The height is the dot diameter, the underline spacing and the underline height added
     * together. Each part is truncated to an int separately.
     */
    private val heightMeasureSpec =
        MeasureSpec.makeMeasureSpec(
            dotRadius.toInt() * 2 + underlineSpacing.toInt() + underlineHeight.toInt(),
            MeasureSpec.EXACTLY
        )
    private val dotPaint: Paint
    private val underlinePaint: Paint

    var dotColor: Int
        get() = dotPaint.color
        set(value) {
            dotPaint.color = value
            invalidate()
        }

    var pin: String = ""
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measure specs are ignored, so the view always uses its own fixed width and
        // height.
        super.onMeasure(this.widthMeasureSpec, this.heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This centres the row of dots. With a width of 200, a radius of 5, a spacing of 10 and 3
        // characters, the row spans 30 + 20 = 50, so startX is 75 and the dot centres fall at 80,
        // 100 and 120. An empty pin draws no dots.
        val startX = (measuredWidth - (2 * dotRadius * pin.length + dotSpacing * (pin.length - 1))) / 2
        pin.forEachIndexed { i, _ ->
            canvas.drawCircle(
                startX + dotRadius + 2 * dotRadius * i + dotSpacing * i,
                dotRadius,
                dotRadius,
                dotPaint
            )
        }

        val startY = height - underlineHeight

        canvas.drawLine(0f, startY, measuredWidth.toFloat(), startY, underlinePaint)
    }

    init {
        dotPaint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
        }
        underlinePaint = Paint().apply {
            color = context.getColor(R.color.pin_view_underline_color)
            // The stroke is as thick as underlineHeight, the same space the height measure spec
            // reserves for the underline.
            strokeWidth = underlineHeight
        }
    }
}
