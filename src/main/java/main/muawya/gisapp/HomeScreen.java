package main.muawya.gisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Iterator;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Start screen. It offers an Arabic or an English entry, and each time the activity is created it
 * asks the server for the latest version code.
 */
public class HomeScreen extends Activity {

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "http://gis.example/service/WebService.asmx";
	private final String SOAP_ACTION = "http://tempuri.org/";
	private String TAG = "PGGURU";
	Gson gson = new Gson();
	/**
	 * This is static, so it outlives the activity. It holds the last call's reply, or null when
	 * that call failed.
	 */
	private static String responseJSON;
	private String Version = "0";
	/**
	 * Inside the listeners and the async task, `this` is the inner object, so this field gives
	 * them the activity.
	 */
	final Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);

		// Check the latest published version in the background
		new AsyncVersionWSCall().execute();

		Animation animTranslate = AnimationUtils.loadAnimation(this,
				R.anim.anim_translate);

		Animation animAlpha = AnimationUtils.loadAnimation(this,
				R.anim.anim_alpha);

		Button btnArabic = (Button) findViewById(R.id.Continu_btn);// Arabic

		Button btnAlpha = (Button) findViewById(R.id.textView1);

		btnArabic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animTranslate);
				// Arabic path: it moves on to the main menu only when a network looks available.
				isInternetOn();
			}
		});

		Button btnEnglish = (Button) findViewById(R.id.ButtonEn);// English

		btnEnglish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animTranslate);
				// English path: it never leaves this screen and only reports the connection state
				// in a toast.
				isInternetOnEn();
			}
		});

		btnAlpha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(animAlpha);
			}
		});
	}

	// Launches the installed app with the given package, or opens its market page
	public void GetMuawyaApp(String AppName) {
		try {

			// This matches every launcher activity on the device; the package check below picks
			// out the target.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Iterator<ResolveInfo> iterator = getPackageManager()
					.queryIntentActivities(mainIntent, 0).iterator();
			while (iterator.hasNext()) {
				ResolveInfo resolveinfo = iterator.next();
				// The package match ignores case, and the first matching entry wins. A package
				// with several launcher activities opens whichever one the query lists first.
				if (resolveinfo.activityInfo.packageName
						.equalsIgnoreCase(AppName)) {
					LaunchActivity(resolveinfo.activityInfo.packageName,
							resolveinfo.activityInfo.name);
					return;
				}
			}
			// This runs when no launcher activity belongs to the package, and also from the catch
			// below on any lookup failure.
			GetFromMarket(AppName);
		} catch (Exception exception) {
			GetFromMarket(AppName);
		}
	}

	private void LaunchActivity(String AppName, String name) {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(AppName, name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	private void GetFromMarket(String AppName) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ AppName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app store on the device
			return;
		}

		Toast.makeText(HomeScreen.this, "Get From Market", Toast.LENGTH_SHORT)
				.show();

	}

	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// CONNECTING counts as online, so a link that is still coming up lets the user through.
		boolean ret = (state(connec, ConnectivityManager.TYPE_MOBILE) ==
				NetworkInfo.State.CONNECTED)
				|| (state(connec, ConnectivityManager.TYPE_MOBILE) ==
						NetworkInfo.State.CONNECTING)
				|| (state(connec, ConnectivityManager.TYPE_WIFI) ==
						NetworkInfo.State.CONNECTING)
				|| (state(connec, ConnectivityManager.TYPE_WIFI) ==
						NetworkInfo.State.CONNECTED);

		// Check for network connections
		if (!ret) {

			// The message appears only when either type reports DISCONNECTED. Other states, such
			// as SUSPENDED or UNKNOWN, return false without a message.
			if ((state(connec, ConnectivityManager.TYPE_MOBILE) ==
					NetworkInfo.State.DISCONNECTED)
					|| (state(connec, ConnectivityManager.TYPE_WIFI) ==
							NetworkInfo.State.DISCONNECTED)) {

				Toast.makeText(HomeScreen.this,
						"لا يوجد اتصال بشبكة الأنترنت", Toast.LENGTH_LONG).show();
			}
		} else {// Arabic
			Intent nextScreen = new Intent(getApplicationContext(),
					MainMenues.class);

			startActivity(nextScreen);
		}
		return ret;
	}

	// A device without that radio, such as a wifi-only tablet, has no info for its type: it counts
	// as DISCONNECTED.
	private static NetworkInfo.State state(ConnectivityManager connec, int type) {
		NetworkInfo info = connec.getNetworkInfo(type);
		return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
	}

	public final boolean isInternetOnEn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean ret = (state(connec, ConnectivityManager.TYPE_MOBILE) ==
				NetworkInfo.State.CONNECTED)
				|| (state(connec, ConnectivityManager.TYPE_MOBILE) ==
						NetworkInfo.State.CONNECTING)
				|| (state(connec, ConnectivityManager.TYPE_WIFI) ==
						NetworkInfo.State.CONNECTING)
				|| (state(connec, ConnectivityManager.TYPE_WIFI) ==
						NetworkInfo.State.CONNECTED);

		// Check for network connections
		if (!ret) {

			if ((state(connec, ConnectivityManager.TYPE_MOBILE) ==
					NetworkInfo.State.DISCONNECTED)
					|| (state(connec, ConnectivityManager.TYPE_WIFI) ==
							NetworkInfo.State.DISCONNECTED)) {

				Toast.makeText(HomeScreen.this, "No connection to the Internet",
						Toast.LENGTH_SHORT).show();
			}
		} else {// english
			Toast.makeText(HomeScreen.this, "Under Construction, Coming Soon",
					Toast.LENGTH_SHORT).show();
		}
		return ret;
	}

	// Get Version
	// Call WS
	public void invokeJSONWS(String m, String methName) {
		// Create request
		SoapObject request = new SoapObject(NAMESPACE, methName);
		// Property which holds input parameters
		PropertyInfo paramPI = new PropertyInfo();
		// Set Name
		paramPI.setName("m");
		// Set Value
		paramPI.setValue(m);
		// Set dataType
		paramPI.setType(String.class);
		// Add the property to request object
		request.addProperty(paramPI);
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		// Set envelope as .Net
		envelope.dotNet = true;

		// Set output SOAP object
		envelope.setOutputSoapObject(request);

		// Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION + methName, envelope);
			// Get the response
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			// Assign it to the static response field
			responseJSON = response.toString();

		} catch (Exception e) {
			// On failure responseJSON is cleared, so the caller does not take an earlier reply
			// for this one.
			responseJSON = null;
			e.printStackTrace();

		}

	}// end Call

	/**
	 * The check runs in doInBackground because Android rejects network calls on the main thread.
	 * onPostExecute then runs on the main thread, where the dialog can be shown.
	 */
	private class AsyncVersionWSCall extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Log.i(TAG, "doInBackground");

			// Invokes the web service method; onPostExecute handles the result
			invokeJSONWS("dummy", "CheckVersion");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				Log.i(TAG, "onPostExecute");

				// The reply is a JSON-encoded string: "\"12\"" decodes to "12". A null reply
				// decodes to null, parseInt then throws, and the check ends silently.
				Version = gson.fromJson(responseJSON, String.class);

				PackageInfo pInfo = null;
				try {
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {

					e.printStackTrace();
				}
				// pInfo is still null if the lookup failed, so this throws and the outer catch
				// drops the check.
				int versionCode = pInfo.versionCode;

				int latestVersionCode = Integer.parseInt(Version);

				// Example: server 12 against installed versionCode 11 shows the prompt. An equal
				// or lower server value shows nothing.
				if (latestVersionCode > versionCode) {
					// The dialog needs the activity as its context; the task itself is not a
					// Context.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

					// set title
					alertDialogBuilder.setTitle("مستكشف عمان");
					alertDialogBuilder.setIcon(R.drawable.ic_launcher);

					// set dialog message
					alertDialogBuilder
							.setMessage("يوجد اضافات وتحديث جديد للحصول عليها")
							.setCancelable(false)
							.setPositiveButton("موافق",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {

											// This opens the store page for this app's own
											// package.
											GetFromMarket("main.muawya.gisapp");

										}
									})
							.setNegativeButton("ليس الان",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									}
							);

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}

			} catch (Exception e) {
				// a failed version check is ignored
			}
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");
		}
	}// end WS

}
