// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

/** A layer of a map service; the stand-in fetches nothing from the url. */
public class ArcGISDynamicMapServiceLayer extends Layer {

	public ArcGISDynamicMapServiceLayer(String url) {
	}
}
