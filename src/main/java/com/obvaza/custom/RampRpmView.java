/*
 * Draws an RPM gauge as a rising curved band split into 1000-RPM steps, with a red zone from the
 * last step on, a fill up to the current RPM, step labels, the RPM and speed as numbers and a
 * speed unit. onSizeChanged must run before drawing, since it turns the fractional rectangles into
 * pixel paths, sets the curve points and scales all text sizes to the width. setRpm animates
 * toward a target through a ValueAnimator with updateListener, and onDraw reads currentRpm. The
 * shift thresholds pick the shadow color; at or above shift3 the color alternates on each draw,
 * and flashRunnable is reposted every 80ms while running.
 */
package com.obvaza.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvaza.object.TypefaceCache;
import com.obvaza.util.BitmapUtils;

public class RampRpmView extends View {

	/**
	 * Holds the inner edge of the band; onDraw maps fractions along the gauge to pixel positions
	 * through getX and getY.
	 */
	private BezierCurve scale;
	private CornerPathEffect cornerEffect;
	private Paint backgroundPaint;
	private RectF baseRect;
	private RectF drawRect;
	private Path gaugePath;
	private RectF clipRect;
	private Path shadowPath;
	private RectF shadowRect;
	private Paint arcPaint;

	private Paint redZonePaint, overRedPaint, yellowZonePaint, gridPaint, labelPaint, rpmPaint, unitPaint, speedPaint;

	private Rect textBounds;
	/**
	 * Kept between draws so that while the RPM is just below the next thousand, the step
	 * highlighted before stays enlarged.
	 */
	private int highlightedStep;
	
	private ValueAnimator rpmAnimator;
	
	
	
	float currentRpm;
	/**
	 * Step where the red zone begins; setMaxRpm keeps it one below stepCount, matching the default
	 * pair of 6 and 7.
	 */
	private int lastStep = 6;
	private boolean flashState = false;
	private float speed;
	private boolean running = false;

	private int shift1Rpm, shift2Rpm, shift3Rpm;
	/**
	 * Number of 1000-RPM steps; ticks and labels are drawn for 0 through stepCount.
	 */
	private int stepCount = 7;
	private long animDuration = 150;
	private String speedUnit;
	
	ValueAnimator.AnimatorUpdateListener updateListener = new RampRpmAnimationListener(this);
	
	public RampRpmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPaints();
	}

	public RampRpmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaints();
	}

	public RampRpmView(Context context) {
		super(context);
		
		initPaints();
	}
	
	private void initPaints(){
		
		scale = new BezierCurve();
		
		cornerEffect = new CornerPathEffect(5.0f);
		
		// Fractions of the view size; with w = 1000 the band runs from x 50 to x 950.
		baseRect = new RectF(0.05f, 0.1f, 0.95f, 0.8f);
		drawRect = new RectF();
		
		gaugePath = new Path();
		
		// Reused during onDraw, where its left and right edges are changed for each zone and set
		// back to drawRect's edges afterwards.
		clipRect = new RectF(baseRect);
		
		shadowPath = new Path();
		// Outline a little higher and further right than the gauge, drawn behind it in the arc
		// color.
		shadowRect = new RectF(0.055f, 0.06f, 0.955f, 0.76f);
		
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setDither(true);
		
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundPaint.setStrokeWidth(BitmapUtils.systemDpToPx(5));
		backgroundPaint.setPathEffect(cornerEffect);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setDither(true);
		backgroundPaint.setColor(Color.argb(255, 32, 32, 32));
		
		redZonePaint = new Paint();
		redZonePaint.setAntiAlias(true);
		redZonePaint.setDither(true);
		redZonePaint.setColor(Color.argb(255, 96, 32, 32));
		
		yellowZonePaint = new Paint();
		yellowZonePaint.setColor(Color.argb(255, 176, 144, 32));
		yellowZonePaint.setAntiAlias(true);
		yellowZonePaint.setDither(true);
		
		overRedPaint = new Paint();
		overRedPaint.setAntiAlias(true);
		overRedPaint.setDither(true);
		overRedPaint.setColor(Color.argb(255, 224, 48, 48));
		
		gridPaint = new Paint();
		gridPaint.setStrokeWidth(5.0f);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(true);
		gridPaint.setDither(true);
		gridPaint.setColor(Color.argb(255, 0, 0, 0));
		
		labelPaint = new Paint();
		labelPaint.setColor(Color.argb(255, 255, 255, 255));
		labelPaint.setAntiAlias(true);
		labelPaint.setDither(true);
		labelPaint.setTypeface(TypefaceCache.getInstance().getDefaultTypeface());
		
		textBounds = new Rect();
		
		rpmPaint = new Paint(labelPaint);
		rpmPaint.setTypeface(TypefaceCache.getInstance().getRobotoBoldItalic());
		
		unitPaint = new Paint(rpmPaint);
		
		speedPaint = new Paint(rpmPaint);
		speedPaint.setTypeface(TypefaceCache.getInstance().getRobotoBoldItalic());
		speedPaint.setTextAlign(Paint.Align.RIGHT);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		
		drawRect.set(baseRect.left * w, baseRect.top * h, baseRect.right * w, baseRect.bottom * h);
		
		// These points match the gauge path's inner curve traced in reverse, so labels and ticks
		// placed by scale follow the inner edge.
		scale.setPoints(baseRect.left * w, baseRect.bottom * h, (baseRect.right + baseRect.left) * 0.3f * w, baseRect.top * h + (0.24000001f * h / 0.9f),
				baseRect.right * w - 0.06f * w, baseRect.top * h + 0.3f * h);
		
		// Outline: up the left edge by 0.06h, the outer curve to the top-right corner, down to the
		// inner end, then the inner curve back to the start.
		gaugePath.reset();
		gaugePath.moveTo(baseRect.left * w, baseRect.bottom * h);
		gaugePath.lineTo(baseRect.left * w, baseRect.bottom * h - 0.06f * h);
		gaugePath.quadTo((baseRect.right + baseRect.left) * 0.3f * w, baseRect.top * h, baseRect.right * w, baseRect.top * h);
		gaugePath.lineTo(baseRect.right * w - 0.06f * w, baseRect.top * h + 0.3f * h);
		gaugePath.quadTo((baseRect.right + baseRect.left) * 0.3f * w, baseRect.top * h +  (0.24000001f * h / 0.9f), baseRect.left * w, baseRect.bottom * h);
		
		clipRect.set(drawRect);
		
		shadowPath.reset();
		shadowPath.moveTo(shadowRect.left * w, shadowRect.bottom * h);
		shadowPath.lineTo(shadowRect.left * w, shadowRect.bottom * h - 0.06f * h);
		shadowPath.quadTo((shadowRect.right + shadowRect.left) * 0.3f * w, shadowRect.top * h, shadowRect.right * w, shadowRect.top * h);
		shadowPath.lineTo(shadowRect.right * w - 0.06f * w, shadowRect.top * h + 0.3f * h);
		shadowPath.quadTo((shadowRect.right + shadowRect.left) * 0.3f * w, shadowRect.top * h +  (0.24000001f * h / 0.9f), shadowRect.left * w, shadowRect.bottom * h);
		
		labelPaint.setTextSize(w * 0.05f);
		rpmPaint.setTextSize(w * 0.15f);
		speedPaint.setTextSize(w * 0.09f);
		unitPaint.setTextSize(w * 0.025f);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		// Dividing by stepCount + 0.5 leaves half a step past the last tick; with 7 steps, step 6
		// falls at 6 / 7.5 = 0.8 of the curve.
		float ellipsePos = scale.getX((float)lastStep / (stepCount + 0.5f));
		
		// Uses the same range as the ticks, so 6000 RPM gives 6000 / 7500 = 0.8 and lands on tick
		// 6; RPM beyond the range gives a value above 1.
		float rpmPos = interpolate(currentRpm, 0.0f, (stepCount * 1000 + 500), 0.0f, 1.0f);
		float rpmGaugePos = scale.getX(rpmPos);
		
		// Thresholds are checked from the highest down, and a threshold of 0 is skipped, so unset
		// shift points never change the color.
		if(currentRpm >= shift3Rpm && shift3Rpm > 0){
			if(flashState){
				flashState = false;
				arcPaint.setColor(Color.argb(255, 255, 0, 0));
			}
			else{
				flashState = true;
				arcPaint.setColor(Color.argb(255, 255, 179, 179));
			}
			// Removing before posting keeps a single pending flash; when not running, the color
			// still alternates, but only on redraws from other causes.
			if(running){
				removeCallbacks(flashRunnable);
				postDelayed(flashRunnable, 80);
			}
		}
		else if(currentRpm >= shift2Rpm && shift2Rpm > 0){
			arcPaint.setColor(Color.argb(255, 255, 0, 0));
		}
		else if(currentRpm >= shift1Rpm && shift1Rpm > 0){
			arcPaint.setColor(Color.argb(255, 255, 150, 0));
		}
		else{
			arcPaint.setColor(Color.argb(255, 81, 81, 81));
		}

		canvas.save();
		canvas.drawPath(shadowPath, arcPaint);
		canvas.restore();
		
		canvas.save();
		// Dark background on the part of the band left of the red zone.
		clipRect.right = ellipsePos;
		canvas.clipRect(clipRect);
		canvas.drawPath(gaugePath, backgroundPaint);
		canvas.restore();

		clipRect.right = drawRect.right;
		canvas.save();
		// Red zone from the last step to the right end.
		clipRect.left = ellipsePos;
		canvas.clipRect(clipRect);
		canvas.drawPath(gaugePath, redZonePaint);
		clipRect.left = drawRect.left;
		canvas.restore();
		
		canvas.save();
		// Fill up to the current RPM, stopped at the red zone's start.
		clipRect.right = Math.min(rpmGaugePos, ellipsePos);
		canvas.clipRect(clipRect);
		canvas.drawPath(gaugePath, yellowZonePaint);
		canvas.restore();
		
		clipRect.right = drawRect.right;
		// The part of the fill inside the red zone is drawn in the brighter red.
		if(rpmGaugePos > ellipsePos){
			canvas.save();
			clipRect.left = ellipsePos;
			clipRect.right = rpmGaugePos;
			canvas.clipRect(clipRect);
			canvas.drawPath(gaugePath, overRedPaint);
			clipRect.left = drawRect.left;
			clipRect.right = drawRect.right;
			canvas.restore();
		}
		
		canvas.save();
		// Clipping to the gauge path keeps the tick lines inside the band.
		canvas.clipPath(gaugePath);
		for(int i = 0; i <= stepCount; i++){
			float ticPos = scale.getX((float)i / (stepCount + 0.5f));
			canvas.drawLine(ticPos, drawRect.top, ticPos, drawRect.bottom, gridPaint);
		}
		canvas.restore();
		
		// Whole thousands of the current RPM, e.g. 2500 gives 2. The RPM counts as shifting within
		// 100 below the next thousand, so 2950 is shifting and 2500 is not.
		int nextZone = (int)(currentRpm / 1000.0f);
		boolean shifting = false;
		if((currentRpm < (nextZone + 1) * 1000) && (currentRpm > (nextZone + 1) * 1000 - 100)){
			shifting = true;
		}
		for(int i = 0; i <= stepCount; i++){
			// Step 0 is never highlighted by this branch, since nextZone must be above 0.
			if(!shifting && nextZone > 0 && nextZone == i){
				highlightedStep = i;
				labelPaint.setColor(Color.argb(255, 0, 255, 222));
				labelPaint.setTextSize(getWidth() * 0.08f);
			}
			else if(highlightedStep == i){
				if(shifting){
					labelPaint.setColor(Color.argb(255, 0, 255, 222));
					labelPaint.setTextSize(getWidth() * 0.08f);
				}
				else{
					labelPaint.setColor(Color.argb(255, 255, 255, 255));
					labelPaint.setTextSize(getWidth() * 0.05f);
				}
			}
			else{
				labelPaint.setColor(Color.argb(255, 255, 255, 255));
				labelPaint.setTextSize(getWidth() * 0.05f);
			}
			String label = String.valueOf(i);
			labelPaint.getTextBounds(label, 0, label.length(), textBounds);
			// Subtracting the text bounds' center puts each label's middle on its curve point.
			canvas.drawText(String.valueOf(i), scale.getX((float)i / (stepCount + 0.5f)) - textBounds.exactCenterX(),
					scale.getY((float)i / (stepCount + 0.5f)) - textBounds.exactCenterY(), labelPaint);
		}
		
		canvas.drawText("RPM/1000", getWidth() * 0.10f, getHeight() * 0.82f, unitPaint);
		
		// rpmPaint keeps the default left alignment from labelPaint, so the number starts at
		// mid-width.
		canvas.drawText(String.valueOf((int)currentRpm), getWidth() * 0.5f, getHeight() * 0.80f, rpmPaint);
		
		// speedPaint is right-aligned, so the speed ends at 20% of the width and the unit starts
		// just after, at 22%.
		canvas.drawText(String.valueOf((int)speed), getWidth() * 0.20f, getHeight() * 0.2f, speedPaint);
		
		if(speedUnit != null){
			canvas.drawText(speedUnit, getWidth() * 0.22f, getHeight() * 0.205f, unitPaint);
		}
	}
	
	/**
	 * Linearly interpolates value from min/max pair to a value from a second min/max pair
	 * @param value value to interpolate
	 * @param valueMin minimum value from its original range
	 * @param valueMax maximum value from its original range
	 * @param targetMin minimum value from the target range
	 * @param targetMax maximum value from the target range
	 */
	private float interpolate(float value, float valueMin, float valueMax, float targetMin, float targetMax){
		return (((value - valueMin) / (valueMax - valueMin)) * (targetMax - targetMin)) + targetMin;
	}
	
	private Runnable flashRunnable = new RampInvalidateTask(this);
	
	/**
	 * Sets the animation duration, capped at 150ms
	 */
	public void setAnimDuration(long duration){
		// Durations above 150ms are cut to 150ms; shorter ones pass through.
		if(duration > 150){
			animDuration = 150;
		}
		else{
			animDuration = duration;
		}
	}
	
	public void setRpm(float rpm){
		if(rpmAnimator != null){
			// end() jumps the previous animation to its final value, so the new animation starts
			// from currentRpm as it is after that jump.
			rpmAnimator.end();
		}
		rpmAnimator = ValueAnimator.ofFloat(currentRpm, rpm);
		rpmAnimator.setDuration(animDuration);
		rpmAnimator.addUpdateListener(updateListener);
		
		
		rpmAnimator.start();
	}
	
	public void setMaxRpm(float maxRpm){
		// The integer cast comes before the division, so 6500 gives 6 + 1 = 7 steps and a red zone
		// from step 6.
		stepCount = ((int)maxRpm / 1000) + 1;
		lastStep = stepCount - 1;
	}
	
	public void setSpeed(long speed){
		this.speed = speed;
		// Only this setter invalidates; new shift points or unit text show at the next redraw.
		invalidate();
	}
	
	public void setSpeedColor(int color){
		speedPaint.setColor(color);
	}
	
	public void setSpeedUnitStr(String unitStr){
		this.speedUnit = unitStr;
	}
	
	public void setShift1(int rpm){
		shift1Rpm = rpm;
	}
	
	public void setShift2(int rpm){
		shift2Rpm = rpm;
	}
	
	public void setShift3(int rpm){
		shift3Rpm = rpm;
	}
	
	public void setRunning(boolean running){
		this.running = running;
		
		if(!running){
			// Stopping removes the pending flash so no further redraws are queued.
			removeCallbacks(flashRunnable);
		}
	}
}
