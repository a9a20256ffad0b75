/* Stand-in for the SDK's own server and its report server, which cannot be reached here. */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves json.php on 127.0.0.1: config (Cfg/get), login check (login/check), orders (pay/order)
 * and the reports (rpt/...). Each answer is computed from the form fields sent, and each request
 * is logged and kept in requests. Start: java -cp target/classes sdkserver.SdkServer [port [real_switch]]
 */
public final class SdkServer implements HttpHandler {
	private static final String SIGN_KEY = "stand-in-sign-key";
	private final HttpServer http;
	private final int realSwitch;
	private final Map<String, Integer> accountAges = new HashMap<String, Integer>();
	private final Map<String, Integer> userAges = new HashMap<String, Integer>();
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** port 0 takes any free port; realSwitch is what the config answer hands the Bee SDK. */
	public SdkServer(int port, int realSwitch) throws IOException {
		this.realSwitch = realSwitch;
		File accounts = new File("stubs/accounts.txt");
		if (accounts.exists()) {
			for (String line : Files.readAllLines(accounts.toPath())) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 2 && !line.startsWith("#")) {
					accountAges.put(parts[0], Integer.valueOf(parts[1]));
				}
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/json.php", this);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123,
				args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("SDK server stand-in on " + server.url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) {
			body.write(buf, 0, n);
		}
		Map<String, String> form = parse(body.toString("UTF-8"));
		String route = query.get("_c") + "/" + query.get("_f");
		String reply = answer(route, form);
		requests.add(route + " " + form);
		System.out.println("[SdkServer] " + route + " " + form + " -> " + reply);
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(String route, Map<String, String> form) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (route.equals("Cfg/get")) {
			data.put("real_switch", realSwitch);
			return reply(0, "ok", data);
		}
		if (!given(form.get("game_id")) || !given(form.get("channel_id"))) {
			return reply(1, "game_id and channel_id are required", null);
		}
		if (route.equals("login/check")) {
			if (!given(form.get("token"))) {
				return reply(1, "token is required", null);
			}
			String uid = form.get("uid");
			String user = "0".equals(uid) ? form.get("token") : uid;
			String uniUserId = "u" + md5(form.get("channel_id") + ":" + user).substring(0, 16);
			Integer age = accountAges.containsKey(user) ? accountAges.get(user) : 18;
			userAges.put(uniUserId, age);
			data.put("uni_user_id", uniUserId);
			data.put("user_id", user);
			data.put("age", age);
			return reply(0, "ok", data);
		}
		if (route.equals("pay/order")) {
			String uniUserId = form.get("uni_user_id");
			String amount = form.get("amount");
			if (!given(uniUserId) || amount == null || !amount.matches("0*[1-9][0-9]{0,8}")) {
				return reply(1, "uni_user_id and a positive amount are required", null);
			}
			if (Integer.valueOf(0).equals(userAges.get(uniUserId))) {
				return reply(1, "age0_err", null);
			}
			String orderId = "UNI" + System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
			data.put("order_id", orderId);
			data.put("amount", amount);
			data.put("sign", md5(orderId + amount + SIGN_KEY));
			return reply(0, "ok", data);
		}
		if (route.startsWith("rpt/")) {
			return reply(0, "ok", null);
		}
		return reply(1, "unknown request " + route, null);
	}

	/** "0" is what the SDK sends for an id missing from its config. */
	private static boolean given(String value) {
		return value != null && value.length() > 0 && !value.equals("0");
	}

	private static String reply(int ret, String msg, Map<String, Object> data) {
		StringBuilder sb = new StringBuilder("{\"ret\":").append(ret).append(",\"msg\":").append(quote(msg));
		if (data != null) {
			sb.append(",\"data\":{");
			String sep = "";
			for (Map.Entry<String, Object> entry : data.entrySet()) {
				Object value = entry.getValue();
				sb.append(sep).append(quote(entry.getKey())).append(':')
						.append(value instanceof Number ? value.toString() : quote(value.toString()));
				sep = ",";
			}
			sb.append('}');
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> parse(String encoded) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (encoded != null && encoded.length() > 0) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return map;
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
