// Stand-in for ksoap2's org.ksoap2.SoapEnvelope, which no registry here serves: a SOAP 1.1 client
// written for this app, with only the members that it calls.
package org.ksoap2;

/**
 * A SOAP envelope. It is always written as SOAP 1.1, the one version that the app asks for.
 */
public class SoapEnvelope {

	/** SOAP 1.1, the version that the app's web services take */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
