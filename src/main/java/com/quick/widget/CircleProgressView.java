/*
 * Draws an arc gauge: a background arc in the normal color, a progress arc over the same oval
 * whose sweep is the progress fraction of the full sweep, a bitmap dot at the progress arc's end,
 * and centered text. init reads XML attributes once, and onMeasure fixes the center, radius and
 * default shader. onDraw runs drawArc and then drawText on every invalidate. Progress changes go
 * through setProgress, called directly or each frame by the ValueAnimator from showAnimation; it
 * redraws and notifies the optional OnChangeListener. The text block shows the speed from setSpeed
 * unless a label text is set.
 */
package com.quick.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.quick.R;
import com.quick.app.App;
import com.quick.utils.BitMapUtils;

public class CircleProgressView extends View {

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Paint mPaint;
    private TextPaint mTextPaint;
    private Paint bitmapPaint;
    private Bitmap mBitmapBack;
    /**
     * Canvas angles run clockwise from three o'clock, so 150 plus 240 ends at 390, that is 30
     * degrees, leaving a 120 degree gap centered on the bottom (90 degrees).
     */
    private int mStartAngle = 150;
    private int mSweepAngle = 240;
    //圆心坐标x,y
    private float mCircleCenterX, mCircleCenterY;
    //绘制的圆半径
    private float mRadius;
    //圆圈离控件最外部的间距
    private float mCirclePadding;
    //画笔宽度
    private float mStrokeWidth;
    //除了进度颜色之外的颜色
    private int mNormalColor = Color.parseColor("#C0D2F5");
    //进度颜色
    private int mProgressColor = Color.parseColor("#4FEAAC");
    //是否渐变着色
    private boolean isShader = true;
    /**
     * Feed the default sweep gradient built in onMeasure and in every drawArc call.
     */
    private int mShaderColors[] = new int[]{0xFF35B6FF, 0xFF3571FF, 0xFF0B1E4C};//扫描渐变
    private Shader mShader;//着色器
    /**
     * Set by setShader; once true, onMeasure stops replacing mShader and drawArc strokes progress
     * with it.
     */
    private boolean mCustomShader;
    //最大进度值
    private int mMax = 100;
    //当前进度
    private int mProgress = 0;
    //百分比
    private int mProgressPercent;
    private int mDuration = 500;
    private ValueAnimator mAnimator;

    //画字体
    //私有变量
    private String mLabelText;
    private int mLabelTextColor = 0xFF333333;
    private float mLabelTextSize;
    private boolean isShowLabel = true;
    /**
     * pos and tan are filled by PathMeasure.getPosTan on every draw and reused, as is mMatrix, to
     * avoid allocating per frame.
     */
    private float[] pos; // 当前点的坐标
    private float[] tan; // 当前点的正切值,利用三角函数可以将其转换为角度
    private Matrix mMatrix; // 矩阵,用于对图片进行一些操作


    /**
     * 读取自定义属性并初始化画笔和进度端点图片
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        DisplayMetrics dm = getDisplayMetrics();
        // Defaults assigned first; attributes present in the XML overwrite them in the loop below.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        mLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        mCirclePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);

        // Only attributes actually set are visited, so absent ones keep the defaults assigned
        // above.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.CircleProgressView_cpv_strokeWidth) {
                mStrokeWidth = ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm));
            } else if (attr == R.styleable.CircleProgressView_cpv_normalColor) {
                mNormalColor = ta.getColor(attr, Color.parseColor("#C0D2F5"));
            } else if (attr == R.styleable.CircleProgressView_cpv_progressColor) {
                mProgressColor = ta.getColor(attr, Color.parseColor("#4FEAAC"));
                // A solid progress color switches off the gradient, so drawArc strokes progress in
                // mProgressColor.
                isShader = false;
            } else if (attr == R.styleable.CircleProgressView_cpv_startAngle) {
                mStartAngle = ta.getInt(attr, 150);
            } else if (attr == R.styleable.CircleProgressView_cpv_sweepAngle) {
                mSweepAngle = ta.getInt(attr, 240);
            } else if (attr == R.styleable.CircleProgressView_cpv_max) {
                mMax = ta.getInt(attr, 100);
            } else if (attr == R.styleable.CircleProgressView_cpv_progress) {
                mProgress = ta.getInt(attr, 0);
            } else if (attr == R.styleable.CircleProgressView_cpv_duration) {
                mDuration = ta.getInt(attr, 500);
            } else if (attr == R.styleable.CircleProgressView_cpv_labelText) {
                mLabelText = ta.getString(attr);
            } else if (attr == R.styleable.CircleProgressView_cpv_labelTextSize) {
                mLabelTextSize = ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, dm));
            } else if (attr == R.styleable.CircleProgressView_cpv_labelTextColor) {
                mLabelTextColor = ta.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.CircleProgressView_cpv_showLabelText) {
                isShowLabel = ta.getBoolean(attr, true);
            } else if (attr == R.styleable.CircleProgressView_cpv_padding) {
                mCirclePadding = ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));
            }
        }

        // A non-empty XML label replaces the speed block with that single label line.
        isShowPercentText = TextUtils.isEmpty(mLabelText);

        ta.recycle();

        // Integer percent truncated: progress 37 of max 80 gives 46.25, stored as 46.
        mProgressPercent = (int) (mProgress * 100.0f / mMax);

        mPaint = new Paint();
        mTextPaint = new TextPaint();

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        // Loaded once; drawArc centers it on the end point of the progress arc.
        mBitmapBack = BitMapUtils.getBitmap(App.getApplication(), R.drawable.vector_dot);

        pos = new float[2];
        tan = new float[2];
        mMatrix = new Matrix();
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }


    /**
     * 计算控件尺寸、圆心和半径
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 200dp is the fallback for wrap_content or unspecified sizes; see measureHandler.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getDisplayMetrics());
        int width = measureHandler(widthMeasureSpec, defaultSize);
        int height = measureHandler(heightMeasureSpec, defaultSize);

        // Midpoint of the padded content area: width 600, paddingLeft 20, paddingRight 40 gives
        // (20 + 600 - 40) / 2 = 290.
        mCircleCenterX = ((float) (getPaddingLeft() + width - getPaddingRight())) / 2;
        mCircleCenterY = ((float) (getPaddingTop() + height - getPaddingBottom())) / 2;

        // The larger of horizontal and vertical padding is taken off the width only; with width
        // 600, padding sums 40 and 30, stroke 24 and circle padding 30, the radius is (600 - 40 -
        // 24) / 2 - 30 = 238.
        int diameter = Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        mRadius = (width - diameter - mStrokeWidth) / 2 - mCirclePadding;

        if (!mCustomShader) {
            // Rebuilt on every measure unless a custom shader was supplied through setShader.
            mShader = new SweepGradient(mCircleCenterX, mCircleCenterX, mShaderColors, null);//梯度渐变
        }


        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size, AT_MOST the smaller of it and the default (limit 300 with
     * default 550 gives 300), UNSPECIFIED the default.
     */
    private int measureHandler(int measureSpec, int defaultSize) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        int result = defaultSize;
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                result = measureSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(result, measureSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        drawText(canvas);
    }

    private void drawArc(Canvas canvas) {
        // Reset clears the shader and color left on mPaint by the previous frame's progress
        // stroke.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(null);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setColor(mNormalColor);//底色

        float diameter = mRadius * 2;
        float left = mCircleCenterX - mRadius;
        float top = mCircleCenterY - mRadius;
        RectF oval = new RectF(left, top, left + diameter, top + diameter);
        //绘制底部的弧
        canvas.drawArc(oval, mStartAngle, mSweepAngle, false, mPaint);

        //绘制进度
        SweepGradient s = new SweepGradient(mCircleCenterX, mCircleCenterY, mShaderColors, null);
        // Rotating the gradient 140 degrees about the center puts its color seam inside the bottom
        // gap, just before the default start angle of 150.
        Matrix matrix = new Matrix();
        matrix.setRotate(140, mCircleCenterX, mCircleCenterY);
        //给渲染器设置矩阵
        s.setLocalMatrix(matrix);
        //给画笔设置渲染器
        mPaint.setShader(s);
        // Precedence: solid color when isShader is false, otherwise the custom shader if one was
        // set, otherwise the rotated default gradient.
        if (!isShader) {
            mPaint.setShader(null);
            mPaint.setColor(mProgressColor);
        } else if (mCustomShader) {
            mPaint.setShader(mShader);
        }
        // Sweep scales with getRatio: progress 50 of 100 with sweep 240 draws 120 degrees, from
        // 150 to 270.
        canvas.drawArc(oval, mStartAngle, mSweepAngle * getRatio(), false, mPaint);

        // No end dot is drawn when the start angle is 0 or the progress sweep is zero.
        if (mStartAngle == 0 || mSweepAngle * getRatio() == 0) {
            return;
        }

        Path path = new Path();
        path.addArc(oval, mStartAngle, mSweepAngle * getRatio());

        PathMeasure measure = new PathMeasure(path, false);

        float rate = 1.0f;
        // Distance equal to the full path length returns the point at the progress arc's end.
        measure.getPosTan(measure.getLength() * rate, pos, tan);
        mMatrix.reset();
        // Subtracting half the bitmap size centers the dot on that point.
        mMatrix.postTranslate(pos[0] - mBitmapBack.getWidth() / 2, pos[1] - mBitmapBack.getHeight() / 2);
        canvas.drawBitmap(mBitmapBack, mMatrix, bitmapPaint);
    }

    /**
     * Chooses which word drawText puts on the first line of the speed block.
     */
    private boolean isMax = true;

    private boolean isShowPercentText = true;//是否显示百分比，否则显示文字

    private void drawText(Canvas canvas) {
        if (!isShowLabel) {
            return;
        }

        // Reset each draw because the speed block below changes color, typeface and size on this
        // same paint.
        mTextPaint.reset();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextSize(mLabelTextSize);
        mTextPaint.setColor(mLabelTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        DisplayMetrics dm = getDisplayMetrics();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.bottom - fm.top;

        // Metrics come from mLabelTextSize. With height 400, top -11 and bottom 3, lineHeight is
        // 14 and the three baselines fall at 183, 197 and 211.
        float lineTop = getHeight() / 2f - lineHeight - fm.bottom;
        if (isShowPercentText) {


            mTextPaint.setColor(0xFF515151);
            mTextPaint.setTypeface(Typeface.DEFAULT);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));

            String label1 = "速度";
            if (isMax) {
                label1 = "极速";
            }
            canvas.drawText(label1, getWidth() / 2f, lineTop, mTextPaint);


            mTextPaint.setColor(0xFF174DCB);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));

            // String.valueOf on a double always prints a decimal part, e.g. 0.0.
            canvas.drawText(String.valueOf(speed), getWidth() / 2, lineTop + lineHeight, mTextPaint);


            mTextPaint.setColor(0xFF929292);
            mTextPaint.setTypeface(Typeface.DEFAULT);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
            canvas.drawText("km/h", getWidth() / 2, lineTop + lineHeight * 2, mTextPaint);
        }else if(!TextUtils.isEmpty(mLabelText)){
            canvas.drawText(mLabelText, getWidth() / 2f, lineTop, mTextPaint);
        }
    }


    /**
     * Animates from the current progress rather than from zero.
     */
    public void showAppendAnimation(int progress) {
        showAnimation(mProgress, progress, mDuration);
    }

    public void showAnimation(int progress) {
        showAnimation(progress, mDuration);
    }

    public void showAnimation(int progress, int duration) {
        showAnimation(0, progress, duration);
    }

    public void showAnimation(int oldProgress, int newProgress, int duration) {
        showAnimation(oldProgress, newProgress, duration, null);
    }

    private double speed = 0;

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void isMaxSpeed(boolean isMax) {
        this.isMax = isMax;
    }

    /**
     * @param progress    进度变化的起始值
     * @param newProgress 进度变化的目标值
     * @param duration    动画时长
     * @param listener    动画监听，设置后不再逐帧更新进度
     */
    public void showAnimation(int progress, int newProgress, int duration, Animator.AnimatorListener listener) {
        // Stored so later showAnimation and showAppendAnimation calls reuse this duration.
        mDuration = duration;

        // Assigned without invalidate; the first animation frame's setProgress redraws.
        mProgress = progress;
        // 获取动画对象
        if (mAnimator != null) {
            // Cancelling first keeps two animators from both driving setProgress.
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(progress, newProgress);
        mAnimator = animator;
        // 设置动画属性
        animator.setDuration(duration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                setProgress(progress);
            }
        });

        if (null != listener) {
            animator.removeAllUpdateListeners();
            animator.addListener(listener);
        }

        animator.start();
    }

    private float getRatio() {
        // Fraction of the sweep to draw; progress above mMax gives a ratio above 1.
        return (mProgress * 1.0f) / mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // Kept in step with mProgress for getProgressPercent and getText.
        mProgressPercent = (int) (mProgress * 100.0f / mMax);
        invalidate();
        if (mOnChangeListener != null) {
            mOnChangeListener.onProgressChanged(mProgress, mMax);
        }
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        invalidate();
    }

    public void setShader(Shader shader) {
        isShader = true;
        mCustomShader = true;
        mShader = shader;
        invalidate();
    }

    public void setProgressColor(int... colors) {
        // Uses the center known at call time, so the gradient is centered at 0,0 if this runs
        // before the first measure.
        SweepGradient s = new SweepGradient(mCircleCenterX, mCircleCenterY, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(140, mCircleCenterX, mCircleCenterY);
        s.setLocalMatrix(matrix);//给渲染器设置矩阵

        setShader(s);
    }

    public void setProgressColor(int progressColor) {
        // Turns off gradient drawing; a later setShader turns it back on.
        isShader = false;
        mProgressColor = progressColor;
        invalidate();
    }

    public void setProgressColorResource(int progressColorResId) {
        setProgressColor(getResources().getColor(progressColorResId));
    }

    public int getStartAngle() {
        return mStartAngle;
    }

    public int getSweepAngle() {
        return mSweepAngle;
    }

    public float getCircleCenterX() {
        return mCircleCenterX;
    }

    public float getCircleCenterY() {
        return mCircleCenterY;
    }

    public float getRadius() {
        return mRadius;
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getLabelText() {
        return mLabelText;
    }

    public void setLabelText(String text) {
        mLabelText = text;
        // An empty or null label switches drawText back to the speed block.
        isShowPercentText = TextUtils.isEmpty(text);
        invalidate();
    }

    public int getProgressPercent() {
        return mProgressPercent;
    }

    public String getText() {
        // Percent mode returns e.g. "46%".
        return isShowPercentText ? (mProgressPercent + "%") : mLabelText;
    }

    public int getLabelTextColor() {
        return mLabelTextColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        mLabelTextColor = labelTextColor;
        invalidate();
    }

    public void setLabelTextColorResource(int labelTextColorResId) {
        setLabelTextColor(getResources().getColor(labelTextColorResId));
    }

    public void setLabelTextSize(float labelTextSize) {
        setLabelTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
    }

    public void setLabelTextSize(int unit, float labelTextSize) {
        // Converts from the given unit; the comparison skips a redraw when the size is unchanged.
        float size = TypedValue.applyDimension(unit, labelTextSize, getDisplayMetrics());
        if (mLabelTextSize != size) {
            mLabelTextSize = size;
            invalidate();
        }
    }

    private OnChangeListener mOnChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onProgressChanged(float progress, float max);
    }

}
