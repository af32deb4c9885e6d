// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.android.map;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/** Hands the GPS fixes of Android's LocationManager to the listener that it holds. */
public class LocationDisplayManager {

	public enum AutoPanMode {
		OFF, COMPASS
	}

	private final LocationManager locationManager;
	private LocationListener listener;
	private LocationListener started;
	private AutoPanMode autoPanMode = AutoPanMode.OFF;

	LocationDisplayManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	/** Asks for GPS updates for the listener held now, in place of the one started before. */
	public void start() {
		stop();
		started = listener;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
	}

	/** Ends the GPS updates that start() asked for. */
	public void stop() {
		if (started != null) {
			locationManager.removeUpdates(started);
			started = null;
		}
	}

	public void setAutoPanMode(AutoPanMode autoPanMode) {
		this.autoPanMode = autoPanMode;
	}

	public AutoPanMode getAutoPanMode() {
		return autoPanMode;
	}
}
