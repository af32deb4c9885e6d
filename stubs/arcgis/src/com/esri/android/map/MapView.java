// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: its layers in drawing order, its centre and resolution (map units per pixel). It is
 * initialized once it has a layer and is shown.
 */
public class MapView extends View {

	private final List<Layer> layers = new ArrayList<Layer>();
	private final LocationDisplayManager locationDisplayManager;
	private final GestureDetector gestures;
	private OnStatusChangedListener onStatusChangedListener;
	private OnLongPressListener onLongPressListener;
	private boolean loaded;
	private Point center = new Point(0, 0);
	// the whole world in 256 pixels of Web Mercator
	private double resolution = 156543.03392804097;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		locationDisplayManager = new LocationDisplayManager(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (onLongPressListener != null) {
					onLongPressListener.onLongPress(e.getX(), e.getY());
				}
			}
		});
	}

	public void addLayer(Layer layer) {
		layers.add(layer);
		initialize();
	}

	public void removeLayer(Layer layer) {
		layers.remove(layer);
	}

	public Layer[] getLayers() {
		return layers.toArray(new Layer[0]);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		onStatusChangedListener = listener;
	}

	public void setOnLongPressListener(OnLongPressListener listener) {
		onLongPressListener = listener;
	}

	public LocationDisplayManager getLocationDisplayManager() {
		return locationDisplayManager;
	}

	public void zoomin() {
		resolution /= 2;
	}

	public void zoomout() {
		resolution *= 2;
	}

	public void zoomToResolution(Point centerPt, double res) {
		center = centerPt;
		resolution = res;
	}

	public Point getCenter() {
		return center;
	}

	public double getResolution() {
		return resolution;
	}

	/** Nothing is drawn or fetched, so there is nothing to stop. */
	public void pause() {
	}

	public void unpause() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initialize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestures.onTouchEvent(event);
		return true;
	}

	private void initialize() {
		if (!loaded && !layers.isEmpty() && isAttachedToWindow()) {
			loaded = true;
			if (onStatusChangedListener != null) {
				onStatusChangedListener.onStatusChanged(this, OnStatusChangedListener.STATUS.INITIALIZED);
			}
		}
	}
}
