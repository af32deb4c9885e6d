/*
 * Drives the launcher screen, HomeScreen, under Robolectric. Each test sets the shadow network
 * state and, where it needs one, starts the SOAP server with a data directory. It then opens the
 * screen through the package's launcher intent and checks the dialogs, toasts and started
 * activities that follow. The server field carries a running server to the @After method, which
 * stops it. serve and installLauncher are static so that other test classes reuse them.
 */
package main.muawya.gisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.SoapServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * Null in tests that start no server, and set back to null by a test that stops its own, so
	 * stopServer skips it.
	 */
	private HttpServer server;

	/** Runs the app's AsyncTasks on the calling thread, so that a test knows when they are done. */
	@Before
	public void runTasksInline() {
		// Every AsyncTask's background work then runs on the test thread during execute, so no
		// test has to wait for a worker thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		if (server != null) {
			// stop(0) returns without waiting for open exchanges; every test serves on the same
			// stub.port, so a server left running would keep that port bound for the next test.
			server.stop(0);
		}
	}

	static HttpServer serve(Path data) throws IOException {
		// The port comes from the stub.port system property, so every caller shares one port.
		return SoapServer.start(Integer.getInteger("stub.port"), data);
	}

	/**
	 * getLaunchIntentForPackage looks for a MAIN and LAUNCHER filter, so registering the activity
	 * alone would leave that lookup empty.
	 */
	static void installLauncher(ComponentName app) throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(app, launcher);
	}

	/** A null state: the device has no radio of that type. */
	private static void network(int type, NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The DetailedState is looked up by the State's name, which holds for CONNECTED,
		// CONNECTING and DISCONNECTED, the states these tests pass; the info is marked available
		// with subtype 0.
		shadowOf(connectivity).setNetworkInfo(type, state == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	private static HomeScreen launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("main.muawya.gisapp");
		// Fails if the manifest's launcher entry names any other activity, so the tests also cover
		// which screen the app opens with.
		assertEquals(HomeScreen.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start, resume and visible, so the views exist before the test reads
		// them.
		return Robolectric.buildActivity(HomeScreen.class, launcher).setup().get();
	}

	private static HomeScreen launchOffline() {
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		return launch();
	}

	@Test
	public void opensWithItsEntryButtons() {
		HomeScreen home = launch();
		assertEquals("العربية", ((Button) home.findViewById(R.id.Continu_btn)).getText().toString());
		assertEquals("English", ((Button) home.findViewById(R.id.ButtonEn)).getText().toString());
		Button title = home.findViewById(R.id.textView1);
		// The title is a Button under the id textView1; clicking it animates it and starts
		// nothing.
		title.performClick();
		assertNotNull(title.getAnimation());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void newerVersionOffersTheMarketPage() throws IOException {
		// With this data directory the launch shows the update dialog, which this test and
		// notNowClosesTheUpdateDialog rely on.
		server = serve(Paths.get("stubs/server/data"));
		HomeScreen home = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's work is posted to the main looper, and idling runs it before the
		// intent and toast are read.
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=main.muawya.gisapp"), market.getData());
		assertEquals("Get From Market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notNowClosesTheUpdateDialog() throws IOException {
		server = serve(Paths.get("stubs/server/data"));
		HomeScreen home = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void equalVersionOrNoReplyShowsNothing() throws IOException {
		Path data = Files.createTempDirectory("version");
		// version.txt is rewritten between launches; with 1 the launch shows no dialog.
		Files.writeString(data.resolve("version.txt"), "1");
		server = serve(data);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Files.writeString(data.resolve("version.txt"), "2");
		launch();
		server.stop(0);
		server = null;
		// reset drops any dialog left by the launch made with 2, so the final check covers only
		// the launch made after the server stopped.
		ShadowAlertDialog.reset();
		// With mobile connected the English button gets past its connection check, showing that
		// the screen still works when the version request gets no reply.
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		launch().findViewById(R.id.ButtonEn).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Under Construction, Coming Soon", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void arabicEntryOpensTheMenuOnlyWhenOnline() {
		HomeScreen home = launchOffline();
		home.findViewById(R.id.Continu_btn).performClick();
		assertEquals("لا يوجد اتصال بشبكة الأنترنت", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// A Wi-Fi network that is only connecting already counts as online for this button.
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
		home.findViewById(R.id.Continu_btn).performClick();
		assertEquals(MainMenues.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// A null mobile info, meaning no mobile radio, leaves the connecting Wi-Fi to decide, and
		// the menu still opens.
		network(ConnectivityManager.TYPE_MOBILE, null);
		home.findViewById(R.id.Continu_btn).performClick();
		assertEquals(MainMenues.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void englishEntryOnlyReportsTheConnection() {
		HomeScreen home = launchOffline();
		home.findViewById(R.id.ButtonEn).performClick();
		assertEquals("No connection to the Internet", ShadowToast.getTextOfLatestToast());

		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		home.findViewById(R.id.ButtonEn).performClick();
		assertEquals("Under Construction, Coming Soon", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		network(ConnectivityManager.TYPE_MOBILE, null);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		home.findViewById(R.id.ButtonEn).performClick();
		assertEquals("No connection to the Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getMuawyaAppLaunchesTheInstalledApp() throws Exception {
		HomeScreen home = launch();
		// With activity checks on, starting an intent that resolves to no registered activity
		// throws. The first call, made before the package is installed, must therefore end without
		// an exception reaching the test and without a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.GetMuawyaApp("com.gam_municipality");
		assertNull(ShadowToast.getTextOfLatestToast());

		ComponentName app = new ComponentName("com.gam_municipality", "com.gam_municipality.Main");
		installLauncher(app);
		home.GetMuawyaApp("com.gam_municipality");
		assertEquals(app, shadowOf(home).getNextStartedActivity().getComponent());
	}
}
