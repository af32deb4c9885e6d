package main.muawya.gisapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in its host here: the stand-in services of stubs/server, then the launcher
 * activity under Robolectric, or the activity that -Dscreen names, and prints what the screen
 * shows (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer services = HomeScreenTest.serve(Paths.get("stubs/server/data"));
		try {
			String name = System.getProperty("screen");
			Intent start = name == null
					? RuntimeEnvironment.getApplication().getPackageManager()
							.getLaunchIntentForPackage("main.muawya.gisapp")
					: new Intent().setClassName("main.muawya.gisapp", name);
			// the app's AsyncTasks run inline, so the screen is complete once setup returns
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			Activity screen = Robolectric.buildActivity(
					Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class),
					start).setup().get();
			System.out.println("Started " + screen.getLocalClassName() + " (" + screen.getTitle() + ")");
			print(screen.getWindow().getDecorView());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null) {
				System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
			}
		} finally {
			services.stop(0);
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
