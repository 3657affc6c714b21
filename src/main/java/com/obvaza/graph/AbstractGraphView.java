/*
 * A base card that draws a chart from a template layout: a title, axis titles, x and y interval
 * labels, a legend, a graph image and an overlay image. Subclasses set axis ranges and interval
 * labels through the setters, then call updateGraph. It drops null series, copies the axis
 * settings into an AxisConfig, rebuilds the legend and axis labels, and starts a SeriesBitmapTask
 * that replaces any earlier one. Drawing waits until the card is connected and the graph image has
 * a nonzero size. GraphSizeListener calls refreshGraph again once layout gives the image its size.
 * Both images' bitmaps are recycled on disconnect.
 */
package com.obvaza.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.custom.ObvaZaImageView;
import com.obvaza.custom.DefaultTextView;
import com.obvaza.model.Car;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public abstract class AbstractGraphView extends BaseCard {
	public static final String TAG = "br";
	ObvaZaImageView graphImage;
	private ObvaZaImageView overlayImage;
	/**
	 * Both services are fetched once, when the card is constructed.
	 */
	protected CurrencyManager currencyManager = ServiceLocator.getCurrencyManager();
	protected DateHelper dateFormatter = ServiceLocator.getDateHelper();
	
	/**
	 * One Calendar is shared by every getCalendarField call, so each call overwrites the time set
	 * by the one before.
	 */
	protected Calendar calendar = Calendar.getInstance();
	protected DecimalFormat decimalFormat = new DecimalFormat("#.##");
	protected DecimalFormat preciseFormat = new DecimalFormat("#.###"); 
	/**
	 * The axis settings stay null or zero until the setters run; buildGraphParams copies them and
	 * updateAxisLabels displays them.
	 */
	private String[] xIntervals;
	private String[] yIntervals;
	private double xMax = 0;
	private double xMin = 0;
	private double yMax = 0;
	private double yMin = 0;
	private SharedPreferences graphSettings;

	private TextView titleText, xAxisTitleText, yAxisTitleText;
	private TextView leftAxisStartLabel, leftAxisEndLabel;
	private TextView upperRightText;
	private ViewGroup xLabelContainer, yLabelContainer;
	private ViewGroup legendContainer;

	private int textColor;
	private float textSize;

	int gridColor, lineColor;

	/**
	 * Holds the single bitmap task that cancelLoad can cancel; the primary, secondary and tertiary
	 * line tasks are not tracked here.
	 */
	private BaseAsyncTask<Void, Void, Bitmap> loadTask;

	ViewGroup chartArea;
	private ViewGroup rootContainer; 
	View contentView;


	public AbstractGraphView(Context context) {
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.graph_template, container, false);
		contentView = rootView.findViewById(R.id.graphVisibilityGroup);

		upperRightText = (TextView) rootView.findViewById(R.id.rightUpperText);

		titleText = (TextView) rootView.findViewById(R.id.titleText);
		xAxisTitleText = (TextView) rootView.findViewById(R.id.xAxisText);
		yAxisTitleText = (TextView) rootView.findViewById(R.id.yAxisLeftText); 
		graphImage = (ObvaZaImageView) rootView.findViewById(R.id.graphImage);

		overlayImage = (ObvaZaImageView) rootView.findViewById(R.id.image2);
		xLabelContainer = (ViewGroup) rootView.findViewById(R.id.xIntervalLayout);      
		chartArea = (ViewGroup) rootView.findViewById(R.id.chartArea);
		legendContainer = (ViewGroup) rootView.findViewById(R.id.legendLayout);
		rootContainer = (ViewGroup) rootView.findViewById(R.id.graphTemplateRoot); 
		
		leftAxisStartLabel= (TextView) rootView.findViewById(R.id.leftAxisFirstLabel);
		leftAxisEndLabel = (TextView) rootView.findViewById(R.id.leftAxisMaxLabel);
		
		yLabelContainer = (ViewGroup) rootView.findViewById(R.id.yIntervalLayout);  
		// If refreshGraph returned early because the image had no size yet, this listener makes it
		// run again after layout.
		graphImage.setViewSizeChangedListener(new GraphSizeListener(this)); 

		// The abstract settings lookup runs while the content view is being created, so a subclass
		// must be able to answer it at that point.
		graphSettings = getGraphSettingSharedPref();
		textColor = ContextCompat.getColor(getContext(), R.color.obvaza_text);
		// getDimension returns pixels, so the labels below use COMPLEX_UNIT_PX to keep the text
		// from being scaled a second time.
		textSize = ObvaZaApplication.getInstance().getResources().getDimension(R.dimen.graph_text_size);
		gridColor = ContextCompat.getColor(getContext(), R.color.gridColor);
		lineColor = ContextCompat.getColor(getContext(), R.color.lightBlue); 

		return rootView;
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		refreshGraph();
	}

	@Override
	public void onConnected() {
		super.onConnected();
		cancelLoad();
	}

	@Override
	public void onDisconnected() {
		super.onDisconnected();
		// Freeing both bitmaps on disconnect releases their memory; a later refreshGraph redraws
		// them.
		BitmapUtils.recycleImageViewBitmap(graphImage);
		BitmapUtils.recycleImageViewBitmap(overlayImage);
	}

	protected void refreshGraph() {
		// Does nothing while disconnected, or while the image has zero width or height; the size
		// listener retries later.
		if (!isConnected()) {
			return;
		}

		if (graphImage != null && graphImage.getWidth() > 0 && graphImage.getHeight() > 0) {
			contentView.setVisibility(View.VISIBLE);
			addContentView();
		}
	}

	protected void updateGraph(BaseConsumption... consumptions) {
		// Null entries are dropped, so updateGraph(a, null, b) draws two series, and a null
		// varargs array gives an empty list.
		List<BaseConsumption> filter = new ArrayList<BaseConsumption>();
		if (consumptions != null) {
			for (BaseConsumption consumption : consumptions) {
				if (consumption != null) {
					filter.add(consumption); 
				}
			}
		}
		// The snapshot is taken first so that setter calls made while the background task runs do
		// not change the arrays it reads.
		AxisConfig params = buildGraphParams();

		// The legend and axis labels are updated on the calling thread before the bitmap is
		// rendered in the background.
		addLegendItems(filter);

		updateAxisLabels();
		
		loadGraphData(filter,params);

	}

	private AxisConfig buildGraphParams() {
		AxisConfig params = new AxisConfig(this);
		// Arrays.copyOf gives the task its own arrays; setXIntervals and setYIntervalsLeft store
		// only the caller's reference.
		params.xIntervals = xIntervals != null ? Arrays.copyOf(xIntervals, xIntervals.length) : null;
		params.yIntervals = yIntervals != null ? Arrays.copyOf(yIntervals, yIntervals.length) : null;
		params.xMax = xMax;
		params.xMin = xMin;
		params.yMax = yMax;
		params.yMin = yMin;
		return params;
	}

	public void setTitle(String title) {
		if (titleText != null && title != null) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		}
	}

	public void setRightUpperText(String text) {
		// The fade-in animation is attached again on every call, so each text change fades in.
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		upperRightText.setAnimation(animation);
		upperRightText.setText(text);
	}

	public void setXAxisTitle(String text) {
		if (xAxisTitleText != null && text != null) {
			xAxisTitleText.setText(text);  
		}
	}

	public void setYAxisLeftTitle(String text) {
		if (yAxisTitleText != null && text != null) {
			yAxisTitleText.setText(text);
		}
	}

	public void setXAxisMaxValue(double maxX) {
		xMax = maxX;
	}

	public void setXAxisMinValue(int minX) {
		xMin = minX;
	}

	public void setYAxisMinValueLeft(double minY) {
		// Left y values are kept multiplied by 100, so 1.5 is stored as 150; the x values are
		// stored unchanged.
		yMin = minY * 100;
	}

	public void setYAxisMaxValueLeft(double maxY) {
		yMax = maxY * 100;
	}

	protected void setXIntervalLabels(String[] xIntervals) { 
	}

	public void setXIntervals(String[] xIntervals) {
		this.xIntervals = xIntervals; 
	}

	public void setYIntervalsLeft(String... yIntervals) { 
		this.yIntervals = yIntervals;
	}

	private void addLegendItems(List<BaseConsumption> consumptions) {
		// The legend is rebuilt each time; a series with a null or empty unit gets no entry, and
		// each entry has weight 1 so the entries share the row width.
		legendContainer.removeAllViews();
		for (BaseConsumption consumption : consumptions) {
			String label = consumption.getUnit();
			if (label == null || label.length() == 0) {
				continue;
			}
			View labeledImage = LayoutInflater.from(getActivity()).inflate(R.layout.labeled_image, legendContainer, false);

			TextView text = (TextView) labeledImage.findViewById(R.id.labelText);
			ImageView image = (ImageView) labeledImage.findViewById(R.id.labelImage);
			text.setText(label);
			image.setBackgroundResource(consumption.getLabelResId());
			labeledImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));  
			legendContainer.addView(labeledImage);
		}
	}

	private void updateAxisLabels() {
		if (xIntervals != null) {
			// Label views are reused when the count matches, e.g. 12 intervals over 12 existing
			// children only changes their text; otherwise all are recreated.
			boolean insertMode = xIntervals.length != xLabelContainer.getChildCount();
			if (insertMode) { 
				xLabelContainer.removeAllViews();
				for (String xInterval : xIntervals) {
					TextView label = new DefaultTextView(getActivity());
					label.setLayoutParams(new TableRow.LayoutParams(0, android.widget.TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
					label.setTextColor(textColor); 
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);  
					label.setText(String.valueOf(xInterval));
					label.setGravity(Gravity.START);
					xLabelContainer.addView(label); 
				}
			} else {
				for (int i = 0; i < xIntervals.length; i++) {
					((TextView) xLabelContainer.getChildAt(i)).setText(String.valueOf(xIntervals[i]));
				}
			}
		}

		if (yIntervals != null) {
			// The first and last y values go to their own labels and only the middle ones go into
			// the container, so 5 values need 3 children. The placeholders stay for an empty
			// array, and the end label keeps its placeholder for a single value.
			leftAxisStartLabel.setText(getString(R.string.information_unknown));
			leftAxisEndLabel.setText(getString(R.string.information_unknown));
			boolean insertMode = (yLabelContainer.getChildCount() + 2) != yIntervals.length;
			if (insertMode) {
				yLabelContainer.removeAllViews(); 
				for (int i =0;i<yIntervals.length;i++) {
					if (i == 0) {
						leftAxisStartLabel.setText(yIntervals[i]);
					} else if (i == yIntervals.length -1) {
						leftAxisEndLabel.setText(yIntervals[i]);
					} else {
						TextView label = new DefaultTextView(getActivity());
						label.setLayoutParams(new TableRow.LayoutParams(android.widget.TableRow.LayoutParams.MATCH_PARENT, 0, 1.0f));
						label.setTextColor(textColor); 
						label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);  
						label.setText(String.valueOf(yIntervals[i]));
						label.setGravity(Gravity.CENTER);  
						yLabelContainer.addView(label);
					}
				}
			} else {
				for (int i = 0; i < yIntervals.length; i++) {
					if (i == 0) {
						leftAxisStartLabel.setText(yIntervals[i]); 
					} else if (i == yIntervals.length -1) {
						leftAxisEndLabel.setText(yIntervals[i]); 
					} else  {
						((TextView) yLabelContainer.getChildAt(i-1)).setText(String.valueOf(yIntervals[i]));
					}
				}
			}
		}
	}

	private void cancelLoad() {
		if (loadTask != null) {
			// Passing false asks for cancellation without interrupting work already running, and
			// the reference is then dropped.
			loadTask.cancel(false);
			loadTask = null;
		}
	}

	private void loadGraphData(List<BaseConsumption> consumptions,AxisConfig params) {
		// The earlier task is cancelled first, so loadTask refers only to the newest render.
		cancelLoad();
		loadTask = new SeriesBitmapTask(this, consumptions, params);
		loadTask.execute();
	}

	abstract void populateGraph(List<BaseConsumption> consumptions);

	/**
	 * Each of these three starts a new untracked task, so cancelLoad never stops them.
	 */
	protected void loadPrimaryGraph(List<BaseConsumption> consumptions) { 
		new TopLinesTask(this,consumptions).execute();
	}

	protected void loadSecondaryGraph(List<BaseConsumption> consumptions) {
		new BottomLinesTask(this,consumptions).execute();
	}

	protected void loadTertiaryGraph(List<BaseConsumption> consumptions) {
		new MidLinesTask(this,consumptions).execute();
	}

	abstract void addContentView();

	/**
	 * Skipped when the card has no activity; the helper swaps in the new bitmap, and the overlay
	 * then fades in.
	 */
	final void setOverlayImageView(Bitmap bitmap) {
		if (getActivity() != null && overlayImage != null) {
			BitmapUtils.setImageBitmapRecycling(overlayImage, bitmap);
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
			overlayImage.startAnimation(animation);
		}
	}

	protected void clearOverlayImage() {
		if (overlayImage != null) {
			BitmapUtils.recycleImageViewBitmap(overlayImage);
		}
	}

	abstract SharedPreferences getGraphSettingSharedPref(); 

	@Override
	public void onCarSelected(Car car) {
		// A zero width means the view has not been laid out yet, so the redraw is left to
		// GraphSizeListener.
		if (graphImage.getWidth() != 0) {
			refreshGraph();
		}
	}

	protected int getCalendarField(String isoDate, int field) {
		// The ISO date string is parsed into the shared calendar; for example, field
		// Calendar.MONTH returns a month counted from 0.
		calendar.setTime(dateFormatter.parseDate(isoDate));
		return calendar.get(field);
	}

	protected String[] getXIntervalForYear() {
		String[] months = {"1","2","3","4","5","6","7","8","9","10","11","12"}; 
		return months;
	}
	
	/**
	 * Fills the array from the end backwards, starting at first and wrapping from 1 to 12. With
	 * first = 3 the result is 4, 5, ..., 12, 1, 2, 3, and with 0 or 12 it is 1 to 12.
	 */
	protected String[] buildMonthLabels(int first) {
		
		String[] months= new String[12]; 
		for (int i = months.length -1; i >=0; i--) {
			if (first < 1) {
				months[i] = String.valueOf(12);
				first = 12;
			} else {
				months[i] = String.valueOf(first);
			}
			first--;
		} 
		return months; 
	} 
}
