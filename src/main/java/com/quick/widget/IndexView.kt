/*
 * Draws a vertical strip of index labels, splits the view's height evenly among them, and reports
 * the label under the finger while the strip is touched. The constructors set up the paints from
 * dp-converted sizes. setIndexLetters replaces the labels and setSelectLetter highlights one of
 * them by value. onDraw paints an optional tinted background and then centres each label in its
 * slot, with a filled circle behind the chosen one. dispatchTouchEvent turns the touch's y
 * coordinate into a slot index, updates choose, tells the listener and redraws.
 */
package com.quick.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.JvmStatic

class IndexView : View {
    /**
     * Changes made to this list directly are not drawn until something else triggers a redraw.
     */
    var indexStr = ArrayList<String>()
    private var debug = false
    var onTouchingLetterListener: OnTouchingLetterChangedListener? = null
    private var mPaint = Paint()
    private var mBGPaint = Paint()
    private var mTxtPaint = Paint()
    /**
     * One dp in pixels; it lifts the highlight circle slightly above the text centre.
     */
    private var dp1 = 0.0f
    private var txtSize = 0.0f//字体大小
    private var normalTxtColor = Color.parseColor("#C5C5C5")//字母默认的颜色
    private var selectTxtColor = Color.WHITE//选中后字体颜色
    private var selectTxtBGColor = Color.parseColor("#174DCB")//选中后字体背景色
    private var bgColor = Color.parseColor("#40000000")//设置整个条的背景色
    /**
     * Line height taken from the text paint's font metrics; half of it is the radius of the
     * highlight circle.
     */
    private var accTxtHeight = 0.0f//单个字母的高度
    /**
     * Index of the highlighted label, or -1 for none; setIndexLetters keeps it, so it then refers
     * to whatever label now sits at that index.
     */
    private var choose = -1
    /**
     * True only from a touch down until the finger lifts.
     */
    private var showBkg = false //true时，显示bgColor颜色背景

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(attrs)
    }

    /**
     * A null or empty list leaves the strip blank; postInvalidate lets this be called off the UI
     * thread.
     */
    fun setIndexLetters(newList: List<String>?) {
        indexStr.clear()
        if (newList != null && !newList.isEmpty()) {
            indexStr.addAll(newList)
        }
        postInvalidate()
    }

    /**
     * A letter not in the list leaves the current highlight as it is, and the listener is never
     * called from here.
     */
    fun setSelectLetter(letter: String) {
        val index = indexStr.indexOf(letter)
        if (-1 != index) {
            choose = index
            invalidate()
        }
    }

    private fun initView(attrs: AttributeSet? = null) {
        if (debug) {
            setDebugPaint()
        }
        // The sizes are converted before setTxtPaint runs, because accTxtHeight is measured with
        // the text size taken from txtSize.
        dp1 = context.dip2px(1F)
        txtSize = context.dip2px(12.0F)
        setBGPaint()
        setTxtPaint()
    }

    private fun setBGPaint() {
        mBGPaint.color = selectTxtBGColor
        mBGPaint.style = Paint.Style.FILL
        mBGPaint.isAntiAlias = true
    }

    private fun setDebugPaint() {
        mPaint.color = Color.GREEN
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 4.0f
    }

    private fun setTxtPaint() {
        mTxtPaint.color = normalTxtColor
        mTxtPaint.textSize = txtSize
        mTxtPaint.typeface = Typeface.DEFAULT_BOLD
        mTxtPaint.textAlign = Paint.Align.CENTER
        mTxtPaint.isAntiAlias = true
        val fontMetrics = mTxtPaint.fontMetrics
        // Example: top -11, descent 3 and leading 0 give a height of 14 px.
        accTxtHeight = (Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent) + Math.abs(fontMetrics.leading))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawTxt(canvas)
    }

    private fun drawTxt(canvas: Canvas) {
        if (indexStr.isNotEmpty()) {
            // Example: a 260 px tall view with 26 labels gives slots 10 px high.
            val everyHeight = height / indexStr.size.toFloat()
            for (i in indexStr.indices) {
                val isChooseItem = i == choose
                if (isChooseItem) {///改变字体颜色和背景画笔颜色
                    mTxtPaint.color = selectTxtColor
                    mTxtPaint.isFakeBoldText = true
                } else {
                    mTxtPaint.color = normalTxtColor
                    mTxtPaint.isFakeBoldText = false
                }
                val x = width / 2.0f
                // The baseline is the slot centre plus the descent; for i = 2 with 10 px slots and
                // descent 3, y = 20 + 5 + 3 = 28.
                val y = i * everyHeight + everyHeight / 2 + mTxtPaint.descent()
                if (isChooseItem) {
                    // Subtracting the descent again brings the circle back to the slot centre, and
                    // dp1 lifts it one dp higher.
                    canvas.drawCircle(x, y - mTxtPaint.descent() - dp1, accTxtHeight / 2.0f, mBGPaint)
                }
                canvas.drawText(indexStr[i], x, y, mTxtPaint)
                if (debug) {
                    canvas.drawCircle(x, y, 6.0f, mPaint)
                    txtRect.left = 1.0f
                    txtRect.right = width - 1.toFloat()
                    txtRect.bottom = (i + 1) * everyHeight
                    txtRect.top = i * everyHeight
                    canvas.drawRect(txtRect, mPaint)
                }
            }
        }
    }

    private val txtRect = RectF()

    private fun drawBackground(canvas: Canvas) {
        if (showBkg) {
            canvas.drawColor(bgColor)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val oldChoose = choose
        // Example: y = 95 in a 260 px view with 26 labels gives 9.5, truncated to 9; y = -5
        // truncates toward zero to slot 0, and an empty list always gives 0, which the range
        // checks then reject.
        val c = (y / height * indexStr.size).toInt()
        when (action) {
            // Lifting the finger only hides the background; choose is kept, so the last letter
            // stays highlighted.
            MotionEvent.ACTION_UP -> {
                showBkg = false
                invalidate()
            }
            MotionEvent.ACTION_DOWN -> {
                showBkg = true
                // The listener fires only when the slot differs from the current choice, so
                // pressing the highlighted letter again reports nothing.
                if (oldChoose != c) {
                    if (c >= 0 && c < indexStr.size) {
                        if (null != onTouchingLetterListener) {
                            onTouchingLetterListener?.onTouchingLetterChanged(indexStr[c])
                        }
                        choose = c
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> if (oldChoose != c) {
                if (c >= 0 && c < indexStr.size) {
                    if (null != onTouchingLetterListener) {
                        onTouchingLetterListener?.onTouchingLetterChanged(indexStr[c])
                    }
                    choose = c
                    invalidate()
                }
            }
            else -> {
            }
        }
        // Every event is consumed, so the strip receives the following moves and the up after its
        // own down.
        return true
    }

    companion object {
        @JvmStatic
        private fun Context.dip2px(dipValue: Float): Float {
            val scale = resources.displayMetrics.density
            // The 0.5 rounding offset stays in the Float result, so 1 dp at density 2 gives 2.5 px
            // rather than 2.
            return dipValue * scale + 0.5f
        }
    }

}
