// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo (see stubs/ksoap2): one parameter
// of a SOAP request.
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** Values are written as their text, as a .NET service reads them, so the type changes nothing. */
	public void setType(Object type) {
	}
}
