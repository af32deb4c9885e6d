package map.muawya.gisapp;

import android.app.Activity;
import android.os.Bundle;

import main.muawya.gisapp.R;

/**
 * Map layers screen, opened from the main menu. Its contents are not part of this code yet.
 */
public class Layers extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layers);
	}
}
