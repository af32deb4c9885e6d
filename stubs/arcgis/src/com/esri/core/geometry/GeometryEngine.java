// Stand-in for the ArcGIS Runtime SDK for Android, which no registry here serves: a plain
// replacement with only the members that this app calls. It draws no tiles and makes no network call.
package com.esri.core.geometry;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/** Projects points between WGS84 (4326) and Web Mercator (102100), handing on to proj4j. */
public class GeometryEngine {

	private static final CRSFactory CRS = new CRSFactory();

	public static Geometry project(Geometry geometry, SpatialReference from, SpatialReference to) {
		Point point = (Point) geometry;
		ProjCoordinate projected = new CoordinateTransformFactory()
				.createTransform(crs(from), crs(to))
				.transform(new ProjCoordinate(point.getX(), point.getY()), new ProjCoordinate());
		return new Point(projected.x, projected.y);
	}

	private static CoordinateReferenceSystem crs(SpatialReference reference) {
		switch (reference.getID()) {
		case 4326:
			return CRS.createFromParameters("EPSG:4326", "+proj=longlat +datum=WGS84 +no_defs");
		case 102100:
			return CRS.createFromParameters("EPSG:3857", "+proj=merc +a=6378137 +b=6378137"
					+ " +lat_ts=0 +lon_0=0 +x_0=0 +y_0=0 +k=1 +units=m +nadgrids=@null +no_defs");
		default:
			throw new IllegalArgumentException("no projection for wkid " + reference.getID());
		}
	}
}
