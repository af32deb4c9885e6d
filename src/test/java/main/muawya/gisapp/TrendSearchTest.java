/*
 * Drives the tender search screen against the SOAP server. A radio button picks search by number
 * or by name, and the search button fetches one tender into seven text fields. The name field also
 * suggests matching names as the user types. AsyncTasks run inline and the looper is idled after
 * each step, so results are checked straight after the click.
 */
package main.muawya.gisapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.trend.Trend_Search;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendSearchTest {

	/**
	 * In the order in which assertShows takes its seven values.
	 */
	private static final int[] FIELDS = { R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7 };

	private HttpServer server;
	private Trend_Search search;

	@Before
	public void open() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Started before every test and stopped after it, so a test may stop it partway to make
		// later calls fail.
		server = HomeScreenTest.serve(Paths.get("stubs/server/data"));
		search = Robolectric.setupActivity(Trend_Search.class);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void type(int field, String text) {
		((TextView) search.findViewById(field)).setText(text);
		// Idling lets work posted by the text change, such as the name suggestions, run before the
		// test goes on.
		ShadowLooper.idleMainLooper();
	}

	private void searchFor(int radio, int field, String text) {
		// The radio click comes first so that the field being typed into is the one shown.
		search.findViewById(radio).performClick();
		type(field, text);
		search.findViewById(R.id.TrendNumber_btn).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void assertShows(String... tender) {
		for (int i = 0; i < FIELDS.length; i++) {
			assertEquals(tender[i], ((TextView) search.findViewById(FIELDS[i])).getText().toString());
		}
		// The progress bar is hidden again once the search has finished.
		assertEquals(View.INVISIBLE, search.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void radioButtonsShowOneInput() {
		View number = search.findViewById(R.id.TrendNumber_Txt);
		View name = search.findViewById(R.id.TrendNameAuto_Txt);
		assertEquals(View.VISIBLE, number.getVisibility());
		assertEquals(View.GONE, name.getVisibility());
		search.findViewById(R.id.NameRadiobtn).performClick();
		assertEquals(View.GONE, number.getVisibility());
		assertEquals(View.VISIBLE, name.getVisibility());
		search.findViewById(R.id.NumberRadiobtn).performClick();
		assertEquals(View.VISIBLE, number.getVisibility());
	}

	@Test
	public void numberSearchShowsTheTender() {
		searchFor(R.id.NumberRadiobtn, R.id.TrendNumber_Txt, "102");
		assertShows("Road lighting on Airport Street", "3000 JOD", "40 JOD",
				"Grade 2 electrical contractors", "2026-11-05", "2026-12-05", "Open");
	}

	@Test
	public void nameSearchShowsTheFirstMatch() {
		// "Road" matches two names, as typingOffersTheMatchingNames shows, and the search fills in
		// the first of them.
		searchFor(R.id.NameRadiobtn, R.id.TrendNameAuto_Txt, "Road");
		assertShows("Road maintenance in Zone 3", "5000 JOD", "50 JOD", "Grade 1 road contractors",
				"2026-11-01", "2026-11-30", "Open");
	}

	@Test
	public void noMatchShowsTheError() {
		searchFor(R.id.NumberRadiobtn, R.id.TrendNumber_Txt, "999");
		assertEquals("Error Excute", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, search.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void failedCallShowsTheErrorNotTheLastReply() {
		searchFor(R.id.NumberRadiobtn, R.id.TrendNumber_Txt, "102");
		searchFor(R.id.NameRadiobtn, R.id.TrendNameAuto_Txt, "Park");
		server.stop(0);
		searchFor(R.id.NumberRadiobtn, R.id.TrendNumber_Txt, "101");
		// After the stop, each failed search adds exactly one toast, while the two successful
		// searches before it added none.
		assertEquals(1, ShadowToast.shownToastCount());
		searchFor(R.id.NameRadiobtn, R.id.TrendNameAuto_Txt, "Road");
		assertEquals(2, ShadowToast.shownToastCount());
		// The fields keep the last successful reply, from the search for "Park", and show nothing
		// from the failed calls.
		assertEquals("Park landscaping", ((TextView) search.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void typingOffersTheMatchingNames() {
		search.findViewById(R.id.NameRadiobtn).performClick();
		type(R.id.TrendNameAuto_Txt, "Road");
		ListAdapter names = ((Trend_Search.CustomAutoCompleteView) search
				.findViewById(R.id.TrendNameAuto_Txt)).getAdapter();
		// Both names starting with "Road" are offered, maintenance before lighting.
		assertEquals(2, names.getCount());
		assertEquals("Road maintenance in Zone 3", names.getItem(0));
		assertEquals("Road lighting on Airport Street", names.getItem(1));
	}
}
