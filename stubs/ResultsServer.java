// Stands in for the results server, which is not part of the app and can't be had here.
// GET /Host/api/MG/GET?id=&mob=&email= answers a JSON array of the subjects of hall ticket id, read
// from a tab-separated data file whose first line names the keys ([] for an unknown hall ticket);
// GET /host/api/MGNotes/ answers the notes (isActive, isResultsActive, info) of a properties file.
// Start: java stubs/ResultsServer.java [port] [data file] [notes file]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

public class ResultsServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Paths.get(args.length > 1 ? args[1] : "stubs/results.tsv"),
				Paths.get(args.length > 2 ? args[2] : "stubs/notes.properties"));
		System.out.println("Results server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Serves on 127.0.0.1 (port 0 takes a free one); the files are read at each request. */
	public static HttpServer start(int port, Path data, Path notes) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Host/api/MG/GET", ex -> answer(ex, results(data, id(ex))));
		server.createContext("/host/api/MGNotes/", ex -> answer(ex, notes(notes)));
		server.start();
		return server;
	}

	private static String id(HttpExchange ex) {
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("id=")) {
				return URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static String results(Path data, String id) throws IOException {
		List<String> lines = Files.readAllLines(data);
		String[] keys = lines.get(0).split("\t");
		StringBuilder out = new StringBuilder("[");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t");
			if (values[0].equals(id)) {
				out.append(out.length() > 1 ? "," : "").append("{");
				for (int i = 0; i < keys.length; i++) {
					out.append(i > 0 ? "," : "").append(quote(keys[i])).append(":").append(quote(values[i]));
				}
				out.append("}");
			}
		}
		return out.append("]").toString();
	}

	private static String notes(Path notes) throws IOException {
		Properties p = new Properties();
		try (Reader in = Files.newBufferedReader(notes)) {
			p.load(in);
		}
		StringBuilder out = new StringBuilder("{");
		for (String key : p.stringPropertyNames()) {
			out.append(out.length() > 1 ? "," : "").append(quote(key)).append(":").append(quote(p.getProperty(key)));
		}
		return out.append("}").toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void answer(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
