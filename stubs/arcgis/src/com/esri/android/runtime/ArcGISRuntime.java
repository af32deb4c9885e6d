// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.android.runtime;

public class ArcGISRuntime {

	/** The stand-in grants and checks nothing, so the id is not kept. */
	public static void setClientId(String id) {
	}
}
