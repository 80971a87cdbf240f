/*
 * STAND-IN for the app's own backend (URLs.SERVER_URL and URLs.IMAGE_URL), which can't be had here.
 * A small JDK HttpServer on a free loopback port, started in-process by the tests and the launcher.
 * - Records: each file data/records/<kind>.json holds the seed records of one kind; they are loaded at
 *   start (and again on reset()) and kept in memory while the server runs.
 * - Actions: each action path answers from data/<path>.json. A file with an "answer" key describes the
 *   action against the records (see Action below); any other file is a fixed document answered as it is.
 * - Any picture URL (under IMAGE_URL, or ending in an image suffix) answers a plain placeholder PNG;
 *   "{IMAGE_URL}" in the data stands for this server's picture address. "//" in a path counts as "/".
 * - Every request is logged (path and parameters) to stdout and to log(); so is each SMS code sent, as "sms".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

	private static final String[] PAGE_KEYS = {"currentPage", "pageNum"};

	private final HttpServer server;
	private final File data;
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final List<Map<String, String>> logParams = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** kind -> its records, loaded from data/records/<kind>.json */
	private final Map<String, JsonArray> records = new HashMap<String, JsonArray>();
	private final SecureRandom random = new SecureRandom();
	private byte[] placeholder;

	private StubServer(File data) throws IOException {
		this.data = data;
		load();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on a free loopback port, with the seed records under stubs/server/data. */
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

	/** Forgets the requests so far and goes back to the seed records, as a fresh backend. */
	public void reset() throws IOException {
		synchronized (log) {
			log.clear();
			logParams.clear();
		}
		load();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void load() throws IOException {
		records.clear();
		File[] files = new File(data, "records").listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.getName().endsWith(".json")) {
				records.put(f.getName().replaceFirst("\\.json$", ""), JsonParser.parseString(read(f)).getAsJsonArray());
			}
		}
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
			log(path, params);
			if (isPicture(path)) {
				send(ex, 200, "image/png", picture());
				return;
			}
			File file = new File(data, path + ".json");
			if (!file.isFile()) {
				send(ex, 404, "application/json;charset=UTF-8",
						("{\"status\":\"999\",\"msg\":\"stub: no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonElement spec = JsonParser.parseString(read(file));
			String answer;
			if (spec.isJsonObject() && spec.getAsJsonObject().has("answer")) {
				synchronized (this) {
					answer = new Action(spec.getAsJsonObject(), params).run().toString();
				}
			} else {
				answer = spec.toString();
			}
			send(ex, 200, "application/json;charset=UTF-8", answer.replace("{IMAGE_URL}", imageUrl()).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * One request against the records, as its action file describes it:
	 * - "kind": the kind of record it reads or writes; "op": get, list, add, update or delete.
	 * - "where": {field: source} selects the records whose field equals the source's value (a comma list
	 *   matches any of its items); "like": {field: source} those whose field contains it. A source is a
	 *   parameter name, "=text" for a fixed value; a name ending in "?" is left out when the app sends
	 *   it empty or not at all, any other one selects nothing then. "from": {field: source} selects
	 *   those whose field is at least the source's value (as numbers, else as text). "all": {param:
	 *   value}: a source whose parameter has that value is left out (the value stands for every record).
	 * - "set": {field: source} fills the added or selected records; a source may also be "$id" (the
	 *   kind's next id, for a record without one), "$now" (the time), "$pick:kind:weight:field" (the
	 *   field of a record of that kind drawn by chance, each weighing its weight field).
	 * - op "save" updates the records "where" selects, or adds one when it selects none.
	 * - "parts": [set, ...]: an add adds one record per part (each filled by "set", then by the part)
	 *   whose parameter sources all have values (those ending in "?" may be empty).
	 * - "keep": {field: formula} stores the formula's value in each added or updated record, after "set";
	 *   "derive": {field: formula} puts it into each answered record. A formula is "kind:a=b&c=d:field"
	 *   (that field of the first record of the kind whose a equals this record's field b, or the
	 *   request parameter p where b is "?p"), or arithmetic (+ - * / and brackets) over numbers, this
	 *   record's fields (missing or empty ones count 0) and "{kind:a=b:arithmetic}" (the sum over the
	 *   records of that kind so joined, the arithmetic taken on each).
	 * - "group": {field: [fields]} answers one record per value of field, with the listed fields summed.
	 * - "sort": "field", "-field" (descending), or {param: {value: "field"}} by the parameter's value.
	 * - "check": {field: [value, msg]}: a selected record whose field differs is refused with msg.
	 * - "embed": {field: "kind:itsField=field"} puts the records of another kind that point at each
	 *   answered record into that record under field.
	 * - "show": {name: field} answers each record's field also under another name; "join": {name: source}
	 *   answers the source's value under name, "." standing for the answered record (see sources below).
	 * - "firstPage" (1 unless given) and "pageSize" (10 unless given) page a list by currentPage or pageNum.
	 * - "answer": the answer, in which these strings are replaced: "$record" the (first) selected or added
	 *   record, "$list" the page of records; "$more" 1 while records are left after the page, "$any" 1
	 *   when any record is selected, "$total" their count, "$pages", "$page", "$sum:field" the sum over
	 *   the answered records (field may be arithmetic as in a formula), "$=formula" a formula on
	 *   "$record", "$code" a new random six-digit code (logged), "@field" a field of "$record";
	 *   with "#" in place of "$" (and "#@field") they answer a number.
	 *   "many" answers instead when a get selects several records; "none" (a msg) when a get, update or
	 *   delete selects none, or an add's "each" names nothing, with status 999.
	 * - "each": the action runs once for each item of a JSON array parameter, or of the records a reference
	 *   "kind:itsField=source" names (an add adds one record per item); ".field" is then the item's field.
	 * - "also": [actions] run after this one (unless it failed) with the same parameters; "^field" is a
	 *   field of this one's (first) record in them.
	 * - Sources besides parameters and "=text": ".field" (the item, the record being changed or answered),
	 *   "^field", "kind:itsField=source>field" (that field of the first such record of another kind; ">+field"
	 *   the sum over them), "(a - b)" sums, differences, products and quotients of sources, "a|b" the first one given.
	 */
	private class Action {
		final JsonObject spec;
		final Map<String, String> params;
		final JsonArray kind;
		final JsonObject parent;
		JsonObject record;
		JsonObject dot;
		boolean failed;
		List<JsonObject> selected = new ArrayList<JsonObject>();

		Action(JsonObject spec, Map<String, String> params) {
			this(spec, params, null);
		}

		Action(JsonObject spec, Map<String, String> params, JsonObject parent) {
			this.spec = spec;
			this.params = params;
			this.parent = parent;
			String name = str(spec, "kind");
			kind = name == null ? new JsonArray() : records.computeIfAbsent(name, k -> new JsonArray());
		}

		JsonElement run() {
			String op = str(spec, "op");
			if (op == null) {
				return answer(spec.get("answer"));
			}
			List<JsonObject> all = new ArrayList<JsonObject>();
			JsonElement result = null;
			List<JsonObject> items = items();
			if (items.isEmpty() && "add".equals(op)) {
				return fail(spec.has("none") ? str(spec, "none") : "记录不存在");
			}
			for (JsonObject item : items) {
				dot = item;
				selected = new ArrayList<JsonObject>();
				result = once(op);
				all.addAll(selected);
			}
			dot = null;
			selected = all;
			record = selected.isEmpty() ? null : selected.get(0);
			if (result == null) {
				result = answer(spec.get("answer"));
			}
			if (!failed && spec.has("also")) {
				for (JsonElement a : spec.getAsJsonArray("also")) {
					new Action(a.getAsJsonObject(), params, record).run();
				}
			}
			return result;
		}

		/** The items an "each" names (one null item without it). */
		List<JsonObject> items() {
			List<JsonObject> items = new ArrayList<JsonObject>();
			String from = str(spec, "each");
			if (from == null) {
				items.add(null);
			} else if (from.contains(":")) {
				items.addAll(lookup(from));
			} else {
				String json = value(from);
				JsonElement list = json == null || json.isEmpty() ? new JsonArray() : JsonParser.parseString(json);
				for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
					if (e.isJsonObject()) {
						items.add(e.getAsJsonObject());
					}
				}
			}
			return items;
		}

		/** The records of another kind that "kind:itsField=source" names. */
		List<JsonObject> lookup(String ref) {
			String[] join = ref.split("[:=]", 3);
			String value = value(join[2]);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement x : records.getOrDefault(join[0], new JsonArray())) {
				if (value != null && same(str(x.getAsJsonObject(), join[1]), value)) {
					rows.add(x.getAsJsonObject());
				}
			}
			return rows;
		}

		JsonElement once(String op) {
			if ("save".equals(op)) {
				op = "add";
				for (JsonElement e : kind) {
					op = matches(e.getAsJsonObject()) ? "update" : op;
				}
			}
			if ("add".equals(op)) {
				return add();
			}
			for (JsonElement e : kind) {
				if (matches(e.getAsJsonObject())) {
					selected.add(e.getAsJsonObject());
				}
			}
			if (spec.has("group")) {
				selected = group(selected);
			}
			if (spec.has("sort")) {
				sort();
			}
			if (!"list".equals(op) && selected.isEmpty()) {
				return fail(spec.has("none") ? str(spec, "none") : "记录不存在");
			}
			record = selected.isEmpty() ? null : selected.get(0);
			if (spec.has("check")) {
				for (Map.Entry<String, JsonElement> c : spec.getAsJsonObject("check").entrySet()) {
					JsonArray rule = c.getValue().getAsJsonArray();
					if (!same(str(record, c.getKey()), rule.get(0).getAsString())) {
						return fail(rule.get(1).getAsString());
					}
				}
			}
			if ("update".equals(op)) {
				JsonObject item = dot;
				for (JsonObject r : selected) {
					dot = item == null ? r : item;
					fill(r, spec.getAsJsonObject("set"));
					keep(r);
				}
				dot = item;
			} else if ("delete".equals(op)) {
				for (JsonObject r : selected) {
					kind.remove(r);
				}
			} else if ("get".equals(op) && selected.size() > 1 && spec.has("many")) {
				return answer(spec.get("many"));
			}
			return answer(spec.get("answer"));
		}

		boolean matches(JsonObject r) {
			for (String how : new String[] {"where", "like", "from"}) {
				if (!spec.has(how)) {
					continue;
				}
				for (Map.Entry<String, JsonElement> w : spec.getAsJsonObject(how).entrySet()) {
					String source = w.getValue().getAsString();
					String value = value(source);
					if (value == null || value.isEmpty()) {
						if (source.endsWith("?")) {
							continue;
						}
						return false;
					}
					if (spec.has("all") && value.equals(str(spec.getAsJsonObject("all"), source.replaceFirst("\\?$", "")))) {
						continue;
					}
					String field = str(r, w.getKey());
					if (how.equals("from") ? compare(field, value) < 0
							: how.equals("like") ? field == null || !field.contains(value) : !anyOf(field, value)) {
						return false;
					}
				}
			}
			return true;
		}

		void fill(JsonObject r, JsonObject set) {
			if (set == null) {
				return;
			}
			for (Map.Entry<String, JsonElement> f : set.entrySet()) {
				String source = f.getValue().getAsString();
				String value;
				if (source.equals("$id")) {
					value = r.has(f.getKey()) ? null : nextId(f.getKey());
				} else if (source.equals("$now")) {
					value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				} else if (source.startsWith("$pick:")) {
					value = pick(source.split(":"));
				} else {
					value = value(source);
				}
				if (value != null) {
					r.addProperty(f.getKey(), value);
				}
			}
		}

		/** Adds a record, or one per complete part, filled from the request. */
		JsonElement add() {
			JsonArray parts = spec.has("parts") ? spec.getAsJsonArray("parts") : new JsonArray();
			if (parts.isEmpty()) {
				parts.add(new JsonObject());
			}
			for (JsonElement part : parts) {
				if (!complete(part.getAsJsonObject())) {
					continue;
				}
				record = new JsonObject();
				fill(record, spec.getAsJsonObject("set"));
				fill(record, part.getAsJsonObject());
				keep(record);
				kind.add(record);
				selected.add(record);
			}
			return answer(spec.get("answer"));
		}

		boolean complete(JsonObject set) {
			for (Map.Entry<String, JsonElement> f : set.entrySet()) {
				String source = f.getValue().getAsString();
				String value = value(source);
				if (!source.matches("[=$].*|.*\\?") && (value == null || value.isEmpty())) {
					return false;
				}
			}
			return true;
		}

		void keep(JsonObject r) {
			if (spec.has("keep")) {
				for (Map.Entry<String, JsonElement> f : spec.getAsJsonObject("keep").entrySet()) {
					JsonElement v = formula(f.getValue().getAsString(), r);
					if (v != null) {
						r.add(f.getKey(), v);
					}
				}
			}
		}

		/** "$pick:kind:weight:field": the field of a record of the kind drawn by chance, weighing its weight. */
		String pick(String[] how) {
			JsonArray of = records.getOrDefault(how[1], new JsonArray());
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement e : of) {
				total = total.add(num(e.getAsJsonObject(), how[2]));
			}
			BigDecimal at = total.multiply(BigDecimal.valueOf(random.nextDouble()));
			for (JsonElement e : of) {
				at = at.subtract(num(e.getAsJsonObject(), how[2]));
				if (at.signum() < 0) {
					return str(e.getAsJsonObject(), how[3]);
				}
			}
			return null;
		}

		/** One record per value of the group's field, with its listed fields summed. */
		List<JsonObject> group(List<JsonObject> rows) {
			Map.Entry<String, JsonElement> by = spec.getAsJsonObject("group").entrySet().iterator().next();
			Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
			for (JsonObject r : rows) {
				JsonObject g = groups.get(str(r, by.getKey()));
				if (g == null) {
					groups.put(str(r, by.getKey()), r.deepCopy());
					continue;
				}
				for (JsonElement f : by.getValue().getAsJsonArray()) {
					g.add(f.getAsString(), plain(num(g, f.getAsString()).add(num(r, f.getAsString()))));
				}
			}
			return new ArrayList<JsonObject>(groups.values());
		}

		void sort() {
			JsonElement how = spec.get("sort");
			if (how.isJsonObject()) {
				Map.Entry<String, JsonElement> by = how.getAsJsonObject().entrySet().iterator().next();
				how = by.getValue().getAsJsonObject().get(String.valueOf(params.get(by.getKey())));
			}
			if (how == null) {
				return;
			}
			String field = how.getAsString().replaceFirst("^-", "");
			int sign = how.getAsString().startsWith("-") ? -1 : 1;
			selected.sort((a, b) -> sign * compare(str(a, field), str(b, field)));
		}

		/** A formula (see "derive") taken on the record: a lookup's value, or a number; null when a lookup finds none. */
		JsonElement formula(String f, JsonObject r) {
			if (f.matches("\\w+:[^{}]*:\\w+")) {
				List<JsonObject> rows = joined(f.substring(0, f.lastIndexOf(':')), r);
				return rows.isEmpty() ? null : rows.get(0).get(f.substring(f.lastIndexOf(':') + 1));
			}
			return plain(new Calc(f, r).sum());
		}

		/** The records of "kind:a=b&c=?p" joined to the record: their a equals its field b, their c the parameter p. */
		List<JsonObject> joined(String join, JsonObject r) {
			String[] parts = join.split(":", 2);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : records.getOrDefault(parts[0], new JsonArray())) {
				boolean all = true;
				for (String pair : parts[1].split("&")) {
					String[] ab = pair.split("=", 2);
					String b = ab[1].startsWith("?") ? params.get(ab[1].substring(1)) : str(r, ab[1]);
					all &= same(str(e.getAsJsonObject(), ab[0]), b);
				}
				if (all) {
					rows.add(e.getAsJsonObject());
				}
			}
			return rows;
		}

		/** Arithmetic over a record's fields, with "{kind:join:arithmetic}" sums over joined records. */
		class Calc {
			final String text;
			final JsonObject r;
			int at;

			Calc(String text, JsonObject r) {
				this.text = text.replace(" ", "");
				this.r = r;
			}

			BigDecimal sum() {
				BigDecimal v = product();
				while (at < text.length() && (text.charAt(at) == '+' || text.charAt(at) == '-')) {
					v = text.charAt(at++) == '+' ? v.add(product()) : v.subtract(product());
				}
				return v;
			}

			BigDecimal product() {
				BigDecimal v = term();
				while (at < text.length() && (text.charAt(at) == '*' || text.charAt(at) == '/')) {
					if (text.charAt(at++) == '*') {
						v = v.multiply(term());
					} else {
						BigDecimal d = term();
						v = d.signum() == 0 ? BigDecimal.ZERO : v.divide(d, 4, java.math.RoundingMode.HALF_UP);
					}
				}
				return v;
			}

			BigDecimal term() {
				char c = text.charAt(at);
				if (c == '-') {
					at++;
					return term().negate();
				}
				if (c == '(') {
					at++;
					BigDecimal v = sum();
					at++;
					return v;
				}
				if (c == '{') {
					int end = text.indexOf('}', at);
					String[] parts = text.substring(at + 1, end).split(":", 3);
					at = end + 1;
					BigDecimal v = BigDecimal.ZERO;
					for (JsonObject row : joined(parts[0] + ":" + parts[1], r)) {
						v = v.add(new Calc(parts[2], row).sum());
					}
					return v;
				}
				int from = at;
				while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_' || text.charAt(at) == '.')) {
					at++;
				}
				String word = text.substring(from, at);
				return Character.isDigit(word.charAt(0)) ? new BigDecimal(word) : num(r, word);
			}
		}

		/** The next id of the kind: one above the highest number, or the last id's letters with the next number. */
		String nextId(String field) {
			long max = 0;
			String prefix = "";
			int width = 0;
			for (JsonElement e : kind) {
				String id = str(e.getAsJsonObject(), field);
				if (id == null || !id.matches("\\D*\\d+")) {
					continue;
				}
				String digits = id.replaceFirst("^\\D*", "");
				prefix = id.substring(0, id.length() - digits.length());
				width = digits.length();
				max = Math.max(max, Long.parseLong(digits));
			}
			return prefix + (prefix.isEmpty() ? String.valueOf(max + 1) : String.format("%0" + width + "d", max + 1));
		}

		String value(String source) {
			if (source.startsWith("=")) {
				return source.substring(1);
			}
			String name = source.replaceFirst("\\?$", "");
			if (name.contains("|")) {
				for (String s : name.split("\\|")) {
					String v = value(s);
					if (v != null && !v.isEmpty()) {
						return v;
					}
				}
				return null;
			}
			if (name.startsWith("(") && name.endsWith(")")) {
				String[] terms = name.substring(1, name.length() - 1).trim().split("\\s+");
				BigDecimal v = number(value(terms[0]));
				for (int i = 1; i + 1 < terms.length; i += 2) {
					BigDecimal n = number(value(terms[i + 1]));
					v = terms[i].equals("+") ? v.add(n) : terms[i].equals("-") ? v.subtract(n)
							: terms[i].equals("/") ? v.divide(n, 2, RoundingMode.HALF_UP) : v.multiply(n);
				}
				return v.stripTrailingZeros().toPlainString();
			}
			if (name.startsWith(".") || name.startsWith("^")) {
				return str(name.startsWith(".") ? dot : parent, name.substring(1));
			}
			int field = name.indexOf('>');
			if (field > 0 && name.contains(":")) {
				String f = name.substring(field + 1);
				BigDecimal sum = BigDecimal.ZERO;
				for (JsonObject r : lookup(name.substring(0, field))) {
					if (!f.startsWith("+")) {
						return str(r, f);
					}
					sum = sum.add(number(str(r, f.substring(1))));
				}
				return f.startsWith("+") ? sum.stripTrailingZeros().toPlainString() : null;
			}
			return params.get(name);
		}

		JsonElement answer(JsonElement template) {
			if (template == null) {
				return new JsonObject();
			}
			int size = spec.has("pageSize") ? spec.get("pageSize").getAsInt() : 10;
			int first = spec.has("firstPage") ? spec.get("firstPage").getAsInt() : 1;
			int page = first;
			for (String key : PAGE_KEYS) {
				if (params.get(key) != null && params.get(key).matches("\\d+")) {
					page = Integer.parseInt(params.get(key));
				}
			}
			int from = Math.max(0, (page - first) * size);
			JsonArray list = new JsonArray();
			for (int i = from; i < Math.min(selected.size(), from + size); i++) {
				list.add(out(selected.get(i)));
			}
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("more", selected.size() > from + size ? 1 : 0);
			values.put("any", selected.isEmpty() ? 0 : 1);
			values.put("total", selected.size());
			values.put("pages", (selected.size() + size - 1) / size);
			values.put("page", page);
			return fillIn(template.deepCopy(), values, list, record == null ? null : out(record));
		}

		JsonElement fillIn(JsonElement t, Map<String, Object> values, JsonArray list, JsonObject rec) {
			if (t.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
					e.setValue(fillIn(e.getValue(), values, list, rec));
				}
			} else if (t.isJsonArray()) {
				JsonArray a = t.getAsJsonArray();
				for (int i = 0; i < a.size(); i++) {
					a.set(i, fillIn(a.get(i), values, list, rec));
				}
			} else if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString()) {
				String s = t.getAsString();
				if (s.equals("$list")) {
					return list;
				} else if (s.equals("$record")) {
					return rec;
				} else if (s.startsWith("@") || s.startsWith("#@")) {
					JsonElement v = rec == null ? null : rec.get(s.substring(s.indexOf('@') + 1));
					if (v == null || v.isJsonNull()) {
						return new JsonPrimitive(s.startsWith("#") ? "0" : "");
					}
					return s.startsWith("#") ? new JsonPrimitive(new BigDecimal(v.getAsString())) : v;
				} else if (s.matches("[$#](\\w+(:.+)?|=.+)")) {
					String name = s.substring(1);
					Object v = values.get(name);
					if (name.equals("code")) {
						Map<String, String> sms = new LinkedHashMap<String, String>(params);
						sms.put("code", String.format("%06d", random.nextInt(1000000)));
						log("sms", sms);
						v = sms.get("code");
					}
					if (name.startsWith("sum:")) {
						BigDecimal sum = BigDecimal.ZERO;
						for (JsonObject r : selected) {
							sum = sum.add(new Calc(name.substring(4), out(r)).sum());
						}
						v = sum.stripTrailingZeros().toPlainString();
					}
					if (name.startsWith("=")) {
						JsonElement f = formula(name.substring(1), rec == null ? new JsonObject() : rec);
						v = f == null ? (s.startsWith("#") ? "0" : "") : f.getAsString();
					}
					if (v != null) {
						return s.startsWith("#") ? new JsonPrimitive(new BigDecimal(String.valueOf(v))) : new JsonPrimitive(String.valueOf(v));
					}
				}
			}
			return t;
		}

		/** A record as answered: a copy with its other names and the records of other kinds that point at it. */
		JsonObject out(JsonObject r) {
			JsonObject o = r.deepCopy();
			if (spec.has("derive")) {
				for (Map.Entry<String, JsonElement> f : spec.getAsJsonObject("derive").entrySet()) {
					JsonElement v = formula(f.getValue().getAsString(), o);
					if (v != null) {
						o.add(f.getKey(), v);
					}
				}
			}
			if (spec.has("show")) {
				for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("show").entrySet()) {
					if (r.has(e.getValue().getAsString())) {
						o.add(e.getKey(), r.get(e.getValue().getAsString()));
					}
				}
			}
			if (spec.has("join")) {
				JsonObject item = dot;
				dot = r;
				for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("join").entrySet()) {
					String v = value(e.getValue().getAsString());
					if (v != null) {
						o.addProperty(e.getKey(), v);
					}
				}
				dot = item;
			}
			if (spec.has("embed")) {
				for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("embed").entrySet()) {
					String[] join = e.getValue().getAsString().split("[:=]");
					JsonArray rows = new JsonArray();
					for (JsonElement x : records.getOrDefault(join[0], new JsonArray())) {
						if (same(str(x.getAsJsonObject(), join[1]), str(r, join[2]))) {
							rows.add(x.deepCopy());
						}
					}
					o.add(e.getKey(), rows);
				}
			}
			return o;
		}

		JsonElement fail(String msg) {
			failed = true;
			JsonObject o = new JsonObject();
			o.addProperty("status", "999");
			o.addProperty("msg", msg);
			return o;
		}
	}

	/** Logs a request, or an SMS sent ("sms" with the code among the parameters). */
	private void log(String path, Map<String, String> params) {
		String line = path + (params.isEmpty() ? "" : " " + params);
		synchronized (log) {
			log.add(line);
			logParams.add(params);
		}
		System.out.println("[stub] " + line);
	}

	private static String str(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	private static boolean anyOf(String field, String values) {
		for (String v : values.split(",")) {
			if (same(field, v.trim())) {
				return true;
			}
		}
		return false;
	}

	/** A field as a number: 0 when missing, empty or not a number. */
	private static BigDecimal num(JsonObject o, String field) {
		String v = str(o, field);
		try {
			return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** A number as answered: no trailing zeros, no exponent. */
	private static JsonPrimitive plain(BigDecimal v) {
		return new JsonPrimitive(new BigDecimal(v.stripTrailingZeros().toPlainString()));
	}

	/** Orders as numbers when both are numbers, else as text (missing first). */
	private static int compare(String a, String b) {
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b));
		} catch (RuntimeException e) {
			return String.valueOf(a == null ? "" : a).compareTo(b == null ? "" : b);
		}
	}

	/** A number from a field's text; none or empty counts as 0. */
	private static BigDecimal number(String s) {
		return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
	}

	/** Equal as text, or as numbers ("2" and 2.0). */
	private static boolean same(String a, String b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a.equals(b)) {
			return true;
		}
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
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
