/*
 * Shows two swipeable pages in a ViewPager, filled by ServiceTabsAdapter, and mirrors them with
 * two action-bar tabs. Swiping selects the matching tab and tapping a tab moves the pager, so both
 * stay on the same index. The options menu adds an info item that shows a short credits toast.
 */
package main.muawya.gisapp;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import services.muawya.gisapp.ServiceTabsAdapter;

public class SercicesActivity extends FragmentActivity implements
		ActionBar.TabListener {
	private ViewPager viewPager;
	private ServiceTabsAdapter mAdapter;
	private ActionBar actionBar;

	Point muawyaLocation = null;

	/**
	 * Well-known spatial reference IDs: 102100 is Web Mercator and 4326 is WGS 84
	 * longitude/latitude.
	 */
	final SpatialReference wm = SpatialReference.create(102100);
	final SpatialReference egs = SpatialReference.create(4326);
	GraphicsLayer MyGraphicsLayer = new GraphicsLayer();
	MapView myMapView = null;
	ArcGISDynamicMapServiceLayer mMuawyaLayer = null;
	Point point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);

		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		// The pager must be found before any tab is added, because adding the first tab in tabs
		// mode selects it and calls onTabSelected, which uses viewPager.
		viewPager = (ViewPager) findViewById(R.id.pager_service);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Initialization
		mAdapter = new ServiceTabsAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Adding Tabs
		actionBar.addTab(actionBar.newTab().setIcon(R.drawable.home)
				.setText("المسقفات").setTabListener(this)

		);
		// Tab order must match the adapter's page order, since tab and page positions are used
		// interchangeably.
		actionBar.addTab(actionBar.newTab().setText("المخالفات")
				.setIcon(R.drawable.car).setTabListener(this));

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Selecting the tab calls onTabSelected, which sets the pager to the page
						// it is already on, so the sync does not loop.
						actionBar.setSelectedNavigationItem(position);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab index is passed straight through as the page index, e.g. the second tab (position 1)
		// shows page 1.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.menu_item_info:
			// Returning true consumes the click; other items fall through to the default handling.
			muawya();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void muawya() {

		Toast.makeText(
				getApplicationContext(),
				"CopyRight: GIS Department at Example Municipality\n\n    Programer: Jane Doe  ",
				Toast.LENGTH_SHORT).show();

	}
}
