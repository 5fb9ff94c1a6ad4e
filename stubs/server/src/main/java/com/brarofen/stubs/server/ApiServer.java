package com.brarofen.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in for the app's API server: a small HTTP server on loopback that answers the app's
 * endpoints from the JSON files under data/, in the shapes the app's models parse.
 * "{base}" in the data becomes this server's base URL when served. A test changes the served
 * config with POST /stub/config, forces errors with POST /stub/fail and undoes both with
 * POST /stub/reset. Ad tracking hits (/track/view, /track/click, /track/play) are counted per id;
 * GET /stub/tracks answers the counts. Shares: a share model per item, each video's share count
 * (served in its consumption), the shares that apps reported done (GET /stub/shares answers them);
 * web pages of the items. Feedback and contributions (POSTed forms) are kept;
 * GET /stub/forms answers them. Video files honour a Range header, so a download can resume.
 * Replies: kept per video with their likes (per user), deletions and reports; the signed-in user
 * is the one whose token the ky_auth cookie carries (POST /stub/session?token=&uid= adds one);
 * GET /stub/replies answers all replies and reports. Reply messages: the answers to a user's
 * replies, read and cleared per user.
 */
public class ApiServer {

  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static final Pattern TAB_LIST = Pattern.compile("/api/v5/(index|community)/tab/list");
  /**
   * At most nine digits, so Integer.parseInt on the group can never overflow.
   */
  private static final Pattern RELATED = Pattern.compile("/api/v4/video/(\\d{1,9})/detail/related");
  private static final Pattern ONE_VIDEO = Pattern.compile("/api/v4/video/(\\d{1,9})");
  private static final Pattern IMAGE = Pattern.compile("/files/img/([\\w-]+)\\.png");
  private static final Pattern VIDEO = Pattern.compile("/files/video/[\\w-]+\\.mp4");
  private static final Pattern TRACK = Pattern.compile("/track/(view|click|play)");
  /**
   * Registered accounts get uids from here up. resetAccounts drops every users entry at or above
   * it, including any users.json entry in that range.
   */
  private static final int FIRST_NEW_UID = 1000;
  private static final Pattern CATEGORY = Pattern.compile("/api/v4/(category|tag)/(tab/list|videos)");
  /**
   * Each row is {strategy query value, tab name, consumption field sorted on}.
   */
  private static final String[][] RANKS = {{"weekly", "Weekly", "shareCount"},
      {"monthly", "Monthly", "replyCount"}, {"historical", "All time", "collectionCount"}};
  /** When the next recommendations come out: the recommendations served stay the same till then. */
  private static final long NEXT_RECOMMEND_TIME = 1500768000000L;
  private static final Pattern WEB = Pattern.compile("/web/(video|pgc|tag)/(\\d{1,9})");
  /**
   * shareModel answers one share detail per platform, keyed by these names.
   */
  private static final String[] PLATFORMS = {"WECHAT_FRIENDS", "WECHAT_MOMENTS", "QQ", "QQZONE", "WEIBO", "OTHERS"};
  /**
   * Only an open-ended "bytes=N-" range is honoured. Any other Range value serves the whole file.
   */
  private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
  private static final List<String> FORMS = List.of("/api/v4/feedback", "/api/v4/contribution");
  /** How many of the matching authors, and of the users, a search shows after its videos. */
  private static final int SEARCH_PEOPLE_SHOWN = 3;

  private final Map<Integer, JsonObject> videos = records("videos.json", "id");
  private final Map<Integer, JsonObject> ugc = records("ugc.json", "id");
  private final Map<Integer, JsonObject> authors = records("authors.json", "id");
  private final Map<Integer, JsonObject> users = records("users.json", "uid");
  private final Map<Integer, JsonObject> tags = records("tags.json", "id");
  private final JsonObject tabs = load("tabs.json").getAsJsonObject();
  private final JsonObject feeds = load("feeds.json").getAsJsonObject();
  private final JsonObject messages = load("messages.json").getAsJsonObject();
  /**
   * Every /files/video/<id>.mp4 is served these same bytes.
   */
  private final byte[] video = bytes("/files/video.mp4");
  /**
   * Counts by kind, then by id: {"view": {id: count}, ...}.
   */
  private final Map<String, Map<String, Integer>> tracks = new LinkedHashMap<>();
  /**
   * Path prefix to the number of 500 answers still to give.
   */
  private final Map<String, Integer> failures = new LinkedHashMap<>();
  private final Map<Integer, Integer> shareCounts = new ConcurrentHashMap<>();
  private final List<String> sharesDone = new CopyOnWriteArrayList<>();
  private final Map<String, byte[]> images = new HashMap<>();
  private final JsonElement version = load("version.json");
  private final Map<String, JsonArray> forms = new LinkedHashMap<>();
  /**
   * Volatile because POST /stub/config replaces it while request threads read it.
   */
  private volatile JsonElement config = load("config.json");
  private final Map<Integer, JsonObject> accounts = new LinkedHashMap<>();
  private final Map<String, Integer> sessions = new HashMap<>();
  private final Map<String, String> codes = new HashMap<>();
  private final Map<Integer, List<Integer>> favourites = new HashMap<>();
  private final Map<Integer, List<Integer>> history = new HashMap<>();
  private final Map<Integer, List<String>> follows = new HashMap<>();
  private final Map<Integer, List<String>> shields = new HashMap<>();
  private final Map<Integer, List<Integer>> hated = new HashMap<>();
  /**
   * Set per request in handle and removed at its end, because pool threads are reused.
   */
  private final ThreadLocal<JsonObject> viewer = new ThreadLocal<>();
  /**
   * Not final: resetReplies replaces the whole map.
   */
  private Map<Integer, JsonObject> replies = records("replies.json", "id");
  private final Map<Integer, Set<Integer>> replyLikes = new HashMap<>();
  private final List<String> replyReports = new ArrayList<>();
  /**
   * Per uid, the millis when reply messages were last read [0] and last cleared [1].
   */
  private final Map<Integer, long[]> replyMessageMarks = new HashMap<>();
  private final Set<Integer> ugcDeleted = ConcurrentHashMap.newKeySet();
  private final List<String> ugcReports = new CopyOnWriteArrayList<>();
  private final HttpServer http;
  private final ExecutorService pool;
  private final String base;

  private ApiServer(HttpServer http) {
    this.http = http;
    // Read back from the bound address, so port 0 yields the port actually taken.
    this.base = "http://127.0.0.1:" + http.getAddress().getPort();
    // Daemon threads, so an idle server never keeps the JVM alive. main joins its own thread for
    // that reason.
    this.pool = Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "api-server");
      thread.setDaemon(true);
      return thread;
    });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    // Runs after the field initializers, so users and authors are already loaded when accounts are
    // seeded from them.
    resetAccounts();
  }

  /** Starts the server on 127.0.0.1; port 0 takes any free port. */
  public static ApiServer start(int port) {
    try {
      ApiServer server = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
      server.http.start();
      return server;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public String baseUrl() {
    return base;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) throws InterruptedException {
    // With no argument the server takes port 18080.
    ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    System.out.println("API server stand-in at " + server.baseUrl());
    // Never returns. It keeps the process alive, since the server's threads are daemons.
    Thread.currentThread().join();
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      Map<String, String> q = query(ex.getRequestURI().getRawQuery());
      Matcher image = IMAGE.matcher(path);
      // The session must be set before any route runs, because follow, favourite and hidden states
      // all read it.
      viewer.set(session(ex));
      // Bodies of /stub/ requests are not read here: stub() reads the stream itself for
      // /stub/config, and reading it here would leave it empty.
      byte[] sent = path.startsWith("/stub/") ? new byte[0] : ex.getRequestBody().readAllBytes();
      String type = ex.getRequestHeaders().getFirst("Content-Type");
      // Form fields of the body are merged over the query, so a body value wins over a query value
      // of the same name.
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        q.putAll(query(new String(sent, UTF_8)));
      }
      if (path.startsWith("/stub/")) {
        // Every POST under /stub/ goes to stub(). A GET only reaches the named read-outs, and
        // anything else is 404.
        JsonElement done = "POST".equals(ex.getRequestMethod()) ? stub(path, q, ex.getRequestBody())
            : "/stub/tracks".equals(path) ? tracks() : "/stub/shares".equals(path) ? shares()
            : "/stub/forms".equals(path) ? forms() : "/stub/account".equals(path) ? stubAccount(q)
            : "/stub/replies".equals(path) ? replyStore() : null;
        sendJson(ex, done == null ? 404 : 200, done == null ? error(404, "not found") : done);
      } else if (failNow(path)) {
        sendJson(ex, 500, error(500, "server error"));
      } else if (image.matches()) {
        send(ex, 200, "image/png", image(image.group(1)));
      } else if (VIDEO.matcher(path).matches()) {
        sendVideo(ex);
      } else if (path.startsWith("/api/v4/account/") || path.startsWith("/api/v4/user/")) {
        JsonElement body = account(ex, path, q, sent);
        // Only error() bodies carry errorCode, and they get 401. answer() bodies use "error", so
        // refusals such as a wrong password still come back as 200.
        sendJson(ex, body == null ? 404 : body.getAsJsonObject().has("errorCode") ? 401 : 200,
            body == null ? error(404, "not found") : body);
      } else if (path.startsWith("/web/")) {
        String page = webPage(path);
        send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "" : page).getBytes(UTF_8));
      } else if (path.startsWith("/api/v4/replies/") || path.equals("/api/v4/messages/read")) {
        JsonElement body = replies(path, q, signedInUid());
        // A refused reply action is 400 on POST, and an unknown reply or path is 404 on GET.
        int code = body != null ? 200 : "POST".equals(ex.getRequestMethod()) ? 400 : 404;
        sendJson(ex, code, body == null ? error(code, "refused") : body);
      } else if ("POST".equals(ex.getRequestMethod()) && FORMS.contains(path)) {
        // Only the body is read for these forms; query parameters are not kept.
        JsonElement kept = form(path, query(new String(sent, UTF_8)));
        sendJson(ex, kept == null ? 400 : 200, kept == null ? error(400, "content is empty") : kept);
      } else {
        JsonElement body = route(path, q);
        sendJson(ex, body == null ? 404 : 200, body == null ? error(404, "not found") : body);
      }
    } catch (RuntimeException e) {
      sendJson(ex, 500, error(500, "server error"));
    } finally {
      // Cleared even on failure, so the pool thread's next request does not inherit this session.
      viewer.remove();
      ex.close();
    }
  }

  private JsonElement route(String path, Map<String, String> q) {
    Matcher m = TAB_LIST.matcher(path);
    if (m.matches()) {
      // An unknown tab key gives null, which is answered as 404.
      return tabs.get(m.group(1));
    }
    m = RELATED.matcher(path);
    if (m.matches()) {
      return related(Integer.parseInt(m.group(1)), path, q);
    }
    m = CATEGORY.matcher(path);
    if (m.matches()) {
      int id = number(q, "id", 0);
      // An id not in tags.json is 404. "videos" answers a page of the tag's videos, and "tab/list"
      // its two tabs.
      return !tags.containsKey(id) ? null : "videos".equals(m.group(2))
          ? categoryPage(m.group(1), id, q.getOrDefault("strategy", "date"), path, q)
          : tabContainer(categoryTab(0, "Newest", m.group(1), id, "date"),
              categoryTab(1, "Most shared", m.group(1), id, "shareCount"));
    }
    m = ONE_VIDEO.matcher(path);
    if (m.matches()) {
      JsonObject record = record(Integer.parseInt(m.group(1)));
      // A deleted upload is answered as 404, as if it never existed.
      return record == null || ugcDeleted.contains(record.get("id").getAsInt()) ? null : video(record);
    }
    m = TRACK.matcher(path);
    if (m.matches()) {
      // A hit without an id is counted under the empty id.
      track(m.group(1), q.getOrDefault("id", ""));
      return error(0, "ok");
    }
    switch (path) {
      case "/api/v2/configs":
        return config;
      case "/api/v5/index/tab/feed":
        return feed(q.getOrDefault("id", ""), path, q);
      case "/api/v5/index/selected":
        JsonObject index = tabs.getAsJsonObject("index").getAsJsonObject("tabInfo");
        // The selected feed is the feed of the index tab at defaultIdx.
        JsonObject tab = index.getAsJsonArray("tabList").get(index.get("defaultIdx").getAsInt()).getAsJsonObject();
        return feed(tab.get("id").getAsString(), path, q);
      case "/api/v4/tabs/follow":
        return feed("follow", path, q);
      case "/api/v4/messages/tabList":
        return tabs.get("messages");
      case "/api/v4/messages":
        return messages("box", path, q);
      case "/api/v4/discovery/myMessage":
      case "/api/v5/discovery/myMessage":
        return messages("mine", path, q);
      case "/api/v4/search":
        return search(q.getOrDefault("query", ""), path, q);
      case "/api/v4/queries/hot":
        return hotQueries();
      case "/api/v4/collection/list":
        // Anyone can read any uid's favourites; history below needs a sign-in and only shows the
        // signed-in user's own.
        return videoPage(favourites, number(q, "uid", 0), path, q);
      case "/api/v4/collection/add":
        return mark(favourites, number(q, "id", 0));
      case "/api/v4/collection/remove":
        return unmark(favourites, q);
      case "/api/v4/history/list":
        return signedInUid() == null ? null : videoPage(history, signedInUid(), path, q);
      case "/api/v4/history/add":
        return mark(history, number(q, "id", 0));
      case "/api/v4/history/remove":
        return unmark(history, q);
      case "/api/v4/follow/newlist":
        return followTabs(number(q, "uid", 0));
      case "/api/v4/follow/list":
        return followPage(number(q, "uid", 0), q.getOrDefault("type", "author"), path, q);
      case "/api/v4/follow/add":
      case "/api/v4/follow/cancel":
        return toggle(follows, path.endsWith("add"), q);
      case "/api/v4/shield/add":
      case "/api/v4/shield/cancel":
        return toggle(shields, path.endsWith("add"), q);
      case "/api/v4/shield/list":
        return viewer.get() == null ? null : shieldPage(path, q);
      case "/api/v4/hate/video":
        return hate(number(q, "videoId", 0));
      case "/api/v4/pgcs/detail/tab":
        return pgcDetail(number(q, "id", 0), "NORMAL".equals(q.get("userType")));
      case "/api/v4/pgcs/videoList":
        return page(works(number(q, "id", 0), "NORMAL".equals(q.get("userType"))), path, q);
      case "/api/v4/categories":
        JsonObject categories = new JsonObject();
        categories.add("tags", GSON.toJsonTree(tags.keySet()));
        List<JsonElement> squares = new ArrayList<>();
        collection(categories).getAsJsonArray("itemList").forEach(squares::add);
        return page(squares, path, q);
      case "/api/v4/rankList":
        return rankTabs();
      case "/api/v4/ranklist/videos":
        // An unknown strategy gives an empty page, not 404.
        return page(cards(ranked(q.getOrDefault("strategy", ""))), path, q);
      case "/api/v4/issue":
        // A missing or non-numeric date means today, in the server's time zone.
        return page(cards(dayVideos(day(longNumber(q, "date", System.currentTimeMillis())))), path, q);
      case "/api/v4/feed/history":
        return page(history(), path, q);
      case "/api/v4/feed/calendar":
        return GSON.toJsonTree(days().stream().map(ApiServer::startOf).toArray());
      case "/api/v4/recommend":
        // Expects videos.json to hold at least 10 videos, for subList.
        JsonObject recommend = page(cards(sortedBy("collectionCount").subList(0, 10)), path, q);
        recommend.addProperty("nextPublishTime", NEXT_RECOMMEND_TIME);
        return recommend;
      case "/api/v4/search/showAllUserOrAuthor":
        return page(searchPeople(q.getOrDefault("query", ""), q.getOrDefault("userType", "PGC")), path, q);
      case "/api/v4/share/model":
        return shareModel(q);
      case "/api/v4/share/callback":
        sharesDone.add(q.get("platform") + " " + q.get("sourceType") + " " + q.get("identity"));
        return error(0, "ok");
      case "/api/v4/consumption":
        if ("share".equals(q.get("name"))) {
          // Any action other than "increase" counts as a decrease. The delta is added to the
          // stored shareCount when the video is served.
          shareCounts.merge(number(q, "id", 0), "increase".equals(q.get("action")) ? 1 : -1, Integer::sum);
        }
        return error(0, "ok");
      case "/api/v2/version":
        // A client below the served versionCode gets the whole version record. Otherwise its own
        // versionCode is echoed back.
        return number(q, "versionCode", 0) < version.getAsJsonObject().get("versionCode").getAsInt()
            ? version : GSON.toJsonTree(Map.of("versionCode", number(q, "versionCode", 0)));
      case "/api/v4/test":
        List<JsonElement> all = new ArrayList<>();
        videos.values().forEach(v -> all.add(item("videoCard", video(v))));
        return page(all, path, q);
      case "/api/v4/ugc/report":
      case "/api/v4/ugc/delete":
        return ugcAction(path.endsWith("delete"), q);
      default:
        return null;
    }
  }

  private synchronized JsonElement stub(String path, Map<String, String> q, InputStream body) throws IOException {
    switch (path) {
      case "/stub/config":
        try (Reader in = new InputStreamReader(body, UTF_8)) {
          // The new config is served until the next /stub/reset.
          config = new JsonParser().parse(in);
        }
        break;
      case "/stub/reset":
        config = load("config.json");
        failures.clear();
        tracks.clear();
        resetAccounts();
        shareCounts.clear();
        sharesDone.clear();
        forms.clear();
        sessions.clear();
        // Uploaded images in images are not cleared by a reset.
        resetReplies();
        ugcDeleted.clear();
        ugcReports.clear();
        break;
      case "/stub/session":
        // Lets a test sign in without the account API. A missing uid maps the token to uid 0.
        sessions.put(q.getOrDefault("token", ""), number(q, "uid", 0));
        break;
      case "/stub/fail":
        // Matched as a path prefix. Missing or non-numeric times means one failure.
        failures.put(q.getOrDefault("path", "/"), number(q, "times", 1));
        break;
      default:
        return null;
    }
    return error(0, "ok");
  }

  private synchronized void resetReplies() {
    replies = records("replies.json", "id");
    replyLikes.clear();
    replyReports.clear();
    replyMessageMarks.clear();
  }

  /**
   * A video's replies (strategy date, the newest first, or likeCount; the "top" reply first), its
   * hot ones (liked, the most liked first), a reply's conversation (the replies it answers, then
   * it), a user's replies; posting (signed in), liking once per user, deleting one's own, reporting.
   */
  private synchronized JsonElement replies(String path, Map<String, String> q, Integer uid) {
    // 0 when absent. It names the reply being liked, deleted, reported or answered, or the one
    // whose conversation is asked for.
    int id = number(q, "replyId", 0);
    JsonObject reply = replies.get(id);
    List<JsonObject> list = new ArrayList<>();
    switch (path) {
      case "/api/v4/replies/video":
      case "/api/v4/replies/hot":
      case "/api/v4/replies/user":
        boolean user = path.endsWith("user");
        int key = number(q, user ? "uid" : "videoId", 0);
        for (JsonObject r : replies.values()) {
          // The user list matches on the "user" field, the others on "videoId". Hot keeps only
          // replies with at least one like. Deleted replies never appear.
          if (!r.has("deleted") && r.get(user ? "user" : "videoId").getAsInt() == key
              && (!path.endsWith("hot") || r.get("likeCount").getAsInt() > 0)) {
            list.add(r);
          }
        }
        boolean byLikes = path.endsWith("hot") || "likeCount".equals(q.get("strategy"));
        // Negated for descending order. The sort is stable, so ties keep the map's order: file
        // order, then posting order.
        list.sort(Comparator.comparingLong(r -> -(byLikes ? r.get("likeCount").getAsLong() : r.get("date").getAsLong())));
        JsonObject top = replies.get(number(q, "top", 0));
        // The top reply moves to the front only when it is already in the list. A reply of another
        // video, or a deleted one, is not added.
        if (top != null && list.remove(top)) {
          list.add(0, top);
        }
        return replyPage(list, path, q, uid);
      case "/api/v4/replies/conversation":
        // Walks up the parent chain, inserting each reply at the front, so the root comes first
        // and the asked-for reply last. A missing parent ends the chain.
        for (JsonObject r = reply; r != null; r = r.has("parent") ? replies.get(r.get("parent").getAsInt()) : null) {
          list.add(0, r);
        }
        return reply == null ? null : replyPage(list, path, q, uid);
      case "/api/v4/messages/read":
        if (uid != null && "replyMessage".equals(q.get("type"))) {
          // Only the read time is set. Messages dated up to it show as viewed.
          replyMessageMarks.computeIfAbsent(uid, k -> new long[2])[0] = System.currentTimeMillis();
        }
        return error(0, "ok");
      default:
        break;
    }
    if (uid == null) {
      // Signed out, a save is refused as null (400), while the other actions answer error -1 with
      // 200.
      return path.endsWith("/save") ? null : error(-1, "Please sign in first");
    }
    switch (path) {
      case "/api/v4/replies/save":
        String message = q.getOrDefault("message", "").trim();
        JsonObject video = record(number(q, "videoId", 0));
        // The trimmed message must be 1 to 300 characters, and videoId must name a video or an
        // upload.
        if (message.isEmpty() || video == null || message.length() > 300) {
          return null;
        }
        JsonObject added = new JsonObject();
        // One past the highest id kept, or 9001 when there is none. Deleted replies stay in the
        // map, so their ids are never reused.
        int newId = replies.keySet().stream().max(Integer::compare).orElse(9000) + 1;
        added.addProperty("id", newId);
        added.add("videoId", video.get("id"));
        added.addProperty("user", uid);
        added.addProperty("message", message);
        added.addProperty("likeCount", 0);
        added.addProperty("date", System.currentTimeMillis());
        // A known replyId makes the new reply an answer to it. Otherwise the reply is top-level.
        if (replies.containsKey(id)) {
          added.addProperty("parent", id);
        }
        replies.put(newId, added);
        return reply(added, uid);
      case "/api/v4/replies/like":
        if (reply == null) {
          return error(-2, "No such reply");
        }
        boolean like = !"false".equals(q.get("like"));
        Set<Integer> liked = replyLikes.computeIfAbsent(id, k -> new HashSet<>());
        // add is false when the user already liked it, and remove is false when they had not.
        // Either way likeCount is left unchanged.
        if (like ? !liked.add(uid) : !liked.remove(uid)) {
          return error(like ? -3 : -4, like ? "Already liked" : "Not liked");
        }
        reply.addProperty("likeCount", reply.get("likeCount").getAsInt() + (like ? 1 : -1));
        return error(0, "ok");
      case "/api/v4/replies/delete":
        if (reply == null || reply.get("user").getAsInt() != uid) {
          return error(-2, "Only your own reply can be deleted");
        }
        // Deletion only marks the reply. It stays in the map so conversations and ids stay intact.
        reply.addProperty("deleted", true);
        return error(0, "Deleted");
      case "/api/v4/replies/report":
        if (reply == null) {
          return error(-2, "No such reply");
        }
        replyReports.add(id + " " + uid + " " + q.getOrDefault("reason", ""));
        return error(0, "Thanks, the reply was reported");
      case "/api/v4/replies/message":
        return replyMessages(uid, path, q);
      case "/api/v4/replies/message/clear":
        replyMessageMarks.computeIfAbsent(uid, k -> new long[2])[1] = System.currentTimeMillis();
        return error(0, "Cleared");
      default:
        return null;
    }
  }

  /**
   * The user's reply messages, the newest first: each reply of another that answers one of the
   * user's, as "replyMessage" items; those up to the last read are viewed, those up to the last
   * clearing are gone. A tap opens the video's replies with that reply on top.
   */
  private JsonObject replyMessages(int uid, String path, Map<String, String> q) {
    // With no marks both times are 0: every answer is shown and none is viewed.
    long[] marks = replyMessageMarks.getOrDefault(uid, new long[2]);
    List<JsonObject> answers = new ArrayList<>();
    for (JsonObject r : replies.values()) {
      JsonObject parent = r.has("parent") ? replies.get(r.get("parent").getAsInt()) : null;
      // Answers by other users to this user's replies, not deleted, and dated after the last
      // clearing.
      if (parent != null && parent.get("user").getAsInt() == uid && r.get("user").getAsInt() != uid
          && !r.has("deleted") && r.get("date").getAsLong() > marks[1]) {
        answers.add(r);
      }
    }
    answers.sort(Comparator.comparingLong(r -> -r.get("date").getAsLong()));
    List<JsonElement> items = new ArrayList<>();
    for (JsonObject r : answers) {
      JsonObject message = reply(r, uid);
      message.add("replyId", r.get("id"));
      message.add("title", message.getAsJsonObject("user").get("nickname"));
      message.add("subTitle", r.get("message"));
      message.add("icon", message.getAsJsonObject("user").get("avatar"));
      message.addProperty("replyActionType", "reply");
      message.addProperty("viewed", r.get("date").getAsLong() <= marks[0]);
      message.addProperty("actionUrl", "eyepetizer://replies/video?videoId=" + r.get("videoId")
          + "&videoTitle=" + encode(message.get("videoTitle").getAsString()) + "&top=" + r.get("id"));
      items.add(item("replyMessage", message));
    }
    return page(items, path, q);
  }

  /** A page of replies as ReplyListModel reads them. */
  private JsonObject replyPage(List<JsonObject> list, String path, Map<String, String> q, Integer uid) {
    List<JsonElement> items = new ArrayList<>();
    for (JsonObject r : list) {
      items.add(reply(r, uid));
    }
    JsonObject page = page(items, path, q);
    // ReplyListModel reads replyList. The paging fields of page() are kept.
    page.add("replyList", page.remove("itemList"));
    return page;
  }

  private JsonObject reply(JsonObject r, Integer uid) {
    // The reply's videoId must name a stored video or upload.
    JsonObject video = record(r.get("videoId").getAsInt());
    JsonObject reply = new JsonObject();
    reply.add("id", r.get("id"));
    reply.add("videoId", r.get("videoId"));
    reply.add("videoTitle", video.get("title"));
    reply.add("message", r.get("message"));
    reply.add("createTime", r.get("date"));
    JsonObject user = user(r.get("user").getAsInt());
    // The follow state is not part of a reply's user.
    user.remove("follow");
    reply.add("user", user);
    reply.add("likeCount", r.get("likeCount"));
    reply.addProperty("liked", uid != null && replyLikes.getOrDefault(r.get("id").getAsInt(), Set.of()).contains(uid));
    reply.addProperty("replyStatus", r.has("deleted") ? "DELETED" : "NORMAL");
    reply.addProperty("type", video.has("resourceType") ? video.get("resourceType").getAsString() : "video");
    reply.addProperty("showConversationButton", r.has("parent"));
    return reply;
  }

  /**
   * All replies as kept (deleted ones marked), the reports, "replyId uid reason", per user when
   * the reply messages were last read and cleared, and the reports of users' uploads, "id uid reason".
   */
  private synchronized JsonElement replyStore() {
    JsonObject store = new JsonObject();
    store.add("replies", GSON.toJsonTree(replies.values()));
    store.add("reports", GSON.toJsonTree(replyReports));
    store.add("messageMarks", GSON.toJsonTree(replyMessageMarks));
    store.add("ugcReports", GSON.toJsonTree(ugcReports));
    return store;
  }

  private synchronized void track(String kind, String id) {
    // Each kind keeps its ids in first-hit order.
    tracks.computeIfAbsent(kind, k -> new LinkedHashMap<>()).merge(id, 1, Integer::sum);
  }

  /** The tracking hits so far: {"view": {id: count}, "click": {...}, "play": {...}}. */
  private synchronized JsonElement tracks() {
    JsonObject counts = new JsonObject();
    for (String kind : new String[] {"view", "click", "play"}) {
      counts.add(kind, GSON.toJsonTree(tracks.getOrDefault(kind, new LinkedHashMap<>())));
    }
    return counts;
  }

  /** The shares that apps reported done, as "PLATFORM SOURCE id". */
  private JsonElement shares() {
    JsonObject shares = new JsonObject();
    shares.add("done", GSON.toJsonTree(sharesDone));
    return shares;
  }

  /**
   * How each platform shares the item that sourceType and identity name: its title, text, image
   * and link, and a callback for the app to report the share done. A video (or a page's video,
   * itemType VIDEO), an author (PGC), a tag, a recommendation, or any other web page by its link.
   */
  private JsonElement shareModel(Map<String, String> q) {
    String source = q.getOrDefault("sourceType", "WEB_PAGE");
    String identity = q.getOrDefault("identity", "");
    // Only 1 to 9 digits are taken as an item id. Anything else becomes -1.
    int id = identity.matches("\\d{1,9}") ? Integer.parseInt(identity) : -1;
    JsonObject shared;
    // itemType VIDEO wins over sourceType, so a page about a video shares the video itself.
    if ("VIDEO".equals(q.get("itemType")) || source.equals("VIDEO") || source.startsWith("UGC_")) {
      shared = shareable("video", id);
    } else if (source.equals("PGC") || source.equals("TAG")) {
      shared = shareable(source.equals("PGC") ? "pgc" : "tag", id);
    } else {
      // Only links under this server's base can name an item. Any other identity is shared as a
      // plain link with itself as title.
      Matcher web = WEB.matcher(identity.startsWith(base) ? identity.substring(base.length()) : "");
      shared = web.matches() ? shareable(web.group(1), Integer.parseInt(web.group(2))) : new JsonObject();
      // shared is null only when the link matched /web/ but names no item, and that becomes 404
      // below.
      if (shared != null && !web.matches()) {
        shared.addProperty("title", source.equals("RECOMMEND") ? "Picked for you" : identity);
        shared.addProperty("description", "");
        shared.addProperty("link", source.equals("RECOMMEND") ? "{base}/web/recommend?id=" + encode(identity) : identity);
      }
    }
    if (shared == null) {
      return null;
    }
    JsonObject model = new JsonObject();
    for (String platform : PLATFORMS) {
      // Each platform gets its own copy, so the per-platform fields do not pile onto one object.
      JsonObject detail = copy(shared);
      detail.addProperty("sourceType", source);
      detail.addProperty("itemType", q.getOrDefault("itemType", "WEB_PAGE"));
      detail.addProperty("sharePlatform", platform);
      // The source and identity are encoded so /share/callback gets them back verbatim for
      // sharesDone.
      detail.addProperty("callbackUrl", "{base}/api/v4/share/callback?sourceType=" + encode(source)
          + "&identity=" + encode(identity) + "&platform=" + platform);
      model.add(platform, detail);
    }
    return model;
  }

  /** A video, author (pgc) or tag as shared: title, text, image and its web page; null when none. */
  private JsonObject shareable(String kind, int id) {
    // author() and tag() need an existing id, so those are checked here. record() already gives
    // null for an unknown id.
    JsonObject item = kind.equals("pgc") ? (authors.containsKey(id) ? author(id) : null)
        : kind.equals("tag") ? (tags.containsKey(id) ? tag(id) : null) : record(id);
    if (item == null) {
      return null;
    }
    JsonObject shared = new JsonObject();
    shared.add("title", item.has("title") ? item.get("title") : item.get("name"));
    shared.addProperty("description", item.has("description") ? item.get("description").getAsString() : "");
    shared.addProperty("imageUrl", img((kind.equals("video") ? "cover" : kind.equals("pgc") ? "author" : "tag") + id));
    shared.addProperty("link", "{base}/web/" + kind + "/" + id);
    return shared;
  }

  /** The web page of a video, author or tag, with its title; null when there is none. */
  private String webPage(String path) {
    Matcher web = WEB.matcher(path);
    JsonObject shared = web.matches() ? shareable(web.group(1), Integer.parseInt(web.group(2))) : null;
    if (shared == null) {
      return null;
    }
    String title = html(shared.get("title").getAsString());
    // This is HTML, not JSON through sendJson, so {base} has to be replaced here.
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
        + title + "</h1><p>" + html(shared.get("description").getAsString()) + "</p><img src=\""
        + shared.get("imageUrl").getAsString().replace("{base}", base) + "\"></body></html>";
  }

  private static String html(String text) {
    // '&' is replaced first so the entities added after it are not escaped twice.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /** Keeps a form that has some content, with the time it came; null when its content is empty. */
  private synchronized JsonElement form(String path, Map<String, String> fields) {
    // A form whose content is missing or only blanks is refused, and the app gets 400.
    if (fields.getOrDefault("content", "").trim().isEmpty()) {
      return null;
    }
    JsonObject form = GSON.toJsonTree(fields).getAsJsonObject();
    form.addProperty("date", System.currentTimeMillis());
    // Kept under the last path segment: "feedback" or "contribution".
    forms.computeIfAbsent(path.substring(path.lastIndexOf('/') + 1), k -> new JsonArray()).add(form);
    return error(0, "ok");
  }

  /** The forms kept so far: {"feedback": [...], "contribution": [...]}. */
  private synchronized JsonElement forms() {
    return GSON.toJsonTree(forms);
  }

  /** The video file, or the part of it from the byte a Range header names. */
  private void sendVideo(HttpExchange ex) throws IOException {
    // A missing header becomes "null", which does not match, so the whole file is sent.
    Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
    // The start is clamped to the file length so copyOfRange never throws. For a 1000-byte file,
    // "bytes=400-" gives 206, "bytes 400-999/1000" and 600 bytes.
    int from = range.matches() ? (int) Math.min(video.length, Long.parseLong(range.group(1))) : 0;
    if (from > 0) {
      ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (video.length - 1) + "/" + video.length);
    }
    send(ex, from > 0 ? 206 : 200, "video/mp4", Arrays.copyOfRange(video, from, video.length));
  }

  private synchronized boolean failNow(String path) {
    for (Iterator<Map.Entry<String, Integer>> it = failures.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<String, Integer> entry = it.next();
      // The first matching prefix in insertion order takes the hit. With times=2 the path fails
      // twice and then works.
      if (path.startsWith(entry.getKey())) {
        if (entry.getValue() <= 1) {
          it.remove();
        } else {
          entry.setValue(entry.getValue() - 1);
        }
        return true;
      }
    }
    return false;
  }

  /** A page of items as CommonVideoListModel has it; nextPageUrl is this URL with start moved on. */
  private JsonObject page(List<JsonElement> items, String path, Map<String, String> q) {
    // A negative start counts as 0. A missing, zero, negative or non-numeric num means 10.
    int start = Math.max(0, number(q, "start", 0));
    int num = number(q, "num", 10) > 0 ? number(q, "num", 10) : 10;
    // Added as a long so a huge start cannot overflow. With 25 items, start=20 and num=10 give
    // items 20 to 24 and no nextPageUrl. A start past the end gives an empty page.
    int end = (int) Math.min(items.size(), (long) start + num);
    JsonArray list = new JsonArray();
    for (int i = start; i < end; i++) {
      list.add(items.get(i));
    }
    String next = null;
    if (end < items.size()) {
      // The other query parameters are kept in order. start and num are overwritten in place, or
      // appended when absent.
      Map<String, String> nextQuery = new LinkedHashMap<>(q);
      nextQuery.put("start", String.valueOf(end));
      nextQuery.put("num", String.valueOf(num));
      StringBuilder url = new StringBuilder("{base}").append(path);
      char sep = '?';
      for (Map.Entry<String, String> e : nextQuery.entrySet()) {
        url.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        sep = '&';
      }
      next = url.toString();
    }
    JsonObject page = new JsonObject();
    page.add("itemList", list);
    // count is the items on this page, total the items on all pages.
    page.addProperty("count", list.size());
    page.addProperty("total", items.size());
    page.addProperty("nextPageUrl", next);
    page.addProperty("adExist", false);
    return page;
  }

  private JsonElement feed(String id, String path, Map<String, String> q) {
    // An unknown feed id answers 404.
    JsonElement feed = feeds.get(id);
    return feed == null ? null : page(expand(feed.getAsJsonArray()), path, q);
  }

  /**
   * Feed entries become cards: one with a "header" a collection of the cards its "ids" (videos) or
   * "tags" (squares) name, one with an "author" a brief card, one with "dynamics" a card per
   * activity, one with "ids" a card per video; the others are served as written.
   */
  private List<JsonElement> expand(JsonArray feed) {
    List<JsonElement> items = new ArrayList<>();
    for (JsonElement e : feed) {
      JsonObject entry = e.getAsJsonObject();
      String type = entry.get("type").getAsString();
      // header is checked first. A collection lists all of its ids and tags without the hidden and
      // deleted checks below.
      if (entry.has("header")) {
        items.add(item(type, collection(entry)));
      } else if (entry.has("author")) {
        // An author card is dropped when the signed-in user blocked that author.
        if (!blocked("author", entry.get("author").getAsInt())) {
          items.add(item(type, briefCard(entry.get("author").getAsInt())));
        }
      } else if (entry.has("dynamics")) {
        for (JsonElement d : entry.getAsJsonArray("dynamics")) {
          if (d.getAsJsonObject().has("id") && ugcDeleted.contains(d.getAsJsonObject().get("id").getAsInt())) {
            continue;
          }
          items.add(item(type, dynamic(d.getAsJsonObject())));
        }
      } else if (entry.has("ids")) {
        for (JsonElement id : entry.getAsJsonArray("ids")) {
          // Skips deleted uploads, videos by blocked authors and videos the user hated.
          if (hidden(record(id.getAsInt()))) {
            continue;
          }
          JsonObject video = video(record(id.getAsInt()));
          // A videoCard carries the video itself. Any other type wraps it in the follow-card
          // shape.
          items.add(item(type, "videoCard".equals(type) ? video : followCard(video)));
        }
      } else {
        items.add(entry);
      }
    }
    return items;
  }

  private JsonObject record(int id) {
    // Videos and uploads share one id space, and videos.json wins on a clash.
    return videos.containsKey(id) ? videos.get(id) : ugc.get(id);
  }

  /** A collection (VideoCollectionWithCoverModel, SquareCardCollectionModel): header and item list. */
  private JsonObject collection(JsonObject entry) {
    JsonArray list = new JsonArray();
    for (JsonElement id : entry.has("ids") ? entry.getAsJsonArray("ids") : new JsonArray()) {
      list.add(item("videoCard", video(record(id.getAsInt()))));
    }
    for (JsonElement id : entry.has("tags") ? entry.getAsJsonArray("tags") : new JsonArray()) {
      JsonObject tag = tag(id.getAsInt());
      JsonObject square = new JsonObject();
      square.add("id", tag.get("id"));
      square.add("title", tag.get("name"));
      square.add("image", tag.get("headerImage"));
      square.addProperty("shade", true);
      square.add("actionUrl", tag.get("actionUrl"));
      square.add("adTrack", new JsonArray());
      list.add(item("squareCard", square));
    }
    JsonObject collection = new JsonObject();
    collection.add("header", entry.get("header"));
    collection.add("itemList", list);
    collection.addProperty("count", list.size());
    collection.add("adTrack", new JsonArray());
    return collection;
  }

  /** An author as a brief card: icon, title, description, follow state. */
  private JsonObject briefCard(int authorId) {
    JsonObject author = author(authorId);
    return brief(author.get("id"), author.get("icon"), author.get("name"), author, true);
  }

  private JsonObject userBrief(int uid) {
    JsonObject user = user(uid);
    return brief(user.get("uid"), user.get("avatar"), user.get("nickname"), user, false);
  }

  private static JsonObject brief(JsonElement id, JsonElement icon, JsonElement title, JsonObject who, boolean pgc) {
    JsonObject brief = new JsonObject();
    brief.add("id", id);
    brief.add("icon", icon);
    brief.addProperty("iconType", "round");
    brief.add("title", title);
    brief.add("description", who.get("description"));
    brief.addProperty("ifPgc", pgc);
    brief.add("actionUrl", who.get("actionUrl"));
    brief.add("follow", who.get("follow"));
    brief.add("adTrack", new JsonArray());
    return brief;
  }

  /**
   * A user's activity, as the dynamic list shows it: dynamicType (video, follow, videoReply,
   * ugcVideo, ugcPicture, ugcPictureReply), the user, createDate, and the video, the followed
   * author's brief card or the (stored) reply it is about; a reply's action opens the replies.
   */
  private JsonObject dynamic(JsonObject d) {
    JsonObject user = user(d.get("user").getAsInt());
    JsonObject dynamic = new JsonObject();
    dynamic.addProperty("dataType", "DynamicInfoCard");
    dynamic.add("dynamicType", d.get("dynamicType"));
    dynamic.add("user", user);
    dynamic.add("createDate", d.get("date"));
    if (d.has("id")) {
      JsonObject video = video(record(d.get("id").getAsInt()));
      dynamic.add("simpleVideo", video);
      dynamic.add("actionUrl", video.get("actionUrl"));
      if (d.has("reply")) {
        // A copy, so the fields set below never reach the stored reply.
        JsonObject reply = copy(replies.get(d.get("reply").getAsInt()));
        reply.add("videoId", video.get("id"));
        reply.add("videoTitle", video.get("title"));
        reply.add("createTime", d.get("date"));
        reply.add("user", user);
        reply.addProperty("liked", false);
        reply.addProperty("replyStatus", "NORMAL");
        reply.add("type", video.get("resourceType"));
        reply.addProperty("showConversationButton", false);
        dynamic.add("reply", reply);
        // Replaces the video's actionUrl, so a tap on a reply activity opens the replies with that
        // reply on top.
        dynamic.addProperty("actionUrl", "eyepetizer://replies/video?videoId=" + video.get("id") + "&top="
            + reply.get("id") + "&resourceType=" + video.get("resourceType").getAsString()
            + "&videoTitle=" + encode(video.get("title").getAsString()));
      }
    }
    if (d.has("author")) {
      JsonObject brief = briefCard(d.get("author").getAsInt());
      dynamic.add("briefCard", brief);
      dynamic.add("actionUrl", brief.get("actionUrl"));
    }
    return dynamic;
  }

  /**
   * A page of messages: "message" items in itemList as the feed lists read them, and the same
   * messages in messageList with the newest date as updateTime, as MessageBoxModel reads them.
   */
  private JsonObject messages(String box, String path, Map<String, String> q) {
    List<JsonElement> items = new ArrayList<>();
    for (JsonElement message : messages.getAsJsonArray(box)) {
      items.add(item("message", message));
    }
    JsonObject page = page(items, path, q);
    JsonArray list = new JsonArray();
    // The newest date on this page only. An empty page gives 0.
    long updateTime = 0;
    for (JsonElement item : page.getAsJsonArray("itemList")) {
      list.add(item.getAsJsonObject().get("data"));
      updateTime = Math.max(updateTime, item.getAsJsonObject().getAsJsonObject("data").get("date").getAsLong());
    }
    page.add("messageList", list);
    page.addProperty("updateTime", updateTime);
    return page;
  }

  /** Other videos, those sharing the category and most tags first, then newest first. */
  private JsonElement related(int id, String path, Map<String, String> q) {
    // Only videos.json entries have related videos. An upload id answers 404.
    JsonObject self = videos.get(id);
    if (self == null) {
      return null;
    }
    List<JsonObject> others = new ArrayList<>(videos.values());
    others.remove(self);
    // The sort is stable, so videos of equal closeness keep their order in the videos map.
    others.sort(Comparator.comparingInt(v -> -closeness(self, v)));
    List<JsonElement> items = new ArrayList<>();
    for (JsonObject v : others) {
      items.add(item("videoCard", video(v)));
    }
    return page(items, path, q);
  }

  private static int closeness(JsonObject a, JsonObject b) {
    // Worth 2 for the same category plus 1 per shared tag. The same category and two shared tags
    // score 4.
    int score = a.get("category").equals(b.get("category")) ? 2 : 0;
    for (JsonElement tag : b.getAsJsonArray("tags")) {
      score += a.getAsJsonArray("tags").contains(tag) ? 1 : 0;
    }
    return score;
  }

  /** A textCard's data: a line of text of the type, leading to the action URL. */
  private static JsonObject textHeader(String type, String text, String actionUrl) {
    JsonObject header = new JsonObject();
    header.addProperty("type", type);
    header.addProperty("text", text);
    header.addProperty("actionUrl", actionUrl);
    header.add("adTrack", new JsonArray());
    return header;
  }

  /**
   * Videos whose title, description, category, author or a tag holds the query, any case; after
   * them the first authors and users that match, each kind under a header that opens all of them
   * (SearchAllActivity). The total counts the hits, not the headers.
   */
  private JsonObject search(String query, String path, Map<String, String> q) {
    String needle = query.trim().toLowerCase(Locale.ROOT);
    List<JsonElement> items = new ArrayList<>();
    // A blank query answers an empty page rather than every video.
    if (needle.isEmpty()) {
      return page(items, path, q);
    }
    // Only videos.json is searched, not uploads.
    for (JsonObject record : videos.values()) {
      JsonObject v = video(record);
      StringBuilder text = new StringBuilder();
      text.append(v.get("title").getAsString()).append('\n').append(v.get("description").getAsString())
          .append('\n').append(v.get("category").getAsString())
          .append('\n').append(v.getAsJsonObject("author").get("name").getAsString());
      for (JsonElement tag : v.getAsJsonArray("tags")) {
        text.append('\n').append(tag.getAsJsonObject().get("name").getAsString());
      }
      if (text.toString().toLowerCase(Locale.ROOT).contains(needle)) {
        items.add(item("videoCard", v));
      }
    }
    int headers = 0;
    for (String userType : new String[] {"PGC", "NORMAL"}) {
      List<JsonElement> people = searchPeople(query, userType);
      if (!people.isEmpty()) {
        items.add(item("textCard", textHeader("header5", "PGC".equals(userType) ? "Authors" : "Users",
            "eyepetizer://searchAll/" + userType + "?from=search&query=" + encode(query) + "&userType=" + userType)));
        // At most SEARCH_PEOPLE_SHOWN of each kind follow their header.
        items.addAll(people.subList(0, Math.min(SEARCH_PEOPLE_SHOWN, people.size())));
        headers++;
      }
    }
    JsonObject page = page(items, path, q);
    // Counts the videos and the people shown, not every match. With 4 videos and 5 matching
    // authors, the items are 4 + 1 header + 3 = 8 and the total is 7.
    page.addProperty("total", items.size() - headers);
    return page;
  }

  /**
   * Authors (userType PGC) or users (NORMAL) whose name or description holds the query, any case,
   * as brief cards. SearchAllActivity asks with what follows the first '&' of its route, e.g.
   * eyepetizer://searchAll/PGC?from=search&query=lab&userType=PGC.
   */
  private List<JsonElement> searchPeople(String query, String userType) {
    String needle = query.trim().toLowerCase(Locale.ROOT);
    List<JsonElement> items = new ArrayList<>();
    boolean users = "NORMAL".equals(userType);
    for (int id : (users ? this.users : authors).keySet()) {
      JsonObject brief = users ? userBrief(id) : briefCard(id);
      String text = brief.get("title").getAsString() + '\n' + brief.get("description").getAsString();
      // An empty query matches nobody.
      if (!needle.isEmpty() && text.toLowerCase(Locale.ROOT).contains(needle)) {
        items.add(item("briefCard", brief));
      }
    }
    return items;
  }

  /** Tag names as search words, the most used first. */
  private JsonElement hotQueries() {
    Map<String, Integer> counts = new LinkedHashMap<>();
    for (JsonObject record : videos.values()) {
      for (JsonElement tag : record.getAsJsonArray("tags")) {
        // Every tag id used by a video must be in tags.json.
        counts.merge(tags.get(tag.getAsInt()).get("name").getAsString(), 1, Integer::sum);
      }
    }
    JsonArray words = new JsonArray();
    // The top 8. Sorting the ordered stream is stable, so ties keep first-seen order.
    counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(8)
        .forEach(e -> words.add(e.getKey()));
    return words;
  }

  private static JsonObject tabContainer(JsonObject... tabs) {
    JsonArray list = new JsonArray();
    for (JsonObject tab : tabs) {
      list.add(tab);
    }
    JsonObject tabInfo = new JsonObject();
    tabInfo.addProperty("defaultIdx", 0);
    tabInfo.add("tabList", list);
    JsonObject container = new JsonObject();
    container.add("tabInfo", tabInfo);
    return container;
  }

  private static JsonObject tab(int id, String name, String apiUrl) {
    JsonObject tab = new JsonObject();
    tab.addProperty("id", id);
    tab.addProperty("name", name);
    tab.addProperty("apiUrl", apiUrl);
    return tab;
  }

  private static JsonObject categoryTab(int tabId, String name, String source, int id, String strategy) {
    return tab(tabId, name, "{base}/api/v4/" + source + "/videos?id=" + id + "&strategy=" + strategy);
  }

  /** A category's videos (those of the tag), newest or most shared first, with the category's info. */
  private JsonObject categoryPage(String source, int id, String strategy, String path, Map<String, String> q) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject record : sortedBy(strategy)) {
      // A video's tags are kept as ids. JsonPrimitive compares numeric values, so the int id
      // matches.
      if (record.getAsJsonArray("tags").contains(new JsonPrimitive(id))) {
        list.add(record);
      }
    }
    JsonObject tag = tag(id);
    JsonObject info = new JsonObject();
    info.addProperty("id", id);
    info.add("name", tag.get("name"));
    info.addProperty("description", list.size() + " films about " + tag.get("name").getAsString());
    info.add("headerImage", tag.get("headerImage"));
    info.addProperty("actionUrl", "eyepetizer://" + source + "/" + id);
    info.add("follow", follow("tag", id));
    info.addProperty("tagFollowCount", 0);
    info.addProperty("tagVideoCount", list.size());
    info.addProperty("tagDynamicCount", 0);
    JsonObject page = page(cards(list), path, q);
    page.add("categoryInfo", info);
    return page;
  }

  private static JsonObject rankTabs() {
    JsonObject[] tabs = new JsonObject[RANKS.length];
    for (int i = 0; i < RANKS.length; i++) {
      tabs[i] = tab(i, RANKS[i][1], "{base}/api/v4/ranklist/videos?strategy=" + RANKS[i][0]);
    }
    return tabContainer(tabs);
  }

  private List<JsonObject> ranked(String strategy) {
    for (String[] rank : RANKS) {
      if (rank[0].equals(strategy)) {
        return sortedBy(rank[2]);
      }
    }
    return new ArrayList<>();
  }

  /** The videos, the highest first by "date" or by one of their consumption counts. */
  private List<JsonObject> sortedBy(String field) {
    List<JsonObject> list = new ArrayList<>(videos.values());
    // "date" is read from the record itself, any other field from its consumption. Highest first.
    list.sort(Comparator.comparingLong((JsonObject v) -> "date".equals(field) ? v.get("date").getAsLong()
        : v.getAsJsonObject("consumption").get(field).getAsLong()).reversed());
    return list;
  }

  private List<JsonElement> cards(List<JsonObject> records) {
    List<JsonElement> items = new ArrayList<>();
    for (JsonObject record : records) {
      items.add(item("videoCard", video(record)));
    }
    return items;
  }

  private static LocalDate day(long time) {
    // Days are taken in the server's time zone. The calendar, the issues and the history headers
    // all agree on it.
    return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
  }

  private static long startOf(LocalDate day) {
    return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  /** The days that have videos, the newest first. */
  private List<LocalDate> days() {
    return videos.values().stream().map(v -> day(v.get("date").getAsLong())).distinct()
        .sorted(Comparator.reverseOrder()).collect(Collectors.toList());
  }

  /** That day's issue: the videos of the day. */
  private List<JsonObject> dayVideos(LocalDate day) {
    return videos.values().stream().filter(v -> day(v.get("date").getAsLong()).equals(day))
        .collect(Collectors.toList());
  }

  /** The past feeds: each day, newest first, a header that opens its issue over the day's videos. */
  private List<JsonElement> history() {
    List<JsonElement> items = new ArrayList<>();
    for (LocalDate day : days()) {
      // The header shows the day as yyyy/MM/dd and opens the issue with the day's start in millis.
      items.add(item("textCard",
          textHeader("header2", day.toString().replace('-', '/'), "eyepetizer://issue?date=" + startOf(day))));
      items.addAll(cards(dayVideos(day)));
    }
    return items;
  }

  /** A stored video (or UGC item) in full, as the app's VideoModel reads it. */
  private JsonObject video(JsonObject record) {
    // Served as a copy, so the counts and URLs added here never touch the stored record.
    JsonObject v = copy(record);
    int id = record.get("id").getAsInt();
    // Adds the shares counted through /consumption to the stored shareCount.
    if (shareCounts.containsKey(id) && v.has("consumption")) {
      JsonObject consumption = v.getAsJsonObject("consumption");
      consumption.addProperty("shareCount", consumption.get("shareCount").getAsInt() + shareCounts.get(id));
    }
    if (ugc.containsKey(id)) {
      JsonObject consumption = v.getAsJsonObject("consumption");
      // An upload's collectionCount also grows by the number of users who keep it among their
      // favourites.
      consumption.addProperty("collectionCount", consumption.get("collectionCount").getAsInt() + likes(id));
    }
    String resourceType = record.has("resourceType") ? record.get("resourceType").getAsString() : "video";
    v.addProperty("resourceType", resourceType);
    // A picture upload plays its image, so url and playUrl both point at the picture.
    if ("ugc_picture".equals(resourceType)) {
      v.addProperty("url", img("ugc" + id));
      v.addProperty("playUrl", img("ugc" + id));
    } else {
      v.addProperty("playUrl", "{base}/files/video/" + id + ".mp4");
    }
    JsonObject cover = new JsonObject();
    for (String kind : new String[] {"feed", "detail", "sharing", "homepage"}) {
      cover.addProperty(kind, img("cover" + id));
    }
    cover.addProperty("blurred", img("cover" + id + "-blurred"));
    v.add("cover", cover);
    if (record.has("author")) {
      v.add("author", author(record.get("author").getAsInt()));
    }
    if (record.has("owner")) {
      v.add("owner", user(record.get("owner").getAsInt()));
    }
    JsonArray tagList = new JsonArray();
    for (JsonElement tag : record.getAsJsonArray("tags")) {
      tagList.add(tag(tag.getAsInt()));
    }
    v.add("tags", tagList);
    JsonObject webUrl = new JsonObject();
    webUrl.addProperty("raw", "{base}/web/video/" + id);
    webUrl.addProperty("forWeibo", "{base}/web/video/" + id + "?source=weibo");
    v.add("webUrl", webUrl);
    v.add("label", JsonNull.INSTANCE);
    // True only for the signed-in user's favourites.
    v.addProperty("collected", collected(id));
    v.addProperty("type", "NORMAL");
    v.addProperty("onlineStatus", "ONLINE");
    v.addProperty("actionUrl", "eyepetizer://detail/" + id);
    return v;
  }

  /** The follow-card shape (header + content), for followCard, autoPlayFollowCard and pictureFollowCard. */
  private JsonObject followCard(JsonObject video) {
    // An owner means a user's upload. Otherwise the card is headed by the video's author.
    boolean user = video.has("owner");
    JsonObject who = video.getAsJsonObject(user ? "owner" : "author");
    JsonObject header = new JsonObject();
    header.add("id", who.get(user ? "uid" : "id"));
    header.add("icon", who.get(user ? "avatar" : "icon"));
    header.addProperty("iconType", "round");
    header.add("title", who.get(user ? "nickname" : "name"));
    header.add("description", who.get("description"));
    header.add("actionUrl", who.get("actionUrl"));
    header.addProperty("followType", user ? "user" : "author");
    header.add("issuerName", who.get(user ? "nickname" : "name"));
    header.addProperty("showHateVideo", true);
    // Named after the first tag, or null when the video has none.
    header.add("tagName", video.getAsJsonArray("tags").size() == 0 ? JsonNull.INSTANCE
        : video.getAsJsonArray("tags").get(0).getAsJsonObject().get("name"));
    header.add("time", video.get("date"));
    header.add("adTrack", new JsonArray());
    JsonObject card = new JsonObject();
    card.add("header", header);
    card.add("content", item("videoCard", video));
    card.add("adTrack", new JsonArray());
    return card;
  }

  private JsonObject author(int id) {
    // The id must be in authors.json. Callers that take outside ids check it first.
    JsonObject author = copy(authors.get(id));
    author.addProperty("icon", img("author" + id));
    author.addProperty("actionUrl", "eyepetizer://pgc/detail/" + id + "/?title="
        + encode(author.get("name").getAsString()) + "&userType=PGC");
    author.add("follow", follow("author", id));
    JsonObject shield = new JsonObject();
    shield.addProperty("itemType", "author");
    shield.addProperty("itemId", id);
    shield.addProperty("shielded", blocked("author", id));
    author.add("shield", shield);
    return author;
  }

  private synchronized boolean blocked(String itemType, int itemId) {
    return signedInUid() != null && shields.getOrDefault(signedInUid(), List.of()).contains(itemType + ":" + itemId);
  }

  /** Whether the signed-in user blocked the video's author or said it is not of interest. */
  private synchronized boolean hidden(JsonObject record) {
    // && binds tighter than ||: hidden when deleted, or when by a blocked author, or when hated by
    // the signed-in user.
    return ugcDeleted.contains(record.get("id").getAsInt()) || record.has("author") && blocked("author", record.get("author").getAsInt()) || signedInUid() != null
        && hated.getOrDefault(signedInUid(), List.of()).contains(record.get("id").getAsInt());
  }

  /**
   * Follows or blocks (add) an author or user ("itemType", "itemId") for the signed-in user, or takes
   * it back; error -3 when it already was, -4 when it was not.
   */
  private synchronized JsonElement toggle(Map<Integer, List<String>> store, boolean add, Map<String, String> q) {
    if (viewer.get() == null) {
      return answer(1000006, "Sign in first", null);
    }
    // Entries are "itemType:itemId", as blocked() and follow() look them up.
    List<String> mine = store.computeIfAbsent(signedInUid(), k -> new ArrayList<>());
    String key = q.getOrDefault("itemType", "author") + ":" + number(q, "itemId", 0);
    // Adding what is already there gives -3, and removing what is not there gives -4. The list is
    // left unchanged in both cases.
    if (add == mine.contains(key)) {
      return answer(add ? -3 : -4, add ? "Done already" : "It was not done", null);
    }
    if (add) {
      mine.add(key);
    } else {
      mine.remove(key);
    }
    return answer(0, "ok", null);
  }

  private synchronized JsonElement hate(int videoId) {
    if (viewer.get() == null) {
      return answer(1000006, "Sign in first", null);
    }
    // Neither the video nor duplicates are checked; a video is hidden once it is in the list.
    hated.computeIfAbsent(signedInUid(), k -> new ArrayList<>()).add(videoId);
    return answer(0, "ok", null);
  }

  /** How many users like (keep among their favourites) the upload. */
  private synchronized int likes(int id) {
    return (int) favourites.values().stream().filter(ids -> ids.contains(id)).count();
  }

  /**
   * A user's upload reported with a reason (kept as "id uid reason"; uid 0 when signed out), or
   * deleted by its owner: it then leaves every list.
   */
  private JsonElement ugcAction(boolean delete, Map<String, String> q) {
    int id = number(q, "id", 0);
    JsonObject record = ugc.get(id);
    Integer me = signedInUid();
    // Checked in this order: a missing or deleted upload, then a report (allowed signed out, uid
    // 0), then a delete, which needs the owner.
    if (record == null || ugcDeleted.contains(id)) {
      return answer(-2, "No such upload", null);
    } else if (!delete) {
      ugcReports.add(id + " " + (me == null ? 0 : me) + " " + q.getOrDefault("reason", ""));
      return answer(0, "Thanks, the upload was reported", null);
    } else if (me == null || record.get("owner").getAsInt() != me) {
      return answer(me == null ? 1000006 : -5, me == null ? "Sign in first" : "Only your own upload can be deleted", null);
    }
    ugcDeleted.add(id);
    return answer(0, "Deleted", null);
  }

  /** The authors whom the signed-in user blocked, the latest first. */
  private synchronized JsonElement shieldPage(String path, Map<String, String> q) {
    List<JsonElement> items = new ArrayList<>();
    for (String who : shields.getOrDefault(signedInUid(), List.of())) {
      int id = Integer.parseInt(who.substring(who.indexOf(':') + 1));
      if (who.startsWith("author:") && authors.containsKey(id)) {
        // Inserted at the front, so the latest block comes first. Blocked users are not listed.
        items.add(0, author(id));
      }
    }
    return page(items, path, q);
  }

  /** The videos of an author, or the UGC items of a user, as video cards. */
  private List<JsonElement> works(int id, boolean user) {
    List<JsonElement> items = new ArrayList<>();
    for (JsonObject record : user ? ugc.values() : videos.values()) {
      if (record.has(user ? "owner" : "author") && record.get(user ? "owner" : "author").getAsInt() == id
          && !ugcDeleted.contains(record.get("id").getAsInt())) {
        items.add(item("videoCard", video(record)));
      }
    }
    return items;
  }

  /**
   * An author's (or a user's, NORMAL) page: its info with cover (its account's, if it has one),
   * gender, counts, follow and block state under pgcInfo (userInfo), and its one tab of works.
   */
  private synchronized JsonElement pgcDetail(int id, boolean user) {
    if (!(user ? users : authors).containsKey(id)) {
      return null;
    }
    JsonObject info = user ? new JsonObject() : author(id);
    if (user) {
      JsonObject who = user(id);
      info.add("id", who.get("uid"));
      info.add("name", who.get("nickname"));
      info.add("icon", who.get("avatar"));
      info.add("description", who.get("description"));
      info.add("follow", who.get("follow"));
      info.add("actionUrl", who.get("actionUrl"));
    }
    String type = user ? "user" : "author";
    int fans = 0;
    for (List<String> followed : follows.values()) {
      fans += followed.contains(type + ":" + id) ? 1 : 0;
    }
    JsonObject account = accounts.get(id);
    // Accounts are keyed by uid, and seeded authors by their author id, so an author and a user
    // can share a key. The account counts only when its userType matches the page's kind.
    account = account != null && user == "NORMAL".equals(account.get("userType").getAsString()) ? account : null;
    info.addProperty("cover", account != null ? account.get("cover").getAsString() : img("cover-" + type + id));
    info.add("gender", account != null ? account.get("gender") : null);
    info.addProperty("videoCount", works(id, user).size());
    info.addProperty("followCount", fans);
    // Counts every follow kept under this id as a uid, authors and users alike.
    info.addProperty("myFollowCount", follows.getOrDefault(id, List.of()).size());
    info.addProperty("myFollowCountActionUrl", "{base}/api/v4/follow/list?uid=" + id + "&type=author");
    info.addProperty("followCountActionUrl", "{base}/api/v4/follow/list?uid=" + id + "&type=user");
    info.addProperty("self", Integer.valueOf(id).equals(signedInUid()));
    JsonObject tab = new JsonObject();
    tab.addProperty("id", 0);
    tab.addProperty("name", "Works");
    tab.addProperty("title", "Works");
    tab.addProperty("apiUrl", "{base}/api/v4/pgcs/videoList?id=" + id + "&userType=" + (user ? "NORMAL" : "PGC"));
    JsonObject tabInfo = new JsonObject();
    tabInfo.add("tabList", new JsonArray());
    tabInfo.getAsJsonArray("tabList").add(tab);
    tabInfo.addProperty("defaultIdx", 0);
    JsonObject detail = new JsonObject();
    detail.add(user ? "userInfo" : "pgcInfo", info);
    detail.add("tabInfo", tabInfo);
    return detail;
  }

  private JsonObject user(int uid) {
    JsonObject user = copy(users.get(uid));
    // A NORMAL account's avatar replaces the generated one.
    user.addProperty("avatar", accounts.containsKey(uid) && "NORMAL".equals(accounts.get(uid).get("userType").getAsString())
        ? accounts.get(uid).get("avatar").getAsString() : img("user" + uid));
    user.addProperty("ifPgc", false);
    user.addProperty("actionUrl", "eyepetizer://pgc/detail/" + uid + "/?userType=NORMAL");
    user.add("follow", follow("user", uid));
    return user;
  }

  private JsonObject tag(int id) {
    JsonObject tag = copy(tags.get(id));
    tag.addProperty("actionUrl", "eyepetizer://tag/" + id + "/?title=" + encode(tag.get("name").getAsString()));
    tag.addProperty("headerImage", img("tag" + id));
    return tag;
  }

  private synchronized JsonObject follow(String itemType, int itemId) {
    JsonObject follow = new JsonObject();
    follow.addProperty("itemType", itemType);
    follow.addProperty("itemId", itemId);
    follow.addProperty("followed", signedInUid() != null
        && follows.getOrDefault(signedInUid(), new ArrayList<>()).contains(itemType + ":" + itemId));
    return follow;
  }

  /**
   * The seeded accounts (data/accounts.json) again, each with its favourites and follows; codes,
   * sign-ins, history and registered accounts are forgotten.
   */
  private synchronized void resetAccounts() {
    accounts.clear();
    sessions.clear();
    codes.clear();
    favourites.clear();
    history.clear();
    follows.clear();
    shields.clear();
    hated.clear();
    // newAccount puts registered users into users, so they are removed here with their accounts.
    users.keySet().removeIf(uid -> uid >= FIRST_NEW_UID);
    for (JsonElement e : load("accounts.json").getAsJsonArray()) {
      JsonObject seed = e.getAsJsonObject();
      boolean author = seed.has("author");
      // An author seed is keyed by its author id, and its profile must be in authors.json. A user
      // seed needs an entry in users.json.
      int uid = seed.get(author ? "author" : "uid").getAsInt();
      JsonObject profile = author ? authors.get(uid) : users.get(uid);
      JsonObject account = new JsonObject();
      account.addProperty("uid", uid);
      account.add("nickname", profile.get(author ? "name" : "nickname"));
      account.add("description", profile.get("description"));
      account.addProperty("gender", "");
      account.addProperty("avatar", img((author ? "author" : "user") + uid));
      account.addProperty("cover", img("cover-" + (author ? "author" : "user") + uid));
      account.addProperty("userType", author ? "PGC" : "NORMAL");
      // Authors sign in by "account", users by the seed's "phone", kept as "telephone".
      account.add(author ? "account" : "telephone", seed.get(author ? "account" : "phone"));
      account.add("password", seed.get("password"));
      accounts.put(uid, account);
      List<Integer> favourite = new ArrayList<>();
      for (JsonElement id : seed.has("favourites") ? seed.getAsJsonArray("favourites") : new JsonArray()) {
        favourite.add(id.getAsInt());
      }
      favourites.put(uid, favourite);
      List<String> follow = new ArrayList<>();
      for (JsonElement who : seed.has("follows") ? seed.getAsJsonArray("follows") : new JsonArray()) {
        follow.add(who.getAsString());
      }
      follows.put(uid, follow);
    }
  }

  /** The uid of the account that the request's ky_auth cookie signs in, or null. */
  private Integer signedInUid() {
    return viewer.get() == null ? null : viewer.get().get("uid").getAsInt();
  }

  /** The account that the request's ky_auth cookie signs in, or null. */
  private synchronized JsonObject session(HttpExchange ex) {
    String cookie = ex.getRequestHeaders().getFirst("Cookie");
    // The token runs up to ';' or a blank. A token with no session means signed out.
    Matcher m = Pattern.compile("ky_auth=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
    return m.find() && sessions.containsKey(m.group(1)) ? accounts.get(sessions.get(m.group(1))) : null;
  }

  /**
   * Sign-in, registration with a code (sent to the server's log; GET /stub/account?phone= tells
   * it), author and third-party sign-in, phone binding, and the signed-in user's info, profile
   * edits and uploads. The account API answers {error, msg, member}; a sign-in sets ky_auth.
   */
  private synchronized JsonElement account(HttpExchange ex, String path, Map<String, String> q, byte[] sent) {
    JsonObject me = viewer.get();
    // Normalized, or null when it is not a mobile number.
    String phone = phone(q.get("phone"));
    switch (path) {
      case "/api/v4/account/code":
        if (phone == null) {
          return answer(1000001, "That is not a valid phone number", null);
        }
        // Six digits, zero-padded: 42 becomes "000042". A new request replaces the phone's earlier
        // code.
        codes.put(phone, String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1_000_000)));
        System.out.println("API stand-in: " + q.get("type") + " code " + codes.get(phone) + " for " + phone);
        return answer(0, "The code is on its way", null);
      case "/api/v4/account/register":
        if (phone == null) {
          return answer(1000001, "That is not a valid phone number", null);
        } else if (find("telephone", phone) != null) {
          return answer(1000004, "This phone number already has an account", null);
        } else if (!useCode(phone, q.get("code"))) {
          return answer(1000005, "The code is wrong or has expired", null);
        } else if (q.getOrDefault("password", "").length() < 6) {
          return answer(1000007, "The password needs 6 characters or more", null);
        }
        // Named after the phone's last four digits: "13912345678" gives "User 5678".
        JsonObject registered = newAccount("User " + phone.substring(7));
        registered.addProperty("telephone", phone);
        registered.addProperty("password", q.get("password"));
        return signIn(ex, registered);
      case "/api/v4/account/login":
        JsonObject account = find("telephone", phone);
        if (account == null) {
          return answer(1000002, "No account has this phone number", null);
        }
        return account.get("password").getAsString().equals(q.get("password")) ? signIn(ex, account)
            : answer(1000003, "Wrong password", null);
      case "/api/v4/account/author/login":
        JsonObject author = find("account", q.get("account"));
        return author != null && author.get("password").getAsString().equals(q.get("password"))
            ? signIn(ex, author) : answer(1000003, "Wrong account or password", null);
      case "/api/v4/account/thirdparty/login":
        if (q.getOrDefault("openId", "").isEmpty()) {
          return answer(1000009, "The platform did not say who you are", null);
        }
        // The same platform and openId always sign in to the same account.
        String key = q.get("platform") + ":" + q.get("openId");
        JsonObject social = find("platform", key);
        if (social == null) {
          // Numbered from the account count at the time.
          social = newAccount(q.get("platform") + " user " + (accounts.size() + 1));
          social.addProperty("platform", key);
        }
        return signIn(ex, social);
      case "/api/v4/account/bind":
        if (me == null) {
          return answer(1000006, "Sign in first", null);
        } else if (phone == null) {
          return answer(1000001, "That is not a valid phone number", null);
        } else if (find("telephone", phone) != null && find("telephone", phone) != me) {
          return answer(1000004, "This phone number already has an account", null);
        } else if (!useCode(phone, q.get("code"))) {
          return answer(1000005, "The code is wrong or has expired", null);
        }
        me.addProperty("telephone", phone);
        return answer(0, "", member(me));
      case "/api/v4/user/info":
        return me == null ? error(401, "not signed in") : member(me);
      case "/api/v4/user/edit":
        if (me == null) {
          return answer(1000006, "Sign in first", null);
        } else if (q.containsKey("nickname") && q.get("nickname").trim().isEmpty()) {
          return answer(1000008, "The name can't be empty", null);
        }
        for (String field : new String[] {"nickname", "gender", "description", "avatar", "cover"}) {
          if (q.containsKey(field)) {
            me.addProperty(field, q.get(field).trim());
          }
        }
        // A user's name and text are mirrored into users so lists show them. The avatar needs no
        // mirror, since user() reads it from the account.
        JsonObject user = users.get(me.get("uid").getAsInt());
        if (user != null && "NORMAL".equals(me.get("userType").getAsString())) {
          user.add("nickname", me.get("nickname"));
          user.add("description", me.get("description"));
        }
        return answer(0, "", member(me));
      case "/api/v4/user/avatar":
      case "/api/v4/user/cover":
        if (me == null || sent.length == 0) {
          return answer(me == null ? 1000006 : 1000011, me == null ? "Sign in first" : "The picture is empty", null);
        }
        String kind = path.substring(path.lastIndexOf('/') + 1);
        // The name fits the /files/img/ pattern, and image() returns these bytes before
        // generating, so the upload is served back at that URL.
        String name = "upload-" + me.get("uid").getAsInt() + "-" + kind + "-" + images.size();
        images.put(name, sent);
        me.addProperty(kind, img(name));
        return answer(0, "", member(me));
      default:
        return null;
    }
  }

  /** The account's info for the app, without what only the server keeps. */
  private static JsonObject member(JsonObject account) {
    JsonObject member = copy(account);
    member.remove("password");
    member.remove("platform");
    member.remove("account");
    return member;
  }

  private static JsonObject answer(int error, String msg, JsonObject member) {
    JsonObject answer = new JsonObject();
    answer.addProperty("error", error);
    answer.addProperty("msg", msg);
    answer.add("member", member);
    return answer;
  }

  private JsonObject signIn(HttpExchange ex, JsonObject account) {
    // Each sign-in makes a new token. Earlier tokens of the account stay valid until a reset.
    String token = UUID.randomUUID().toString().replace("-", "");
    sessions.put(token, account.get("uid").getAsInt());
    ex.getResponseHeaders().add("Set-Cookie", "ky_auth=" + token + "; Path=/; HttpOnly");
    return answer(0, "", member(account));
  }

  /** A new user account, also served as a user. */
  private JsonObject newAccount(String nickname) {
    // One past the highest account, but never below FIRST_NEW_UID. With seeded accounts up to uid
    // 57, the first registration gets 1000 and the next 1001.
    int uid = Math.max(FIRST_NEW_UID, accounts.keySet().stream().max(Integer::compare).orElse(0) + 1);
    JsonObject account = new JsonObject();
    account.addProperty("uid", uid);
    account.addProperty("nickname", nickname);
    account.addProperty("description", "");
    account.addProperty("gender", "");
    account.addProperty("avatar", img("user" + uid));
    account.addProperty("cover", img("cover-user" + uid));
    account.addProperty("userType", "NORMAL");
    account.addProperty("telephone", "");
    account.addProperty("password", "");
    accounts.put(uid, account);
    JsonObject user = new JsonObject();
    user.addProperty("uid", uid);
    user.addProperty("nickname", nickname);
    user.addProperty("description", "");
    users.put(uid, user);
    return account;
  }

  private JsonObject find(String field, String value) {
    for (JsonObject account : accounts.values()) {
      // The first match in insertion order. A null value matches nothing.
      if (value != null && account.has(field) && value.equals(account.get(field).getAsString())) {
        return account;
      }
    }
    return null;
  }

  private boolean useCode(String phone, String code) {
    // The code must equal the one sent to the phone. It is removed only on a match, so each code
    // works once.
    return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
  }

  /** The phone's last 11 digits when they make a mobile number, else null. */
  private static String phone(String text) {
    // All non-digits are stripped and the last 11 digits kept. "+86 139-1234-5678" becomes
    // "8613912345678", then "13912345678".
    String digits = text == null ? "" : text.replaceAll("\\D", "");
    digits = digits.substring(Math.max(0, digits.length() - 11));
    // The number must be 1, a digit from 3 to 9, and nine more digits.
    return digits.matches("1[3-9]\\d{9}") ? digits : null;
  }

  /** The code last sent to ?phone=, or the account of ?uid= with its favourites, history and follows. */
  private synchronized JsonElement stubAccount(Map<String, String> q) {
    JsonObject state = new JsonObject();
    if (q.containsKey("phone")) {
      // An invalid phone, or one with no pending code, gives a null code.
      state.addProperty("code", codes.get(phone(q.get("phone"))));
    }
    int uid = number(q, "uid", -1);
    if (accounts.containsKey(uid)) {
      state.add("account", accounts.get(uid));
      state.add("favourites", GSON.toJsonTree(favourites.getOrDefault(uid, new ArrayList<>())));
      state.add("history", GSON.toJsonTree(history.getOrDefault(uid, new ArrayList<>())));
      state.add("follows", GSON.toJsonTree(follows.getOrDefault(uid, new ArrayList<>())));
    }
    return state;
  }

  /** The videos of the user's favourites or history, the latest first. */
  private synchronized JsonElement videoPage(Map<Integer, List<Integer>> store, int uid, String path, Map<String, String> q) {
    List<JsonElement> items = new ArrayList<>();
    for (int id : store.getOrDefault(uid, new ArrayList<>())) {
      // Ids with no stored video or upload are skipped.
      if (record(id) != null) {
        items.add(item("videoCard", video(record(id))));
      }
    }
    return page(items, path, q);
  }

  /** Puts the video first in the signed-in user's favourites or history. */
  private synchronized JsonElement mark(Map<Integer, List<Integer>> store, int id) {
    if (viewer.get() == null) {
      return error(401, "not signed in");
    } else if (record(id) == null) {
      return error(404, "no such video");
    }
    List<Integer> ids = store.computeIfAbsent(signedInUid(), k -> new ArrayList<>());
    // Removed and put back at the front, so a video is listed once, latest first. Integer.valueOf
    // picks remove(Object), not remove(index).
    ids.remove(Integer.valueOf(id));
    ids.add(0, id);
    return error(0, "ok");
  }

  /** Takes ?ids= (comma separated), or every one with ?all=true, out of the signed-in user's list. */
  private synchronized JsonElement unmark(Map<Integer, List<Integer>> store, Map<String, String> q) {
    if (viewer.get() == null) {
      return error(401, "not signed in");
    }
    List<Integer> ids = store.computeIfAbsent(signedInUid(), k -> new ArrayList<>());
    // all=true clears the list, so any ids given with it have nothing left to remove.
    if ("true".equals(q.get("all"))) {
      ids.clear();
    }
    for (String id : q.getOrDefault("ids", "").split(",")) {
      // Ids that are not 1 to 9 digits are ignored. Integer.valueOf again makes remove drop the
      // value, not an index.
      if (id.matches("\\d{1,9}")) {
        ids.remove(Integer.valueOf(id));
      }
    }
    return error(0, "ok");
  }

  private synchronized boolean collected(int id) {
    return signedInUid() != null && favourites.getOrDefault(signedInUid(), new ArrayList<>()).contains(id);
  }

  /** The tabs of a user's follows: the authors, then the users. */
  private JsonElement followTabs(int uid) {
    JsonArray tabs = new JsonArray();
    String[][] kinds = {{"author", "Authors"}, {"user", "Users"}};
    for (int i = 0; i < kinds.length; i++) {
      JsonObject tab = new JsonObject();
      tab.addProperty("id", i + 1);
      tab.addProperty("name", kinds[i][1]);
      tab.addProperty("apiUrl", "{base}/api/v4/follow/list?uid=" + uid + "&type=" + kinds[i][0]);
      tabs.add(tab);
    }
    JsonObject info = new JsonObject();
    info.addProperty("defaultIdx", 0);
    info.add("tabList", tabs);
    JsonObject container = new JsonObject();
    container.add("tabInfo", info);
    return container;
  }

  /** Brief cards of the authors or users whom the user follows, the latest first. */
  private synchronized JsonElement followPage(int uid, String type, String path, Map<String, String> q) {
    List<JsonElement> items = new ArrayList<>();
    List<String> followed = new ArrayList<>(follows.getOrDefault(uid, new ArrayList<>()));
    // Follows are kept in the order made, so reversing shows the latest first.
    Collections.reverse(followed);
    for (String who : followed) {
      int id = Integer.parseInt(who.substring(who.indexOf(':') + 1));
      if (who.startsWith(type + ":") && "author".equals(type) && authors.containsKey(id)) {
        items.add(item("briefCard", briefCard(id)));
      } else if (who.startsWith(type + ":") && users.containsKey(id)) {
        items.add(item("briefCard", userBrief(id)));
      }
    }
    return page(items, path, q);
  }

  private static JsonObject item(String type, JsonElement data) {
    JsonObject item = new JsonObject();
    item.addProperty("type", type);
    item.add("data", data);
    return item;
  }

  private static String img(String name) {
    return "{base}/files/img/" + name + ".png";
  }

  /** A solid square PNG whose colour follows from the name, made once per name. */
  private synchronized byte[] image(String name) throws IOException {
    byte[] png = images.get(name);
    if (png == null) {
      BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
      // The hue comes from the low 16 bits of the name's hash, so a name always gets the same
      // colour. A "-blurred" name is darker.
      int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, name.endsWith("-blurred") ? 0.45f : 0.85f);
      for (int y = 0; y < 64; y++) {
        for (int x = 0; x < 64; x++) {
          square.setRGB(x, y, rgb);
        }
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(square, "png", out);
      png = out.toByteArray();
      // The cache also holds uploaded pictures, which are served in place of a generated square.
      images.put(name, png);
    }
    return png;
  }

  private static JsonObject error(int code, String message) {
    JsonObject error = new JsonObject();
    error.addProperty("errorCode", code);
    error.addProperty("errorMessage", message);
    return error;
  }

  private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
    // {base} is replaced across the whole JSON text, nested URLs included.
    send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).replace("{base}", base).getBytes(UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    // HttpServer takes a length of 0 as chunked, so an empty body ends the response with no bytes.
    ex.sendResponseHeaders(code, body.length);
    ex.getResponseBody().write(body);
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        // Empty pairs are skipped, a key without '=' maps to "", and a later duplicate key wins.
        // '+' decodes to a space.
        if (!pair.isEmpty()) {
          q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
              eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
      }
    }
    return q;
  }

  private static String encode(String s) {
    // URLEncoder writes a space as '+'. %20 reads as a space in a path and in a query alike: "a
    // b&c" becomes "a%20b%26c".
    return URLEncoder.encode(s, UTF_8).replace("+", "%20");
  }

  private static long longNumber(Map<String, String> q, String key, long fallback) {
    try {
      return q.containsKey(key) ? Long.parseLong(q.get(key)) : fallback;
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static int number(Map<String, String> q, String key, int fallback) {
    try {
      // A value that is empty or not a number falls back like a missing key.
      return q.containsKey(key) ? Integer.parseInt(q.get(key)) : fallback;
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static JsonObject copy(JsonObject o) {
    // A deep copy by re-parsing, so changes to a served object never reach the stored one.
    return new JsonParser().parse(o.toString()).getAsJsonObject();
  }

  private static JsonElement load(String name) {
    // A missing data file fails at construction. getResourceAsStream then returns null, which the
    // reader rejects.
    try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/data/" + name), UTF_8)) {
      return new JsonParser().parse(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static byte[] bytes(String resource) {
    try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
      return in.readAllBytes();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static Map<Integer, JsonObject> records(String name, String key) {
    Map<Integer, JsonObject> map = new LinkedHashMap<>();
    for (JsonElement e : load(name).getAsJsonArray()) {
      // A later duplicate key replaces the earlier one. The LinkedHashMap keeps file order, and
      // the lists and stable sorts follow it.
      map.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
    }
    return map;
  }
}
