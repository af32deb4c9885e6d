/*
 * Builds a menu screen of six image buttons, each wired with a touch handler and a click handler.
 * Every touch handler swaps the button's background between a normal and a "_b" drawable and, on
 * release, animates the button and then opens another screen, launches another app, or shows a
 * notice. The app-launch path goes through GetMuawyaApp, which searches the installed launcher
 * activities for a package. If it finds one, it starts it through LaunchActivity; otherwise
 * GetFromMarket opens the store page. The pieces share no state beyond the activity itself and a
 * single animation created in onCreate.
 */
package main.muawya.gisapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Iterator;

import map.muawya.gisapp.Layers;
import map.muawya.gisapp.SearchDistrict;
import map.muawya.gisapp.SearchPlot;

import tap.muawya.gisapp.MainSearchActivity;

public class MainMenues extends Activity {

	/**
	 * setContentView must run before any findViewById here, or the button lookups return null.
	 * Enabling home-as-up relies on the activity's theme providing an action bar.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menues);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// One Animation instance is loaded once and shared by all six buttons and both handlers of
		// each.
		final Animation button_anim = AnimationUtils.loadAnimation(this,
				R.anim.anim_translate);

		final ImageButton Search_button = (ImageButton) findViewById(R.id.Search_button);

		// The touch handler does the work on ACTION_UP and shows the "_b" image on any other
		// action, such as down or move. The button therefore looks pressed while a finger is on
		// it.
		Search_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A plain tap gives ACTION_DOWN then ACTION_UP. DOWN sets search_ide_b, then UP
				// sets search_ide back, plays the animation and starts SearchActivity.
				if (event.getAction() == MotionEvent.ACTION_UP) {

					Search_button
							.setBackgroundResource(R.drawable.search_ide);

					v.startAnimation(button_anim);
					Intent nextScreen = new Intent(getApplicationContext(),
							SearchActivity.class);

					startActivity(nextScreen);
				}

				else {

					Search_button
							.setBackgroundResource(R.drawable.search_ide_b);

				}

				return true;
			}
		});
		Search_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(button_anim);

				Intent nextScreen = new Intent(getApplicationContext(),
						MainSearchActivity.class);

				startActivity(nextScreen);

			}
		});

		final ImageButton Street_button = (ImageButton) findViewById(R.id.Street_button);
		Street_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					Street_button
							.setBackgroundResource(R.drawable.search_naq);
					v.startAnimation(button_anim);
					// On release this button opens no screen; it only shows the coming-soon notice
					// from muawya.
					muawya();
				}

				else {

					Street_button
							.setBackgroundResource(R.drawable.search_naq_b);

				}

				return true;
			}
		});
		Street_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(button_anim);

				Intent nextScreen = new Intent(getApplicationContext(),
						TransportActivity.class);

				startActivity(nextScreen);
			}
		});

		final ImageButton Navegat_button = (ImageButton) findViewById(R.id.Navegat_button);
		Navegat_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					Navegat_button
							.setBackgroundResource(R.drawable.search_layer);
					v.startAnimation(button_anim);

					Intent nextScreen = new Intent(getApplicationContext(),
							Layers.class);

					startActivity(nextScreen);

				}

				else {

					Navegat_button
							.setBackgroundResource(R.drawable.search_layer_b);

				}

				return true;
			}
		});
		Navegat_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(button_anim);

				Intent nextScreen = new Intent(getApplicationContext(),
						Layers.class);

				startActivity(nextScreen);
			}
		});

		final ImageButton Services_button = (ImageButton) findViewById(R.id.Services_button);
		Services_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					Services_button
							.setBackgroundResource(R.drawable.search_kada);
					v.startAnimation(button_anim);
					// The package name is matched against installed launcher entries, ignoring
					// case, before falling back to the store.
					GetMuawyaApp("com.gam_municipality");
				}

				else {

					Services_button
							.setBackgroundResource(R.drawable.search_kada_b);

				}

				return true;
			}
		});
		Services_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(button_anim);
				GetMuawyaApp("com.gam_municipality");
			}
		});

		final ImageButton Dist_button = (ImageButton) findViewById(R.id.SearchDistrict_button);
		Dist_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					Dist_button.setBackgroundResource(R.drawable.search_mana);
					v.startAnimation(button_anim);
					Intent nextScreen = new Intent(getApplicationContext(),
							SearchDistrict.class);

					startActivity(nextScreen);

				}

				else {

					Dist_button
							.setBackgroundResource(R.drawable.search_mana_b);

				}

				return true;
			}
		});
		Dist_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(button_anim);

				Intent nextScreen = new Intent(getApplicationContext(),
						SearchDistrict.class);

				startActivity(nextScreen);
			}
		});

		final ImageButton Plot_button = (ImageButton) findViewById(R.id.SearchPlot_button);
		Plot_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					Plot_button
							.setBackgroundResource(R.drawable.search_ard);
					v.startAnimation(button_anim);
					Intent nextScreen = new Intent(getApplicationContext(),
							SearchPlot.class);

					// When released, this opens SearchPlot.
					startActivity(nextScreen);
				}

				else {

					Plot_button
							.setBackgroundResource(R.drawable.search_ard_b);

				}

				return true;
			}
		});
		Plot_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(button_anim);

				Intent nextScreen = new Intent(getApplicationContext(),
						SearchPlot.class);

				startActivity(nextScreen);
			}
		});

	}

	// Launches the installed app with the given package, or opens its market page
	public void GetMuawyaApp(String AppName) {
		// Any exception thrown while querying or launching falls through to the store page instead
		// of reaching the caller.
		try {

			// This intent is only a filter for queryIntentActivities, which lists launcher entry
			// points; it is never started itself.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Iterator<ResolveInfo> iterator = getPackageManager()
					.queryIntentActivities(mainIntent, 0).iterator();
			// The first activity whose package name matches ends the search and returns, so the
			// store fallback below runs only when nothing matched.
			while (iterator.hasNext()) {
				ResolveInfo resolveinfo = iterator.next();
				if (resolveinfo.activityInfo.packageName
						.equalsIgnoreCase(AppName)) {
					LaunchActivity(resolveinfo.activityInfo.packageName,
							resolveinfo.activityInfo.name);
					return;
				}
			}
			// Reached when the package has no launcher activity, which includes the case where the
			// package is not installed.
			GetFromMarket(AppName);
		} catch (Exception exception) {
			GetFromMarket(AppName);
		}
	}

	private void LaunchActivity(String AppName, String name) {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// An explicit component makes exactly the matched activity open, with no chooser.
		intent.setComponent(new ComponentName(AppName, name));
		// setFlags replaces every flag on the intent with NEW_TASK, so the other app starts in its
		// own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	private void GetFromMarket(String AppName) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ AppName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// When no installed app handles the market scheme, startActivity throws. The early
			// return then skips the toast, so the toast shows only after the store was opened.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app store on the device
			return;
		}
		Toast.makeText(MainMenues.this, "Get From Google Market",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a fixed bilingual notice instead of opening a feature; the Street button calls this on
	 * release.
	 */
	private void muawya() {
		Toast.makeText(MainMenues.this, "Start In Next Update  قريبا",
				Toast.LENGTH_LONG).show();
	}

	private void muawya2() {
		Toast.makeText(MainMenues.this,
				"IT تم ازالة الخدمة بحسب توجيهات دائرة",
				Toast.LENGTH_LONG).show();
	}
}
