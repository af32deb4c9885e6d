package tap.muawya.gisapp;

import android.app.Activity;
import android.os.Bundle;

import main.muawya.gisapp.R;

/**
 * Main search screen, opened from the main menu. Its contents are not part of this code yet.
 */
public class MainSearchActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_search);
	}
}
