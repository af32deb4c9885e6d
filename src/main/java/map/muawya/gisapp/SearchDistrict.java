package map.muawya.gisapp;

import android.app.Activity;
import android.os.Bundle;

import main.muawya.gisapp.R;

/**
 * District search screen, opened from the main menu. Its contents are not part of this code yet.
 */
public class SearchDistrict extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_district);
	}
}
