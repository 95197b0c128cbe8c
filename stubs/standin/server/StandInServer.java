// Stand-in of the app's backend server (the YueyaApp HTTP API), which can't be had here: a small working replacement
// on the JDK's com.sun.net.httpserver, in memory, with its content from seed.json beside this file.
package standin.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in of the app's backend server. Every request path is /YueyaApp/&lt;endpoint&gt;; parameters come as the query
 * string or a form / multipart body, the caller is named by "user_id". Every answer is the NetResult envelope
 * {"error_code", "error_msg", "content"}: "0" when it went through, a code such as "param_error" otherwise. Lists are
 * computed from the store (paged by page/size), and what the app adds shows up in them. Uploaded files (and the seed's
 * "files", base64) are kept in memory and served back at /YueyaApp/file?name=&lt;stored name&gt; (or file/&lt;name&gt;).
 */
public class StandInServer {

	/** One endpoint: gives the answer's content, or throws No. */
	private interface Api {
		Object call(Req r) throws Exception;
	}

	/** A refusal, answered with this error_code and message. */
	private static class No extends RuntimeException {
		final String code;

		No(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** An answer whose fields sit in the envelope itself rather than in "content" (the app-status check reads them there). */
	private static final class Top {
		final JsonObject fields;

		Top(JsonElement fields) {
			this.fields = fields.getAsJsonObject();
		}
	}

	/** The parameters of one request and the names its uploaded files were stored under. */
	private final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, String> files = new LinkedHashMap<>();

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String need(String k) {
			refuse(p(k).isEmpty(), "not_enough_params", "缺少参数: " + k);
			return p(k);
		}

		int num(String k, int def) {
			return toInt(p(k), def);
		}

		JsonObject user() {
			JsonObject u = find("users", "user_id", p("user_id"));
			refuse(u == null, "no_login", "请先登录");
			return u;
		}

		/** The caller's id, or "" when nobody (known) is logged in. */
		String uid() {
			return find("users", "user_id", p("user_id")) == null ? "" : p("user_id");
		}
	}

	private static final Gson GSON = new Gson();
	private static final String ROOT = "/YueyaApp/";

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JsonObject db;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Api> api = new HashMap<>();
	private final Random random = new Random();
	private int seq = 10000;

	public static StandInServer start(int port) throws IOException {
		String seed = System.getProperty("yueya.seed", "stubs/standin/server/seed.json");
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seed)), StandardCharsets.UTF_8)) {
			return new StandInServer(port, JsonParser.parseReader(in).getAsJsonObject());
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(Integer.getInteger("yueya.server.port", 8080));
		System.out.println("[stand-in server] http://127.0.0.1:" + s.getPort() + ROOT);
	}

	private StandInServer(int port, JsonObject seed) throws IOException {
		db = seed;
		if (seed.has("files")) {
			seed.remove("files").getAsJsonObject().entrySet().forEach(e -> files.put(e.getKey(), java.util.Base64.getDecoder().decode(e.getValue().getAsString())));
		}
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The records stored in one table (null before the first one), for the tests to check what the app left there. */
	public JsonArray table(String name) {
		return db.getAsJsonArray(name);
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(ROOT + "file/") || path.equals(ROOT + "file")) {
				Req q = new Req();
				parseForm(ex.getRequestURI().getRawQuery(), q);
				byte[] data;
				synchronized (this) {
					data = files.get(path.equals(ROOT + "file") ? q.p("name") : path.substring((ROOT + "file/").length()));
				}
				send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
				return;
			}
			if (path.startsWith(ROOT + "share/") || path.startsWith(ROOT + "page/")) {
				String html;
				synchronized (this) {
					try {
						html = page(path.substring(ROOT.length()).split("/"));
					} catch (No no) {
						html = null;
					}
				}
				send(ex, html == null ? 404 : 200, html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
				return;
			}
			String name = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path.substring(1);
			Api a = api.get(name);
			if (a == null) {
				send(ex, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			JsonObject out = new JsonObject();
			synchronized (this) {
				Req r = new Req();
				parseForm(ex.getRequestURI().getRawQuery(), r);
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("multipart/form-data")) {
					parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), r);
				}
				try {
					Object content = a.call(r);
					out.addProperty("error_code", "0");
					out.addProperty("error_msg", "");
					if (content instanceof Top) {
						((Top) content).fields.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
					} else if (content != null) {
						out.add("content", content instanceof JsonElement ? (JsonElement) content : GSON.toJsonTree(content));
					}
				} catch (No no) {
					out.addProperty("error_code", no.code);
					out.addProperty("error_msg", no.getMessage());
				}
			}
			send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
		}
	}

	/** Where a share page finds its record: share/&lt;what&gt;/&lt;id&gt; → table and id field. */
	private static final Map<String, String[]> SHARED = Map.of("news", new String[] { "news", "news_id" }, "book", new String[] { "books", "book_id" },
			"radio", new String[] { "radios", "radio_id" }, "album", new String[] { "albums", "album_id" }, "album_radio", new String[] { "album_radios", "id" },
			"post", new String[] { "posts", "post_id" }, "activity", new String[] { "activities", "activity_id" },
			"grow_record", new String[] { "grow_records", "grow_record_id" }, "reservation", new String[] { "reservations", "reservation_id" });

	/** The web pages of the server: page/&lt;name&gt; (texts of the seed) and share/&lt;what&gt;/&lt;id&gt; (a record's page). */
	private String page(String[] p) {
		String title = "", text = "";
		if ("page".equals(p[0]) && p.length == 2 && db.getAsJsonObject("pages").has(p[1])) {
			title = s(db.getAsJsonObject("pages").getAsJsonObject(p[1]), "title");
			text = s(db.getAsJsonObject("pages").getAsJsonObject(p[1]), "text");
		} else if ("video".equals(p.length == 3 ? p[1] : "")) {
			JsonObject v = video(p[2], "");
			title = s(v, "title");
			text = s(v, "intro");
		} else if (p.length == 3 && SHARED.containsKey(p[1])) {
			JsonObject o = find(SHARED.get(p[1])[0], SHARED.get(p[1])[1], p[2]);
			for (String k : new String[] { "baby_name", "book_name", "post_title", "name", "title" }) {
				title = s(o, k).isEmpty() ? title : s(o, k);
			}
			text = s(o, "intro").isEmpty() ? s(o, "content") : s(o, "intro");
		}
		return title.isEmpty() && text.isEmpty() ? null : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String s, Req r) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				r.p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts become parameters; file parts are stored and named in r.files (field name → stored name). */
	private void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2;
			int next = indexOf(body, mark, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String field = attr(head, "name"), file = attr(head, "filename");
			if (file == null) {
				r.p.put(field, new String(data, StandardCharsets.UTF_8));
			} else if (data.length > 0) {
				String stored = id() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
				files.put(stored, data);
				r.files.put(field, stored);
			}
			at = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ store helpers

	private JsonArray t(String name) {
		if (!db.has(name) || !db.get(name).isJsonArray()) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	private List<JsonObject> all(String table) {
		List<JsonObject> out = new ArrayList<>();
		t(table).forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	private List<JsonObject> where(String table, Predicate<JsonObject> test) {
		List<JsonObject> out = all(table);
		out.removeIf(test.negate());
		return out;
	}

	private List<JsonObject> where(String table, String key, String val) {
		return where(table, o -> s(o, key).equals(val));
	}

	private JsonObject find(String table, String key, String val) {
		return val == null || val.isEmpty() ? null : all(table).stream().filter(o -> val.equals(s(o, key))).findFirst().orElse(null);
	}

	/** The record named by the request parameter of the same name as its key, or a "not_found" refusal. */
	private JsonObject need(String table, String key, Req r) {
		return need(table, key, r.need(key));
	}

	private JsonObject need(String table, String key, String id) {
		JsonObject o = find(table, key, id);
		refuse(o == null, "not_found", "内容不存在或已被删除");
		return o;
	}

	private void remove(String table, Predicate<JsonObject> test) {
		db.add(table, list(where(table, test.negate()), o -> o));
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static JsonArray arr(JsonObject o, String k) {
		return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
	}

	private static int n(JsonObject o, String k) {
		return toInt(s(o, k), 0);
	}

	private static int toInt(String v, int def) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A JSON object from key / value pairs; values that are no JsonElement are written as strings. */
	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) v);
			} else {
				o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
			}
		}
		return o;
	}

	private JsonObject add(String table, JsonObject o) {
		t(table).add(o);
		return o;
	}

	private void inc(JsonObject o, String k) {
		o.addProperty(k, String.valueOf(n(o, k) + 1));
	}

	private String id() {
		return String.valueOf(++seq);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The rows ordered by a field (times compare as text), newest first when desc. */
	private static List<JsonObject> sort(List<JsonObject> rows, String key, boolean desc) {
		Comparator<JsonObject> c = Comparator.comparing(o -> s(o, key));
		rows.sort(desc ? c.reversed() : c);
		return rows;
	}

	/** One page of the rows, by the request's page (from 1) and size (15 when not given). */
	private JsonArray page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
		int size = Math.max(1, r.num("size", 15)), from = (Math.max(1, r.num("page", 1)) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			out.add(view.apply(rows.get(i)));
		}
		return out;
	}

	private static JsonArray list(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
		JsonArray out = new JsonArray();
		rows.forEach(o -> out.add(view.apply(o)));
		return out;
	}

	private static JsonObject copy(JsonObject o) {
		return o.deepCopy();
	}

	/** True when the keyword is empty or found in one of the fields. */
	private static boolean kw(Req r, JsonObject o, String... keys) {
		return java.util.Arrays.stream(keys).anyMatch(key -> s(o, key).contains(r.p("keyword")));
	}

	/** True when want is empty, equals have, or is the parent type (in the types table) of have. */
	private boolean inType(String types, String want, String have) {
		return want.isEmpty() || java.util.Arrays.stream(want.split(",")).anyMatch(w -> w.equals(have)
				|| arr(find(types, "type_id", w), "sub_types").asList().stream().anyMatch(e -> have.equals(s(e.getAsJsonObject(), "type_id"))));
	}

	/** Kilometres between two points given as text; a large number when one is missing. */
	private static double km(String lon1, String lat1, String lon2, String lat2) {
		try {
			double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
			double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
			double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dl / 2), 2);
			return 12742 * Math.asin(Math.min(1, Math.sqrt(h)));
		} catch (NumberFormatException e) {
			return 1e9;
		}
	}

	private static String distance(Req r, JsonObject o) {
		double d = km(r.p("lon"), r.p("lat"), s(o, "lon"), s(o, "lat"));
		return d >= 1e9 ? "" : d < 1 ? Math.round(d * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", d);
	}

	private List<JsonObject> byDistance(List<JsonObject> rows, Req r) {
		rows.sort(Comparator.comparingDouble(o -> km(r.p("lon"), r.p("lat"), s(o, "lon"), s(o, "lat"))));
		return rows;
	}

	/** The path (under /YueyaApp/, where the app puts it) of a record's share page. */
	private static String shareUrl(String what, String id) {
		return "share/" + what + "/" + id;
	}

	// ------------------------------------------------------------------ people, relations, comments, files

	/** Adds the fields by which the beans show a person (each bean reads its own spelling). */
	private JsonObject person(JsonObject out, String uid) {
		JsonObject u = find("users", "user_id", uid);
		String head = s(u, "head_pic");
		out.addProperty("nickname", s(u, "nickname"));
		out.addProperty("nick_name", s(u, "nickname"));
		for (String k : new String[] { "head_pic", "head_pic_name", "head_pic_thumb_name", "head_thumb_pic_name" }) {
			out.addProperty(k, head);
		}
		out.addProperty("sign", s(u, "sign"));
		out.addProperty("identity", s(u, "identity"));
		return out;
	}

	private JsonObject personRow(String uid) {
		return person(obj("user_id", uid), uid);
	}

	private JsonObject userDetail(JsonObject u) {
		String uid = s(u, "user_id");
		JsonObject o = person(copy(u), uid);
		o.remove("password");
		int collects = where("rels", x -> s(x, "kind").startsWith("collect_") && s(x, "user_id").equals(uid)).size();
		o.addProperty("msg_count", String.valueOf(where("letters", "to_priletter_user_id", uid).size()));
		o.addProperty("subscribe_count", String.valueOf(relsOf("sub_topic", uid).size()));
		o.addProperty("bookfriend_count", String.valueOf(where("rels", x -> "sub_poster".equals(s(x, "kind")) && s(x, "target").equals(uid)).size()));
		o.addProperty("collect_count", String.valueOf(collects));
		o.addProperty("score", String.valueOf(total(uid)));
		return o;
	}

	private boolean rel(String kind, String target, String uid) {
		return !uid.isEmpty() && !where("rels", x -> kind.equals(s(x, "kind")) && target.equals(s(x, "target")) && uid.equals(s(x, "user_id"))).isEmpty();
	}

	private String yes(String kind, String target, String uid) {
		return rel(kind, target, uid) ? "1" : "2";
	}

	private String count(String kind, String target) {
		return String.valueOf(where("rels", x -> kind.equals(s(x, "kind")) && target.equals(s(x, "target"))).size());
	}

	/** The caller's relations of one kind, newest first. */
	private List<JsonObject> relsOf(String kind, String uid) {
		return sort(where("rels", x -> kind.equals(s(x, "kind")) && uid.equals(s(x, "user_id"))), "time", true);
	}

	private JsonObject setRel(String kind, String target, String uid, boolean on) {
		remove("rels", x -> kind.equals(s(x, "kind")) && target.equals(s(x, "target")) && uid.equals(s(x, "user_id")));
		return on ? add("rels", obj("kind", kind, "target", target, "user_id", uid, "time", now())) : null;
	}

	/** Like / follow endpoints: status "1" does it, "2" undoes it; the target must exist in the table. */
	private Api op(String kind, String table, String key, String param) {
		return r -> {
			String uid = s(r.user(), "user_id"), target = r.need(param);
			refuse(table != null && find(table, key, target) == null, "not_found", "内容不存在或已被删除");
			setRel(kind, target, uid, "1".equals(r.p("status")));
			return obj("count", count(kind, target), "status", yes(kind, target, uid));
		};
	}

	private JsonObject commentView(JsonObject c) {
		String uid = s(c, "user_id");
		JsonObject o = person(obj("comment_id", s(c, "comment_id"), "comment_user_id", uid, "user_id", uid, "content", s(c, "content"),
				"time", s(c, "time")), uid);
		o.add("sub_comments", list(sort(where("comments", "parent_id", s(c, "comment_id")), "time", false), this::commentView));
		JsonArray pics = new JsonArray();
		for (JsonElement e : arr(c, "pics")) {
			pics.add(obj("pic_name", e.getAsString(), "picThumbName", e.getAsString()));
		}
		o.add("pics", pics);
		return o;
	}

	private List<JsonObject> commentsOn(String kind, String target) {
		return sort(where("comments", c -> kind.equals(s(c, "kind")) && target.equals(s(c, "target_id")) && s(c, "parent_id").isEmpty()), "time", true);
	}

	/** Top-level comments on the target named by the request parameter key (replies nested in sub_comments). */
	private Api comments(String kind, String key) {
		return r -> page(commentsOn(kind, r.need(key)), r, this::commentView);
	}

	/** Adds a comment (a reply when "comment_id" names the comment answered), with any uploaded pictures. */
	private Api addComment(String kind, String table, String key) {
		return r -> {
			String uid = s(r.user(), "user_id"), target = r.need(key), parent = r.p("comment_id");
			refuse(table != null && find(table, key, target) == null, "not_found", "内容不存在或已被删除");
			refuse(!parent.isEmpty() && find("comments", "comment_id", parent) == null, "not_found", "评论不存在");
			JsonObject c = obj("comment_id", id(), "kind", kind, "target_id", target, "user_id", uid, "content", r.need("content"),
					"parent_id", parent, "time", now());
			JsonArray pics = new JsonArray();
			r.files.values().forEach(pics::add);
			c.add("pics", pics);
			return commentView(add("comments", c));
		};
	}

	/** The uploaded files of a request as the app's FileItem: pictures, an audio, a video and its picture. */
	private JsonObject fileItem(Req r) {
		JsonObject f = new JsonObject();
		JsonArray pics = new JsonArray();
		for (Map.Entry<String, String> e : r.files.entrySet()) {
			String k = e.getKey(), v = e.getValue(), suffix = v.contains(".") ? v.substring(v.lastIndexOf('.') + 1) : "";
			if (k.startsWith("audio")) {
				f.addProperty("audio_name", v);
				f.addProperty("audio_suffix", suffix);
				f.addProperty("audio_length", r.p("audio_length").isEmpty() ? r.p("audio_time") : r.p("audio_length"));
			} else if (k.startsWith("video_pic")) {
				f.addProperty("video_pic_name", v);
				f.addProperty("video_pic_thumb_name", v);
				f.addProperty("video_pic_suffix", suffix);
			} else if (k.startsWith("video")) {
				f.addProperty("video_name", v);
				f.addProperty("video_suffix", suffix);
			} else {
				pics.add(obj("pic_name", v, "pic_suffix", suffix, "pic_thumb_name", v, "pic_thumb_suffix", suffix));
			}
		}
		for (String v : r.p("pic_names").split(",")) {
			if (!v.isEmpty()) {
				pics.add(obj("pic_name", v, "pic_thumb_name", v));
			}
		}
		f.add("pics", pics);
		return f;
	}

	private static String firstPic(JsonObject o) {
		JsonArray pics = arr(o.getAsJsonObject("file"), "pics");
		return pics.size() == 0 ? "" : s(pics.get(0).getAsJsonObject(), "pic_thumb_name");
	}

	private int total(String uid) {
		return where("scores", "user_id", uid).stream().mapToInt(x -> n(x, "score")).sum();
	}

	private void score(String uid, String title, int score) {
		add("scores", obj("score_id", id(), "user_id", uid, "title", title, "score", score, "time", now()));
	}

	private static void refuse(boolean when, String code, String msg) {
		if (when) {
			throw new No(code, msg);
		}
	}

	private void mine(JsonObject o, String uid) {
		refuse(!s(o, "user_id").equals(uid), "no_permission", "只能操作自己发布的内容");
	}

	// ------------------------------------------------------------------ views of the content

	private JsonObject book(JsonObject b, String uid) {
		String id = s(b, "book_id");
		JsonObject o = copy(b);
		o.addProperty("like_count", count("like_book", id));
		o.addProperty("is_like", yes("like_book", id, uid));
		o.addProperty("is_collected", yes("collect_4", id, uid));
		o.addProperty("share_url", shareUrl("book", id));
		return o;
	}

	private JsonObject radio(JsonObject x, String uid) {
		String id = s(x, "radio_id");
		JsonObject o = copy(x), player = find("players", "player_id", s(x, "player_id"));
		o.addProperty("player_name", s(player, "name"));
		o.addProperty("player_intro_pic_name", s(player, "head_pic_name"));
		o.addProperty("like_count", count("like_radio", id));
		o.addProperty("is_like", yes("like_radio", id, uid));
		o.addProperty("is_collected", yes("collect_2", id, uid));
		o.addProperty("share_url", shareUrl("radio", id));
		return o;
	}

	private JsonObject album(JsonObject a, String uid) {
		String id = s(a, "album_id");
		JsonObject o = copy(a);
		o.addProperty("id", id);
		o.addProperty("title", s(a, "name"));
		o.addProperty("like_count", count("like_radio", id));
		o.addProperty("is_like", yes("like_radio", id, uid));
		o.addProperty("is_collected", yes("collect_5", id, uid));
		o.addProperty("share_url", shareUrl("album", id));
		return o;
	}

	/** A video, or with video_type "2" one video of a series (with the series' picture and text). */
	private JsonObject video(String id, String type) {
		for (JsonObject v : all("videos")) {
			if (!"2".equals(type) && id.equals(s(v, "video_id"))) {
				return v;
			}
			for (JsonElement c : arr(v, "children")) {
				JsonObject child = c.getAsJsonObject();
				if (!"1".equals(type) && id.equals(s(child, "video_child_id"))) {
					JsonObject o = copy(v);
					o.remove("children");
					o.add("parent", v);
					child.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
					o.addProperty("video_id", id);
					o.add("self", child);
					return o;
				}
			}
		}
		throw new No("not_found", "视频不存在");
	}

	private JsonObject topic(JsonObject x, String uid) {
		String id = s(x, "topic_id");
		JsonObject o = copy(x);
		o.addProperty("is_subscribe", yes("sub_topic", id, uid));
		o.addProperty("subscribe_count", count("sub_topic", id));
		o.addProperty("post_count", String.valueOf(where("posts", "topic_id", id).size()));
		return o;
	}

	private JsonObject post(JsonObject p, String uid) {
		String id = s(p, "post_id"), poster = s(p, "user_id");
		JsonObject o = person(copy(p), poster);
		o.addProperty("post_user_id", poster);
		o.addProperty("topic_title", s(find("topics", "topic_id", s(p, "topic_id")), "title"));
		o.addProperty("comment_count", String.valueOf(where("comments", c -> "post".equals(s(c, "kind")) && id.equals(s(c, "target_id"))).size()));
		o.addProperty("like_count", count("like_post", id));
		o.addProperty("is_like", yes("like_post", id, uid));
		o.addProperty("is_collect", yes("collect_6", id, uid));
		o.addProperty("is_subscribe", yes("sub_poster", poster, uid));
		o.addProperty("post_pic_thumb_name", firstPic(p));
		o.addProperty("share_url", shareUrl("post", id));
		return o;
	}

	/** Activity status: "1" open, "2" ended. */
	private static String status(JsonObject a) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		return s(a, "end_time").compareTo(now) < 0 ? "2" : "1";
	}

	private JsonObject activity(JsonObject a, Req r) {
		String id = s(a, "activity_id"), uid = r.uid();
		JsonObject o = copy(a);
		List<JsonObject> joins = where("joins", "activity_id", id);
		o.addProperty("status_desc", status(a));
		o.addProperty("join_count", String.valueOf(joins.size()));
		o.addProperty("identity", s(find("users", "user_id", s(a, "user_id")), "identity"));
		o.addProperty("distance", distance(r, a));
		o.addProperty("is_join", joins.stream().anyMatch(j -> uid.equals(s(j, "user_id"))) ? "1" : "2");
		o.add("join_users", list(joins, j -> personRow(s(j, "user_id"))));
		o.addProperty("share_url", shareUrl("activity", id));
		return o;
	}

	private JsonObject grow(JsonObject g, String uid) {
		String id = s(g, "grow_record_id");
		JsonObject o = person(copy(g), s(g, "user_id"));
		o.addProperty("like_count", count("like_grow", id));
		o.addProperty("is_like", yes("like_grow", id, uid));
		o.addProperty("share_url", shareUrl("grow_record", id));
		return o;
	}

	private JsonObject letter(JsonObject l) {
		JsonObject o = copy(l), from = find("users", "user_id", s(l, "priletter_user_id")), to = find("users", "user_id", s(l, "to_priletter_user_id"));
		o.addProperty("nick_name", s(from, "nickname"));
		o.addProperty("head_thumb_pic_name", s(from, "head_pic"));
		o.addProperty("head_thumb_pic_suffix", s(from, "head_pic_suffix"));
		o.addProperty("to_head_thumb_pic_suffix", s(to, "head_pic_suffix"));
		o.addProperty("to_nick_name", s(to, "nickname"));
		o.addProperty("to_head_thumb_pic_name", s(to, "head_pic"));
		return o;
	}

	/** Age range of a baby born on the given day (yyyy-MM-dd): key "1" under 3 years, "2" under 6, "" otherwise. */
	private static String ageKey(String birthday) {
		try {
			Date born = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
			Calendar three = Calendar.getInstance(), six = Calendar.getInstance();
			three.setTime(born);
			three.add(Calendar.YEAR, 3);
			six.setTime(born);
			six.add(Calendar.YEAR, 6);
			Date today = new Date();
			return born.after(today) ? "" : today.before(three.getTime()) ? "1" : today.before(six.getTime()) ? "2" : "";
		} catch (java.text.ParseException e) {
			throw new No("param_error", "生日格式不对");
		}
	}

	private static String ageType(String key) {
		return "1".equals(key) ? "0~3" : "2".equals(key) ? "3~6" : "";
	}

	/** Places still free in one time slot of a place ("date time" as the app sends it). */
	private int free(JsonObject place, String receiveTime) {
		return n(place, "capacity") - where("reservations", x -> s(x, "place_id").equals(s(place, "place_id"))
				&& s(x, "receive_time").equals(receiveTime) && "1".equals(s(x, "status"))).size();
	}

	private JsonObject reservation(JsonObject x) {
		JsonObject o = copy(x), place = find("receive_places", "place_id", s(x, "place_id"));
		boolean past = s(x, "receive_time").compareTo(day(0)) < 0;
		String status = "1".equals(s(x, "status")) && past ? "3" : s(x, "status");
		o.addProperty("status_desc", status);
		o.addProperty("is_cancel", "1".equals(status) ? "1" : "0");
		o.addProperty("place_name", s(place, "place_name"));
		o.addProperty("address", s(place, "address"));
		o.addProperty("lon", s(place, "lon"));
		o.addProperty("lat", s(place, "lat"));
		o.addProperty("contact_phone", s(place, "phone").isEmpty() ? s(db.getAsJsonObject("sys_conf"), "contact_phone") : s(place, "phone"));
		o.addProperty("age_type", ageType(s(x, "age_type_key")));
		return o;
	}

	/** A sent code is good for 10 minutes: "code_error" when there is none, "validate_error" when it differs. */
	private JsonObject checkCode(String phone, String code) {
		List<JsonObject> sent = sort(where("codes", x -> phone.equals(s(x, "phone")) && System.currentTimeMillis() - Long.parseLong(s(x, "ms")) < 600000), "ms", true);
		refuse(sent.isEmpty(), "code_error", "验证码无效，请重新获取");
		refuse(!s(sent.get(0), "code").equals(code), "validate_error", "验证码错误");
		return sent.get(0);
	}

	/** Title of a collected record by collect type: 1 news, 2 radio, 3 video, 4 book, 5 album, 6 post. */
	private String title(String type, String id, String videoType) {
		switch (type) {
		case "1": return s(find("news", "news_id", id), "title");
		case "2": return find("radios", "radio_id", id) != null ? s(find("radios", "radio_id", id), "title") : s(find("album_radios", "id", id), "name");
		case "3": return s(video(id, videoType), "title");
		case "4": return s(find("books", "book_id", id), "title");
		case "5": return s(find("albums", "album_id", id), "name");
		case "6": return s(find("posts", "post_id", id), "post_title");
		default: throw new No("param_error", "收藏类型不对");
		}
	}

	// ------------------------------------------------------------------ endpoints

	private void routes() {
		// 登录库 (login library)
		api.put("login", r -> {
			JsonObject u = find("users", "phone", r.need("phone"));
			refuse(u == null, "account_not_exist", "该账号不存在");
			refuse(!s(u, "password").equals(r.need("password")), "password_error", "密码错误");
			String uid = s(u, "user_id");
			if (where("scores", x -> uid.equals(s(x, "user_id")) && "每日登录".equals(s(x, "title")) && s(x, "time").startsWith(day(0))).isEmpty()) {
				score(uid, "每日登录", 1);
			}
			return userDetail(u);
		});
		api.put("send_code", r -> {
			String phone = r.need("phone"), code = String.format("%06d", random.nextInt(1000000));
			JsonObject owner = find("users", "phone", phone);
			refuse("2".equals(r.p("type")) && (owner == null || !s(owner, "user_id").equals(r.p("user_id"))), "mismatching_error", "不是当前账号的手机号");
			refuse("3".equals(r.p("type")) && owner != null, "account_exist", "该手机号已被使用");
			add("codes", obj("phone", phone, "type", r.p("type"), "code", code, "ms", System.currentTimeMillis()));
			System.out.println("[stand-in server] 验证码 " + phone + " (type " + r.p("type") + "): " + code);
			return null;
		});
		api.put("validate_code", r -> {
			checkCode(r.need("phone"), r.need("code")).addProperty("validated", "1");
			return null;
		});
		api.put("update_phone", r -> {
			JsonObject u = r.user();
			String phone = r.need("phone");
			refuse(where("codes", x -> phone.equals(s(x, "phone")) && "1".equals(s(x, "validated"))).isEmpty(), "validate_error", "请先验证新手机号");
			JsonObject other = find("users", "phone", phone);
			refuse(other != null && other != u, "account_exist", "该手机号已被使用");
			u.addProperty("phone", phone);
			remove("codes", x -> phone.equals(s(x, "phone")));
			return null;
		});
		api.put("update_user", r -> {
			JsonObject u = r.user();
			for (String k : new String[] { "nickname", "sex", "sign", "baby_name", "baby_birthday", "baby_sex" }) {
				if (r.p.containsKey(k)) {
					u.addProperty(k, r.p(k));
				}
			}
			String head = r.files.get("head_pic");
			if (head != null) {
				u.addProperty("head_pic", head);
				u.addProperty("head_pic_suffix", head.substring(head.lastIndexOf('.') + 1));
			}
			return obj("head_pic", s(u, "head_pic"), "head_pic_suffix", s(u, "head_pic_suffix"));
		});
		api.put("user_detail", r -> userDetail(r.user()));
		api.put("update_password", r -> {
			JsonObject u = r.user();
			String phone = s(u, "phone");
			refuse(where("codes", x -> phone.equals(s(x, "phone")) && "1".equals(s(x, "validated"))).isEmpty(), "validate_error", "请先验证手机号");
			u.addProperty("password", r.need("new_password"));
			remove("codes", x -> phone.equals(s(x, "phone")));
			return null;
		});

		// 系统
		api.put("sys_conf_list", r -> db.get("sys_conf"));
		api.put("yueya_android.php", r -> new Top(db.get("app")));
		api.put("version", r -> db.get("version"));
		api.put("upload_pics", r -> fileItem(r).get("pics"));
		api.put("advice", r -> add("advices", obj("advice_id", id(), "user_id", s(r.user(), "user_id"), "content", r.need("content"),
				"contact", r.p("contact"), "replyContent", "", "time", now())));
		api.put("my_advices", r -> page(sort(where("advices", "user_id", s(r.user(), "user_id")), "time", true), r, StandInServer::copy));
		api.put("report", r -> add("reports", obj("report_id", id(), "user_id", r.uid(), "record_id", r.need("record_id"),
				"record_type", r.p("record_type"), "content", r.p("content"), "time", now())));
		api.put("add_identification", r -> {
			JsonObject u = r.user();
			String type = r.need("type");
			add("identifications", obj("user_id", s(u, "user_id"), "type", type, "name", r.need("name"), "idcard_no", r.p("idcard_no"),
					"org_name", r.p("org_name"), "phone", r.p("phone"), "pic_name", r.files.getOrDefault("pic", ""), "time", now()));
			u.addProperty("identity", "1".equals(type) ? "3" : "4");
			return obj("identity", s(u, "identity"));
		});
		api.put("update_receive_status", r -> {
			r.user().addProperty("receive_status", r.need("status"));
			return null;
		});
		api.put("my_scores", r -> {
			String uid = s(r.user(), "user_id");
			return obj("total", total(uid), "scores", page(sort(where("scores", "user_id", uid), "time", true), r, StandInServer::copy));
		});
		api.put("my_msgs", r -> {
			String uid = s(r.user(), "user_id");
			List<String> kept = java.util.Arrays.asList(r.p("msg_ids").split(","));
			return page(sort(where("msgs", m -> kept.contains(s(m, "msg_id")) && (s(m, "user_id").isEmpty() || s(m, "user_id").equals(uid))), "time", true), r,
					m -> obj("msg_id", s(m, "msg_id"), "title", s(m, "title"), "content", s(m, "content"), "time", s(m, "time"),
							"pic_thumb_name", s(m, "pic_thumb_name")));
		});
		api.put("my_msg_detail", r -> need("msgs", "msg_id", r));

		// 首页、资讯
		api.put("index", r -> {
			String uid = r.uid();
			return obj("banner", t("banners"),
					"recommend_books", list(where("books", "is_recommend", "1"), b -> book(b, uid)),
					"recommend_radios", list(where("radios", "is_recommend", "1"), x -> radio(x, uid)),
					"posts", list(sort(all("posts"), "time", true).subList(0, Math.min(5, t("posts").size())), p -> post(p, uid)));
		});
		api.put("news", r -> page(sort(where("news", x -> r.p("type").isEmpty() || r.p("type").equals(s(x, "type"))), "publish_time", true), r,
				StandInServer::copy));
		api.put("news_detail", r -> {
			JsonObject o = copy(need("news", "news_id", r));
			o.addProperty("is_collected", yes("collect_1", s(o, "news_id"), r.uid()));
			o.addProperty("share_url", shareUrl("news", s(o, "news_id")));
			return o;
		});
		api.put("news_comments", comments("news", "news_id"));
		api.put("add_news_comment", addComment("news", "news", "news_id"));

		// 图书
		api.put("book_types", r -> t("book_types"));
		api.put("book_ages", r -> t("book_ages"));
		api.put("books", r -> page(sort(where("books", b -> (r.p("age_id").isEmpty() || r.p("age_id").equals(s(b, "age_id")))
				&& inType("book_types", r.p("type_id"), s(b, "type_id")) && kw(r, b, "title", "author", "intro")), "time", true), r, StandInServer::copy));
		api.put("book_detail", r -> {
			JsonObject b = need("books", "book_id", r);
			inc(b, "browseNum");
			JsonObject o = book(b, r.uid());
			o.add("books", list(where("books", x -> s(x, "type_id").equals(s(b, "type_id")) && x != b), StandInServer::copy));
			return o;
		});
		api.put("book_comments", comments("book", "book_id"));
		api.put("add_book_comment", addComment("book", "books", "book_id"));
		api.put("op_book_like", op("like_book", "books", "book_id", "book_id"));
		api.put("my_book_comments", r -> page(sort(where("comments", c -> "book".equals(s(c, "kind")) && s(c, "user_id").equals(s(r.user(), "user_id"))),
				"time", true), r, c -> {
					JsonObject b = find("books", "book_id", s(c, "target_id"));
					return obj("book", obj("book_id", s(b, "book_id"), "book_pic_thumb_name", s(b, "pic_thumb_name"), "book_title", s(b, "title"),
							"book_author", s(b, "author"), "book_intro", s(b, "intro")), "comment", commentView(c));
				}));

		// 广播、主播、专辑
		api.put("radio_types", r -> t("radio_types"));
		api.put("radio_index", r -> {
			List<JsonObject> hot = all("radios");
			hot.sort(Comparator.comparingInt(x -> -n(x, "play_count")));
			return obj("recommend_radios", list(where("radios", "is_recommend", "1"), x -> radio(x, r.uid())),
					"hot_radios", list(hot.subList(0, Math.min(6, hot.size())), x -> radio(x, r.uid())));
		});
		api.put("radios", r -> page(sort(where("radios", x -> (r.p("radio_type_id").isEmpty() || r.p("radio_type_id").equals(s(x, "radio_type_id")))
				&& (r.p("player_id").isEmpty() || r.p("player_id").equals(s(x, "player_id"))) && kw(r, x, "title", "author", "intro")), "time", true), r,
				x -> radio(x, r.uid())));
		api.put("radio_detail", r -> {
			JsonObject x = need("radios", "radio_id", r), o = radio(x, r.uid());
			o.add("radios", list(where("radios", y -> y != x && s(y, "player_id").equals(s(x, "player_id"))), y -> radio(y, r.uid())));
			return o;
		});
		api.put("radio_comments", comments("radio", "radio_id"));
		api.put("add_radio_comment", addComment("radio", "radios", "radio_id"));
		api.put("op_radio_like", op("like_radio", null, null, "radio_id"));
		api.put("play_radio", r -> {
			inc(need("radios", "radio_id", r), "play_count");
			return null;
		});
		api.put("players", r -> page(where("players", x -> r.p("type").isEmpty() || r.p("type").equals(s(x, "type"))), r, StandInServer::copy));
		api.put("player_detail", r -> need("players", "player_id", r));
		api.put("radio_album_types", r -> t("album_types"));
		api.put("radio_albums", r -> page(sort(where("albums", a -> r.p("album_type_id").isEmpty() || r.p("album_type_id").equals(s(a, "album_type_id"))),
				"time", true), r, a -> album(a, r.uid())));
		api.put("album_detail", r -> album(need("albums", "album_id", r), r.uid()));
		api.put("album_radios", r -> page(sort(where("album_radios", "album_id", s(need("albums", "album_id", r), "album_id")), "time", false),
				r, StandInServer::copy));
		api.put("album_radio_detail", r -> {
			JsonObject o = copy(need("album_radios", "id", r.need("radio_id")));
			o.addProperty("share_url", shareUrl("album_radio", s(o, "id")));
			o.addProperty("is_collected", yes("collect_2", s(o, "id"), r.uid()));
			o.addProperty("is_like", yes("like_radio", s(o, "id"), r.uid()));
			return o;
		});
		api.put("play_album_radio", r -> {
			inc(need("album_radios", "id", r.need("radio_id")), "play_count");
			inc(need("albums", "album_id", r), "play_count");
			return null;
		});

		// 视频
		api.put("video_index", r -> obj("banners", list(where("videos", "is_banner", "1"), v -> obj("pic_name", s(v, "pic_name"), "video_id", s(v, "video_id"))),
				"videos", list(sort(all("videos"), "update_time", true), StandInServer::copy)));
		api.put("videos", r -> page(sort(where("videos", v -> kw(r, v, "title", "intro", "creator")), "update_time", true), r, v -> {
			JsonObject o = copy(v);
			o.remove("children");
			return o;
		}));
		api.put("video_children", r -> {
			List<JsonObject> children = new ArrayList<>();
			arr(video(r.need("video_id"), "1"), "children").forEach(c -> children.add(c.getAsJsonObject()));
			return page(children, r, StandInServer::copy);
		});
		api.put("video_detail", r -> {
			JsonObject o = copy(video(r.need("video_id"), r.p("video_type")));
			o.remove("children");
			o.remove("parent");
			o.remove("self");
			o.addProperty("is_collected", yes("collect_3", s(o, "video_id"), r.uid()));
			return o;
		});
		api.put("video_series_detail", r -> {
			JsonObject o = copy(video(r.need("video_id"), "1"));
			o.add("video_children", o.remove("children"));
			return o;
		});
		api.put("video_comments", comments("video", "video_id"));
		api.put("add_video_comment", r -> {
			video(r.need("video_id"), r.p("video_type"));
			return addComment("video", null, "video_id").call(r);
		});
		api.put("play_video", r -> {
			JsonObject v = video(r.need("video_id"), r.p("video_type"));
			inc(v.has("self") ? v.getAsJsonObject("self") : v, "play_count");
			if (v.has("parent")) {
				inc(v.getAsJsonObject("parent"), "play_count");
			}
			return null;
		});

		// 收藏 (record_type: 1 资讯, 2 广播, 3 视频, 4 图书, 5 专辑, 6 帖子)
		api.put("collect", r -> {
			String uid = s(r.user(), "user_id"), type = r.need("record_type"), id = r.need("record_id");
			refuse(title(type, id, r.p("video_type")).isEmpty(), "not_found", "内容不存在或已被删除");
			setRel("collect_" + type, id, uid, true).addProperty("video_type", r.p("video_type"));
			return null;
		});
		api.put("cancel_collect", r -> {
			setRel("collect_" + r.need("record_type"), r.need("record_id"), s(r.user(), "user_id"), false);
			return null;
		});
		api.put("my_collects", r -> {
			String type = r.need("record_type");
			return page(relsOf("collect_" + type, s(r.user(), "user_id")), r, x -> obj("record_id", s(x, "target"), "record_type", type,
					"video_type", s(x, "video_type"), "title", title(type, s(x, "target"), s(x, "video_type")), "time", s(x, "time")));
		});

		// 话题、帖子
		api.put("topic_types", r -> t("topic_types"));
		api.put("hot_infos", r -> obj("post_tags", t("post_tags"),
				"topic_tags", list(where("topics", "is_hot", "1"), x -> obj("tag_id", s(x, "topic_id"), "name", s(x, "title")))));
		api.put("topics", r -> page(sort(where("topics", x -> kw(r, x, "title", "content") && (r.p("is_hot").isEmpty() || r.p("is_hot").equals(s(x, "is_hot")))
				&& inType("topic_types", r.p("parent_type_id"), s(x, "parent_type_id")) && inType("topic_types", r.p("type_id"), s(x, "type_id"))),
				"time", true), r, x -> topic(x, r.uid())));
		api.put("topic_detail", r -> {
			JsonObject o = topic(need("topics", "topic_id", r), r.uid());
			o.add("top_posts", list(where("posts", p -> s(p, "topic_id").equals(r.p("topic_id")) && "1".equals(s(p, "is_top"))),
					p -> obj("post_id", s(p, "post_id"), "title", s(p, "post_title"))));
			return o;
		});
		api.put("add_topic", r -> {
			String uid = s(r.user(), "user_id"), type = r.p("type_id"), parent = r.p("parent_type_id");
			for (JsonObject tt : all("topic_types")) {
				if (inType("topic_types", s(tt, "type_id"), type) && !s(tt, "type_id").equals(type)) {
					parent = s(tt, "type_id");
				}
			}
			return topic(add("topics", obj("topic_id", id(), "parent_type_id", parent, "type_id", type, "title", r.need("title"), "content",
					r.p("content"), "pic_thumb_name", r.files.getOrDefault("pic", ""), "user_id", uid, "is_recommend", "2", "is_hot", "0", "time", now())), uid);
		});
		api.put("delete_topics", r -> {
			JsonObject x = need("topics", "topic_id", r);
			mine(x, s(r.user(), "user_id"));
			remove("topics", o -> o == x);
			remove("posts", p -> s(p, "topic_id").equals(s(x, "topic_id")));
			return null;
		});
		api.put("my_manage_topics", r -> page(sort(where("topics", "user_id", s(r.user(), "user_id")), "time", true), r, x -> topic(x, r.uid())));
		api.put("my_topic_subscribes", r -> page(relsOf("sub_topic", s(r.user(), "user_id")), r,
				x -> topic(find("topics", "topic_id", s(x, "target")), r.uid())));
		api.put("all_subscribe_topics", r -> list(relsOf("sub_topic", s(r.user(), "user_id")),
				x -> obj("post_id", s(x, "target"), "topic_id", s(x, "target"), "topic_title", s(find("topics", "topic_id", s(x, "target")), "title"))));
		api.put("op_subscribe_topic", op("sub_topic", "topics", "topic_id", "topic_id"));
		api.put("posts", r -> {
			String uid = r.uid(), type = r.p("type");
			refuse("2".equals(type) && uid.isEmpty(), "no_login", "请先登录");
			return page(sort(where("posts", p -> kw(r, p, "post_title", "content") && (!"2".equals(type) || rel("sub_topic", s(p, "topic_id"), uid)
					|| rel("sub_poster", s(p, "user_id"), uid))), "time", true), r, p -> post(p, uid));
		});
		api.put("topic_posts", r -> {
			String type = r.p("type");
			List<JsonObject> rows = sort(where("posts", p -> s(p, "topic_id").equals(r.need("topic_id")) && (!"2".equals(type) || "1".equals(s(p, "is_good")))),
					"time", true);
			if (type.isEmpty()) {
				rows.sort(Comparator.comparing(p -> "1".equals(s(p, "is_top")) ? 0 : 1));
			}
			return page(rows, r, p -> post(p, r.uid()));
		});
		api.put("some_posts", r -> {
			String who = r.p("some_user_id").isEmpty() ? s(r.user(), "user_id") : r.p("some_user_id");
			JsonObject o = person(obj("post_user_id", who, "is_subscribe", yes("sub_poster", who, r.uid())), who);
			o.add("posts", page(sort(where("posts", "user_id", who), "time", true), r, p -> post(p, r.uid())));
			return o;
		});
		api.put("post_detail", r -> post(need("posts", "post_id", r), r.uid()));
		api.put("add_post", r -> {
			String uid = s(r.user(), "user_id");
			need("topics", "topic_id", r);
			String title = r.p("post_title").isEmpty() ? r.need("title") : r.p("post_title");
			JsonObject p = add("posts", obj("post_id", id(), "topic_id", r.p("topic_id"), "user_id", uid, "post_title", title, "content", r.p("content"),
					"is_top", "2", "is_good", "2", "file", fileItem(r), "time", now()));
			score(uid, "发表帖子", 2);
			return post(p, uid);
		});
		api.put("delete_post", r -> {
			JsonObject p = need("posts", "post_id", r);
			String uid = s(r.user(), "user_id");
			refuse(!uid.equals(s(p, "user_id")) && !uid.equals(s(find("topics", "topic_id", s(p, "topic_id")), "user_id")), "no_permission", "只能删除自己的帖子");
			remove("posts", o -> o == p);
			return null;
		});
		api.put("op_post", r -> {
			JsonObject p = need("posts", "post_id", r);
			String uid = s(r.user(), "user_id"), op = r.need("op_type");
			refuse(!uid.equals(s(p, "user_id")) && !uid.equals(s(find("topics", "topic_id", s(p, "topic_id")), "user_id")), "no_permission", "只有版主可以操作");
			if ("3".equals(op)) {
				remove("posts", o -> o == p);
			} else {
				p.addProperty("1".equals(op) ? "is_top" : "is_good", "2".equals(r.p("status")) ? "1" : "2");
			}
			return null;
		});
		api.put("op_post_like", op("like_post", "posts", "post_id", "post_id"));
		api.put("post_comments", comments("post", "post_id"));
		api.put("add_post_comment", addComment("post", "posts", "post_id"));
		api.put("my_replies", r -> {
			String uid = s(r.user(), "user_id");
			return page(sort(where("comments", c -> "post".equals(s(c, "kind")) && !uid.equals(s(c, "user_id"))
					&& uid.equals(s(find("comments", "comment_id", s(c, "parent_id")), "user_id"))), "time", true), r, c -> {
						JsonObject p = find("posts", "post_id", s(c, "target_id")), mineC = find("comments", "comment_id", s(c, "parent_id"));
						JsonObject reply = person(obj("reply_user_id", s(c, "user_id"), "time", s(c, "time"), "reply_msg", s(c, "content"),
								"my_comment", s(mineC, "content")), s(c, "user_id"));
						return obj("reply", reply, "post", obj("post_id", s(p, "post_id"), "post_title", s(p, "post_title"), "content", s(p, "content"),
								"post_user_id", s(p, "user_id"), "post_pic_thumb_name", p == null ? "" : firstPic(p)));
					});
		});
		api.put("my_post_replies", r -> {
			String uid = s(r.user(), "user_id");
			return page(sort(where("comments", c -> "post".equals(s(c, "kind")) && !uid.equals(s(c, "user_id")) && s(c, "parent_id").isEmpty()
					&& uid.equals(s(find("posts", "post_id", s(c, "target_id")), "user_id"))), "time", true), r, c -> {
						JsonObject p = find("posts", "post_id", s(c, "target_id"));
						return obj("reply", person(obj("time", s(c, "time"), "reply_msg", s(c, "content"), "reply_user_id", s(c, "user_id")), s(c, "user_id")),
								"post", obj("post_id", s(p, "post_id"), "post_title", s(p, "post_title"), "content", s(p, "content"),
										"post_pic_thumb_name", firstPic(p)));
					});
		});

		// 关注、书友、私信
		api.put("op_subscribe_poster", r -> {
			refuse(r.need("poster_id").equals(r.p("user_id")), "param_error", "不能关注自己");
			return op("sub_poster", "users", "user_id", "poster_id").call(r);
		});
		api.put("my_poster_subscribes", r -> page(relsOf("sub_poster", s(r.user(), "user_id")), r, x -> personRow(s(x, "target"))));
		api.put("my_poster_fans", r -> {
			String uid = s(r.user(), "user_id");
			return page(sort(where("rels", x -> "sub_poster".equals(s(x, "kind")) && uid.equals(s(x, "target"))), "time", true), r, x -> {
				JsonObject o = personRow(s(x, "user_id"));
				o.addProperty("is_subscribe", yes("sub_poster", s(x, "user_id"), uid));
				return o;
			});
		});
		api.put("select_user", r -> page(where("users", u -> !r.p("keyword").isEmpty() && (s(u, "nickname").contains(r.p("keyword"))
				|| s(u, "phone").equals(r.p("keyword")))), r, u -> personRow(s(u, "user_id"))));
		api.put("add_user_priletter", r -> {
			String uid = s(r.user(), "user_id");
			need("users", "user_id", r.need("to_user_id"));
			return letter(add("letters", obj("priletter_id", id(), "priletter_user_id", uid, "to_priletter_user_id", r.p("to_user_id"),
					"content", r.need("content"), "time", now())));
		});
		// 私信: an inbox, the letters sent to me, newest first
		api.put("user_priletter", r -> page(sort(where("letters", "to_priletter_user_id", s(r.user(), "user_id")), "time", true), r, this::letter));
		api.put("user_priletter_detail", r -> {
			JsonObject l = need("letters", "priletter_id", r);
			String uid = s(r.user(), "user_id");
			refuse(!uid.equals(s(l, "priletter_user_id")) && !uid.equals(s(l, "to_priletter_user_id")), "no_permission", "无权查看");
			return letter(l);
		});

		// 成长记录
		api.put("grow_records", r -> page(sort(where("grow_records", g -> "1".equals(s(g, "visible")) || s(g, "user_id").equals(r.uid())), "time", true),
				r, g -> grow(g, r.uid())));
		api.put("my_grow_records", r -> {
			String uid = s(r.user(), "user_id"), date = r.p("record_date");
			String[] ym = date.split("-");
			String prefix = ym.length == 2 ? ym[0] + "-" + (ym[1].length() == 1 ? "0" + ym[1] : ym[1]) : date;
			return page(sort(where("grow_records", g -> uid.equals(s(g, "user_id")) && s(g, "time").startsWith(prefix)), "time", true), r, g -> grow(g, uid));
		});
		api.put("grow_record_detail", r -> grow(need("grow_records", "grow_record_id", r), r.uid()));
		api.put("add_or_update_grow_record", r -> {
			String uid = s(r.user(), "user_id");
			if (!r.p("grow_record_id").isEmpty()) {
				JsonObject g = need("grow_records", "grow_record_id", r);
				mine(g, uid);
				for (String k : new String[] { "book_name", "read_status", "content", "visible" }) {
					if (r.p.containsKey(k)) {
						g.addProperty(k, r.p(k));
					}
				}
				if (r.p.containsKey("privilege")) {
					g.addProperty("visible", "1".equals(r.p("privilege")) ? "2" : "1");
				}
				if (!r.files.isEmpty() || r.p.containsKey("pic_names")) {
					g.add("file", fileItem(r));
				}
				return grow(g, uid);
			}
			JsonObject g = add("grow_records", obj("grow_record_id", id(), "user_id", uid, "book_name", r.need("book_name"), "read_status", r.p("read_status"),
					"content", r.p("content"), "visible", "1".equals(r.p("privilege")) || "2".equals(r.p("visible")) ? "2" : "1",
					"type", r.p("type"), "file", fileItem(r), "time", now()));
			score(uid, "成长记录", 1);
			return grow(g, uid);
		});
		api.put("delete_grow_record", r -> {
			JsonObject g = need("grow_records", "grow_record_id", r);
			mine(g, s(r.user(), "user_id"));
			remove("grow_records", o -> o == g);
			return null;
		});
		api.put("op_grow_record_like", op("like_grow", "grow_records", "grow_record_id", "grow_record_id"));

		// 活动
		api.put("activity_index", r -> obj("banners", list(where("activities", "is_banner", "1"),
				a -> obj("pic_name", s(a, "pic_name"), "activity_id", s(a, "activity_id"), "title", s(a, "title"), "status_desc", status(a)))));
		api.put("activities", r -> {
			List<JsonObject> rows = sort(where("activities", a -> kw(r, a, "title", "intro", "address") && (r.p("area").isEmpty() || r.p("area").equals(s(a, "area")))
					&& (r.p("status").isEmpty() || r.p("status").equals(status(a))) && (r.p("time").isEmpty() || s(a, "end_time").compareTo(r.p("time")) >= 0)),
					r.p("time").isEmpty() ? "time" : "begin_time", r.p("time").isEmpty());
			return page("Y".equals(r.p("is_min_distance")) ? byDistance(rows, r) : rows, r, a -> activity(a, r));
		});
		api.put("my_activities", r -> {
			String uid = s(r.user(), "user_id");
			return page(sort(where("activities", a -> uid.equals(s(a, "user_id")) || !where("joins", j -> s(j, "activity_id").equals(s(a, "activity_id"))
					&& uid.equals(s(j, "user_id"))).isEmpty()), "begin_time", true), r, a -> activity(a, r));
		});
		api.put("activity_detail", r -> activity(need("activities", "activity_id", r), r));
		api.put("add_activity", r -> {
			JsonObject u = r.user();
			refuse(!"3".equals(s(u, "identity")) && !"4".equals(s(u, "identity")), "no_permission", "组织者和公益讲师才能发布活动");
			String address = r.need("address"), area = "";
			for (JsonObject a : all("areas")) {
				area = address.contains(s(a, "area_name")) ? s(a, "area_name") : area;
			}
			JsonObject f = fileItem(r);
			String pic = firstPic(obj("file", f));
			JsonArray pics = new JsonArray();
			arr(f, "pics").forEach(p -> pics.add(obj("pic_name", s(p.getAsJsonObject(), "pic_name"))));
			return activity(add("activities", obj("activity_id", id(), "user_id", s(u, "user_id"), "title", r.need("title"), "intro", r.p("intro"),
					"begin_time", r.need("begin_time"), "end_time", r.need("end_time"), "address", address, "area", area, "lon", r.p("lon"), "lat", r.p("lat"),
					"creator", r.p("creator"), "phone", r.p("phone"), "price_info", r.p("price_info"), "signUpUrl", r.p("signUpUrl"), "pic_name", pic,
					"pic_thumb_name", pic, "pics", pics, "is_banner", "0", "time", now())), r);
		});
		api.put("del_activity", r -> {
			JsonObject a = need("activities", "activity_id", r);
			mine(a, s(r.user(), "user_id"));
			remove("activities", o -> o == a);
			remove("joins", j -> s(j, "activity_id").equals(s(a, "activity_id")));
			return null;
		});
		api.put("join_activity", r -> {
			String uid = s(r.user(), "user_id");
			JsonObject a = need("activities", "activity_id", r);
			refuse("2".equals(status(a)), "activity_end", "活动已结束");
			refuse("1".equals(s(activity(a, r), "is_join")), "joined", "您已报名");
			add("joins", obj("activity_id", s(a, "activity_id"), "user_id", uid, "phone", r.need("phone"), "name", r.need("name"), "adults", r.p("adults"),
					"children", r.p("children"), "remark", r.p("remark"), "time", now()));
			return obj("join_count", where("joins", "activity_id", s(a, "activity_id")).size());
		});
		api.put("cancel_join_activity", r -> {
			String uid = s(r.user(), "user_id"), id = s(need("activities", "activity_id", r), "activity_id");
			remove("joins", j -> id.equals(s(j, "activity_id")) && uid.equals(s(j, "user_id")));
			return null;
		});
		api.put("activity_users", r -> page(sort(where("joins", "activity_id", s(need("activities", "activity_id", r), "activity_id")), "time", true), r,
				j -> personRow(s(j, "user_id"))));
		api.put("activity_comments", comments("activity", "activity_id"));
		api.put("add_activity_comment", addComment("activity", "activities", "activity_id"));

		// 地图、领取点、预约
		api.put("areas", r -> t("areas"));
		api.put("receive_place_list", r -> page(byDistance(where("receive_places", x -> (r.p("area_id").isEmpty() || r.p("area_id").equals(s(x, "area_id")))
				&& (r.p("age_type_key").isEmpty() || arr(x, "age_type_keys").contains(GSON.toJsonTree(r.p("age_type_key"))))), r), r, x -> {
					JsonObject o = copy(x);
					int free = 0;
					for (JsonElement d : arr(placeTimes(x, r.p("age_type_key")), "date")) {
						free += n(d.getAsJsonObject(), "reservation_count");
					}
					o.addProperty("reservation_count", String.valueOf(free));
					o.addProperty("distance", distance(r, x));
					return o;
				}));
		api.put("receive_place_times", r -> placeTimes(need("receive_places", "place_id", r), r.p("age_type_key")));
		api.put("validate_babyBirth", r -> {
			String key = ageKey(r.need("baby_birthday"));
			return obj("age_type_key", key, "age_type", ageType(key), "status", key.isEmpty() ? "2" : "1");
		});
		api.put("validate_babyCardNo", r -> {
			String no = r.need("baby_card_no");
			boolean taken = !where("reservations", x -> no.equals(s(x, "baby_card_no")) && "1".equals(s(x, "status"))
					&& !s(x, "reservation_id").equals(r.p("reservation_id"))).isEmpty();
			return obj("status", ageKey(r.need("baby_birthday")).isEmpty() ? "2" : taken ? "3" : "1");
		});
		api.put("reservation/v3", r -> {
			String uid = s(r.user(), "user_id");
			JsonObject code = checkCode(r.need("phone"), r.need("code"));
			JsonObject old = r.p("reservation_id").isEmpty() ? null : need("reservations", "reservation_id", r), x = old;
			// 修改时没有重选的领取点和时间沿用原来的
			JsonObject place = old != null && r.p("place_id").isEmpty() ? find("receive_places", "place_id", s(old, "place_id")) : need("receive_places", "place_id", r);
			String key = ageKey(r.need("baby_birthday")), no = r.need("baby_card_no");
			String time = old != null && r.p("receive_time").isEmpty() ? s(old, "receive_time") : r.need("receive_time");
			refuse(key.isEmpty(), "age_error", "宝宝年龄不在领取范围内");
			refuse(!where("reservations", o -> no.equals(s(o, "baby_card_no")) && "1".equals(s(o, "status")) && o != old).isEmpty(), "reserved", "此出生证号已预约过");
			refuse((old == null || !time.equals(s(old, "receive_time")) || !s(old, "place_id").equals(s(place, "place_id"))) && free(place, time) <= 0, "full", "该时间段已约满");
			if (x == null) {
				String number = String.format("%08d", random.nextInt(100000000));
				x = add("reservations", obj("reservation_id", id(), "user_id", uid, "status", "1", "reservation_code", number, "bar_code", number,
						"qr_code", "YUEYA-" + number, "time", now()));
				add("msgs", obj("msg_id", id(), "user_id", uid, "title", "预约成功", "content", "您已预约" + s(place, "place_name") + " " + time + " 领取阅读包，预约码 "
						+ number + "。", "pic_name", "", "pic_thumb_name", "", "time", now()));
			} else {
				mine(x, uid);
			}
			for (String k : new String[] { "parent_type", "parent_name", "idcard_type", "idcard_no", "phone", "baby_name", "baby_sex", "baby_birthday",
					"baby_card_no", "place_id", "receive_time" }) {
				x.addProperty(k, r.p(k));
			}
			x.addProperty("place_id", s(place, "place_id"));
			x.addProperty("receive_time", time);
			x.addProperty("age_type_key", key);
			remove("codes", o -> o == code);
			return obj("reservation_id", s(x, "reservation_id"), "qr_code", s(x, "qr_code"), "bar_code", s(x, "bar_code"), "reservation_code",
					s(x, "reservation_code"), "share_url", shareUrl("reservation", s(x, "reservation_id")), "share_icon", s(place, "pic_name"),
					"share_title", "我预约了免费阅读包", "share_name", r.p("baby_name"),
					"share_currentNum", where("reservations", "status", "1").size());
		});
		api.put("reservation_code", r -> {
			JsonObject x = need("reservations", "reservation_id", r);
			mine(x, s(r.user(), "user_id"));
			return obj("qr_code", s(x, "qr_code"), "bar_code", s(x, "bar_code"), "reservation_code", s(x, "reservation_code"));
		});
		api.put("reservation_updatePage", r -> {
			JsonObject x = need("reservations", "reservation_id", r);
			mine(x, s(r.user(), "user_id"));
			return reservation(x);
		});
		api.put("cancel_reservation", r -> {
			JsonObject x = need("reservations", "reservation_id", r);
			mine(x, s(r.user(), "user_id"));
			refuse(!"1".equals(s(reservation(x), "is_cancel")), "cancel_error", "该预约不能取消");
			x.addProperty("status", "4");
			return null;
		});
		api.put("my_reservations", r -> page(sort(where("reservations", "user_id", s(r.user(), "user_id")), "time", true), r, this::reservation));
	}

	/**
	 * The days a place hands out (from tomorrow) with the places still free on each day and in each time slot; none
	 * when the place doesn't hand out the bag of that age range.
	 */
	private JsonObject placeTimes(JsonObject place, String ageKey) {
		JsonArray dates = new JsonArray();
		boolean serves = ageKey.isEmpty() || arr(place, "age_type_keys").contains(GSON.toJsonTree(ageKey));
		for (int d = 1; serves && d <= Math.max(1, n(place, "days")); d++) {
			JsonArray times = new JsonArray();
			int free = 0;
			for (JsonElement slot : arr(place, "times")) {
				int f = Math.max(0, free(place, day(d) + " " + slot.getAsString()));
				free += f;
				times.add(obj("time", slot.getAsString(), "reservation_count", f));
			}
			dates.add(obj("date", day(d), "reservation_count", free, "time", times));
		}
		return obj("date", dates);
	}
}
