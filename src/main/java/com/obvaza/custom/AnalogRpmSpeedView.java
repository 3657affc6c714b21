/*
 * Draws a round tachometer with a smaller speed dial in its centre, as a ViewGroup that sizes
 * itself square. onSizeChanged paints the static parts into a cached bitmap once per size: the
 * outer ring, the textured face, the scale arc, the bottom wedge, the "x1000r/min" label and the
 * scale numbers. onDraw copies that bitmap and then draws the moving parts: the rpm arc, the
 * ticks, the needle, the inner dial and the speed text. Shapes use unit coordinates from 0 to 1
 * and are drawn on a canvas scaled by the view width, while text is placed in pixels. setMaxRpm
 * builds the scale, setRpm starts a ValueAnimator from currentAngle (which drawNeedle and
 * drawRpmArc read), and the shift thresholds pick the highlight colours.
 */
package com.obvaza.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.object.TypefaceCache;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ScaledArcRenderer;
import com.obvaza.util.StringUtils;

public class AnalogRpmSpeedView extends ViewGroup {
	private static final String TAG = AnalogRpmSpeedView.class.getSimpleName();

	/**
	 * Unit-space oval of the outer rim, inset 0.01 from each edge; dialBounds and tickBounds are
	 * derived from it by further insets.
	 */
	private RectF outerBounds;
	private Paint backgroundPaint;
	private Paint outerGradientPaint;
	private Paint outerStrokePaint;
	private Paint outerShadePaint;
	private RectF dialBounds;

	private Bitmap backgroundBitmap;
	/**
	 * Scale numbers 0..N, one per 1000 rpm, built by rebuildScale; its length fixes tickCount and
	 * the full-scale rpm used by setRpm.
	 */
	private int[] scaleValues;
	private Paint tickPaint;
	private RectF tickBounds;

	private Bitmap dialTexture;
	private Paint dialTexturePaint;
	private Paint labelPaint;
	private float maxRpm;

	private Paint arcPaint;
	private Paint rpmArcPaint;

	private Paint hubPaint;
	private Paint needlePaint;
	private Path needlePath;

	private Paint innerBackgroundPaint;
	private Paint innerGradientPaint;
	private Paint innerStrokePaint;
	private Paint innerShadePaint;
	private Paint innerOverlayPaint;
	private RectF innerBounds;
	private RectF innerDialBounds;
	private Paint innerMarkPaint;
	private Paint unitTextPaint;
	private Paint speedPaint;
	/**
	 * Degrees between adjacent ticks: 220 divided by tickCount, giving two ticks per scale number
	 * across the 220-degree sweep.
	 */
	private float tickAngle;
	/**
	 * Rpm thresholds for colour changes; a value of zero or below disables that threshold in
	 * drawRpmArc and updateTickStyle.
	 */
	private int shift1, shift2, shift3;

	private ValueAnimator needleAnimator;
	private Rect textBounds = new Rect();
	private int tickCount;

	/**
	 * Unit-space inset from innerBounds to innerDialBounds, matching outerInset for the outer
	 * dial.
	 */
	private float innerInset = 0.02F;

	private long speed = 0;
	private boolean unusedFlag = false;
	private float outerInset = 0.02F;

	private String panelInfo1, panelInfo2, panelInfo3;
	ValueAnimator.AnimatorUpdateListener updateListener = new AnalogRpmSpeedAnimationListener(
			this);

	/**
	 * Needle position in scale degrees, where -200 is zero rpm and 20 is full scale; each new
	 * animation starts from this value.
	 */
	float currentAngle = -200;
	private float targetAngle = -200;
	private int rpm;
	/**
	 * Milliseconds each needle animation runs.
	 */
	private long animDuration = 150;

	public AnalogRpmSpeedView(Context context) {
		super(context);
		initialize();
	}

	public AnalogRpmSpeedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public AnalogRpmSpeedView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initialize();
	}

	/**
	 * Shared by all three constructors, so every paint and shape exists before the first
	 * onSizeChanged or onDraw uses it.
	 */
	private void initialize()
	{
		initOuterPaints();
		initInnerPaints();
	}

	private void initOuterPaints()
	{
		// A ViewGroup skips onDraw by default; clearing this flag makes the dial draw itself.
		setWillNotDraw(false);

		// Sets the default scale before any drawing; maxRpm starts at 0, so this call always
		// passes setMaxRpm's change check. With 6200 the scale runs from 0 to 7.
		setMaxRpm(6200);

		this.backgroundPaint = new Paint();
		this.backgroundPaint.setFilterBitmap(true);

		float outerMin = 0.01F;
		float outerMax = 0.99F;
		this.outerBounds = new RectF(outerMin, outerMin, outerMax, outerMax);
		this.outerGradientPaint = new Paint();
		this.outerGradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		float gradientStartX = 0.4F;
		float gradientEndX = 0.6F;
		// The gradient uses unit coordinates because the ring is drawn on a canvas scaled by the
		// view width; it runs slightly diagonally from light at the top to dark at the bottom.
		this.outerGradientPaint.setShader(new LinearGradient(gradientStartX, 0.0F, gradientEndX, 1.0F, Color.rgb(240, 245, 240), Color.rgb(48, 49, 48), Shader.TileMode.CLAMP));

		this.outerStrokePaint = new Paint();
		this.outerStrokePaint.setAntiAlias(true);
		this.outerStrokePaint.setStyle(Paint.Style.STROKE);
		this.outerStrokePaint.setColor(Color.argb(79, 51, 54, 51));
		this.outerStrokePaint.setStrokeWidth(0.005F);

		this.dialBounds = new RectF();
		this.dialBounds.set(this.outerBounds.left + this.outerInset, this.outerBounds.top + this.outerInset, this.outerBounds.right - this.outerInset, this.outerBounds.bottom - this.outerInset);

		this.outerShadePaint = new Paint();
		// The radius is half the dial's unit width (0.94 / 2 = 0.47); with stops at 0.96, 0.96 and
		// 0.99 the shade changes only in a thin band at the rim.
		float shadeRadius = this.dialBounds.width() / 2.0F;
		int shadeOuterColor = 1342178560;
		int shadeMidColor = 1280;
		int shadeInnerColor = 0;
		this.outerShadePaint.setShader(new RadialGradient(0.5F, 0.5F, shadeRadius, new int[] { shadeInnerColor, shadeMidColor, shadeOuterColor }, new float[] { 0.96F, 0.96F, 0.99F }, Shader.TileMode.MIRROR));
		Paint.Style fillStyle = Paint.Style.FILL;
		this.outerShadePaint.setStyle(fillStyle);
		this.outerShadePaint.setAntiAlias(true);

		this.dialTexture = BitmapFactory.decodeResource(getContext().getResources(), 2131231180);
		Shader.TileMode tileMode = Shader.TileMode.MIRROR;
		BitmapShader textureShader = new BitmapShader(this.dialTexture, tileMode, tileMode);
		Matrix textureMatrix = new Matrix();
		this.dialTexturePaint = new Paint();
		this.dialTexturePaint.setFilterBitmap(true);
		this.dialTexturePaint.setAntiAlias(true);
		// Scaling the shader by the inverse bitmap size maps the whole texture onto one unit
		// square, so it fills the 0..1 dial whatever the bitmap's pixel size.
		float scaleX = 1.0F / this.dialTexture.getWidth();
		float scaleY = 1.0F / this.dialTexture.getHeight();
		textureMatrix.setScale(scaleX, scaleY);
		textureShader.setLocalMatrix(textureMatrix);
		this.dialTexturePaint.setStyle(fillStyle);
		this.dialTexturePaint.setShader(textureShader);

		this.arcPaint = new Paint();
		this.arcPaint.setAntiAlias(true);
		this.arcPaint.setStyle(fillStyle);
		this.arcPaint.setColor(ContextCompat.getColor(getContext(), 2131099870));

		this.rpmArcPaint = new Paint();
		this.rpmArcPaint.setAntiAlias(true);
		this.rpmArcPaint.setStyle(fillStyle);
		this.rpmArcPaint.setStrokeWidth(0.02F);
		this.rpmArcPaint.setColor(ContextCompat.getColor(getContext(), 2131099903));

		this.hubPaint = new Paint();
		this.hubPaint.setAntiAlias(true);
		this.hubPaint.setColor(-11976900);
		this.hubPaint.setStyle(fillStyle);
		this.needlePaint = new Paint();
		this.needlePaint.setAntiAlias(true);
		this.needlePaint.setColor(ContextCompat.getColor(getContext(), 2131099653));
		float shadowDx = -0.005F;
		float shadowDy = -0.005F;
		this.needlePaint.setShadowLayer(0.01F, shadowDx, shadowDy, 2130706432);
		this.needlePaint.setStyle(fillStyle);
		this.needlePath = new Path();
		// The needle points straight up from the centre (0.5, 0.5) to a tip at y 0.08 and has a
		// round base of radius 0.03; drawNeedle rotates it about the centre.
		this.needlePath.moveTo(0.5F, 0.5F);
		this.needlePath.lineTo(0.49F, 0.493F);
		this.needlePath.lineTo(0.498F, 0.08000001F);
		this.needlePath.lineTo(0.502F, 0.08000001F);
		this.needlePath.lineTo(0.51F, 0.493F);
		this.needlePath.lineTo(0.5F, 0.5F);
		Path.Direction direction = Path.Direction.CW;
		this.needlePath.addCircle(0.5F, 0.5F, 0.03F, direction);
		this.dialBounds = new RectF();
		dialBounds.set(outerBounds.left + outerInset,
				outerBounds.top + outerInset,
				outerBounds.right - outerInset,
				outerBounds.bottom - outerInset);
		// tickBounds lies 0.01 inside dialBounds (0.03..0.97), giving 0.04..0.96, the oval that
		// holds the ticks and the rpm arc.
		tickBounds = new RectF();
		tickBounds.set(dialBounds.left + 0.01F, dialBounds.top + 0.01F, dialBounds.right - 0.01F, dialBounds.bottom - 0.01F);
		tickPaint = new Paint();
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setColor(ContextCompat.getColor(getContext(), 2131099648));
		tickPaint.setStrokeWidth(0.005F);
		tickPaint.setAntiAlias(true);
		tickPaint.setAlpha(200);
		tickPaint.setTextSize(0.045F);
		tickPaint.setTypeface(Typeface.SANS_SERIF);
		tickPaint.setTextScaleX(0.8F);
		tickPaint.setTextAlign(Paint.Align.CENTER);
		// Flag value 5 combines ANTI_ALIAS_FLAG (1) and DITHER_FLAG (4).
		labelPaint = new Paint(5);
		labelPaint.setColor(ContextCompat.getColor(getContext(), 2131099981));
		labelPaint.setTextAlign(Paint.Align.CENTER);
		Typeface labelTypeface = TypefaceCache.getInstance().getDefaultTypeface();
		labelPaint.setTypeface(labelTypeface);

		// Layer type 1 is LAYER_TYPE_SOFTWARE, so on API 11 and above, where setLayerType exists,
		// the view renders without hardware acceleration.
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(1, labelPaint);
		}
	}

	private void initInnerPaints() {
		Typeface typeface = TypefaceCache.getInstance()
				.getRobotoBoldItalic();
		this.innerBackgroundPaint = new Paint();
		this.innerBackgroundPaint.setFilterBitmap(true);
		// The inner dial spans about 0.27..0.73 of the width: a centred circle roughly 45% of the
		// view wide that covers the needle's base.
		float innerMin = 0.27272728F;
		float innerMax = 0.72727275F;
		this.innerBounds = new RectF(innerMin, innerMin, innerMax, innerMax);
		this.innerGradientPaint = new Paint();
		this.innerGradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		float gradientStartX = 0.4F;
		float gradientEndX = 0.6F;
		this.innerGradientPaint.setShader(new LinearGradient(gradientStartX, 0.0F, gradientEndX, 1.0F, Color.rgb(240, 245, 240), Color.rgb(48, 49, 48), Shader.TileMode.CLAMP));

		this.innerStrokePaint = new Paint();
		this.innerStrokePaint.setAntiAlias(true);
		this.innerStrokePaint.setStyle(Paint.Style.STROKE);
		this.innerStrokePaint.setColor(Color.argb(79, 51, 54, 51));
		this.innerStrokePaint.setStrokeWidth(0.005F);

		this.innerDialBounds = new RectF();
		this.innerDialBounds.set(this.innerBounds.left + this.innerInset, this.innerBounds.top + this.innerInset, this.innerBounds.right - this.innerInset, this.innerBounds.bottom - this.innerInset);

		this.innerShadePaint = new Paint();
		// The radius is half the inner dial's width, about 0.207.
		float shadeRadius = this.innerDialBounds.width() / 2.0F;
		int shadeOuterColor = 1342178560;
		int shadeMidColor = 1280;
		int shadeInnerColor = 0;
		this.innerShadePaint.setShader(new RadialGradient(0.5F, 0.5F, shadeRadius, new int[] { shadeInnerColor, shadeMidColor, shadeOuterColor }, new float[] { 0.96F, 0.96F, 0.99F }, Shader.TileMode.MIRROR));
		Paint.Style fillStyle = Paint.Style.FILL;
		this.innerShadePaint.setStyle(fillStyle);
		this.innerShadePaint.setAntiAlias(true);

		this.innerOverlayPaint = new Paint();
		this.innerOverlayPaint.setFilterBitmap(true);
		this.innerOverlayPaint.setAntiAlias(true);
		this.innerOverlayPaint.setStyle(fillStyle);
		this.innerMarkPaint = new Paint(5);
		this.innerMarkPaint.setColor(ContextCompat.getColor(getContext(), 2131099981));
		this.unitTextPaint = new Paint(5);
		this.unitTextPaint.setColor(ContextCompat.getColor(getContext(), 2131099981));
		this.unitTextPaint.setTextAlign(Paint.Align.CENTER);
		this.unitTextPaint.setTypeface(typeface);
		// speedPaint copies the colour, alignment and typeface of unitTextPaint; onSizeChanged
		// then gives each paint its own text size.
		this.speedPaint = new Paint(this.unitTextPaint);

		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(1, this.innerBackgroundPaint);
		}
	}

	/**
	 * Picks the tick stroke and colour from rpm. The thick highlight style applies when rpm is
	 * positive, shift2 is set, and rpm has reached shift2 or a set shift3. Example: shift2 at 5000
	 * and rpm at 5200 give the thick style; rpm at 4800 with shift3 unset gives the thin default.
	 */
	private void updateTickStyle() {
		if (this.rpm > 0
				&& this.shift2 > 0
				&& (this.rpm >= this.shift2 || (this.shift3 > 0 && this.rpm >= this.shift3))) {
			this.tickPaint.setStrokeWidth(0.012499999F);
			this.tickPaint.setColor(ContextCompat
					.getColor(getContext(), 2131099856));
		} else {
			this.tickPaint.setStrokeWidth(0.005F);
			this.tickPaint.setColor(ContextCompat
					.getColor(getContext(), 2131099981));
		}
	}

	/**
	 * Reports a square whose side is the smaller resolved dimension, and measures each child with
	 * that same size.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(resolveDimension(widthMode, widthSize), resolveDimension(heightMode, heightSize));
		int childCount = getChildCount();
		for (int index = 0; ; index++)
		{
			if (index >= childCount)
			{
				setMeasuredDimension(size, size);
				return;
			}
			getChildAt(index).measure(size, size);
		}
	}

	/**
	 * Integer.MIN_VALUE and 1073741824 are MeasureSpec.AT_MOST and EXACTLY, which take the
	 * parent's size; UNSPECIFIED falls back to half the screen width.
	 */
	private int resolveDimension(int mode, int size) {
		if (mode == Integer.MIN_VALUE || mode == 1073741824) {
			return size;
		}

		return getPreferredSize();
	}

	private int getPreferredSize() {
		return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
	}

	/**
	 * Each child is laid out to fill the whole view from its top-left corner.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childCount = getChildCount();
		for (int index = 0;; index++) {
			if (index >= childCount) {
				return;
			}
			getChildAt(index).layout(0, 0, right - left, bottom
					- top);
		}
	}

	/**
	 * Rebuilds the cached background for the new size. Zero or negative sizes are skipped, because
	 * Bitmap.createBitmap rejects them.
	 */
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		if ((width <= 0) || (height <= 0))
			return;
		// The old bitmap is recycled before it is replaced, so its pixel memory is released at
		// once.
		if (this.backgroundBitmap != null)
			this.backgroundBitmap.recycle();
		// Text sizes follow the height: at 600 px the speed digits are 120 px and the unit text
		// about 43 px.
		this.speedPaint.setTextSize(height / 5.0F);
		this.unitTextPaint.setTextSize(height / 14.0F);
		this.backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(this.backgroundBitmap);
		canvas.save(1);
		// Scaling by the width turns the unit-space shapes into pixels; onMeasure makes the view
		// square, so one factor fits both axes.
		canvas.scale(width, width);
		drawOuterRing(canvas);
		drawDialFace(canvas);
		drawTicks(canvas);
		drawArcZone(canvas);
		canvas.restore();
		// These labels are drawn after restore, in pixel coordinates, because their sizes and
		// positions come from getWidth and getHeight.
		drawUnitLabel(canvas);
		drawScaleLabels(canvas);
		canvas.scale(width, width);
	}

	/**
	 * Layer order matters here. The rpm arc comes before the ticks so the ticks stay visible over
	 * it. The needle comes before the inner ring so the ring hides its base. The speed text comes
	 * last, over the inner dial.
	 */
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		drawBackground(canvas);

		canvas.save();
	    float scale = getWidth();
	    canvas.scale(scale, scale);
	    drawRpmArc(canvas);
	    drawTicks(canvas);
	    canvas.restore();

	    canvas.save();
	    canvas.scale(scale, scale);
	    drawNeedle(canvas);
	    drawInnerRing(canvas);
	    drawInnerDial(canvas);
	    drawInnerMarks(canvas);
	    canvas.restore();

		drawUnitText(canvas);
		drawSpeed(canvas);

		// Each panel line is drawn only when its text is non-empty; the setters do not invalidate,
		// so new text appears on the next redraw.
		if (!StringUtils.isEmpty(this.panelInfo1))
			drawPanelInfo1(this.panelInfo1, canvas);
		if (!StringUtils.isEmpty(this.panelInfo2))
			drawPanelInfo2(this.panelInfo2, canvas);
		if (!StringUtils.isEmpty(this.panelInfo3))
			drawPanelInfo3(this.panelInfo3, canvas);
	}

	private void drawOuterRing(Canvas canvas) {
		canvas.drawOval(this.outerBounds, this.outerGradientPaint);
		canvas.drawOval(this.outerBounds, this.outerStrokePaint);
	}

	private void drawDialFace(Canvas canvas) {
		canvas.drawOval(this.dialBounds, this.dialTexturePaint);
		canvas.drawOval(this.dialBounds, this.outerStrokePaint);
		canvas.drawOval(this.dialBounds, this.outerShadePaint);
	}

	/**
	 * Draws the scale arc, then the red zone over the last scale step, then tickCount + 1 tick
	 * marks from -110 to +110 degrees around the centre.
	 */
	private void drawTicks(Canvas canvas) {
		updateTickStyle();
		float arcStart = -200.81F;
		float arcPadding = 1.62F;
		float arcSweep = 221.62F;
		// The base arc starts at -200.81 and sweeps 221.62 degrees, which extends it 0.81 degrees
		// past each end of the -200..20 scale.
		ScaledArcRenderer.drawScaledArc(canvas, tickBounds, arcStart, arcSweep, false,
				tickPaint, 1);
		tickPaint.setStrokeWidth(0.012499999F);
		int color = ContextCompat.getColor(getContext(),
				2131099856);
		tickPaint.setColor(color);
		// The offset and padding (0.81 and 1.62) add the same margin at both ends, so the red arc
		// ends at 20.81; with tickAngle at 15.71 it starts at about -12.24.
		float redZoneOffset = 0.81F;
		// red zone arc covering the last two tick steps
		ScaledArcRenderer.drawScaledArc(canvas, this.tickBounds, 20.0F
				- this.tickAngle * 2.0F - redZoneOffset, this.tickAngle * 2.0F + arcPadding, false, this.tickPaint, 1);
		float stepAngle = this.tickAngle;
		float thinStroke = 0.005F;
		float tickLength = 0.02F;
		// Restores the rpm-dependent colour after the red zone; the loop below then sets the
		// stroke width for each tick.
		updateTickStyle();
		canvas.save();
		float startRotation = -110.0F;
		float center = 0.5F;
		// A rotation of -110 degrees from straight up points at zero rpm, which matches the rpm
		// arc's start at -200 in drawArc's angle system.
		canvas.rotate(startRotation, center, center);
		float top = this.tickBounds.top;
		for (int index = 0; index < this.tickCount; index++) {
			float tickEnd = top + tickLength;
			// Even ticks fall on scale numbers and are thick; odd ticks mark the half-way points
			// and are thin.
			if (index % 2 == 0) {
				tickPaint.setStrokeWidth(0.012499999F);
			} else {
				tickPaint.setStrokeWidth(thinStroke);
			}
			int count = this.tickCount;
			// The last two loop ticks take the red colour. The loop never resets it, so the
			// closing tick below keeps it too. With 14 ticks, indices 12 and 13 are red.
			if (index > count - 3) {
				color = ContextCompat.getColor(getContext(),
						2131099856);
				this.tickPaint.setColor(color);
			}
			canvas.drawLine(0.5F, top, 0.5F, tickEnd, this.tickPaint);
			canvas.rotate(stepAngle, center, center);
		}
		// After tickCount rotations the canvas points at +110 degrees, so this draws the closing
		// full-scale tick that the loop does not reach.
		this.tickPaint.setStrokeWidth(0.012499999F);
		top = this.tickBounds.top;
		canvas.drawLine(0.5F, top, 0.5F, top + tickLength,
				this.tickPaint);
		canvas.restore();
	}

	/**
	 * Picks the colour by threshold, checked from the highest down. A set shift3 or shift2 that
	 * rpm has reached gives one colour, a reached shift1 gives a second, and anything else gives a
	 * third. A threshold of zero or less is skipped.
	 */
	private void drawRpmArc(Canvas canvas) {
		int colorId;
		if ((this.rpm < this.shift3) || (this.shift3 <= 0)) {
			if ((this.rpm < this.shift2) || (this.shift2 <= 0)) {
				if ((this.rpm < this.shift1) || (this.shift1 <= 0)) {
					colorId = ContextCompat.getColor(
							getContext(), 2131099905);
					this.rpmArcPaint.setColor(colorId);
				} else {
					colorId = ContextCompat.getColor(
							getContext(), 2131099966);
					this.rpmArcPaint.setColor(colorId);
				}
			} else {
				colorId = ContextCompat.getColor(
						getContext(), 2131099947);
				this.rpmArcPaint.setColor(colorId);
			}
		} else {
			colorId = ContextCompat.getColor(
					getContext(), 2131099947);
			this.rpmArcPaint.setColor(colorId);
		}

		// The filled wedge starts at zero rpm (-200) and sweeps 110 + needle angle, which is 200 +
		// currentAngle degrees: 0 at zero rpm, 110 at half scale (currentAngle -90), 220 at full
		// scale.
		float angle = toNeedleAngle(this.currentAngle);
		float startAngle = -200.0F;
		ScaledArcRenderer.drawScaledArc(canvas, this.tickBounds, startAngle,
				110.0F + angle, true, this.rpmArcPaint, 1);
	}

	/**
	 * Fills the dial wedge between 40 and 140 degrees by sweeping -100 from 140; this is the
	 * bottom sector, outside the needle's travel from -200 to 20.
	 */
	private void drawArcZone(Canvas canvas) {
		RectF oval = this.dialBounds;
		float sweep = 100;
		canvas.drawArc(oval, 140.0F, -sweep, true, this.arcPaint);
	}

	/**
	 * Panel lines are centred horizontally with text size width/28; the height divisors 1.3, 1.2
	 * and 1.1 stack the three lines at about 77%, 83% and 91% of the height.
	 */
	private void drawPanelInfo1(String str, Canvas canvas) {
		int colorId = ContextCompat.getColor(getContext(),
				2131099780);
		this.labelPaint.setColor(colorId);
		float width = getWidth();
		float textDivisor = 28.0F;
		this.labelPaint.setTextSize(width / textDivisor);
		float half = 2.0F;
		float x = getWidth() / half;
		float height = getHeight();
		float heightDivisor = 1.3F;
		canvas.drawText(str, x, height / heightDivisor, this.labelPaint);
	}

	private void drawPanelInfo2(String str, Canvas canvas) {
		int colorId = ContextCompat.getColor(getContext(),
				2131099780);
		this.labelPaint.setColor(colorId);
		float width = getWidth();
		float textDivisor = 28.0F;
		this.labelPaint.setTextSize(width / textDivisor);
		float half = 2.0F;
		float x = getWidth() / half;
		float height = getHeight();
		float heightDivisor = 1.2F;
		canvas.drawText(str, x, height / heightDivisor, this.labelPaint);
	}

	/**
	 * Same layout as the other two panel lines, but with its own colour.
	 */
	private void drawPanelInfo3(String str, Canvas canvas) {
		int colorId = ContextCompat.getColor(getContext(),
				2131099784);
		this.labelPaint.setColor(colorId);
		float width = getWidth();
		float textDivisor = 28.0F;
		this.labelPaint.setTextSize(width / textDivisor);
		float half = 2.0F;
		float x = getWidth() / half;
		float height = getHeight();
		float heightDivisor = 1.1F;
		canvas.drawText(str, x, height / heightDivisor, this.labelPaint);
	}

	/**
	 * Drawn once into the cached background, a quarter of the way down, centred.
	 */
	private void drawUnitLabel(Canvas canvas) {
		int colorId = ContextCompat.getColor(getContext(),
				2131099852);
		this.labelPaint.setColor(colorId);
		float width = getWidth();
		float textDivisor = 28.0F;
		this.labelPaint.setTextSize(width / textDivisor);
		float half = 2.0F;
		float x = getWidth() / half;
		float y = getHeight() / 4.0F;
		String str = "x1000r/min";
		canvas.drawText(str, x, y, this.labelPaint);
	}

	/**
	 * Turns the scale angle into a rotation of the upward needle path: a currentAngle of -200
	 * gives -110 (zero rpm) and 20 gives +110. The hub is drawn after restore, so it is not
	 * rotated.
	 */
	private void drawNeedle(Canvas canvas) {
		float angle = toNeedleAngle(this.currentAngle);
		canvas.save(1);
		float center = 0.5F;
		canvas.rotate(angle, center, center);
		canvas.drawPath(this.needlePath, this.needlePaint);
		canvas.restore();
		float hubRadius = 0.01F;
		canvas.drawCircle(center, center, hubRadius, this.hubPaint);
	}

	/**
	 * Places each number by rotating a point 11.1% in from the right edge about the centre. The
	 * angles start at -200 degrees and step by 220 / (count - 1), about 31.4 degrees for 8
	 * numbers. The last two numbers take the red colour, which stays set for the rest of the loop.
	 */
	private void drawScaleLabels(Canvas canvas) {
		int colorId = ContextCompat.getColor(getContext(),
				2131099981);
		this.labelPaint.setColor(colorId);
		this.labelPaint.setTextSize(getWidth() / 9.0F);
		float angleStep = 220.0F / (this.scaleValues.length - 1);
		float angle = -200.0F;
		for (int index = 0; index < this.scaleValues.length; index++) {
			int inset = Math.round(getWidth() * 0.111F);
			int x = getWidth() - inset;
			int y = Math.round(getHeight() / 2.0F);
			int pivotX = Math.round(getWidth() / 2.0F);
			int pivotY = Math.round(getHeight() / 2.0F);
			float[] point = rotatePoint(x, y, pivotX, pivotY, angle);
			String str = String.valueOf(this.scaleValues[index]);
			Rect rect = new Rect();
			// Only the first character is measured; half its height lowers the baseline so the
			// number sits vertically centred on the rotated point.
			this.labelPaint.getTextBounds(str, 0, 1, rect);
			if (index > this.scaleValues.length - 3) {
				colorId = ContextCompat.getColor(getContext(),
						2131099856);
				this.labelPaint.setColor(colorId);
			}
			float yPosition = point[1] + Math.abs(rect.bottom - rect.top) / 2.0F;
			canvas.drawText(str, point[0], yPosition, this.labelPaint);
			angle += angleStep;
		}
	}

	/**
	 * Draws two horizontal lines across the inner dial, a quarter of its height from the top and
	 * bottom and inset a sixth of its width on each side, framing the speed digits.
	 */
	private void drawInnerMarks(Canvas canvas) {
		this.innerMarkPaint.setStrokeWidth(0.005F);
		float width = this.innerBounds.right - this.innerBounds.left;
		float height = this.innerBounds.bottom - this.innerBounds.top;
		float startX = this.innerBounds.left + width / 6.0F;
		float endX = this.innerBounds.right - width / 6.0F;
		float topY = this.innerBounds.top + height / 4.0F;
		float bottomY = this.innerBounds.bottom - height / 4.0F;
		canvas.drawLine(startX, topY, endX, topY, this.innerMarkPaint);
		canvas.drawLine(startX, bottomY, endX, bottomY, this.innerMarkPaint);
	}

	private void drawInnerRing(Canvas canvas) {
		canvas.drawOval(this.innerBounds, this.innerGradientPaint);
		canvas.drawOval(this.innerBounds, this.innerStrokePaint);
	}

	private void drawInnerDial(Canvas canvas) {
		canvas.drawOval(this.innerDialBounds, this.innerOverlayPaint);
		canvas.drawOval(this.innerDialBounds, this.innerStrokePaint);
		canvas.drawOval(this.innerDialBounds, this.innerShadePaint);
	}

	/**
	 * The unit name comes from UnitPreferences and is centred at about 68% of the height (1 /
	 * 1.47), below the speed digits.
	 */
	private void drawUnitText(Canvas canvas)
	{
	    String str = UnitPreferences.getInstance().getCurrentSpeedUnit();
	    float x = Math.round(getWidth() / 2.0D);
	    float y = Math.round(getHeight() / 1.47D);
	    canvas.drawText(str, x, y, this.unitTextPaint);
	}

	/**
	 * No static parts are drawn until onSizeChanged has built the bitmap; the warning marks a draw
	 * that came before a valid size.
	 */
	private void drawBackground(Canvas canvas) {
		if (this.backgroundBitmap == null) {
			Log.w(TAG, "Background not created");
		} else {
			canvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F,
					this.backgroundPaint);
		}

	}

	/**
	 * Rotates (x, y) about the pivot by the given degrees with a Matrix (clockwise on screen for
	 * positive angles) and returns the mapped point as a new two-element array.
	 */
	private float[] rotatePoint(float x, float y, float pivotX, float pivotY,
			float angleDegrees) {
		Matrix matrix = new Matrix();
		matrix.setRotate(angleDegrees, pivotX, pivotY);
		float[] point = { x, y };
		matrix.mapPoints(point);

		return point;
	}

	/**
	 * Rebuilds the scale only when the value changes. Example: 6200 gives the numbers 0..7, a
	 * tickCount of 14 and a tickAngle of 220 / 14, about 15.71 degrees.
	 */
	public void setMaxRpm(float maxRpm)
	{
	    if (this.maxRpm != maxRpm)
	    {
	      this.maxRpm = maxRpm;
	      rebuildScale();
	      this.tickCount = ((-1 + this.scaleValues.length) * 2);
	      this.tickAngle = (220.0F / this.tickCount);
	    }
	}

	private void rebuildScale()
	{
	    // The cast happens before the division, so integer division drops the remainder: 6200
	    // becomes 6, and adding 2 gives 8 entries. Any value below 1000 still gives 2 entries (0
	    // and 1).
	    this.scaleValues = new int[2 + (int)this.maxRpm / 1000];
	    for (int i = 0; i < this.scaleValues.length; i++)
	      this.scaleValues[i] = i;
	}

	public void setShift1(int shift)
	{
	    this.shift1 = shift;
	}

	public void setShift2(int shift)
	{
	    this.shift2 = shift;
	}

	public void setShift3(int shift)
	{
	    this.shift3 = shift;
	}

	/**
	 * Maps rpm linearly onto -200..20, against a full scale of 1000 times the last scale number;
	 * values above full scale go past 20. Example: a full scale of 7000 and 3500 rpm give -90,
	 * straight up. A new animation starts from the current position only when the target changes,
	 * and it cancels any running one.
	 */
	public void setRpm(float value)
	{
	    this.rpm = (int)value;
	    float angle = -200.0F + 220.0F * (value / (1000.0F * this.scaleValues[(-1 + this.scaleValues.length)]));
	    if (this.targetAngle != angle)
	    {
	      this.targetAngle = angle;
	      if (this.needleAnimator != null)
	        this.needleAnimator.cancel();
	      this.needleAnimator = ValueAnimator.ofFloat(new float[] { this.currentAngle, this.targetAngle });
	      this.needleAnimator.setDuration(this.animDuration);
	      this.needleAnimator.addUpdateListener(this.updateListener);
	      this.needleAnimator.start();
	    }
	}

	/**
	 * Centres the speed horizontally and lowers its baseline by half the first character's height,
	 * so the digits sit centred on the view's middle.
	 */
	private void drawSpeed(Canvas canvas) {
	    String str = String.valueOf(this.speed);
	    Rect bounds = this.textBounds;
	    this.speedPaint.getTextBounds(str, 0, 1, bounds);
	    float x = Math.round(getWidth() / 2.0D);
	    int height = getHeight();
	    float textHeight = Math.abs(bounds.bottom - bounds.top);
	    float y = Math.round(height / 2.0D + textHeight / 2.0F);
	    canvas.drawText(str, x, y, this.speedPaint);
	}

	/**
	 * Redraws only when the speed actually changes.
	 */
	public void setSpeed(long speed) {
		if (this.speed != speed) {
			this.speed = speed;
			invalidate();
		}
	}

	public void setPanelInfo1(String str) {
		this.panelInfo1 = str;
	}

	public void setPanelInfo2(String str) {
		this.panelInfo2 = str;
	}

	public void setPanelInfo3(String str) {
		this.panelInfo3 = str;
	}

	/**
	 * Adding 90 turns the scale angle, where -90 is straight up as in drawArc, into a rotation of
	 * the upward needle path.
	 */
	private float toNeedleAngle(float angle) {
		return 90.0F + angle;
	}
}
