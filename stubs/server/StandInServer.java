/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on
 * 127.0.0.1 (JDK HttpServer) that the app reaches through pubapplication's domain fields (string
 * resource server_root, or the system property zppt.server). It answers:
 *  - the app's API calls (GET query or POST form) from the action table stubs/server/actions.tsv
 *    through Engine, reading and writing the in-memory Store seeded from stubs/server/data/;
 *  - GET /files/<name>: the files in stubs/server/data/files/ (fonts, music, pictures, HTML
 *    templates the Java code fetches);
 *  - OSS as oss-android-sdk sends it to an IP endpoint (path style): PUT /zppt/<key> stores the
 *    bytes (reply ETag = MD5, no CRC64 header so the SDK skips its check), GET /zppt/<key> or
 *    GET /<key> (the URL the app builds as endpoint + "/" + key) serves them, DELETE drops them.
 *  - GET /qr.php?size=&data=: the QR-code picture of data (QrCode), as the QR service the poster
 *    editor names would give it.
 * Tests call startForTests(), reset() and rows(table); "java server.StandInServer [port]" runs it
 * alone.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
	private static final String BUCKET = "zppt";
	private static HttpServer http;
	private static String root = "";

	private StandInServer() {
	}

	/** Starts the server once, on the port of the URL in system property zppt.server (default 18080). */
	public static synchronized String startForTests() {
		if (http == null) {
			int port = 18080;
			String set = System.getProperty("zppt.server", "");
			if (!set.isEmpty() && URI.create(set).getPort() > 0) port = URI.create(set).getPort();
			start(port);
		}
		return root;
	}

	public static synchronized void start(int port) {
		if (http != null) return;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:" + port, e);
		}
		root = "http://127.0.0.1:" + port;
		reset();
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", StandInServer::handle);
		http.start();
	}

	public static synchronized void stop() {
		if (http != null) http.stop(0);
		http = null;
	}

	/** Store back to its seed rows (and the action table read again). */
	public static void reset() {
		Store.reset();
		Engine.load();
	}

	/** The live rows of a table, as stored. */
	public static List<Map<String, String>> rows(String table) {
		return Store.rows(table);
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stand-in server on " + root);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String key = path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1);
			// A PUT stores the body under its key without checking any Authorization signature,
			// unlike OSS, which rejects unsigned or wrongly signed requests to a private bucket.
			if (method.equals("PUT")) {
				synchronized (Store.class) {
					Store.objects.put(key, body);
				}
				ex.getResponseHeaders().add("ETag", "\"" + Engine.md5Hex(body).toUpperCase() + "\"");
				ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
				send(ex, 200, new byte[0], null);
				return;
			}
			if (method.equals("DELETE")) {
				synchronized (Store.class) {
					Store.objects.remove(key);
				}
				send(ex, 204, null, null);
				return;
			}
			byte[] object;
			synchronized (Store.class) {
				object = Store.objects.get(key);
			}
			if (object != null) {
				send(ex, 200, object, type(key));
				return;
			}
			if (path.startsWith("/files/") && !path.contains("..")) {
				Path f = Store.DATA.resolve("files").resolve(path.substring(7));
				if (Files.isRegularFile(f)) {
					byte[] data = Files.readAllBytes(f);
					if (type(path).contains("charset")) {
						String text = new String(data, StandardCharsets.UTF_8).replace("{root}", root);
						data = text.getBytes(StandardCharsets.UTF_8);
					}
					send(ex, 200, data, type(path));
					return;
				}
			}
			Map<String, String> q = new LinkedHashMap<>();
			form(ex.getRequestURI().getRawQuery(), q);
			form(new String(body, StandardCharsets.UTF_8), q);
			if (path.equals("/qr.php")) {
				send(ex, 200, QrCode.png(q.get("data"), q.get("size")), "image/png");
				return;
			}
			String out = Engine.answer(path, q);
			if (out == null) {
				System.err.println("stand-in server: no action for " + method + " " + path + " " + q.keySet());
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
				return;
			}
			out = out.replace("{root}", root);
			String type = out.startsWith("<") ? "text/xml" : out.startsWith("{") ? "application/json" : "text/plain";
			send(ex, 200, out.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
		}
	}

	/** Adds the name=value pairs of a query string or form body (UTF-8). */
	private static void form(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int e = pair.indexOf('=');
			String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static String type(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".mp3")) return "audio/mpeg";
		if (n.endsWith(".mp4")) return "video/mp4";
		if (n.endsWith(".json")) return "application/json";
		if (n.endsWith(".txt") || n.endsWith(".xml")) return "text/plain; charset=utf-8";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		if (type != null) ex.getResponseHeaders().add("Content-Type", type);
		boolean empty = body == null || body.length == 0 || ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, empty ? -1 : body.length);
		if (!empty) {
			try (OutputStream o = ex.getResponseBody()) {
				o.write(body);
			}
		}
		ex.close();
	}
}
