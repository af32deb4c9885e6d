/*
 * Checks the main menu's six buttons. Touch events swap each button's background between its
 * normal and pressed drawables and open a screen on release, and clicks open screens. The services
 * button launches another installed app or its market page. The tests also check that each plain
 * screen sets one layout and that Up leads to each screen's parent, with a fresh menu set up
 * before every test.
 */
package main.muawya.gisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import map.muawya.gisapp.Layers;
import map.muawya.gisapp.MuawyaLocation;
import map.muawya.gisapp.SearchDistrict;
import map.muawya.gisapp.SearchPlot;
import tap.muawya.gisapp.MainSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuesTest {

	/**
	 * The market page that the services button opens, with a toast, when the other app is not
	 * installed.
	 */
	private static final Uri MARKET = Uri.parse("market://details?id=com.gam_municipality");

	private MainMenues menu;

	@Before
	public void openMenu() {
		menu = Robolectric.setupActivity(MainMenues.class);
	}

	private void touch(int button, int action) {
		// The event lands at (5, 5), inside the button, with down and event times of 0.
		menu.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
	}

	private int art(int button) {
		// The resource id the background drawable was loaded from, so backgrounds can be compared
		// with R.drawable ids.
		return shadowOf(menu.findViewById(button).getBackground()).getCreatedFromResId();
	}

	private Intent next() {
		return shadowOf(menu).getNextStartedActivity();
	}

	/** The button's release or click started the screen, or the app's market page. */
	private void assertOpened(Object screen) {
		Intent started = next();
		if (screen instanceof Uri) {
			assertEquals(screen, started.getData());
			assertEquals("Get From Google Market", ShadowToast.getTextOfLatestToast());
		} else {
			assertEquals(((Class<?>) screen).getName(), started.getComponent().getClassName());
		}
	}

	/**
	 * The arrays in the tests below are indexed in step with this order.
	 */
	private static final int[] BUTTONS = { R.id.Search_button, R.id.Street_button,
			R.id.Navegat_button, R.id.Services_button, R.id.SearchDistrict_button,
			R.id.SearchPlot_button };

	@Test
	public void touchShowsPressedArtAndReleaseOpens() {
		int[] art = { R.drawable.search_ide, R.drawable.search_naq, R.drawable.search_layer,
				R.drawable.search_kada, R.drawable.search_mana, R.drawable.search_ard };
		int[] pressed = { R.drawable.search_ide_b, R.drawable.search_naq_b,
				R.drawable.search_layer_b, R.drawable.search_kada_b, R.drawable.search_mana_b,
				R.drawable.search_ard_b };
		// Release and click differ for the first two buttons. Releasing Search opens
		// SearchActivity, while clicking it opens MainSearchActivity. Releasing Street opens
		// nothing and shows a toast, while clicking it opens TransportActivity.
		Object[] opens = { SearchActivity.class, null, Layers.class, MARKET, SearchDistrict.class,
				SearchPlot.class };
		for (int i = 0; i < BUTTONS.length; i++) {
			touch(BUTTONS[i], MotionEvent.ACTION_DOWN);
			assertEquals(pressed[i], art(BUTTONS[i]));
			// A move keeps the pressed art; only the release puts the normal art back.
			touch(BUTTONS[i], MotionEvent.ACTION_MOVE);
			assertEquals(pressed[i], art(BUTTONS[i]));
			touch(BUTTONS[i], MotionEvent.ACTION_UP);
			assertEquals(art[i], art(BUTTONS[i]));
			if (opens[i] == null) {
				assertNull(next());
				assertEquals("Start In Next Update  قريبا", ShadowToast.getTextOfLatestToast());
			} else {
				assertOpened(opens[i]);
			}
		}
	}

	@Test
	public void clicksOpenTheirScreens() {
		Object[] opens = { MainSearchActivity.class, TransportActivity.class, Layers.class, MARKET,
				SearchDistrict.class, SearchPlot.class };
		for (int i = 0; i < BUTTONS.length; i++) {
			menu.findViewById(BUTTONS[i]).performClick();
			assertOpened(opens[i]);
		}
	}

	@Test
	public void getMuawyaAppLaunchesTheInstalledApp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Activity checks are on and the other app is not installed. Unlike in
		// clicksOpenTheirScreens, the click shows no toast, and the test goes on only if nothing
		// throws.
		menu.findViewById(R.id.Services_button).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());

		ComponentName app = new ComponentName("com.gam_municipality", "com.gam_municipality.Main");
		HomeScreenTest.installLauncher(app);
		menu.findViewById(R.id.Services_button).performClick();
		assertEquals(app, next().getComponent());
	}

	@Test
	public void eachScreenOpensWithItsLayout() {
		for (Class<? extends Activity> screen : Arrays.asList(SearchActivity.class,
				TransportActivity.class, Layers.class, SearchDistrict.class, SearchPlot.class,
				MainSearchActivity.class)) {
			ViewGroup content = Robolectric.setupActivity(screen).findViewById(android.R.id.content);
			// The content frame holds one child only once setContentView has run, so a screen that
			// sets no layout fails here.
			assertEquals(1, content.getChildCount());
		}
	}

	@Test
	public void upGoesToTheParentScreen() {
		Class<?>[][] screens = { { MainMenues.class, HomeScreen.class },
				{ SercicesActivity.class, MainMenues.class },
				{ MuawyaLocation.class, MainMenues.class } };
		for (Class<?>[] screen : screens) {
			Activity activity = Robolectric.setupActivity(screen[0].asSubclass(Activity.class));
			// clickMenuItem returns true only if the screen handled the Up item; the parent is
			// then read through getParentActivityIntent.
			assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
			assertEquals(screen[1].getName(),
					activity.getParentActivityIntent().getComponent().getClassName());
		}
	}
}
