package main.muawya.gisapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Transport screen, opened from the main menu. Its contents are not part of this code yet.
 */
public class TransportActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport);
	}
}
