// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.android.map.bing;

import com.esri.android.map.Layer;

/** A basemap of the given style; the stand-in fetches no tiles with the key. */
public class BingMapsLayer extends Layer {

	public enum MapStyle {
		AERIAL, ROAD
	}

	private final MapStyle mapStyle;

	public BingMapsLayer(String key, MapStyle mapStyle) {
		this.mapStyle = mapStyle;
	}

	public MapStyle getMapStyle() {
		return mapStyle;
	}
}
