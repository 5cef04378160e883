/*
 * Draws a round button with a translucent outer ring, a filled inner disc, a gradient rim stroke
 * and an optional centered vector icon. init reads colors, the icon and sizes from XML attributes.
 * onMeasure sizes the view and resets the outer radius to half the smaller side. onLayout rebuilds
 * the paints, finds the center and positions the icon, so drawing and touch feedback rely on a
 * layout pass having run. The view handles its own touches: a press dims the fill and icon, and a
 * release restores them and calls the stored click listener only when the finger lifts inside the
 * view.
 */
package com.mancj.fajralarm.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mancj.fajralarm.R;

public class CircleButton extends View implements View.OnTouchListener {

    /**
     * Out of 255, so the outer ring is drawn at about 20% opacity.
     */
    private static final int BORDER_ALPHA = 50;
    private static final int DEFAULT_RADIUS_DP = 75;

    private Paint fillPaint;
    private Paint borderPaint;

    private Paint strokePaint;
    /**
     * Holds dp until init multiplies it by the density, for example 9 px at a density of 3.
     */
    private float strokeWidth = 3;  // dp

    private int buttonColor;
    private int inactiveColor;

    private int borderWidth;
    /**
     * Outer ring radius in pixels; the filled disc uses buttonRadius, which is this minus
     * borderWidth.
     */
    private int radius;
    private int buttonRadius;

    private float density;

    private int centerX;
    private int centerY;
    private Drawable icon;
    int iconSize;

    /**
     * Kept here because onTouch consumes every event, so the view's own click handling never runs
     * and this listener is called from ACTION_UP instead.
     */
    private OnClickListener onClickListener;

    /**
     * With no attributes the default colors, sizes and no icon are used.
     */
    public CircleButton(Context context) {
        super(context);
        init(null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        density = getResources().getDisplayMetrics().density;
        strokeWidth *= density;
        // Provisional value, for example 150 px at a density of 2; onMeasure replaces it with half
        // the measured size.
        radius = (int) (DEFAULT_RADIUS_DP * density);

        setOnTouchListener(this);

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleButton);
        buttonColor = a.getColor(R.styleable.CircleButton_button_color,
                Color.parseColor("#73AC4F"));
        inactiveColor = a.getColor(R.styleable.CircleButton_button_inactive_color,
                Color.parseColor("#BD5D51"));
        // This is -1 when no icon attribute is given, and then the button has no icon.
        int drawableRes = a.getResourceId(R.styleable.CircleButton_button_icon, -1);
        icon = drawableRes == -1 ? null : VectorDrawableCompat.create(getResources(), drawableRes, getContext().getTheme());
        iconSize = (int) a.getDimension(R.styleable.CircleButton_button_icon_size, 36 * density);
        borderWidth = (int) a.getDimension(R.styleable.CircleButton_button_border_width, 12 * density);
        // Marks the button active so it uses buttonColor; updatePaints does nothing yet because
        // the paints are created only at the first layout.
        setActivated(true);

        a.recycle();

    }

    private void initPaints() {
        fillPaint = new Paint();
        strokePaint = new Paint();

        fillPaint.setColor(buttonColor);
        fillPaint.setAntiAlias(true);

        // Copies the fill color and anti-aliasing, then lowers the alpha for the ring.
        borderPaint = new Paint(fillPaint);
        borderPaint.setAlpha(BORDER_ALPHA);

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The gradient runs from half a radius above the center to a full radius below it, for
        // example 75 to 300 for a height of 300 and a radius of 150.
        int top = getHeight() / 2 - radius / 2;
        int bottom = getHeight() / 2 + radius;
        Shader shader = new LinearGradient(0, top, 0, bottom,
                Color.parseColor("#15FFFFFF"), Color.parseColor("#23000000"),
                Shader.TileMode.CLAMP);
        strokePaint.setShader(shader);

        // Fresh paints start with buttonColor, so the state-dependent color must be applied again
        // here.
        updatePaints();
    }

    private void updatePaints() {
        if (fillPaint != null) {
            // The button uses buttonColor only when it is both activated and enabled; if either is
            // false it uses inactiveColor.
            fillPaint.setColor(isActivated() && isEnabled() ? buttonColor : inactiveColor);
            borderPaint.setColor(isActivated() && isEnabled() ? buttonColor : inactiveColor);
            // setColor also sets alpha from the color, so the ring's low alpha has to be applied
            // again afterwards.
            borderPaint.setAlpha(BORDER_ALPHA);
        }
    }

    private void updateIconBounds() {
        if (icon == null)
            return;
        // Centers a square icon, for example iconSize 108 at center (150, 150) gives bounds from
        // 96 to 204.
        int halfIconSize = iconSize / 2;
        icon.setBounds(centerX - halfIconSize,
                centerY - halfIconSize,
                centerX + halfIconSize,
                centerY + halfIconSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, radius, borderPaint);
        canvas.drawCircle(centerX, centerY, buttonRadius, fillPaint);
        // A stroke is centered on its path, so drawing at half the stroke width inside
        // buttonRadius keeps the rim within the disc's edge.
        canvas.drawCircle(centerX, centerY, buttonRadius - strokeWidth / 2, strokePaint);

        if (icon != null) {
            icon.draw(canvas);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Paints are rebuilt here because the gradient depends on the final height.
        initPaints();
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // For example, a radius of 150 and a borderWidth of 36 leave a 114 px disc.
        buttonRadius = radius - borderWidth;

        updateIconBounds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Diameter of twice the 75 dp default, for example 300 px at a density of 2.
        int desiredWidth = (int) (DEFAULT_RADIUS_DP * density) * 2;
        int desiredHeight = (int) (DEFAULT_RADIUS_DP * density) * 2;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = Math.min(desiredWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = desiredWidth;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            default:
                width = 0;
                break;
        }

        //Measure Height
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(desiredHeight, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = desiredHeight;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                height = 0;
                break;
        }

        setMeasuredDimension(width, height);
        // The radius follows the final size, so an exact spec overrides the 75 dp default. The
        // desired size above always asks for the 75 dp default.
        radius = Math.min(width, height) / 2;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // About 90% opacity serves as the pressed look.
                fillPaint.setAlpha(230);
                if (icon != null) icon.setAlpha(230);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                fillPaint.setAlpha(255);
                if (icon != null) icon.setAlpha(255);
                invalidate();

                // The coordinates are relative to the view, so a release outside its rectangle
                // cancels the click.
                if (new Rect(0, 0, getWidth(), getHeight()).contains((int) event.getX(), (int) event.getY())
                        && onClickListener != null) {
                    onClickListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                fillPaint.setAlpha(255);
                if (icon != null) icon.setAlpha(255);
                invalidate();
                break;
        }


        // Returning true for every action keeps the gesture on this view, so the later UP or
        // CANCEL events arrive here.
        return true;
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        updatePaints();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updatePaints();
        invalidate();
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        invalidate();
        // Color changes take effect through the layout pass, whose onLayout rebuilds the paints
        // with the new buttonColor.
        requestLayout();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        updatePaints();
        invalidate();
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * The new icon gets bounds from the current center and iconSize; before the first layout the
     * center is still 0, and onLayout places it again.
     */
    public void setIcon(int iconID) {
        icon = VectorDrawableCompat.create(getResources(), iconID, getContext().getTheme());
        updateIconBounds();
        invalidate();
    }

}
