/*
 * Stand-in for the app's own web server (Constants.ServerURL) and for the song-link lookup
 * (Constants.BaiduSong), which can't be reached here. It serves, on 127.0.0.1, what the app asks
 * of them from the data file data/music.json: login and session check, the hot list in pages of
 * 15, search, song sheets, VIP lists, the version entry, the link lookup, and the files in
 * data/files. Its address comes from the system property torrelin.server, its data folder from
 * torrelin.data.
 */
package com.torrelin.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Each request goes through handle, which takes a session token from a ;JSESSIONID= suffix of the
 * path, then routes in order: /files/ by bare file name, the link lookup and login with no
 * session, 404 outside the app path, 401 for a token login did not issue, else sessionRequest,
 * where null means 404. Login checks the password against accounts, seeded with the data file's
 * account, and stores a fresh random token in memory. Song lists are rebuilt from data on each
 * call, and absolute rewrites leading-slash links to full addresses on copies, so data keeps its
 * paths. Any RuntimeException gives a 500 with its text. Search matches name or singer by
 * substring and finds nothing for empty text.
 */
public class MusicServer {

	public static final int PAGE_SIZE = 15;
	public static MusicServer instance;

	public final Map<String, String> accounts = new HashMap<String, String>();
	private final Set<String> sessions = new HashSet<String>();
	private final File dataDir;
	public final JSONObject data;
	private final String base;
	private final String appPath;

	MusicServer(URI server, File dataDir) throws IOException {
		this.dataDir = dataDir;
		this.data = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "music.json").toPath()), StandardCharsets.UTF_8));
		JSONObject account = data.getJSONObject("account");
		accounts.put(account.getString("username"), account.getString("password"));
		base = "http://127.0.0.1:" + server.getPort();
		appPath = server.getPath();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", server.getPort()), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server once for this JVM, at the address of the property torrelin.server. */
	public static synchronized void startOnce() throws IOException {
		if (System.getProperty("torrelin.server.running") == null) {
			instance = new MusicServer(URI.create(System.getProperty("torrelin.server")),
					new File(System.getProperty("torrelin.data", "stubs/server/data")));
			System.setProperty("torrelin.server.running", "true");
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
		String session = null;
		int semi = path.indexOf(";JSESSIONID=");
		if (semi >= 0) {
			session = path.substring(semi + ";JSESSIONID=".length());
			path = path.substring(0, semi);
		}
		try {
			if (path.startsWith("/files/")) {
				File file = new File(dataDir, "files/" + new File(path.substring(7)).getName());
				if (file.isFile()) {
					send(ex, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(ex, 404, "not found");
				}
			} else if (path.equals("/data/music/links")) {
				send(ex, 200, songLinks(query.get("songIds")).toJSONString());
			} else if (path.equals(appPath + "/login")) {
				send(ex, 200, login(query.get("username"), query.get("password")).toJSONString());
			} else if (!path.startsWith(appPath + "/")) {
				send(ex, 404, "not found");
			} else if (session == null || !sessions.contains(session)) {
				send(ex, 401, "{\"success\":false,\"msg\":\"未登录\"}");
			} else {
				Object reply = sessionRequest(path.substring(appPath.length()), query);
				if (reply == null) {
					send(ex, 404, "not found");
				} else {
					send(ex, 200, JSON.toJSONString(reply));
				}
			}
		} catch (RuntimeException e) {
			send(ex, 500, String.valueOf(e));
		}
	}

	private JSONObject login(String username, String password) {
		JSONObject reply = new JSONObject();
		if (username != null && password != null && password.equals(accounts.get(username))) {
			String id = UUID.randomUUID().toString().replace("-", "");
			sessions.add(id);
			JSONObject entity = new JSONObject();
			entity.put("sessionid", id);
			reply.put("success", true);
			reply.put("msg", "登录成功");
			reply.put("data", entity);
		} else {
			reply.put("success", false);
			reply.put("msg", "用户名或密码错误");
		}
		return reply;
	}

	private Object sessionRequest(String path, Map<String, String> query) {
		switch (path) {
		case "/cms/musiclist/listpage":
			JSONArray songs = songs();
			int begin = Math.max(0, Integer.parseInt(query.getOrDefault("beginRow", "0")));
			JSONArray page = new JSONArray();
			for (int i = begin; i < Math.min(songs.size(), begin + PAGE_SIZE); i++) {
				page.add(songs.get(i));
			}
			return page;
		case "/cms/musiclist/musicpage":
			String text = query.getOrDefault("musicinfo", "");
			JSONArray found = new JSONArray();
			for (JSONObject song : songs().toJavaList(JSONObject.class)) {
				if (!text.isEmpty() && (song.getString("musicname").contains(text) || song.getString("singername").contains(text))) {
					found.add(song);
				}
			}
			return found;
		case "/cms/musiclist/musicsongsheet":
			return songsWhere("songsheet", query.get("songsheet"));
		case "/cms/musiclist/musicvippage":
			return songsWhere("vipinfo", query.get("vipinfo"));
		case "/sys/version/getVersionCode":
			return absolute(data.getJSONObject("version"));
		default:
			return null;
		}
	}

	private JSONArray songs() {
		JSONArray songs = new JSONArray();
		for (JSONObject song : data.getJSONArray("songs").toJavaList(JSONObject.class)) {
			songs.add(absolute(song));
		}
		return songs;
	}

	private JSONArray songsWhere(String key, String value) {
		JSONArray result = new JSONArray();
		for (JSONObject song : songs().toJavaList(JSONObject.class)) {
			if (value != null && value.equals(song.getString(key))) {
				result.add(song);
			}
		}
		return result;
	}

	private JSONObject songLinks(String songId) {
		JSONArray list = new JSONArray();
		for (JSONObject song : songs().toJavaList(JSONObject.class)) {
			if (songId != null && songId.equals(song.getString("songid")) && song.containsKey("songlink")) {
				JSONObject link = new JSONObject();
				link.put("songLink", song.getString("songlink"));
				link.put("songName", song.getString("musicname"));
				link.put("songPicBig", song.getString("imageurl"));
				list.add(link);
			}
		}
		JSONObject inner = new JSONObject();
		inner.put("songList", list);
		JSONObject reply = new JSONObject();
		reply.put("data", inner);
		return reply;
	}

	/** The data file names files by path; the replies give them with this server's address. */
	private JSONObject absolute(JSONObject entry) {
		JSONObject copy = new JSONObject(new HashMap<String, Object>(entry));
		for (String key : new String[] { "downloadurl", "imageurl", "songlink" }) {
			String value = copy.getString(key);
			if (value != null && value.startsWith("/")) {
				copy.put(key, base + value);
			}
		}
		return copy;
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
