// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (see stubs/ksoap2):
// writes the request envelope and reads the result out of the response envelope.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET services want the parameters in the method's namespace. */
	public boolean dotNet;

	private SoapObject bodyOut;
	private SoapPrimitive response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the response element, such as CheckVersionResult; null if it has none. */
	public Object getResponse() {
		return response;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (PropertyInfo property : bodyOut.properties) {
			xml.append('<').append(property.name).append('>')
					.append(escape(String.valueOf(property.value)))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads a response envelope; a SOAP fault is thrown as an IOException. */
	public void parse(InputStream in) throws IOException {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, null);
			while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					throw new IOException("no SOAP body in the response");
				}
			}
			parser.nextTag();
			if ("Fault".equals(parser.getName())) {
				throw new IOException("SOAP fault: " + readFaultString(parser));
			}
			response = parser.nextTag() == XmlPullParser.START_TAG
					? new SoapPrimitive(parser.nextText()) : null;
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	private static String readFaultString(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG
					&& "faultstring".equals(parser.getName())) {
				return parser.nextText();
			}
		}
		return "";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
