/*
 * Sets up the location screen and drives its MapView, reading back layers, centre and resolution.
 * It feeds GPS fixes and provider switches through Robolectric's shadow LocationManager. These
 * reach the screen through the main looper, so each step idles it before checking.
 */
package main.muawya.gisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.esri.android.map.Layer;
import com.esri.android.map.LocationDisplayManager;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.bing.BingMapsLayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import map.muawya.gisapp.MuawyaLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MuawyaLocationTest {

	private MuawyaLocation screen;
	private MapView map;
	private ShadowLocationManager gps;

	@Before
	public void open() {
		screen = Robolectric.setupActivity(MuawyaLocation.class);
		map = screen.findViewById(R.id.mapLoc);
		// The map's LocationDisplayManager gets its LocationManager from the same activity
		// context, so the listeners it registers show up here.
		gps = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
	}

	private void fix(double longitude, double latitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		gps.simulateLocation(location);
		ShadowLooper.idleMainLooper();
	}

	private void assertBasemap(BingMapsLayer.MapStyle style) {
		Layer[] layers = map.getLayers();
		// The Bing basemap comes first and the dynamic service layer second, so after a basemap
		// swap the service layer must still be drawn on top.
		assertEquals(2, layers.length);
		assertEquals(style, ((BingMapsLayer) layers[0]).getMapStyle());
		assertTrue(layers[1] instanceof ArcGISDynamicMapServiceLayer);
	}

	@Test
	public void firstFixCentresTheMapAndLaterFixesDoNot() {
		assertEquals(1, gps.getRequestLocationUpdateListeners().size());
		assertEquals(LocationDisplayManager.AutoPanMode.COMPASS,
				map.getLocationDisplayManager().getAutoPanMode());
		fix(35.93, 31.95);
		// 3999709 is the Web Mercator x of longitude 35.93, about 35.93 × 111319.49 metres per
		// degree, and 3756749 is the y of latitude 31.95. The first fix also sets the resolution
		// to 1.
		assertEquals(3999709, map.getCenter().getX(), 1);
		assertEquals(3756749, map.getCenter().getY(), 1);
		assertEquals(1, map.getResolution(), 0);

		// Zooming out doubles the resolution to 2, and the second fix keeps both the centre and
		// that resolution, so only the first fix moves the map.
		map.zoomout();
		fix(36.0, 32.0);
		assertEquals(3999709, map.getCenter().getX(), 1);
		assertEquals(2, map.getResolution(), 0);
	}

	@Test
	public void locationButtonStartsTheDisplayAgain() {
		LocationListener first = gps.getRequestLocationUpdateListeners().get(0);
		screen.findViewById(R.id.GetLocation).performClick();
		List<LocationListener> listeners = gps.getRequestLocationUpdateListeners();
		// LocationDisplayManager.start() removes the previous request first, so one listener stays
		// registered. It is a different object, so the button set a new listener before starting.
		assertEquals(1, listeners.size());
		assertNotSame(first, listeners.get(0));
	}

	@Test
	public void longPressTogglesTheStreetLayer() {
		Layer street = map.getLayers()[1];
		for (boolean visible : new boolean[] { false, true }) {
			long now = SystemClock.uptimeMillis();
			map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			// Idling one second passes the GestureDetector's long-press timeout, so the long press
			// fires before the release; the first press hides the layer at index 1 and the second
			// shows it again.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			map.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
			assertEquals(visible, street.isVisible());
		}
	}

	@Test
	public void basemapButtonsKeepTheStreetLayerOnTop() {
		assertBasemap(BingMapsLayer.MapStyle.AERIAL);
		screen.findViewById(R.id.button_Map).performClick();
		assertBasemap(BingMapsLayer.MapStyle.ROAD);
		screen.findViewById(R.id.button_Aearial).performClick();
		assertBasemap(BingMapsLayer.MapStyle.AERIAL);
	}

	@Test
	public void zoomButtonsHalveAndDoubleTheResolution() {
		double resolution = map.getResolution();
		screen.findViewById(R.id.zoomInBtn).performClick();
		assertEquals(resolution / 2, map.getResolution(), 0);
		screen.findViewById(R.id.zoomOutBtn).performClick();
		// The first zoom out undoes the zoom in, and the second leaves the resolution at twice the
		// start.
		screen.findViewById(R.id.zoomOutBtn).performClick();
		assertEquals(resolution * 2, map.getResolution(), 0);
	}

	@Test
	public void gpsSwitchShowsToasts() {
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// The toast for each switch appears only after the main looper has run.
		ShadowLooper.idleMainLooper();
		assertEquals("GPS الرجاء تشغيل", ShadowToast.getTextOfLatestToast());
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ShadowLooper.idleMainLooper();
		assertEquals("GPS تم تشغيل", ShadowToast.getTextOfLatestToast());
	}
}
