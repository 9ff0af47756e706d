/*
 * Stand-in for the manual reader's server, which can't be had here: a small HTTP server on the JDK
 * alone that answers the app's paths from the tab-separated tables in DATA_DIR (one file per table,
 * a header row first) and serves any other file of DATA_DIR, such as the images.
 *
 * Run: java stubs/server/ManualServer.java PORT DATA_DIR
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ManualServer {
	private static final List<String> NUMBER_COLUMNS = Arrays.asList("orderNum", "jumpToOrderNum");
	private static final List<String> WHOLE_TABLES = Arrays.asList("versions", "bannerTexts", "messageTypes",
			"messageContentVersions");
	/** The queries on messageContents, each with the parameters it needs. */
	private static final Map<String, List<String>> QUERIES = Map.of(
			"messageContents", List.of("typeId"),
			"messageCatalog", List.of("typeId"),
			"messageContentFront", List.of("typeId", "orderNum"),
			"messageContentBehind", List.of("typeId", "orderNum"),
			"messageContentKeyword", List.of("typeId", "keyword"));

	private final Path dataDir;

	private ManualServer(Path dataDir) {
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("serving " + args[1] + " on port " + server.getAddress().getPort());
	}

	/** Starts the server; port 0 takes a free one. */
	public static HttpServer start(int port, Path dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		ManualServer handler = new ManualServer(dataDir);
		server.createContext("/", exchange -> {
			try {
				handler.handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		if (WHOLE_TABLES.contains(path)) {
			answer(exchange, 200, json(select(path, row -> true)));
			return;
		}
		List<String> needed = QUERIES.get(path);
		if (needed == null) {
			serveFile(exchange, path);
			return;
		}
		for (String name : needed) {
			if (params.get(name) == null) {
				answer(exchange, 200, "{\"code\":\"400\",\"msg\":\"missing " + name + "\"}");
				return;
			}
		}
		String typeId = params.get("typeId");
		String keyword = params.get("keyword");
		Predicate<Map<String, String>> filter = row -> row.get("typeId").equals(typeId);
		if (path.equals("messageCatalog")) {
			filter = filter.and(row -> "1".equals(row.get("isCatalog")));
		} else if (path.equals("messageContentFront") || path.equals("messageContentBehind")) {
			int orderNum = Integer.parseInt(params.get("orderNum"));
			boolean front = path.equals("messageContentFront");
			filter = filter.and(row -> (Integer.parseInt(row.get("orderNum")) < orderNum) == front);
		} else if (path.equals("messageContentKeyword")) {
			filter = filter.and(row -> row.get("title").contains(keyword) || row.get("content").contains(keyword)
					|| row.get("remark").contains(keyword));
		}
		List<Map<String, String>> rows = select("messageContents", filter);
		if (path.equals("messageCatalog")) {
			// as the app's MessageContentModel.findCatalogMessageContents does locally
			rows.forEach(row -> row.put("orderNum", row.get("jumpToOrderNum")));
		}
		answer(exchange, 200, json(rows));
	}

	private void serveFile(HttpExchange exchange, String path) throws IOException {
		Path file = dataDir.resolve(path).normalize();
		if (path.isEmpty() || !file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) {
			answer(exchange, 404, "{\"code\":\"404\",\"msg\":\"not found\"}");
			return;
		}
		exchange.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file, out);
		}
	}

	/** The table's rows that pass the filter, sorted by orderNum. */
	private List<Map<String, String>> select(String table, Predicate<Map<String, String>> filter)
			throws IOException {
		List<String> lines = Files.readAllLines(dataDir.resolve(table), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				row.put(header[i], i < cells.length ? cells[i] : "");
			}
			if (filter.test(row)) {
				rows.add(row);
			}
		}
		if (Arrays.asList(header).contains("orderNum")) {
			rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row.get("orderNum"))));
		}
		return rows;
	}

	private static String json(List<Map<String, String>> rows) {
		StringBuilder out = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			out.append(out.length() > 1 ? "," : "").append("{");
			String separator = "";
			for (Map.Entry<String, String> cell : row.entrySet()) {
				String value = cell.getValue();
				out.append(separator).append(quote(cell.getKey())).append(":");
				if (NUMBER_COLUMNS.contains(cell.getKey())) {
					out.append(value.isEmpty() ? "null" : value);
				} else {
					out.append(quote(value));
				}
				separator = ",";
			}
			out.append("}");
		}
		return out.append("]").toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
