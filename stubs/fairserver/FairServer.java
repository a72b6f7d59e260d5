/*
 * Runs a JDK HttpServer on the loopback address that answers the op_*.pt endpoints and the SMS
 * path from an in-memory Gson JsonObject seeded from JSON. The constructor adds an empty array for
 * any missing table, binds a free port and points http.proxyHost/http.proxyPort at it; stop()
 * clears them. The synchronized handle method dispatches on the last path segment. SMS parameters
 * are decoded as GBK and get a plain-text code back. Other ops are decoded as UTF-8 and go through
 * answer: an unknown name gives 404 and a RuntimeException gives 500 with its text. Register,
 * update, save, delete and SMS calls change the stored rows, while table returns deep copies of
 * them.
 */
package fairserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the fair's app server (the op_*.pt endpoints) and for the SMS gateway (/sdk/SMS),
 * used by the tests and the start command. It is NOT the real server: a small JDK HttpServer on
 * 127.0.0.1 that keeps its state in memory, seeded from a JSON data file (default: class-path
 * /fairserver/seed.json) plus what the app sends. Every reply is computed from that state and the
 * request; nothing is canned.
 *
 * <p>{@link #start()} sets http.proxyHost/http.proxyPort, so the code's literal http URLs (any host)
 * reach it; {@link #stop()} clears them. Requests are dispatched on the last path segment.
 *
 * <p>Seed accounts: visitor "13800138000" / "abc123" (visitor V0001 张伟, userid U0001; accountInfo.orgid
 * = visitor id) and exhibitor "exhibitor01" / "exh12345" (exhibitor E001, userid U0002). Exhibitors
 * E001..E025 sit in halls 1-3 (booths 1A01.., 2B01.., 3C01..); each hall also has two service points.
 *
 * <p>Inspection (copies, for tests): {@link #table(String)} returns the rows of a table: accounts,
 * exhibitors, shapes, activities, lines, lineItems, follows / tours / plans / cards (rows
 * {owner, target[, userid, viewtime]}: follows and tours are visitor to exhibitor, plans userid to
 * exhibitor, cards exhibitor to visitor) and sms (messages the gateway sent: {mobiles, msgid, msg}).
 */
public class FairServer {

	private final HttpServer http;
	private final JsonObject db;

	private FairServer(Reader seed) throws IOException {
		db = JsonParser.parseReader(seed).getAsJsonObject();
		for (String t : new String[] { "accounts", "exhibitors", "shapes", "activities", "lines", "lineItems",
				"follows", "tours", "plans", "cards", "sms" }) {
			if (!db.has(t))
				db.add(t, new JsonArray());
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	/** Starts on a free port with the class-path seed data and points the http proxy props at it. */
	public static FairServer start() {
		try (InputStream in = FairServer.class.getResourceAsStream("/fairserver/seed.json")) {
			return new FairServer(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Same as {@link #start()}, seeded from the given file. */
	public static FairServer start(String dataFile) {
		try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			return new FairServer(r);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		http.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(name))
			l.add(e.getAsJsonObject().deepCopy());
		return l;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		int code = 200;
		String reply;
		try {
			if ("SMS".equals(op)) {
				reply = sms(params(ex.getRequestURI().getRawQuery(), body, Charset.forName("GBK")));
			} else {
				JsonObject r = answer(op, params(ex.getRequestURI().getRawQuery(), body, StandardCharsets.UTF_8));
				code = r == null ? 404 : 200;
				reply = r == null ? "no such endpoint: " + path : r.toString();
			}
		} catch (RuntimeException e) {
			code = 500;
			reply = String.valueOf(e);
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (reply.startsWith("{") ? "application/json" : "text/plain") + ";charset=UTF-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Query string and form body (both percent-encoded in cs), keeping repeated keys in order. */
	private static Map<String, List<String>> params(String query, String body, Charset cs) {
		Map<String, List<String>> p = new LinkedHashMap<>();
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			if (part.isEmpty())
				continue;
			int i = part.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), cs);
			p.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), cs));
		}
		return p;
	}

	private static String one(Map<String, List<String>> p, String k) {
		List<String> l = p.get(k);
		return l == null || l.get(0).isBlank() ? null : l.get(0);
	}

	private static List<String> all(Map<String, List<String>> p, String k) {
		return p.getOrDefault(k, new ArrayList<>());
	}

	private String sms(Map<String, List<String>> p) {
		String mobiles = one(p, "mobiles");
		if (mobiles == null || !mobiles.matches("\\d{11}"))
			return "103";
		JsonObject m = new JsonObject();
		m.addProperty("mobiles", mobiles);
		m.addProperty("msgid", one(p, "msgid"));
		m.addProperty("msg", one(p, "msg"));
		db.getAsJsonArray("sms").add(m);
		return "100";
	}

	private JsonObject answer(String op, Map<String, List<String>> p) {
		switch (op) {
		case "op_appLogin.pt":
			return login(one(p, "account"), one(p, "password"));
		case "op_appRegister.pt":
			return register(p);
		case "op_appVisitorUpdate.pt":
			return updateVisitor(p);
		case "op_appExhibitorQueryByDate.pt":
			return with("exhibitorList", page(since(rows("exhibitors"), "uctime", one(p, "uctime")), p));
		case "op_appzwhMapshape.pt":
			return with("zwhshapeList", shapes(one(p, "zgid")));
		case "op_appActQuery.pt": {
			List<JsonObject> l = rows("activities");
			String px = one(p, "px");
			if (px != null)
				l.sort(Comparator.comparing(a -> str(a, px.toLowerCase())));
			return with("activityList", page(l, p));
		}
		case "op_appzbfvisitline.pt":
			return with("zbfvisitline", toArray(rows("lines")));
		case "op_appzbfvisitlineczs.pt":
			return with("zbfvisitlineczs", lineItems());
		case "op_appaddmyvisitplan.pt":
			return save("plans", one(p, "userid"), all(p, "czsid"), null, null);
		case "op_appmyvisitplan.pt": {
			JsonArray a = new JsonArray();
			for (String id : targets("plans", one(p, "userid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("lxczsid", id);
				a.add(o);
			}
			return with("myvisitplan", a);
		}
		case "op_appsaveGz.pt":
			return save("follows", one(p, "ownerorgid"), all(p, "targetorgid"), null, null);
		case "op_appdeleteGz.pt": {
			List<String> ts = all(p, "targetorgid");
			String owner = one(p, "ownerorgid");
			db.getAsJsonArray("follows").asList().removeIf(e -> str(e.getAsJsonObject(), "owner").equals(owner)
					&& ts.contains(str(e.getAsJsonObject(), "target")));
			return result(owner != null, owner != null ? "删除成功" : "缺少参数ownerorgid");
		}
		case "op_appFocusQuery.pt":
			return with("gzList", page(exhibitors(targets("follows", one(p, "ownerorgid"))), p));
		case "op_appBFocusQuery.pt":
			return with("beigzList", page(visitors(owners("follows", one(p, "targetorgid"))), p));
		case "op_appsavecgls.pt":
			return save("tours", one(p, "orgid"), all(p, "targetorgid"), all(p, "viewtime"), one(p, "userid"));
		case "op_appcglsCzsList.pt":
			return with("cglsCzsList", page(exhibitors(targets("tours", one(p, "orgid"))), p));
		case "op_appcglsList.pt":
			return with("cglsCzsList", page(visitors(owners("tours", one(p, "orgid"))), p));
		case "op_appsavezygzMp.pt":
			return save("cards", one(p, "ownerorgid"), all(p, "targetorgid"), null, null);
		case "op_appzygzMpList.pt":
			return with("gzmpList", page(visitors(targets("cards", one(p, "ownerorgid"))), p));
		default:
			return null;
		}
	}

	private JsonObject login(String account, String password) {
		JsonObject a = find("accounts", "account", account);
		if (a == null || !str(a, "password").equals(password))
			return result(false, "用户名或密码错误");
		JsonObject r = result(true, "登录成功");
		JsonObject info = new JsonObject();
		for (String k : new String[] { "account", "email", "orgid", "orgtype", "phone", "userid", "zt" }) {
			if (a.has(k))
				info.add(k, a.get(k));
		}
		r.add("accountInfo", info);
		if ("4".equals(str(a, "orgtype")))
			r.add("visitor", visitor(a, false));
		else if (find("exhibitors", "id", str(a, "orgid")) != null)
			r.add("exhibitor", find("exhibitors", "id", str(a, "orgid")));
		return r;
	}

	private JsonObject register(Map<String, List<String>> p) {
		String account = one(p, "account");
		if (account == null || one(p, "password") == null)
			return result(false, "请输入账号和密码");
		if (find("accounts", "account", account) != null)
			return result(false, "该账号已注册");
		JsonArray accounts = db.getAsJsonArray("accounts");
		JsonObject a = new JsonObject();
		a.addProperty("account", account);
		a.addProperty("password", one(p, "password"));
		a.addProperty("email".equals(one(p, "registertype")) ? "email" : "phone", account);
		a.addProperty("userid", String.format("U%04d", accounts.size() + 1));
		a.addProperty("orgid", String.format("V%04d", accounts.size() + 1));
		a.addProperty("orgtype", "4");
		a.addProperty("zt", "1");
		accounts.add(a);
		return result(true, "注册成功");
	}

	private JsonObject updateVisitor(Map<String, List<String>> p) {
		JsonObject a = find("accounts", "orgid", one(p, "orgid"));
		if (a == null || !"4".equals(str(a, "orgtype")))
			return result(false, "用户不存在");
		for (String k : new String[] { "name", "company", "phone", "email" }) {
			if (one(p, k) != null)
				a.addProperty(k, one(p, k));
		}
		return result(true, "修改成功");
	}

	private JsonArray shapes(String hallId) {
		JsonArray a = new JsonArray();
		for (JsonObject s : table("shapes")) {
			if (!str(s, "zgh").equals(hallId))
				continue;
			JsonObject e = find("exhibitors", "id", str(s, "orgid"));
			if (e != null) {
				s.add("name", e.get("name"));
				s.add("zwh", e.get("zwh"));
			}
			a.add(s);
		}
		return a;
	}

	private JsonArray lineItems() {
		JsonArray a = new JsonArray();
		for (JsonObject i : table("lineItems")) {
			JsonObject line = find("lines", "id", str(i, "lineid"));
			JsonObject e = find("exhibitors", "id", str(i, "lxczsid"));
			if (line != null)
				i.add("linename", line.get("name"));
			if (e != null) {
				i.add("zsname", e.get("name"));
				i.add("zwh", e.get("zwh"));
				i.add("area", e.get("areaname"));
			}
			a.add(i);
		}
		return a;
	}

	/** Adds each owner-target row that is not there yet; times (if any) go with the targets by index. */
	private JsonObject save(String table, String owner, List<String> targets, List<String> times, String userid) {
		if (owner == null)
			return result(false, "缺少参数");
		List<String> have = targets(table, owner);
		for (int i = 0; i < targets.size(); i++) {
			if (have.contains(targets.get(i)))
				continue;
			JsonObject r = new JsonObject();
			r.addProperty("owner", owner);
			r.addProperty("target", targets.get(i));
			if (userid != null)
				r.addProperty("userid", userid);
			if (times != null && i < times.size())
				r.addProperty("viewtime", times.get(i));
			db.getAsJsonArray(table).add(r);
			have.add(targets.get(i));
		}
		return result(true, "保存成功");
	}

	private List<String> targets(String table, String owner) {
		List<String> l = new ArrayList<>();
		for (JsonObject r : rows(table)) {
			if (str(r, "owner").equals(owner))
				l.add(str(r, "target"));
		}
		return l;
	}

	private List<String> owners(String table, String target) {
		List<String> l = new ArrayList<>();
		for (JsonObject r : rows(table)) {
			if (str(r, "target").equals(target))
				l.add(str(r, "owner"));
		}
		return l;
	}

	private List<JsonObject> exhibitors(List<String> ids) {
		List<JsonObject> l = new ArrayList<>();
		for (String id : ids) {
			JsonObject e = find("exhibitors", "id", id);
			l.add(e != null ? e : idOnly(id));
		}
		return l;
	}

	private List<JsonObject> visitors(List<String> ids) {
		List<JsonObject> l = new ArrayList<>();
		for (String id : ids) {
			JsonObject a = find("accounts", "orgid", id);
			l.add(a != null && "4".equals(str(a, "orgtype")) ? visitor(a, true) : idOnly(id));
		}
		return l;
	}

	private static JsonObject visitor(JsonObject account, boolean contact) {
		JsonObject v = idOnly(str(account, "orgid"));
		for (String k : contact ? new String[] { "name", "company", "phone", "email" } : new String[] { "name", "company" }) {
			if (account.has(k))
				v.add(k, account.get(k));
		}
		return v;
	}

	private static JsonObject idOnly(String id) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		return o;
	}

	private static List<JsonObject> since(List<JsonObject> rows, String field, String time) {
		if (time != null)
			rows.removeIf(r -> str(r, field).compareTo(time) <= 0);
		rows.sort(Comparator.comparing(r -> str(r, field)));
		return rows;
	}

	private static JsonObject page(List<JsonObject> rows, Map<String, List<String>> p) {
		int no = one(p, "pageNo") == null ? 1 : Integer.parseInt(one(p, "pageNo"));
		int size = one(p, "pageSize") == null ? 10 : Integer.parseInt(one(p, "pageSize"));
		int start = (no - 1) * size;
		JsonObject pg = new JsonObject();
		pg.addProperty("currentPage", no);
		pg.addProperty("pageSize", size);
		pg.addProperty("startRow", start);
		pg.addProperty("totalPages", (rows.size() + size - 1) / size);
		pg.addProperty("totalRows", rows.size());
		pg.add("list", toArray(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size()))));
		return pg;
	}

	private static JsonArray toArray(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	/** The stored rows themselves (not copies). */
	private List<JsonObject> rows(String table) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table))
			l.add(e.getAsJsonObject());
		return l;
	}

	private JsonObject find(String table, String field, String value) {
		for (JsonObject r : rows(table)) {
			if (value != null && value.equals(str(r, field)))
				return r;
		}
		return null;
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static JsonObject result(boolean success, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("success", success);
		r.addProperty("msg", msg);
		return r;
	}

	private static JsonObject with(String key, JsonElement value) {
		JsonObject r = result(true, "查询成功");
		r.add(key, value);
		return r;
	}
}
