package services.muawya.gisapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the services screen, one for each action bar tab and in tab order. The pages have no
 * contents yet, so each is a plain Fragment.
 */
public class ServiceTabsAdapter extends FragmentPagerAdapter {

	public ServiceTabsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		return new Fragment();
	}

	@Override
	public int getCount() {
		// one page for each of the two tabs
		return 2;
	}
}
