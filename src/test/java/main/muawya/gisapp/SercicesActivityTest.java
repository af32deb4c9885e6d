package main.muawya.gisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SercicesActivityTest {

	private SercicesActivity services;
	private ActionBar actionBar;
	private ViewPager pager;

	@Before
	public void open() {
		services = Robolectric.setupActivity(SercicesActivity.class);
		actionBar = services.getActionBar();
		pager = services.findViewById(R.id.pager_service);
	}

	@Test
	public void tabSelectsItsPage() {
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
		assertEquals("المسقفات", actionBar.getTabAt(0).getText());
		assertEquals("المخالفات", actionBar.getTabAt(1).getText());
		// Selecting a tab moves the pager to the same index.
		actionBar.selectTab(actionBar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void pageSelectsItsTab() {
		actionBar.selectTab(actionBar.getTabAt(1));
		// Paging also moves the tab, so going back to page 0 selects tab 0 again.
		pager.setCurrentItem(0);
		assertEquals(0, actionBar.getSelectedNavigationIndex());
	}

	@Test
	public void infoItemShowsTheCopyright() {
		assertEquals("Info", shadowOf(services).getOptionsMenu().findItem(R.id.menu_item_info)
				.getTitle().toString());
		// clickMenuItem returns true only when the screen handles the item.
		assertTrue(shadowOf(services).clickMenuItem(R.id.menu_item_info));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CopyRight: GIS Department"));
	}
}
