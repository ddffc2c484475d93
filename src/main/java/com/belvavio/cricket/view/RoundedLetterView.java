package com.belvavio.cricket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.belvavio.cricket.R;

/**
 * filled circle with a centred title text
 */
public class RoundedLetterView extends View
{
    private static int DEFAULT_TITLE_COLOR = Color.WHITE;
    private static int DEFAULT_BACKGROUND_COLOR = Color.CYAN;
    private static float DEFAULT_TITLE_SIZE = 40f;
    private static String DEFAULT_TITLE = "A";


    private int titleColor = DEFAULT_TITLE_COLOR;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private float titleSize = DEFAULT_TITLE_SIZE;
    private String titleText = DEFAULT_TITLE;

    private TextPaint textPaint;
    private Paint backgroundPaint;
    private RectF bounds;

    private int size;

    public RoundedLetterView (Context context)
    {
        super(context);
        applyAttributes(null, 0);
    }

    public RoundedLetterView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public RoundedLetterView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    /**
     * Attributes are read from R.styleable.RoundedLetterView: title, size, title colour and
     * background colour.
     */
    private void applyAttributes (AttributeSet attrs, int defStyle)
    {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundedLetterView, defStyle, 0);
        // The title is replaced only when the attribute is present, so "A" stays otherwise.
        if (a.hasValue(R.styleable.RoundedLetterView_rlv_titleText))
        {
            titleText = a.getString(R.styleable.RoundedLetterView_rlv_titleText);
        }

        titleColor = a.getColor(R.styleable.RoundedLetterView_rlv_titleColor, DEFAULT_TITLE_COLOR);
        backgroundColor = a.getColor(R.styleable.RoundedLetterView_rlv_backgroundColor, DEFAULT_BACKGROUND_COLOR);
        titleSize = a.getDimension(R.styleable.RoundedLetterView_rlv_titleSize, DEFAULT_TITLE_SIZE);
        // Values are already copied into fields, so the array can be handed back here.
        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.SERIF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setLinearText(true);
        textPaint.setColor(titleColor);
        textPaint.setTextSize(titleSize);

        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        bounds = new RectF();
    }

    private void updateTextSize ()
    {
        textPaint.setTextSize(titleSize);
    }

    private void updateBackgroundColor ()
    {
        backgroundPaint.setColor(backgroundColor);
    }

    private void updateTitleColor ()
    {
        textPaint.setColor(titleColor);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 66 px is the preferred size. resolveSize returns the spec size for EXACTLY and at most
        // the spec size for AT_MOST.
        int w = resolveSize(66, widthMeasureSpec);
        int h = resolveSize(66, heightMeasureSpec);
        // Choose the minimum of both dimensions
        int ms = Math.min(w, h);
        size = ms;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw (Canvas canvas)
    {
        bounds.set(0, 0, size, size);
        // Centres the square inside the view. With 100x60 and size 60, the offset is (20, 0).
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        float sx = bounds.centerX();
        // Ascent is negative and descent positive. Half their sum is the baseline-to-centre
        // distance, e.g. ascent -30 and descent 10 give -10, so the baseline goes 10 px below the
        // centre.
        float textFontOffset = (((textPaint.descent() + textPaint.ascent()) /2));  // centre of the font
        int sy = (int)((bounds.centerY() - textFontOffset));
        canvas.drawOval(bounds, backgroundPaint);
        // With Align.CENTER, sx is the horizontal middle of the text.
        canvas.drawText(titleText, (int) sx, sy, textPaint);
    }

    /**
     * @return The text currently displayed in the title.
     */
    public String getTitleText ()
    {
        return titleText;
    }

    /**
     * @param t The title text to display.
     */
    public void setTitleText (String t)
    {
        // invalidate makes onDraw run again with the new text.
        this.titleText = t;
        invalidate();
    }

    /**
     * @return The color of the background circle currently displayed.
     */
    public int getBackgroundColor ()
    {
        return backgroundColor;
    }

    /**
     * @param color The new color of the background circle.
     */
    @Override
    public void setBackgroundColor (int color)
    {
        this.backgroundColor = color;
        updateBackgroundColor();
        invalidate();
    }

    /**
     * @return The color of the title currently displayed.
     */
    public int getTitleColor ()
    {
        return titleColor;
    }

    /**
     * @param color The new title color.
     */
    public void setTitleColor (int color)
    {
        this.titleColor = color;
        updateTitleColor();
        invalidate();
    }

    /**
     * @return The size of the title currently displayed.
     */
    public float getTitleSize ()
    {
        return titleSize;
    }

    /**
     * @param size The new text size for the title.
     */
    public void setTitleSize (float size)
    {
        // The size is in pixels, as Paint.setTextSize takes. Sizes from XML arrive as pixels
        // through getDimension.
        this.titleSize = size;
        updateTextSize();
        invalidate();
    }
}
