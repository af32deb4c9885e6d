package map.muawya.gisapp;

import android.app.Activity;
import android.os.Bundle;

import main.muawya.gisapp.R;

/**
 * Plot search screen, opened from the main menu. Its contents are not part of this code yet.
 */
public class SearchPlot extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_plot);
	}
}
