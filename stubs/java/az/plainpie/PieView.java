// Stand-in for the az.plainpie pie-chart library (PieView), which no registry serves.
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round percentage chart, as the money-transfer dashboards use it: a full disc in the main
 * background colour, a slice for the percentage in the percentage colour (from 12 o'clock,
 * clockwise), and an inner disc in the inner colour that leaves the slice showing as a ring, with
 * the inner text centred on it. Until setInnerText is called the inner text is the percentage,
 * rounded, e.g. "40%". It has only the setters its callers use; each redraws the view.
 */
public class PieView extends View {

    private static final int DEFAULT_SIZE_DP = 100;
    /** Radius of the inner disc as a share of the outer radius; the rest is the ring. */
    private static final float INNER_RADIUS_RATIO = 0.75f;
    /** Text height as a share of the inner radius. */
    private static final float TEXT_SIZE_RATIO = 0.6f;

    private final Paint mMainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPercentagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    /** 0 to 100. */
    private float mPercentage;
    /** null: the percentage is shown. */
    private String mInnerText;

    public PieView(Context context) {
        super(context);
        init();
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMainPaint.setStyle(Paint.Style.FILL);
        mMainPaint.setColor(Color.LTGRAY);
        mPercentagePaint.setStyle(Paint.Style.FILL);
        mPercentagePaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** The colour of the slice that shows the percentage. */
    public void setPercentageBackgroundColor(int color) {
        mPercentagePaint.setColor(color);
        invalidate();
    }

    /** The colour of the rest of the ring, the part beyond the percentage. */
    public void setMainBackgroundColor(int color) {
        mMainPaint.setColor(color);
        invalidate();
    }

    /** The colour of the inner disc behind the text. */
    public void setInnerBackgroundColor(int color) {
        mInnerPaint.setColor(color);
        invalidate();
    }

    /** The text in the middle, shown instead of the percentage. */
    public void setInnerText(String text) {
        mInnerText = text;
        invalidate();
    }

    /** The colour of the text in the middle. */
    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * The share of the ring to fill, from 0 to 100. A value below 0 (or not a number) draws an
     * empty ring, and one above 100 a full ring.
     */
    public void setPercentage(float percentage) {
        if (Float.isNaN(percentage) || percentage < 0f) {
            mPercentage = 0f;
        } else {
            mPercentage = Math.min(percentage, 100f);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;

        canvas.drawCircle(cx, cy, radius, mMainPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, -90f, 360f * mPercentage / 100f, true, mPercentagePaint);

        float innerRadius = radius * INNER_RADIUS_RATIO;
        canvas.drawCircle(cx, cy, innerRadius, mInnerPaint);

        String text = mInnerText != null ? mInnerText : Math.round(mPercentage) + "%";
        if (text.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(innerRadius * TEXT_SIZE_RATIO);
        float maxTextWidth = innerRadius * 1.6f;
        float textWidth = mTextPaint.measureText(text);
        if (textWidth > maxTextWidth) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() * maxTextWidth / textWidth);
        }
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, mTextPaint);
    }
}
