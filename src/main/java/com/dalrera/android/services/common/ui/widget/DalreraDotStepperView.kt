/*
 * Draws a row of pageCount copies of one marker drawable and highlights the active page, or every
 * page up to it when includePrevious is set. The constructor reads styled attributes, falling back
 * to theme colors and a default drawable, and derives markerWidth and stepWidth from the
 * drawable's intrinsic width. setMaxCount turns the page count into a minimum size, which
 * onMeasure resolves against the parent's spec. onDraw centers the row inside the padding and
 * re-tints the shared drawable for each marker. stepWidth is only set when a drawable exists, so
 * without one the minimum width stays at or below zero.
 */
package com.dalrera.android.services.common.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalrera.androidtv.myapps.R
import org.slf4j.LoggerFactory
import styling.Styleables
import styling.ThemeAttrs

open class DalreraDotStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, R.attr.dalreraDotStepperView) {

    var pageCount: Int = 0
    var activePage: Int = 0
    private val markerBounds: Rect = Rect()
    var markerDrawable: Drawable? = null
    var markerColorStateList: ColorStateList? = null
    var includePrevious: Boolean = false
    var markerWidth: Int = 0
    var stepWidth: Int = 0

    /**
     * Gap between markers is 45% of the marker width, e.g. a 20 px marker gives 9 px.
     */
    open val spacing: Float
        get() = markerWidth * 0.45f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.DOT_STEPPER_VIEW, R.attr.dalreraDotStepperView, 0)
        includePrevious = typedArray.getBoolean(
                0,
                false
        )
        markerColorStateList = typedArray.getColorStateList(1)
        // Fallback list: onDraw asks for SELECTED_STATE_SET, which skips the enabled spec and gets
        // the accent color, and for EMPTY_STATE_SET, which matches no spec and gets defaultColor,
        // the first color (colorControlNormal, or gray).
        if (markerColorStateList == null){
            markerColorStateList = ColorStateList(arrayOf(
                    ENABLED_STATE_SET,
                    SELECTED_STATE_SET
            ), intArrayOf(
                    ThemeAttrs.resolveColorStateList(context, R.attr.colorControlNormal)?.defaultColor ?: Color.GRAY,
                    ThemeAttrs.resolveColorStateList(context, R.attr.colorAccent)?.defaultColor ?: Color.BLACK
            ))
        }
        markerDrawable = typedArray.getDrawable(2)
        if (markerDrawable == null) {
            markerDrawable = ContextCompat.getDrawable(context, R.drawable.dalrera_common_ui_dot_stepper)
        }
        markerDrawable?.let {
            markerWidth = it.intrinsicWidth
            // Example: markerWidth 20 gives 20 + 0.5 + 9 = 29.5, truncated to a step of 29.
            stepWidth = (markerWidth + 0.5f + spacing).toInt()
        }
        typedArray.recycle()
    }

    /**
     * suggestedMinimumWidth and suggestedMinimumHeight carry the sizes set in setMaxCount, so an
     * unconstrained parent gets exactly the row's size.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                resolveSize(
                        suggestedMinimumWidth,
                        widthMeasureSpec
                ),
                resolveSize(
                        suggestedMinimumHeight,
                        heightMeasureSpec
                )
        )
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        (markerDrawable ?: return).let {
            // Shifting right by one halves the free height; e.g. 40 px of content, a 10 px minimum
            // height and no padding put the top at 15.
            val top = paddingTop + ((height - paddingTop - paddingBottom - suggestedMinimumHeight) shr 1)
            markerBounds.top = top
            markerBounds.bottom = top + it.intrinsicHeight
            // The +1 rounds an odd leftover up, e.g. 5 free pixels start the row at 3.
            var startX = paddingLeft + ((width + 1 - paddingLeft - paddingRight - suggestedMinimumWidth) shr 1)
            val stepX = stepWidth
            for (i in 0 until pageCount) {
                // With includePrevious and activePage 2, pages 0, 1 and 2 are all drawn selected.
                val isSelected = if (includePrevious) i <= activePage else i == activePage
                // One drawable renders every marker, so its state and color filter must be reset
                // on each pass before drawing.
                it.state = if (isSelected) SELECTED_STATE_SET else EMPTY_STATE_SET
                markerColorStateList?.run {
                    it.setColorFilter(getColorForState(
                            if (isSelected) SELECTED_STATE_SET else EMPTY_STATE_SET,
                            defaultColor
                    ), PorterDuff.Mode.SRC_IN)
                }
                markerBounds.left = startX
                markerBounds.right = markerWidth + startX
                it.bounds = markerBounds
                it.draw(canvas)
                startX += stepX
            }
        }
    }

    /**
     * Redraws only on a real change; a page outside 0 until pageCount matches no marker unless
     * includePrevious marks them all.
     */
    fun setPage(page: Int) {
        if (activePage != page) {
            activePage = page
            invalidate()
        }
    }

    fun setMaxCount(count: Int) {
        if (pageCount != count) {
            pageCount = count
            // The trailing gap is removed, e.g. 3 pages with step 29 and spacing 9 give 87 - 9 =
            // 78.
            minimumWidth = (count * stepWidth) - spacing.toInt()
            markerDrawable?.let {
                minimumHeight = it.intrinsicHeight
            }
            // The minimum size changes, so layout has to run again before the next draw.
            requestLayout()
            invalidate()
        }
    }

    companion object{
        private val LOGGER = LoggerFactory.getLogger(DalreraDotStepperView::class.java)
    }
}
