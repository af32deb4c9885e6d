/*
 * Shows a map screen with a Bing basemap, aerial or road, under an ArcGIS dynamic map service
 * layer, and follows the device's location on it. onCreate builds the layers, adds them and wires
 * the listeners. Once the map initializes, location display starts, and a button can restart it
 * later. Other buttons swap the basemap and zoom. MyLocationListener stores each fix in the
 * activity's muawyaLocation field, which every listener instance shares, and zooms only on the
 * first fix. The lifecycle methods pause and unpause the map and stop location display on destroy.
 */
package map.muawya.gisapp;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.LocationDisplayManager;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.bing.BingMapsLayer;
import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.runtime.ArcGISRuntime;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import main.muawya.gisapp.R;

public class MuawyaLocation extends Activity {
	// ******************************
	// ArcGIS Runtime client id
	// ******************************
	private final static String CLIENT_ID = "YOUR_ARCGIS_CLIENT_ID";

	// ******************************
	// Bing Maps API Credentials
	// ******************************
	private final static String BING_MAPS_KEY = "YOUR_BING_MAPS_KEY";
	
	private final static String DYNAMIC_GAM_MAP_URL_street = "http://www.ammancitygis.gov.jo/ArcGIS/rest/services/muawya_street/MapServer";
	
	
	/**
	 * Both basemaps are built once in onCreate and then swapped in and out of the map view by the
	 * two map buttons.
	 */
	private BingMapsLayer muawyaMapAearil, muawyaMapRoad;
	private boolean Type_Map = true ;
	
	//user location in WGS84 ; x is longitude, y is latitude
	Point muawyaLocation = null;

	
	Point point;
	
	
	// spatial reference object for Maps
	final SpatialReference wm = SpatialReference.create(102100);
	/**
	 * Well-known IDs: 102100 is Web Mercator, the map's projection, and 4326 is WGS84, the
	 * projection of GPS fixes.
	 */
	final SpatialReference egs = SpatialReference.create(4326);

	MapView myMapView = null;
	ArcGISDynamicMapServiceLayer mMuawyaLayer = null;
	GraphicsLayer MyGraphicsLayer = new GraphicsLayer();

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muawya_location);

		// The client id is set before any layer is created or added below.
		ArcGISRuntime.setClientId(CLIENT_ID);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		

		
		// The map view exists only after setContentView has inflated the layout, so it must be
		// looked up after that call.
		myMapView = (MapView) findViewById(R.id.mapLoc);

		muawyaMapAearil = new BingMapsLayer(BING_MAPS_KEY,
				BingMapsLayer.MapStyle.AERIAL);
		
		muawyaMapRoad = new BingMapsLayer(BING_MAPS_KEY,
				BingMapsLayer.MapStyle.ROAD);

		// GAM Map dynamic layer
		mMuawyaLayer = new ArcGISDynamicMapServiceLayer(
				DYNAMIC_GAM_MAP_URL_street);

		// Add layers to the map
		try {
			// The basemap goes in first so that the dynamic layer, added next, draws above it. If
			// one add throws, the exception is swallowed and the screen still opens.
			myMapView.addLayer(muawyaMapAearil);
			myMapView.addLayer(mMuawyaLayer);
		} catch (Exception e) {
		}
		
		// long press toggles the visibility of the dynamic layer
		myMapView.setOnLongPressListener(new OnLongPressListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public boolean onLongPress(float x, float y) {

				// The toggle runs only once the map has loaded and the layer exists. A visible
				// layer is hidden on one long press and shown again on the next.
				if (myMapView.isLoaded() && mMuawyaLayer != null)
					mMuawyaLayer.setVisible(!mMuawyaLayer.isVisible());
				
				// Returning true marks the long press as handled.
				return true;
			}
		});
		

		/*------- get user location --------*/
		
		// Start location display once the map is initialized
		myMapView.setOnStatusChangedListener(new OnStatusChangedListener() {

			@Override
			public void onStatusChanged(Object source, STATUS status) {

				// Status events can also come from layers, so the check on the source means
				// location display starts only when the map view itself is initialized.
				if (source == myMapView && status == STATUS.INITIALIZED) {
					// Get the MapView's LocationDisplayManager and set the
					// Location Listener

					LocationDisplayManager locationDisplay = myMapView
							.getLocationDisplayManager();
					locationDisplay.setLocationListener(new MyLocationListener());
					locationDisplay.start();
					// COMPASS auto-pan is set after start, on the display that has just been
					// started.
					locationDisplay.setAutoPanMode(LocationDisplayManager.AutoPanMode.COMPASS);

					}
			}
		});
		
		//animate
		final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		
		/*------- click on button to get user location --------*/
		// get user location after pressing on button
				final Button Location_btn = (Button) findViewById(R.id.GetLocation);
				// Repeats the startup sequence with a new listener. Because muawyaLocation belongs
				// to the activity and is already set after any earlier fix, the new listener does
				// not zoom again.
				Location_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(animAlpha);
						// Get the MapView's LocationDisplayManager and set the
						// Location Listener

						LocationDisplayManager locationDisplay = myMapView
								.getLocationDisplayManager();
						locationDisplay.setLocationListener(new MyLocationListener());
						locationDisplay.start();
						locationDisplay.setAutoPanMode(LocationDisplayManager.AutoPanMode.COMPASS);
					}
				});

		
		
		
		/*------- change map --------*/
				
			//animation 	
				final Animation button_anim = AnimationUtils.loadAnimation(this, R.anim.flip);
				
		// Aearial Map after pressing on button 
				final ImageButton areal = (ImageButton) findViewById(R.id.button_Aearial);
				areal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(button_anim);
						Toast.makeText(getApplicationContext(), "عرض الصورة الجوية", Toast.LENGTH_SHORT).show();
						
						// Each add or remove sits in its own try, so one failure does not stop the
						// rest. The dynamic layer is removed and then added back after the new
						// basemap, so it stays on top.
						try {
							myMapView.removeLayer(muawyaMapRoad);
							
						} catch (Exception e) {
							
						}
						
						try {
							myMapView.removeLayer(mMuawyaLayer);
						
						} catch (Exception e) {
						
						}
						
						try {
							myMapView.addLayer(muawyaMapAearil);
							
						} catch (Exception e) {
							
						}
						
						try {
							myMapView.addLayer(mMuawyaLayer);
						
						} catch (Exception e) {
						
						}
					
						
						Type_Map = false ;
					}
				});		
				
			// Road Map after pressing on button 
				final ImageButton map = (ImageButton) findViewById(R.id.button_Map);
				map.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						v.startAnimation(button_anim);
						Toast.makeText(getApplicationContext(), "عرض  الخارطة", Toast.LENGTH_SHORT).show();
						
						try {
							// Same order as the aerial handler, with the roles of the two basemaps
							// swapped.
							myMapView.removeLayer(muawyaMapAearil);
							
						} catch (Exception e) {
							
						}
						
						try {
							myMapView.removeLayer(mMuawyaLayer);
						
						} catch (Exception e) {
						
						}
						
						try {
							myMapView.addLayer(muawyaMapRoad);
							
						} catch (Exception e) {
							
						}
						
						
						try {
							myMapView.addLayer(mMuawyaLayer);
						
						} catch (Exception e) {
						
						}
						
						
						Type_Map = true ;
					}
				});		
		
		
     /*	---------- Zoom Operations ----------- */
		
				final ImageButton ZoomIN_btn = (ImageButton) findViewById(R.id.zoomInBtn);
				ZoomIN_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(animAlpha);
						// Zooms one step in around the current view. The zoom-out button below
						// does the reverse.
						myMapView.zoomin();
					}
				});
				
				final ImageButton ZoomOUT_btn = (ImageButton) findViewById(R.id.zoomOutBtn);
				ZoomOUT_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						v.startAnimation(animAlpha);
						myMapView.zoomout();
					}
				});
				
				final ImageButton Identfy_btn = (ImageButton) findViewById(R.id.IdentfyBtn);
				Identfy_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						v.startAnimation(animAlpha);
					}
				});
				

	}

	
	// update user location
		private class MyLocationListener implements LocationListener {
			public MyLocationListener() {

			}

			@Override
			public void onLocationChanged(Location loc) {
				// A null fix is ignored and leaves the stored location unchanged.
				if (loc == null)
					return;

				// This is true only while no fix has been stored. The first fix zooms the map, and
				// every later fix only replaces the point.
				boolean needToZoom = (muawyaLocation == null);

				// update user location
				muawyaLocation = new Point(loc.getLongitude(), loc.getLatitude());

				if (needToZoom) {

					// move user to center and zoom in to it
					// GPS gives longitude and latitude in WGS84 (egs), but zoomToResolution takes
					// a point in the map's own units. The point is projected into Web Mercator
					// (wm) first.
					Point mapPoint = (Point) GeometryEngine.project(muawyaLocation, egs,
							wm);
					// A resolution of 1 means one map unit per pixel, which in Web Mercator is one
					// meter per pixel.
					myMapView.zoomToResolution(mapPoint, 1);

				}

			}

			@Override
			public void onProviderDisabled(String provider) {
				// Shown when the location provider is turned off, asking the user to turn GPS on.
				Toast.makeText(getApplicationContext(), "GPS الرجاء تشغيل",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onProviderEnabled(String provider) {
				// Shown when the provider is turned back on.
				Toast.makeText(getApplicationContext(), "GPS تم تشغيل",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// the GPS updates end with the screen
			myMapView.getLocationDisplayManager().stop();
		}

		@Override
		protected void onPause() {
			super.onPause();
			// The map view follows the activity's lifecycle: it pauses here and resumes in
			// onResume.
			myMapView.pause();
		}

		@Override
		protected void onResume() {
			super.onResume();
			myMapView.unpause();
		}	
	
		
	

}
