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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
					answer = new Action(spec.getAsJsonObject(), params, null).run().toString();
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
	 * One request against the records, as its action file describes it.
	 *
	 * Values. Wherever a spec names a value (a "source"), it is one of:
	 * - "=text": that text as it stands;
	 * - a text with "{expression}" parts, each replaced by the expression's value;
	 * - an expression: a single reference answers its value as it stands; with + - * /, brackets or a
	 *   function it answers a number (a missing or empty value counts 0). References: "name" a request
	 *   parameter; "@field" a field of the record being filled or answered; ".field" a field of the item
	 *   of "each" or of sum(); "^field" a field of the record of the action this one follows; "$name" a
	 *   "calc" value; "kind.field[a=x&b=y]" that field of the first record of another kind whose field a
	 *   has the value of the reference x (and b that of y). Functions: sum(list, expression) adds the
	 *   expression over a list's items; max(a, b), min(a, b); ge(a, b) and eq(a, b) (1 when true, else 0);
	 *   first(a, b, ...) the first one that has a value; round(a) a to the cent (round(a, 3) to three
	 *   places, as weights are kept); floor(a) a down to a whole number; part(a, from, to) the
	 *   characters of a from index from up to to. A list is a parameter holding a JSON array, "@field" a
	 *   list the record in hand holds (see "embed"), or "kind[a=x&...]" the records of another kind so
	 *   selected ("kind[]" all of them); in place of "=", "<=" and ">=" select those whose field is
	 *   at most / at least the value (as numbers, else as text, a longer field cut to the value's length:
	 *   "DATE<=month" takes the days up to the month's end).
	 *
	 * Keys:
	 * - "kind": the kind of record it reads or writes; "op": get, list, add, update, delete, or save (update
	 *   the selected records, or add one when none is selected). Without "op" it only answers.
	 * - "where": {field: source} selects the records whose field equals the value (a comma list matches any
	 *   of its items); "like" those whose field contains it; "from" those whose field is at least it (as
	 *   in "kind[a>=x]" above); "unless" leaves out those whose field equals it. A source ending in "?"
	 *   is left out when it has no value, any other one then selects nothing. "all": {param: value}: a
	 *   parameter with that value is left out (the value stands for every record). "when": an expression
	 *   ("@" the record in question) that leaves out the records for which it is 0.
	 * - "each": a list: the action runs once per item (an add adds one record per item, and answers "none"
	 *   when the list is empty; an update fills the records each item selects).
	 * - "calc": {name: source}, worked out in order for each item (with "@" the first selected record).
	 * - "set": {field: source} fills the added or selected records, in order (so "@field" reads a field set
	 *   before); a source may also be "$id" (the kind's next id, for a record without one; "$id:AB" the next
	 *   one among the ids starting with AB), "$now" (the time), or "$pick:kind:weight:field" (that field
	 *   of a record of the kind drawn by chance, each weighing its weight field).
	 * - "parts": [set, ...]: an add adds one record per part (each filled by "set", then by the part) whose
	 *   parameter sources all have values (those ending in "?" may be empty).
	 * - "check": {field: [value, msg]}: a selected record whose field differs is refused with msg; a key
	 *   "$name" checks a calc value instead (so an add too may be refused).
	 * - "then": [spec, ...]: actions that follow a successful one, with the same parameters and calc values;
	 *   "^field" is a field of this one's (first) selected or added record.
	 * - "group": {field: [fields]} answers one record per value of field, with the listed fields summed.
	 * - "sort": "field", "-field" (descending), or {param: {value: "field"}} by the parameter's value.
	 * - "derive": {field: source} adds a value to each answered record, in order ("@field" reads the
	 *   values added before); "embed": {field: list} adds a list
	 *   (e.g. "line[orderId=@id]", the lines that point at the answered record), or {field: spec} the
	 *   answer of that action, run with the same parameters ("^field" a field of the answered record).
	 * - "firstPage" (1 unless given) and "pageSize" (10 unless given) page a list by currentPage or pageNum.
	 * - "answer": the answer, in which these strings are replaced: "$record" the (first) selected or added
	 *   record, "$list" the page of records; "$more" 1 while records are left after the page, "$any" 1
	 *   when any record is selected, "$total" their count, "$pages", "$page", "$code" a new random six-digit
	 *   code (logged), "$name" a calc value, "$all:kind" every record of a kind, "$sum:expression" the sum
	 *   over the answered records (each the item "."), "$=source" a value, "@field" a field of "$record";
	 *   with "#" in place of "$" (and "#@field") they answer a number. "many" answers instead when a get
	 *   selects several records; "none" (a msg) when a get, update or delete selects none, with status 999.
	 */
	private class Action {
		final JsonObject spec;
		final Map<String, String> params;
		final JsonArray kind;
		final JsonObject parent;
		final Map<String, String> calc = new LinkedHashMap<String, String>();
		List<JsonObject> selected = new ArrayList<JsonObject>();
		JsonObject record;
		/** the record "@" reads, and the item "." reads */
		JsonObject at;
		JsonObject dot;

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
				work(null);
				return answer(spec.get("answer"));
			}
			List<JsonObject> items = new ArrayList<JsonObject>();
			if (spec.has("each")) {
				items.addAll(list(str(spec, "each")));
				if (items.isEmpty() && "add".equals(op)) {
					return fail(spec.has("none") ? str(spec, "none") : "记录不存在");
				}
			} else {
				items.add(null);
			}
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonObject item : items) {
				dot = item;
				selected = new ArrayList<JsonObject>();
				JsonObject failed = once(op);
				if (failed != null) {
					return failed;
				}
				all.addAll(selected);
			}
			selected = all;
			record = selected.isEmpty() ? null : selected.get(0);
			if (spec.has("group")) {
				selected = group(selected);
			}
			if (spec.has("sort")) {
				sort();
			}
			if (spec.has("then")) {
				for (JsonElement a : spec.getAsJsonArray("then")) {
					Action next = new Action(a.getAsJsonObject(), params, record);
					next.calc.putAll(calc);
					next.run();
				}
			}
			if ("get".equals(op) && selected.size() > 1 && spec.has("many")) {
				return answer(spec.get("many"));
			}
			return answer(spec.get("answer"));
		}

		/** The action for one item: selects, checks and changes the records; answers a failure, or null. */
		JsonObject once(String op) {
			if (!"add".equals(op)) {
				for (JsonElement e : kind) {
					if (matches(e.getAsJsonObject())) {
						selected.add(e.getAsJsonObject());
					}
				}
			}
			work(selected.isEmpty() ? null : selected.get(0));
			boolean adds = "add".equals(op) || "save".equals(op) && selected.isEmpty();
			if (!adds && !"list".equals(op) && selected.isEmpty()) {
				return fail(spec.has("none") ? str(spec, "none") : "记录不存在");
			}
			if (spec.has("check")) {
				for (Map.Entry<String, JsonElement> c : spec.getAsJsonObject("check").entrySet()) {
					JsonArray rule = c.getValue().getAsJsonArray();
					String have = c.getKey().startsWith("$") ? calc.get(c.getKey().substring(1))
							: adds ? null : str(selected.get(0), c.getKey());
					if (!same(have, rule.get(0).getAsString())) {
						return fail(rule.get(1).getAsString());
					}
				}
			}
			if (adds) {
				add();
				return null;
			}
			if ("update".equals(op) || "save".equals(op)) {
				for (JsonObject r : selected) {
					fill(r, spec.getAsJsonObject("set"));
				}
			} else if ("delete".equals(op)) {
				for (JsonObject r : selected) {
					kind.remove(r);
				}
			}
			return null;
		}

		/** Works out the "calc" values, "@" reading the record r. */
		void work(JsonObject r) {
			if (spec.has("calc")) {
				at = r;
				for (Map.Entry<String, JsonElement> c : spec.getAsJsonObject("calc").entrySet()) {
					calc.put(c.getKey(), value(c.getValue().getAsString()));
				}
			}
		}

		boolean matches(JsonObject r) {
			at = r;
			for (String how : new String[] {"where", "like", "from", "unless"}) {
				if (!spec.has(how)) {
					continue;
				}
				for (Map.Entry<String, JsonElement> w : spec.getAsJsonObject(how).entrySet()) {
					String source = w.getValue().getAsString();
					String value = value(source);
					if (spec.has("all") && value != null
							&& value.equals(str(spec.getAsJsonObject("all"), source.replaceFirst("\\?$", "")))) {
						continue;
					}
					if (value == null || value.isEmpty()) {
						if (source.endsWith("?") || how.equals("unless")) {
							continue;
						}
						return false;
					}
					String field = str(r, w.getKey());
					if (how.equals("from") ? field == null || against(field, value) < 0
							: how.equals("like") ? field == null || !field.contains(value)
							: how.equals("unless") ? anyOf(field, value) : !anyOf(field, value)) {
						return false;
					}
				}
			}
			return !spec.has("when") || number(value(str(spec, "when"))).signum() != 0;
		}

		/** Adds a record, or one per complete part, filled from the request. */
		void add() {
			JsonArray parts = spec.has("parts") ? spec.getAsJsonArray("parts") : new JsonArray();
			if (parts.isEmpty()) {
				parts.add(new JsonObject());
			}
			for (JsonElement part : parts) {
				if (!complete(part.getAsJsonObject())) {
					continue;
				}
				JsonObject r = new JsonObject();
				fill(r, spec.getAsJsonObject("set"));
				fill(r, part.getAsJsonObject());
				kind.add(r);
				selected.add(r);
			}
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

		void fill(JsonObject r, JsonObject set) {
			if (set == null) {
				return;
			}
			for (Map.Entry<String, JsonElement> f : set.entrySet()) {
				at = r;
				String source = f.getValue().getAsString();
				String value;
				if (source.startsWith("$id")) {
					value = r.has(f.getKey()) ? null : nextId(f.getKey(), source.replaceFirst("^\\$id:?", ""));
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

		/** "$pick:kind:weight:field": the field of a record of the kind drawn by chance, weighing its weight. */
		String pick(String[] how) {
			JsonArray of = records.getOrDefault(how[1], new JsonArray());
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement e : of) {
				total = total.add(num(e.getAsJsonObject(), how[2]));
			}
			BigDecimal left = total.multiply(BigDecimal.valueOf(random.nextDouble()));
			for (JsonElement e : of) {
				left = left.subtract(num(e.getAsJsonObject(), how[2]));
				if (left.signum() < 0) {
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

		/** The next id of the kind: one above the highest number, or the last id's letters with the next number. */
		String nextId(String field, String start) {
			long max = 0;
			String prefix = start;
			int width = 0;
			for (JsonElement e : kind) {
				String id = str(e.getAsJsonObject(), field);
				if (id == null || !id.matches("\\D*\\d+") || !id.startsWith(start)) {
					continue;
				}
				String digits = id.replaceFirst("^\\D*", "");
				prefix = id.substring(0, id.length() - digits.length());
				width = digits.length();
				max = Math.max(max, Long.parseLong(digits));
			}
			return prefix + (prefix.isEmpty() ? String.valueOf(max + 1) : String.format("%0" + width + "d", max + 1));
		}

		/** A source's value (see Values above), or null when it has none. */
		String value(String source) {
			if (source.startsWith("=")) {
				return source.substring(1);
			}
			String text = source.replaceFirst("\\?$", "");
			if (text.contains("{")) {
				StringBuilder out = new StringBuilder();
				Matcher m = Pattern.compile("\\{([^}]*)\\}").matcher(text);
				while (m.find()) {
					String v = value(m.group(1));
					m.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : v));
				}
				return m.appendTail(out).toString();
			}
			return new Expression(text).read();
		}

		/** The items of a list: a parameter holding a JSON array, or "kind[a=x&...]" records of another kind. */
		List<JsonObject> list(String ref) {
			List<JsonObject> items = new ArrayList<JsonObject>();
			Matcher m = Pattern.compile("(\\w+)\\[(.*)\\]").matcher(ref.trim());
			if (m.matches()) {
				JsonObject keep = at;
				for (JsonElement e : records.getOrDefault(m.group(1), new JsonArray())) {
					at = keep;
					if (holds(e.getAsJsonObject(), m.group(2))) {
						items.add(e.getAsJsonObject());
					}
				}
				at = keep;
				return items;
			}
			JsonElement held = ref.startsWith("@") && at != null ? at.get(ref.substring(1)) : null;
			String json = held != null && held.isJsonArray() ? held.toString() : value(ref);
			JsonElement list = json == null || json.isEmpty() ? new JsonArray() : JsonParser.parseString(json);
			for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
				if (e.isJsonObject()) {
					items.add(e.getAsJsonObject());
				}
			}
			return items;
		}

		/** Whether the record meets "a=x&b<=y": its field a has the value of the reference x, and so on. */
		boolean holds(JsonObject r, String conditions) {
			for (String c : conditions.isEmpty() ? new String[0] : conditions.split("&")) {
				String[] ab = c.split("[<>]?=", 2);
				String v = value(ab[1].trim());
				String field = str(r, ab[0].trim());
				char how = c.charAt(ab[0].length());
				if (v == null || (how == '=' ? !same(field, v) : field == null || against(field, v) * (how == '<' ? 1 : -1) > 0)) {
					return false;
				}
			}
			return true;
		}

		/** A field against a value: as numbers, else as text (dates as dates) with a longer field cut to the value's length. */
		int against(String field, String v) {
			try {
				return new BigDecimal(field).compareTo(new BigDecimal(v));
			} catch (NumberFormatException e) {
				field = dated(field);
				v = dated(v);
				return field.substring(0, Math.min(field.length(), v.length())).compareTo(v);
			}
		}

		/** An expression, read by recursive descent. */
		class Expression {
			final String text;
			int i;
			boolean numeric;

			Expression(String text) {
				this.text = text.trim();
			}

			String read() {
				String v = sum();
				if (i < text.length()) {
					throw new IllegalArgumentException("expression: " + text + " at " + i);
				}
				return numeric ? number(v).stripTrailingZeros().toPlainString() : v;
			}

			String sum() {
				String v = product();
				for (char op = operator("+-"); op != 0; op = operator("+-")) {
					BigDecimal b = number(product());
					v = (op == '+' ? number(v).add(b) : number(v).subtract(b)).toPlainString();
					numeric = true;
				}
				return v;
			}

			String product() {
				String v = factor();
				for (char op = operator("*/"); op != 0; op = operator("*/")) {
					BigDecimal b = number(factor());
					v = (op == '*' ? number(v).multiply(b)
							: b.signum() == 0 ? BigDecimal.ZERO : number(v).divide(b, 4, RoundingMode.HALF_UP)).toPlainString();
					numeric = true;
				}
				return v;
			}

			String factor() {
				if (next('-')) {
					numeric = true;
					return number(factor()).negate().toPlainString();
				}
				if (next('(')) {
					String v = sum();
					next(')');
					numeric = true;
					return v;
				}
				int from = i;
				while (i < text.length() && !"+-*/(),".contains(String.valueOf(text.charAt(i)))) {
					if (text.charAt(i) == '[') {
						i = text.indexOf(']', i);
					}
					i++;
				}
				String word = text.substring(from, i).trim();
				skip();
				if (next('(')) {
					return function(word);
				}
				return reference(word);
			}

			String function(String name) {
				numeric = true;
				List<String> args = new ArrayList<String>();
				if (name.equals("sum")) {
					int from = i;
					while (text.charAt(i) != ',') {
						i = text.charAt(i) == '[' ? text.indexOf(']', i) + 1 : i + 1;
					}
					List<JsonObject> items = list(text.substring(from, i));
					next(',');
					int start = i;
					BigDecimal total = BigDecimal.ZERO;
					JsonObject keep = dot;
					for (JsonObject item : items) {
						dot = item;
						i = start;
						total = total.add(number(sum()));
					}
					dot = keep;
					if (items.isEmpty()) {
						sum();
					}
					next(')');
					return total.toPlainString();
				}
				do {
					args.add(sum());
				} while (next(','));
				next(')');
				switch (name) {
				case "max": return number(args.get(0)).max(number(args.get(1))).toPlainString();
				case "min": return number(args.get(0)).min(number(args.get(1))).toPlainString();
				case "ge": return number(args.get(0)).compareTo(number(args.get(1))) >= 0 ? "1" : "0";
				case "eq": return number(args.get(0)).compareTo(number(args.get(1))) == 0 ? "1" : "0";
				case "round": return number(args.get(0)).setScale(args.size() > 1 ? number(args.get(1)).intValue() : 2, RoundingMode.HALF_UP).toPlainString();
				case "floor": return number(args.get(0)).setScale(0, RoundingMode.FLOOR).toPlainString();
				case "part":
					numeric = false;
					String whole = args.get(0) == null ? "" : args.get(0);
					return whole.substring(Math.min(whole.length(), number(args.get(1)).intValue()),
							Math.min(whole.length(), number(args.get(2)).intValue()));
				case "first":
					numeric = false;
					for (String a : args) {
						if (a != null && !a.isEmpty()) {
							return a;
						}
					}
					return null;
				default: throw new IllegalArgumentException("expression: no function " + name);
				}
			}

			String reference(String word) {
				if (word.isEmpty()) {
					return null;
				}
				if (word.matches("\\d+(\\.\\d+)?")) {
					return word;
				}
				char c = word.charAt(0);
				if (c == '@' || c == '.' || c == '^') {
					return str(c == '@' ? at : c == '.' ? dot : parent, word.substring(1));
				}
				if (c == '$') {
					return calc.get(word.substring(1));
				}
				Matcher m = Pattern.compile("(\\w+)\\.(\\w+)\\[(.*)\\]").matcher(word);
				if (m.matches()) {
					List<JsonObject> rows = list(m.group(1) + "[" + m.group(3) + "]");
					return rows.isEmpty() ? null : str(rows.get(0), m.group(2));
				}
				return params.get(word);
			}

			/** Reads one of the operators, answering it, or 0 when none follows. */
			char operator(String ops) {
				skip();
				if (i < text.length() && ops.indexOf(text.charAt(i)) >= 0) {
					return text.charAt(i++);
				}
				return 0;
			}

			boolean next(char c) {
				skip();
				if (i < text.length() && text.charAt(i) == c) {
					i++;
					skip();
					return true;
				}
				return false;
			}

			void skip() {
				while (i < text.length() && text.charAt(i) == ' ') {
					i++;
				}
			}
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
			Map<String, Object> values = new HashMap<String, Object>(calc);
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
				boolean number = s.startsWith("#");
				if (s.equals("$list")) {
					return list;
				} else if (s.equals("$record")) {
					return rec;
				} else if (s.startsWith("$all:")) {
					return records.getOrDefault(s.substring(5), new JsonArray()).deepCopy();
				} else if (s.startsWith("@") || s.startsWith("#@")) {
					JsonElement v = rec == null ? null : rec.get(s.substring(s.indexOf('@') + 1));
					if (v == null || v.isJsonNull()) {
						return new JsonPrimitive(number ? "0" : "");
					}
					return number ? plain(number(v.getAsString())) : v;
				} else if (s.matches("[$#](=|sum:).+")) {
					at = rec;
					String v;
					if (s.startsWith("=", 1)) {
						v = value(s.substring(2));
					} else {
						BigDecimal total = BigDecimal.ZERO;
						for (JsonObject r : selected) {
							dot = out(r);
							at = rec;
							total = total.add(number(value(s.substring(5))));
						}
						v = total.stripTrailingZeros().toPlainString();
					}
					return number ? plain(number(v)) : new JsonPrimitive(v == null ? "" : v);
				} else if (s.matches("[$#]\\w+")) {
					Object v = values.get(s.substring(1));
					if (s.equals("$code") || s.equals("#code")) {
						Map<String, String> sms = new LinkedHashMap<String, String>(params);
						sms.put("code", String.format("%06d", random.nextInt(1000000)));
						log("sms", sms);
						v = sms.get("code");
					}
					if (v != null) {
						return number ? plain(number(String.valueOf(v))) : new JsonPrimitive(String.valueOf(v));
					}
				}
			}
			return t;
		}

		/** A record as answered: a copy with its derived values and embedded lists. */
		JsonObject out(JsonObject r) {
			JsonObject o = r.deepCopy();
			at = o;
			if (spec.has("derive")) {
				for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("derive").entrySet()) {
					String v = value(e.getValue().getAsString());
					if (v != null) {
						o.addProperty(e.getKey(), v);
					}
				}
			}
			if (spec.has("embed")) {
				for (Map.Entry<String, JsonElement> e : spec.getAsJsonObject("embed").entrySet()) {
					if (e.getValue().isJsonObject()) {
						o.add(e.getKey(), new Action(e.getValue().getAsJsonObject(), params, o).run());
						continue;
					}
					JsonArray rows = new JsonArray();
					for (JsonObject x : list(e.getValue().getAsString())) {
						rows.add(x.deepCopy());
					}
					o.add(e.getKey(), rows);
				}
			}
			return o;
		}

		JsonObject fail(String msg) {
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
		return number(str(o, field));
	}

	/** A number as answered: no trailing zeros, no exponent. */
	private static JsonPrimitive plain(BigDecimal v) {
		return new JsonPrimitive(new BigDecimal(v.stripTrailingZeros().toPlainString()));
	}

	/** Orders as numbers when both are numbers, else as text, dates as dates (missing first). */
	private static int compare(String a, String b) {
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b));
		} catch (RuntimeException e) {
			return dated(a == null ? "" : a).compareTo(dated(b == null ? "" : b));
		}
	}

	/** A date as the app may send it ("2026-9-5") written with two-digit month and day, so dates compare as text. */
	private static String dated(String s) {
		return s.matches("\\d{4}-\\d{1,2}(-\\d{1,2})?(\\D.*)?") ? s.replaceAll("(?<=^\\d{4}-|^\\d{4}-\\d{1,2}-)(\\d)(?!\\d)", "0$1") : s;
	}

	/** A number from a value's text; none, empty or not a number counts as 0. */
	private static BigDecimal number(String s) {
		try {
			return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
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
		// one connection per request: the app's client would reuse a kept-alive connection after the
		// server has dropped it, and it does not retry a POST
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
