// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.android.map;

/** A layer of the map; the map draws nothing, so a layer is only its visibility. */
public abstract class Layer {

	private boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
