// Stand-in for the game's score server, which is not here. It stores each score that the game posts
// to /scores.json, refusing one whose verification is not the MD5 that the game computes, and lists
// the stored scores of a game on /games/scores/1?identify=<game> as a plain HTML page, best first.
// It listens on this machine only. Start it with: java stubs/server/scoreserver/ScoreServer.java 3000
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScoreServer {

	/** A stored score. */
	public static final class Score {
		public final String game;
		public final String user;
		public final int points;

		Score(String game, String user, int points) {
			this.game = game;
			this.user = user;
			this.points = points;
		}
	}

	private final HttpServer server;
	private final List<Score> scores = new ArrayList<>();

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/scores.json", this::store);
		server.createContext("/games/scores/1", this::list);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("score server on http://127.0.0.1:" + server.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The scores of a game, best first. */
	public List<Score> scores(String game) {
		List<Score> found = new ArrayList<>();
		synchronized (scores) {
			for (Score score : scores) {
				if (score.game.equals(game)) {
					found.add(score);
				}
			}
		}
		found.sort(Comparator.comparingInt((Score score) -> score.points).reversed());
		return found;
	}

	/** The verification that the game sends with a score. */
	static String verification(String game, String user, String points) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest(("SCORE_SECRET" + "GAME" + game + user + points).getBytes(StandardCharsets.ISO_8859_1));
			StringBuilder hex = new StringBuilder();
			for (byte value : digest) {
				hex.append(String.format("%02x", value & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void store(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			reply(exchange, 405, "text/plain", "POST a score");
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String user = field(body, "user_name");
		String game = field(body, "game_identify");
		String points = field(body, "points");
		String verification = field(body, "verification");
		if (user == null || game == null || points == null || verification == null || !points.matches("-?\\d+")) {
			reply(exchange, 400, "application/json", "{\"error\":\"score needs user_name, game_identify, points and verification\"}");
			return;
		}
		if (!verification.equals(verification(game, user, points))) {
			reply(exchange, 422, "application/json", "{\"error\":\"verification does not match\"}");
			return;
		}
		synchronized (scores) {
			scores.add(new Score(game, user, Integer.parseInt(points)));
		}
		reply(exchange, 201, "application/json", "{\"stored\":true}");
	}

	private void list(HttpExchange exchange) throws IOException {
		String game = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts[0].equals("identify") && parts.length == 2) {
				game = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
			}
		}
		if (game == null) {
			reply(exchange, 400, "text/plain", "identify names the game");
			return;
		}
		StringBuilder page = new StringBuilder("<html><body><h1>Scores</h1><table>\n<tr><th>#</th><th>Player</th><th>Points</th></tr>\n");
		int rank = 0;
		for (Score score : scores(game)) {
			page.append("<tr><td>").append(++rank).append("</td><td>").append(escape(score.user))
					.append("</td><td>").append(score.points).append("</td></tr>\n");
		}
		page.append("</table></body></html>\n");
		reply(exchange, 200, "text/html; charset=utf-8", page.toString());
	}

	/** The string value of a field of the posted JSON, or null. */
	private static String field(String json, String name) {
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!matcher.find()) {
			return null;
		}
		String raw = matcher.group(1);
		StringBuilder value = new StringBuilder();
		for (int index = 0; index < raw.length(); index++) {
			char next = raw.charAt(index);
			if (next != '\\') {
				value.append(next);
				continue;
			}
			char escaped = raw.charAt(++index);
			switch (escaped) {
				case 'u':
					value.append((char) Integer.parseInt(raw.substring(index + 1, index + 5), 16));
					index += 4;
					break;
				case 'n':
					value.append('\n');
					break;
				case 't':
					value.append('\t');
					break;
				case 'r':
					value.append('\r');
					break;
				case 'b':
					value.append('\b');
					break;
				case 'f':
					value.append('\f');
					break;
				default:
					value.append(escaped);
			}
		}
		return value.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
