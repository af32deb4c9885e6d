// Stand-in for the app's SOAP web services, which can't be had here: the version service
// (CheckVersion) and the tender service (GetTenderInfoNum, GetTenderInfoName), answered from the
// data files in stubs/server/data. Start it with
//   java stubs/server/src/stubserver/SoapServer.java [port] [data folder]
// and point the app's hosts at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class SoapServer {

	private static final String NAMESPACE = "http://tempuri.org/";

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println("SOAP services on 127.0.0.1:" + port);
	}

	/** Serves the methods on the port; each call reads version.txt and tenders.txt in data anew. */
	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, data));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path data) throws IOException {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"))
				.replace("\"", "");
		String method = action.substring(action.lastIndexOf('/') + 1);
		String body;
		int status = 200;
		try {
			Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(exchange.getRequestBody());
			String result = call(method, request, data);
			body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
					+ escape(result) + "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
				+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** The method's result: a JSON string, or a JSON array of '#'-joined tender records. */
	private static String call(String method, Document request, Path data) throws IOException {
		switch (method) {
		case "CheckVersion":
			return json(Files.readString(data.resolve("version.txt")).trim());
		case "GetTenderInfoNum":
			return tenders(data, 0, param(request, "num_"), true);
		case "GetTenderInfoName":
			return tenders(data, 1, param(request, "name_"), false);
		default:
			throw new IllegalArgumentException("no such method: " + method);
		}
	}

	/** The records whose field equals the value, or holds it when exact is false. */
	private static String tenders(Path data, int field, String value, boolean exact)
			throws IOException {
		List<String> found = new ArrayList<String>();
		for (String record : Files.readAllLines(data.resolve("tenders.txt"), StandardCharsets.UTF_8)) {
			String[] fields = record.split("#");
			if (fields.length > field
					&& (exact ? fields[field].equals(value) : fields[field].contains(value))) {
				found.add(json(record));
			}
		}
		return "[" + String.join(",", found) + "]";
	}

	private static String param(Document request, String name) {
		return request.getElementsByTagName(name).item(0).getTextContent();
	}

	private static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
