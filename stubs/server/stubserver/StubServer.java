/*
 * STAND-IN for the app's own backend (URLs.SERVER_URL and URLs.IMAGE_URL), which can't be had here.
 * A small JDK HttpServer on a free loopback port, started in-process by the tests and the launcher.
 * - Each action path answers the seed file stubs/server/data/<path>.json ("//" in a path counts as "/").
 * - Login answers the seed user's file for the right phone number and password (data/users.json;
 *   a user with several companies answers per companyId), status 999 with a msg otherwise.
 * - A later page of a list (currentPage/pageNum above the first one asked for with the same other
 *   parameters) answers empty lists.
 * - Any picture URL (under IMAGE_URL, or ending in an image suffix) answers a plain placeholder PNG;
 *   "{IMAGE_URL}" in seed data stands for this server's picture address.
 * - Every request is logged (path and parameters) to stdout and to log().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

	private static final String LOGIN = "appUser/AppServerStationLogin.action";
	private static final String[] PAGE_KEYS = {"currentPage", "pageNum"};

	private final HttpServer server;
	private final File data;
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final List<Map<String, String>> logParams = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final Map<String, Integer> firstPages = new HashMap<String, Integer>();
	private byte[] placeholder;

	private StubServer(File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on a free loopback port, serving the seed data under stubs/server/data. */
	public static StubServer start() throws IOException {
		return new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")));
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public String imageUrl() {
		return url() + "upload/";
	}

	/** Every request so far, one line each: path, then its parameters. */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	/** The parameters of the last request to an action path, or null when it was not asked. */
	public Map<String, String> lastParams(String action) {
		String path = normalize(action);
		synchronized (log) {
			for (int i = log.size() - 1; i >= 0; i--) {
				if (log.get(i).equals(path) || log.get(i).startsWith(path + " ")) {
					return logParams.get(i);
				}
			}
		}
		return null;
	}

	/** Forgets the requests so far and which page of each list was asked first, as for a new session of the app. */
	public void reset() {
		synchronized (firstPages) {
			firstPages.clear();
		}
		synchronized (log) {
			log.clear();
			logParams.clear();
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = normalize(ex.getRequestURI().getPath());
			String query = ex.getRequestURI().getRawQuery();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String contentType = ex.getRequestHeaders().getFirst("Content-Type");
			String form = query == null ? "" : query;
			if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
				form = form.isEmpty() ? body : form + "&" + body;
			}
			Map<String, String> params = parse(form);
			String line = path + (params.isEmpty() ? "" : " " + params);
			synchronized (log) {
				log.add(line);
				logParams.add(params);
			}
			System.out.println("[stub] " + line);
			if (isPicture(path)) {
				send(ex, 200, "image/png", picture());
				return;
			}
			String answer = answer(path, params);
			if (answer == null) {
				send(ex, 404, "application/json;charset=UTF-8",
						("{\"status\":\"999\",\"msg\":\"stub: no seed data for " + path + "\"}").getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 200, "application/json;charset=UTF-8", answer.replace("{IMAGE_URL}", imageUrl()).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String answer(String path, Map<String, String> params) throws IOException {
		if (path.equals(LOGIN)) {
			return login(params);
		}
		String seed = read(path + ".json");
		if (seed == null) {
			return null;
		}
		if (isLaterPage(path, params)) {
			JsonElement json = JsonParser.parseString(seed);
			emptyLists(json);
			return json.toString();
		}
		return seed;
	}

	private String login(Map<String, String> params) throws IOException {
		for (JsonElement e : JsonParser.parseString(read("users.json")).getAsJsonArray()) {
			JsonObject user = e.getAsJsonObject();
			if (user.get("phoneNumber").getAsString().equals(params.get("phoneNumber"))
					&& user.get("password").getAsString().equals(params.get("password"))) {
				JsonObject byCompany = user.getAsJsonObject("byCompany");
				String companyId = params.get("companyId");
				if (byCompany != null && companyId != null && byCompany.has(companyId)) {
					return read(byCompany.get(companyId).getAsString());
				}
				return read(user.get("answer").getAsString());
			}
		}
		return "{\"status\":\"999\",\"msg\":\"用户名或密码错误\"}";
	}

	/** The first page asked for an action with the same other parameters is its first page; any higher page is a later one. */
	private boolean isLaterPage(String path, Map<String, String> params) {
		Map<String, String> others = new LinkedHashMap<String, String>(params);
		others.keySet().removeAll(Arrays.asList(PAGE_KEYS));
		String list = path + " " + others;
		for (String key : PAGE_KEYS) {
			String value = params.get(key);
			if (value == null || !value.matches("\\d+")) {
				continue;
			}
			int page = Integer.parseInt(value);
			synchronized (firstPages) {
				Integer first = firstPages.get(list);
				if (first == null || page < first) {
					firstPages.put(list, page);
					return false;
				}
				return page > first;
			}
		}
		return false;
	}

	private static void emptyLists(JsonElement json) {
		if (json.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
				if (e.getValue().isJsonArray()) {
					e.setValue(new JsonArray());
				} else {
					emptyLists(e.getValue());
				}
			}
		}
	}

	private String read(String name) throws IOException {
		File f = new File(data, name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
	}

	private static boolean isPicture(String path) {
		return path.startsWith("upload/") || path.matches("(?i).*\\.(png|jpe?g|gif)");
	}

	private synchronized byte[] picture() throws IOException {
		if (placeholder == null) {
			BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(0x4A90D9));
			g.fillRect(0, 0, 320, 160);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			placeholder = out.toByteArray();
		}
		return placeholder;
	}

	private static String normalize(String path) {
		return path.replaceAll("/+", "/").replaceFirst("^/", "");
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				try {
					map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				} catch (IOException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
