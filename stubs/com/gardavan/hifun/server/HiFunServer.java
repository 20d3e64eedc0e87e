// Stand-in for the HiFun servers the app talks to: the API behind api/ApiService
// (https://api.service.example), the KS3 object store the uploads are PUT to
// (ks3-cn-beijing.ksyun.com), the update server (http://update.example/ossv2/upgrade) and the
// image and video hosts (http://img.example, http://cdn.example/download/) and the web pages
// (/h5/, WebPages). One HTTP server on
// 127.0.0.1 answers all of them from ServerStore, in the envelope {code, msg, data} that
// BaseResponseBody and CommonResponse read. The app is pointed here by the Java system property
// hifun.server (see ApiPaths). Captchas "sent by SMS" are printed and can be read at
// GET /sms/inbox?phone=<number>; releases are published and withdrawn at /ossv2/publish and
// /ossv2/withdraw. Pointed at by misdk.auth.host, it also answers the bundled SDK's
// third-party login, so a QQ or WeChat account is an account of this store. Run on its own:
// HiFunServer [port].
package com.gardavan.hifun.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.gardavan.hifun.server.ServerStore.MAPPER;

public class HiFunServer {

    /** Code the app reads as "not logged in" (HttpCode.CODE_UNAUTHERIZED). */
    static final int CODE_UNAUTHORIZED = 401;
    /** Code the app reads as a bad parameter (HttpCode.CODE_PARAM_ERROR). */
    static final int CODE_PARAM_ERROR = 5003;
    static final int CODE_BAD_CAPTCHA = 5001;
    /** LoginFragment shows "wrong phone number" for it. */
    static final int CODE_BAD_PHONE = 5002;
    /** LoginFragment opens the profile completion for it. */
    static final int CODE_PROFILE_INCOMPLETE = 10003;

    /** The property ApiPaths reads the app's hosts from. */
    public static final String SERVER_PROPERTY = "hifun.server";

    /** The AES key the update check is encrypted with; the app's UpgradeChecker holds the same. */
    static final String UPGRADE_KEY = System.getProperty("hifun.server.upgradeKey", "YOUR_SECRET_KEY_");

    /** The key the SDK encrypts its MiLink login payloads with (MilinkBaseLoginAccountRequest). */
    private static final byte[] SDK_LOGIN_KEY = "YOUR_SDK_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final String baseUrl;
    private final ServerStore store;
    private final WebPages pages;
    private boolean verbose;

    private HiFunServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new ServerStore(baseUrl);
        pages = new WebPages(store);
        http.createContext("/", this::handle);
    }

    /**
     * Key of the stop action of the server startForApp started, kept among the system properties
     * so that every class loader of the run (Robolectric has one per sandbox) sees it.
     */
    private static final String APP_SERVER_STOP = "hifun.server.appStop";

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one. On the port of the server startForApp
     * left running, that one is stopped first (a test's fresh server takes the port over).
     */
    public static HiFunServer start(int port) throws IOException {
        String url = System.getProperty(SERVER_PROPERTY);
        if (port != 0 && url != null && port == URI.create(url).getPort()) {
            Object stop = System.getProperties().remove(APP_SERVER_STOP);
            if (stop instanceof Runnable) {
                ((Runnable) stop).run();
            }
        }
        HiFunServer server = new HiFunServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HiFunServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println("HiFun server stand-in on " + server.getBaseUrl()
                + "; start the app with -Dhifun.server=" + server.getBaseUrl());
    }

    /**
     * For runs and tests of the app in this JVM: the server the property hifun.server names, or,
     * when unset, a new one on a free port that the property is then set to; when nothing answers
     * there any more (a test stopped its own), a new one on that port. The app reads the property
     * once (ApiPaths), so the JVM keeps one address. Returns its base URL.
     */
    public static synchronized String startForApp() throws IOException {
        String url = System.getProperty(SERVER_PROPERTY);
        HiFunServer server = null;
        if (url == null) {
            server = start(0);
            url = server.getBaseUrl();
            System.setProperty(SERVER_PROPERTY, url);
        } else {
            URI address = URI.create(url);
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), 1000);
            } catch (IOException e) {
                server = start(address.getPort());
            }
        }
        if (server != null) {
            System.getProperties().put(APP_SERVER_STOP, (Runnable) server::stop);
        }
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS inbox of a phone: the last captcha issued to it and not yet used. */
    public String lastCaptcha(String phone) {
        synchronized (store) {
            return store.captchas.get(phone);
        }
    }

    // ---- request plumbing ----

    private static class Request {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body;
        JsonNode data = MissingNode.getInstance();
        long session;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = read(exchange);
            synchronized (store) {
                reply = route(req);
            }
            if (verbose) {
                System.out.println(req.method + " " + req.path + " -> " + reply.status);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request req = new Request();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            req.body = out.toByteArray();
        }
        exchange.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        String contentType = req.headers.getOrDefault("content-type", "");
        if (contentType.startsWith("application/x-www-form-urlencoded") && !req.path.startsWith("/ossv2/")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        req.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        String data = req.param("data");
        if (data != null && !data.isEmpty()) {
            try {
                req.data = MAPPER.readTree(data);
            } catch (IOException e) {
                req.data = MissingNode.getInstance();
            }
        }
        req.session = store.sessionUser(req.cookies.get("uuid"), req.cookies.get("token"));
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static Reply json(JsonNode node) {
        try {
            return new Reply(200, "application/json;charset=utf-8", MAPPER.writeValueAsBytes(node));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply ok(JsonNode data) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("code", 0);
        n.put("msg", "ok");
        n.set("data", data);
        return json(n);
    }

    private static Reply fail(int code, String msg) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("code", code);
        n.put("msg", msg);
        return json(n);
    }

    private static Reply notLoggedIn() {
        return fail(CODE_UNAUTHORIZED, "not logged in");
    }

    /** The user the answer is for: the session's, else the uuid the request names. */
    private static long viewer(Request req) {
        if (req.session != 0) {
            return req.session;
        }
        long uuid = req.data.path("uuid").asLong(0);
        if (uuid == 0 && req.param("uuid") != null) {
            try {
                uuid = Long.parseLong(req.param("uuid"));
            } catch (NumberFormatException ignored) {
                // not a number: nobody
            }
        }
        return uuid;
    }

    private Reply route(Request req) {
        String path = req.path;
        if (req.method.equals("PUT")) {
            return putObject(req);
        }
        switch (path) {
            case "/recommend/recmPage": return recommendPage(req, null);
            case "/recommend/tagHotArtList": return recommendPage(req, req.data);
            case "/recommend/similarData": return similar(req);
            case "/article/getTagArticleList": return tagArticles(req);
            case "/article/getRecommendArticleList": return hotArticles(req);
            case "/article/getArticle": return article(req);
            case "/article/publish": return publish(req);
            case "/article/playCount": return playCount(req);
            case "/feeds/followPage": return followPage(req);
            case "/feeds/followUnread": return followUnread(req);
            case "/reply/getReplyList": return replyList(req);
            case "/reply/getReply": return replyPage(req);
            case "/reply/addReply": return addReply(req);
            case "/like/addLike": return like(req);
            case "/relation/collect": return collect(req, true);
            case "/relation/cancleCollect": return collect(req, false);
            case "/relation/follow": return follow(req, true);
            case "/relation/cancleFollow": return follow(req, false);
            case "/relation/getFollowerList": return relationList(req, false);
            case "/relation/getFollowingList": return relationList(req, true);
            case "/topic/getHotTopic": return hotTopics();
            case "/topic/getPastTopic": return pastTopics(req);
            case "/topic/getRecTopic": return recTopics();
            case "/topic/getDetail": return topicDetail(req);
            case "/topic/getBoundArticles": return topicArticles(req);
            case "/search/searchConf": return searchConf();
            case "/search/relatedWords": return relatedWords(req);
            case "/search/searchArticle": return searchArticles(req);
            case "/search/searchUser": return searchUsers(req);
            case "/search/searchTag": return searchTags(req);
            case "/user/getRecommendTags": return recommendTags();
            case "/user/getRecommendTagsV2": return recommendTagGroups();
            case "/user/getUserInfo": return userInfo(req);
            case "/user/setUserInfo": return setUserInfo(req);
            case "/mfas/getKs3Auth": return ks3Auth(req);
            case "/misdk/v2/getcaptcha": return captcha(req);
            case "/misdk/v2/loginbyphone": return loginByPhone(req);
            case "/misdk/v2/login": return loginThirdAccount(req);
            case "/msg/getNotifyMsgList": return notifyMessages(req);
            case "/msg/getUnreadMsgCounter": return unreadCounter(req);
            case "/ossv2/upgrade": return upgrade(req);
            case "/ossv2/publish": return publishRelease(req);
            case "/ossv2/withdraw": return withdrawRelease(req);
            case "/sms/inbox": return smsInbox(req);
            default: return path.startsWith("/h5/") ? webPage(req) : getMedia(path);
        }
    }

    // ---- feeds ----

    private ArrayNode feedItems(List<ServerStore.Article> list, long viewer) {
        ArrayNode items = MAPPER.createArrayNode();
        for (ServerStore.Article a : list) {
            items.add(store.feedItemJson(a, viewer));
        }
        return items;
    }

    /** One page of list, page counted from 0. */
    private static <T> List<T> page(List<T> list, int page, int count) {
        int from = Math.min(Math.max(page, 0) * count, list.size());
        return list.subList(from, Math.min(from + count, list.size()));
    }

    private static <T> boolean hasMore(List<T> list, int page, int count) {
        return (long) (Math.max(page, 0) + 1) * count < list.size();
    }

    /** A FeedData: one page of articles and whether more follow. */
    private ObjectNode feedData(List<ServerStore.Article> list, int page, int count, long viewer) {
        ObjectNode data = MAPPER.createObjectNode();
        data.set("articleList", feedItems(page(list, page, count), viewer));
        data.put("hasMore", hasMore(list, page, count));
        return data;
    }

    /**
     * The recommend feed sends no page: each requester walks the articles, newest first, count at
     * a time; past the end it starts over from the top. With a tag, only the tag's articles, most
     * liked first: a request with needModel starts the walk at the top, and past the end the
     * pages are empty.
     */
    private Reply recommendPage(Request req, JsonNode tag) {
        long viewer = viewer(req);
        int count = req.data.path("count").asInt(20);
        List<ServerStore.Article> list = store.articlesNewestFirst();
        String key = viewer + "/" + req.param("imeimd5");
        if (tag != null) {
            list = tagged(list, tag);
            ServerStore.sortArticles(list, 1);
            key += "/tag" + tag.path("tagId").asLong() + tag.path("tagName").asText();
        }
        int from = store.cursors.getOrDefault(key, 0);
        if (tag == null ? from >= list.size() : tag.path("needModel").asBoolean()) {
            from = 0;
        }
        List<ServerStore.Article> pageList = list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()));
        store.cursors.put(key, from + pageList.size());
        ObjectNode data = MAPPER.createObjectNode();
        data.set("articleList", wrap(pageList, viewer, key + "/" + from));
        return ok(data);
    }

    /** SimilarData's list: each article with the trace id it was recommended under. */
    private ArrayNode wrap(List<ServerStore.Article> list, long viewer, String trace) {
        ArrayNode items = MAPPER.createArrayNode();
        for (ServerStore.Article a : list) {
            ObjectNode w = items.addObject();
            w.set("articleInfo", store.feedItemJson(a, viewer));
            w.put("traceId", ServerStore.md5((trace + "/" + a.articleId).getBytes(StandardCharsets.UTF_8)));
        }
        return items;
    }

    /** Articles carrying the tag named by tagId, or by tagName when no id is given. */
    private List<ServerStore.Article> tagged(List<ServerStore.Article> list, JsonNode tag) {
        int tagId = tag.path("tagId").asInt(0);
        String tagName = tag.path("tagName").asText("");
        List<ServerStore.Article> result = new ArrayList<>();
        for (ServerStore.Article a : list) {
            for (Integer id : a.tagIds) {
                ServerStore.Tag t = store.tags.get(id);
                if (t != null && (tagId != 0 ? t.tagId == tagId : t.tagName.equals(tagName))) {
                    result.add(a);
                    break;
                }
            }
        }
        return result;
    }

    private Reply tagArticles(Request req) {
        List<ServerStore.Article> list = tagged(store.articlesNewestFirst(), req.data);
        ServerStore.sortArticles(list, byHeat(req.data));
        return ok(feedData(list, req.data.path("page").asInt(), req.data.path("count").asInt(20), viewer(req)));
    }

    private Reply hotArticles(Request req) {
        List<ServerStore.Article> list = store.articlesNewestFirst();
        ServerStore.sortArticles(list, 1);
        return ok(feedData(list, req.data.path("page").asInt(), req.data.path("count").asInt(20), viewer(req)));
    }

    /** Articles sharing a tag with the given one, most shared tags first. */
    private Reply similar(Request req) {
        ServerStore.Article source = store.articles.get(req.data.path("dataId").asText());
        List<ServerStore.Article> list = new ArrayList<>();
        if (source != null) {
            for (ServerStore.Article a : store.articlesNewestFirst()) {
                if (a != source && a.tagIds.stream().anyMatch(source.tagIds::contains)) {
                    list.add(a);
                }
            }
            list.sort((x, y) -> Long.compare(y.tagIds.stream().filter(source.tagIds::contains).count(),
                    x.tagIds.stream().filter(source.tagIds::contains).count()));
        }
        int count = req.data.path("count").asInt(10);
        ObjectNode data = MAPPER.createObjectNode();
        data.set("articleList", wrap(list.subList(0, Math.min(count, list.size())), viewer(req), "similar/" + req.data.path("dataId").asText()));
        return ok(data);
    }

    private Reply followPage(Request req) {
        long viewer = viewer(req);
        ServerStore.User user = store.users.get(viewer);
        List<ServerStore.Article> list = new ArrayList<>();
        if (user != null) {
            for (ServerStore.Article a : store.articlesNewestFirst()) {
                if (user.following.contains(a.uuid)) {
                    list.add(a);
                }
            }
            user.followReadTs = System.currentTimeMillis();
        }
        return ok(feedData(list, req.data.path("page").asInt(), req.data.path("count").asInt(10), viewer));
    }

    private Reply followUnread(Request req) {
        ServerStore.User user = store.users.get(viewer(req));
        int unread = 0;
        if (user != null) {
            for (ServerStore.Article a : store.articles.values()) {
                if (user.following.contains(a.uuid) && a.createTime > user.followReadTs) {
                    unread++;
                }
            }
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("unreadCnt", unread);
        return ok(data);
    }

    private Reply article(Request req) {
        ServerStore.Article a = store.articles.get(req.data.path("articleId").asText());
        if (a == null) {
            return fail(CODE_PARAM_ERROR, "no such article");
        }
        a.browseCount++;
        ObjectNode data = MAPPER.createObjectNode();
        data.set("articleInfo", store.articleDetailJson(a, viewer(req)));
        return ok(data);
    }

    private Reply playCount(Request req) {
        ServerStore.Article a = store.articles.get(req.data.path("dataId").asText());
        if (a == null) {
            return fail(CODE_PARAM_ERROR, "no such article");
        }
        if (a.video != null) {
            a.video.playCnt++;
        }
        return ok(MAPPER.createObjectNode());
    }

    /** An uploaded object's key (what Ks3Uploader reports) as the URL it is served back at. */
    private String mediaUrl(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : store.baseUrlOf() + "/" + key;
    }

    /** Publishes an UploadArticleData: its picture and video cells become the article's media. */
    private Reply publish(Request req) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        JsonNode d = req.data;
        if (d.path("title").asText("").isEmpty() && !d.path("mixedContent").path("horizontal").elements().hasNext()) {
            return fail(CODE_PARAM_ERROR, "empty article");
        }
        ServerStore.Article a = new ServerStore.Article();
        a.articleId = store.nextId("a");
        a.uuid = req.session;
        a.type = d.path("articleType").asInt(1);
        a.title = d.path("title").asText("");
        a.text = "";
        a.createTime = System.currentTimeMillis();
        for (JsonNode row : d.path("mixedContent").path("horizontal")) {
            for (JsonNode cell : row.path("verticalInRow")) {
                switch (cell.path("contentType").asInt()) {
                    case 1:
                        a.text = a.text.isEmpty() ? cell.path("content").asText() : a.text + "\n" + cell.path("content").asText();
                        break;
                    case 2:
                        a.pictures.add(mediaUrl(cell.path("content").asText()));
                        if (cell.path("picType").asInt() == 1) {
                            a.summaryPictures.put(cell.path("picSummaryIdx").asInt(), mediaUrl(cell.path("content").asText()));
                        }
                        break;
                    case 3:
                        JsonNode v = cell.path("videoInfo");
                        ServerStore.Video video = new ServerStore.Video();
                        video.url = mediaUrl(v.path("url").asText());
                        video.cover = mediaUrl(v.path("cover").asText(d.path("pictureList").path(0).path("url").asText(null)));
                        video.width = v.path("width").asInt();
                        video.height = v.path("high").asInt(); // VideoInfo's JSON key for the height
                        video.duration = v.path("duration").asLong();
                        video.videoId = "v" + a.articleId;
                        a.video = video;
                        break;
                    default:
                        break;
                }
            }
        }
        for (JsonNode t : d.path("tagInfos")) {
            int id = t.path("tagId").asInt(0);
            if (id == 0) {
                // a new tag by name
                String name = t.path("tagName").asText();
                for (ServerStore.Tag known : store.tags.values()) {
                    if (known.tagName.equals(name)) {
                        id = known.tagId;
                    }
                }
                if (id == 0 && !name.isEmpty()) {
                    ServerStore.Tag tag = new ServerStore.Tag();
                    tag.tagId = store.tags.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
                    tag.tagName = name;
                    tag.tagLevel = 2;
                    tag.group = "other";
                    store.tags.put(tag.tagId, tag);
                    id = tag.tagId;
                }
            }
            if (id != 0) {
                a.tagIds.add(id);
            }
        }
        for (JsonNode t : d.path("topicInfo")) {
            if (store.topics.containsKey(t.asLong())) {
                a.topicIds.add(t.asLong());
            }
        }
        store.articles.put(a.articleId, a);
        ObjectNode data = MAPPER.createObjectNode();
        data.put("articleId", a.articleId);
        return ok(data);
    }

    // ---- replies and likes ----

    private Reply replyList(Request req) {
        String articleId = req.data.path("articleId").asText();
        if (!store.articles.containsKey(articleId)) {
            return fail(CODE_PARAM_ERROR, "no such article");
        }
        long viewer = viewer(req);
        int page = req.data.path("page").asInt();
        int count = req.data.path("count").asInt(10);
        List<ServerStore.Reply> comments = store.comments(articleId);
        ServerStore.sortReplies(comments, req.data.path("sortType").asInt());
        ArrayNode list = MAPPER.createArrayNode();
        for (ServerStore.Reply c : page(comments, page, count)) {
            List<ServerStore.Reply> sub = store.subReplies(c.replyId);
            ServerStore.sortReplies(sub, 0);
            list.add(store.commentJson(c, sub.subList(0, Math.min(3, sub.size())), viewer));
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("totalRecordCnt", comments.size());
        data.put("hasMore", hasMore(comments, page, count));
        data.set("replys", list);
        return ok(data);
    }

    private Reply replyPage(Request req) {
        ServerStore.Reply comment = store.replies.get(req.data.path("replyId").asText());
        if (comment == null) {
            return fail(CODE_PARAM_ERROR, "no such reply");
        }
        if (comment.rootId != null) {
            comment = store.replies.get(comment.rootId);
        }
        List<ServerStore.Reply> sub = store.subReplies(comment.replyId);
        ServerStore.sortReplies(sub, req.data.path("sortType").asInt());
        ObjectNode data = MAPPER.createObjectNode();
        data.set("reply", store.commentJson(comment, page(sub, req.data.path("page").asInt(), req.data.path("count").asInt(20)), viewer(req)));
        return ok(data);
    }

    /** Adds a SendReplyInfo: dataType 1 comments on the article dataId, 2 and 3 reply to the reply dataId. */
    private Reply addReply(Request req) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        JsonNode d = req.data;
        String content = d.path("content").asText("").trim();
        if (content.isEmpty()) {
            return fail(CODE_PARAM_ERROR, "empty reply");
        }
        String dataId = d.path("dataId").asText();
        ServerStore.Reply r;
        if (d.path("dataType").asInt() == 1) {
            if (!store.articles.containsKey(dataId)) {
                return fail(CODE_PARAM_ERROR, "no such article");
            }
            r = store.newComment(dataId, req.session, content);
        } else {
            ServerStore.Reply target = store.replies.get(dataId);
            if (target == null) {
                return fail(CODE_PARAM_ERROR, "no such reply");
            }
            r = store.newReply(target, req.session, d.path("toUuid").asLong(0), content);
        }
        r.isFollowReply = d.path("isFollowReply").asInt();
        store.notice(r.toUuid, req.session, ServerStore.MSG_REPLY, r.articleId, r.replyId, content);
        ObjectNode data = MAPPER.createObjectNode();
        data.put("replyId", r.replyId);
        return ok(data);
    }

    /** likeType 1 likes the article or reply dataId, 2 takes the like back. */
    private Reply like(Request req) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        String dataId = req.data.path("dataId").asText();
        boolean like = req.data.path("likeType").asInt(1) != 2;
        ServerStore.Article a = store.articles.get(dataId);
        ServerStore.Reply r = store.replies.get(dataId);
        java.util.Set<Long> likes = a != null ? a.likes : r != null ? r.likes : null;
        if (likes == null) {
            return fail(CODE_PARAM_ERROR, "nothing to like");
        }
        if (like ? likes.add(req.session) : likes.remove(req.session)) {
            if (like) {
                store.notice(a != null ? a.uuid : r.fromUuid, req.session, ServerStore.MSG_LIKE,
                        a != null ? a.articleId : r.articleId, dataId, null);
            }
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("likeCount", likes.size());
        return ok(data);
    }

    private Reply collect(Request req, boolean collect) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        ServerStore.Article a = store.articles.get(req.data.path("articleId").asText());
        if (a == null) {
            return fail(CODE_PARAM_ERROR, "no such article");
        }
        if (collect) {
            a.collects.add(req.session);
        } else {
            a.collects.remove(req.session);
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("collectionCount", a.collects.size());
        return ok(data);
    }

    // ---- users and relations ----

    private Reply follow(Request req, boolean follow) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        long target = req.data.path("targetUuid").asLong();
        if (!store.users.containsKey(target) || target == req.session) {
            return fail(CODE_PARAM_ERROR, "no such user");
        }
        if (follow) {
            if (store.relationFlag(req.session, target) == 0) {
                store.notice(target, req.session, ServerStore.MSG_RELATION, null, null, null);
            }
            store.follow(req.session, target);
        } else {
            store.unfollow(req.session, target);
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("relationFlag", store.relationFlag(req.session, target));
        return ok(data);
    }

    private ObjectNode userList(List<Long> uuids, int offset, int count, long viewer) {
        ObjectNode data = MAPPER.createObjectNode();
        ArrayNode list = data.putArray("userList");
        for (int i = offset; i < uuids.size() && i < offset + count; i++) {
            list.add(store.userJson(uuids.get(i), viewer));
        }
        data.put("hasMore", offset + count < uuids.size());
        return data;
    }

    private Reply relationList(Request req, boolean following) {
        ServerStore.User user = store.users.get(req.data.path("targetUuid").asLong());
        if (user == null) {
            return fail(CODE_PARAM_ERROR, "no such user");
        }
        List<Long> uuids = new ArrayList<>(following ? user.following : user.followers);
        int count = req.data.path("count").asInt(20);
        return ok(userList(uuids, Math.max(req.data.path("page").asInt(), 0) * count, count, viewer(req)));
    }

    private Reply userInfo(Request req) {
        ServerStore.User user;
        try {
            user = store.users.get(Long.parseLong(req.param("uuid")));
        } catch (RuntimeException e) {
            user = null;
        }
        if (user == null) {
            return fail(CODE_PARAM_ERROR, "no such user");
        }
        if (user.nickname == null || user.nickname.isEmpty()) {
            return fail(CODE_PROFILE_INCOMPLETE, "profile incomplete");
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.set("userInfo", store.userJson(user.uuid, viewer(req)));
        return ok(data);
    }

    /** Takes a UserModel; only the owner may change it, and a nickname must stay set. */
    private Reply setUserInfo(Request req) {
        if (req.session == 0 || !String.valueOf(req.session).equals(req.param("uuid"))) {
            return notLoggedIn();
        }
        JsonNode d = req.data;
        ServerStore.User user = store.users.get(req.session);
        String nickname = d.path("nickname").asText(user.nickname == null ? "" : user.nickname).trim();
        if (nickname.isEmpty()) {
            return fail(CODE_PARAM_ERROR, "nickname required");
        }
        for (ServerStore.User other : store.users.values()) {
            if (other != user && nickname.equals(other.nickname)) {
                return fail(CODE_PARAM_ERROR, "nickname taken");
            }
        }
        user.nickname = nickname;
        user.signature = d.path("signature").asText(user.signature);
        user.sex = d.path("sex").asInt(user.sex);
        user.birthdayStr = d.path("birthdayStr").asText(user.birthdayStr);
        user.coverPhoto = d.path("coverPhoto").asText(user.coverPhoto);
        long headImgTs = d.path("headImgTs").asLong(user.headImgTs);
        if (headImgTs != user.headImgTs && store.lastUpload.containsKey(user.uuid)) {
            // the avatar host serves /<uuid>_<headImgTs>
            user.headImgTs = headImgTs;
            store.media.put("/" + user.uuid + "_" + headImgTs, store.lastUpload.get(user.uuid));
        }
        user.updateTs = System.currentTimeMillis();
        return ok(MAPPER.createObjectNode());
    }

    // ---- sign-in ----

    private Reply captcha(Request req) {
        String phone = localNumber(req.param("phonenum"));
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(CODE_BAD_PHONE, "wrong phone number");
        }
        String code = store.issueCaptcha(phone);
        if (verbose) {
            System.out.println("SMS to " + phone + ": captcha " + code);
        }
        return ok(MAPPER.createObjectNode());
    }

    /** LoginFragment sends "+86" and the 11 digits; the store keeps the 11 digits. */
    private static String localNumber(String phonenum) {
        return phonenum != null && phonenum.startsWith("+86") ? phonenum.substring(3) : phonenum;
    }

    /** The stand-in's SMS gateway: the captcha last sent to ?phone= and not yet used. */
    private Reply smsInbox(Request req) {
        String code = store.captchas.get(req.param("phone"));
        if (code == null) {
            return fail(CODE_PARAM_ERROR, "no message");
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.put("phone", req.param("phone"));
        data.put("captcha", code);
        return ok(data);
    }

    private Reply loginByPhone(Request req) {
        String phone = localNumber(req.param("phonenum"));
        if (phone == null || !store.checkCaptcha(phone, req.param("captcha"))) {
            return fail(CODE_BAD_CAPTCHA, "wrong captcha");
        }
        ServerStore.User user = store.userByPhone(phone);
        String token = store.login(user);
        ObjectNode data = MAPPER.createObjectNode();
        data.put("uid", String.valueOf(user.uuid));
        data.put("serviceToken", token);
        data.put("passToken", ServerStore.md5((token + "/pass").getBytes(StandardCharsets.UTF_8)));
        data.put("securityKey", ServerStore.md5((token + "/key").getBytes(StandardCharsets.UTF_8)));
        boolean first = user.nickname == null || user.nickname.isEmpty();
        data.put("loginStatus", first ? 1 : 0);
        data.put("nickname", user.nickname);
        data.put("sex", user.sex);
        data.put("headinfo", first ? null : store.baseUrlOf() + "/" + user.uuid + "_" + user.headImgTs);
        return ok(data);
    }

    /**
     * The SDK's third-party login (MilinkLoginThirdAccountReq, when misdk.auth.host points here): the
     * form field p holds the sorted LoginReq fields, AES-encrypted with the SDK key; the answer is a
     * LoginRsp as JSON, encrypted the same way. One account per provider and openid (or WeChat code).
     */
    private Reply loginThirdAccount(Request req) {
        try {
            Map<String, String> fields = new HashMap<>();
            parseForm(new String(a.a.a.a.d.CipherUtil.decrypt(a.a.a.a.d.StringCodec.decode(req.param("p")),
                    SDK_LOGIN_KEY), StandardCharsets.UTF_8), fields);
            String who = fields.containsKey("openid") ? fields.get("openid") : fields.get("code");
            ObjectNode rsp = MAPPER.createObjectNode();
            if (who == null || who.isEmpty()) {
                rsp.put("retCode", 7003);
            } else {
                // the account key stands where a phone account keeps its number
                ServerStore.User user = store.userByPhone("oauth" + fields.get("accountType") + ":" + who);
                String token = store.login(user);
                boolean first = user.nickname == null || user.nickname.isEmpty();
                rsp.put("retCode", 0);
                rsp.put("uuid", user.uuid);
                rsp.put("serviceToken", token);
                rsp.put("passToken", ServerStore.md5((token + "/pass").getBytes(StandardCharsets.UTF_8)));
                rsp.put("securityKey", ServerStore.md5((token + "/key").getBytes(StandardCharsets.UTF_8)));
                rsp.put("loginStatus", first ? 1 : 0);
                rsp.put("nickname", first ? "" : user.nickname);
            }
            String body = a.a.a.a.d.StringCodec.encode(a.a.a.a.d.CipherUtil.encrypt(MAPPER.writeValueAsString(rsp), SDK_LOGIN_KEY));
            return new Reply(200, "text/plain;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return fail(CODE_PARAM_ERROR, "bad login request");
        }
    }

    // ---- topics ----

    private List<ServerStore.Topic> topics(boolean active) {
        long now = System.currentTimeMillis();
        List<ServerStore.Topic> list = new ArrayList<>();
        for (ServerStore.Topic t : store.topics.values()) {
            if ((t.endTime > now) == active) {
                list.add(t);
            }
        }
        return list;
    }

    private ArrayNode topicList(List<ServerStore.Topic> list) {
        ArrayNode array = MAPPER.createArrayNode();
        for (ServerStore.Topic t : list) {
            array.add(store.topicJson(t));
        }
        return array;
    }

    /** Running topics, the one with most articles first. */
    private Reply hotTopics() {
        List<ServerStore.Topic> list = topics(true);
        list.sort((x, y) -> store.topicArticles(y.topicId).size() - store.topicArticles(x.topicId).size());
        ObjectNode data = MAPPER.createObjectNode();
        data.put("hasMore", false);
        data.set("topicList", topicList(list));
        return ok(data);
    }

    private Reply pastTopics(Request req) {
        List<ServerStore.Topic> list = topics(false);
        list.sort((x, y) -> Long.compare(y.endTime, x.endTime));
        int page = req.data.path("page").asInt();
        int count = req.data.path("count").asInt(10);
        ObjectNode data = MAPPER.createObjectNode();
        data.put("hasMore", hasMore(list, page, count));
        data.set("topicList", topicList(page(list, page, count)));
        return ok(data);
    }

    private Reply recTopics() {
        ObjectNode data = MAPPER.createObjectNode();
        data.set("recTopic", topicList(topics(true)));
        return ok(data);
    }

    private Reply topicDetail(Request req) {
        ServerStore.Topic t = store.topics.get(req.data.path("topicId").asLong());
        if (t == null) {
            return fail(CODE_PARAM_ERROR, "no such topic");
        }
        int likes = 0;
        int replies = 0;
        int browse = 0;
        List<ServerStore.Article> list = store.topicArticles(t.topicId);
        for (ServerStore.Article a : list) {
            likes += a.likes.size();
            replies += store.replyCount(a.articleId);
            browse += a.browseCount;
        }
        ObjectNode data = MAPPER.createObjectNode();
        data.set("topicInfo", store.topicJson(t));
        ObjectNode counter = data.putObject("counter");
        counter.put("likeCount", likes);
        counter.put("replyCount", replies);
        counter.put("browseCount", browse);
        counter.put("collectionCount", list.size());
        return ok(data);
    }

    /** The app's sortType (TagInfo): 1 by time, any other by heat; as sortArticles takes it. */
    private static int byHeat(JsonNode data) {
        return data.path("sortType").asInt(1) == 1 ? 0 : 1;
    }

    private Reply topicArticles(Request req) {
        List<ServerStore.Article> list = store.topicArticles(req.data.path("topicId").asLong());
        ServerStore.sortArticles(list, byHeat(req.data));
        return ok(feedData(list, req.data.path("page").asInt(), req.data.path("count").asInt(20), viewer(req)));
    }

    // ---- search and tags ----

    private static boolean matches(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private Reply searchConf() {
        ObjectNode data = MAPPER.createObjectNode();
        data.put("defaultSearch", store.defaultSearch);
        ArrayNode hot = data.putArray("hotSearchList");
        store.hotWords.forEach(hot::add);
        return ok(data);
    }

    /** Tag names, titles and nicknames holding the keyword. */
    private Reply relatedWords(Request req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        int count = req.intParam("count", 8);
        List<String> words = new ArrayList<>();
        for (ServerStore.Tag t : store.tags.values()) {
            if (matches(t.tagName, keyword) && !words.contains(t.tagName)) {
                words.add(t.tagName);
            }
        }
        for (ServerStore.Article a : store.articles.values()) {
            if (matches(a.title, keyword) && !words.contains(a.title)) {
                words.add(a.title);
            }
        }
        for (ServerStore.User u : store.users.values()) {
            if (matches(u.nickname, keyword) && !words.contains(u.nickname)) {
                words.add(u.nickname);
            }
        }
        ObjectNode data = MAPPER.createObjectNode();
        ArrayNode related = data.putArray("relatedWords");
        for (int i = 0; i < words.size() && i < count; i++) {
            ObjectNode w = related.addObject();
            w.put("keyword", words.get(i));
            w.put("traceId", ServerStore.md5((keyword + "/" + words.get(i)).getBytes(StandardCharsets.UTF_8)));
        }
        return ok(data);
    }

    /** Articles whose title, text or tags hold the keyword; type 1 pictures only, 2 videos only. */
    private Reply searchArticles(Request req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        int type = req.intParam("type", 0);
        List<ServerStore.Article> list = new ArrayList<>();
        for (ServerStore.Article a : store.articlesNewestFirst()) {
            if ((type == 1 || type == 2) && a.type != type) {
                continue;
            }
            boolean hit = matches(a.title, keyword) || matches(a.text, keyword);
            for (Integer id : a.tagIds) {
                hit |= store.tags.containsKey(id) && matches(store.tags.get(id).tagName, keyword);
            }
            if (hit) {
                list.add(a);
            }
        }
        int offset = Math.max(req.intParam("offset", 0), 0);
        int count = req.intParam("count", 20);
        ObjectNode data = MAPPER.createObjectNode();
        data.set("articleList", feedItems(list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size())), viewer(req)));
        data.put("hasMore", offset + count < list.size());
        data.set("pwords", MAPPER.createArrayNode().add(keyword));
        return ok(data);
    }

    private Reply searchUsers(Request req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        List<Long> uuids = new ArrayList<>();
        for (ServerStore.User u : store.users.values()) {
            if (matches(u.nickname, keyword) || matches(u.signature, keyword)) {
                uuids.add(u.uuid);
            }
        }
        ObjectNode data = userList(uuids, Math.max(req.intParam("offset", 0), 0), req.intParam("count", 20), viewer(req));
        data.set("pwords", MAPPER.createArrayNode().add(keyword));
        return ok(data);
    }

    private Reply searchTags(Request req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        int level = req.intParam("tagLevel", 0);
        List<ServerStore.Tag> list = new ArrayList<>();
        for (ServerStore.Tag t : store.tags.values()) {
            if (matches(t.tagName, keyword) && (level <= 0 || t.tagLevel == level)) {
                list.add(t);
            }
        }
        int offset = Math.max(req.intParam("offset", 0), 0);
        int count = req.intParam("count", 20);
        ObjectNode data = MAPPER.createObjectNode();
        ArrayNode tagList = data.putArray("tagList");
        for (int i = offset; i < list.size() && i < offset + count; i++) {
            tagList.add(store.tagJson(list.get(i)));
        }
        data.set("pwords", MAPPER.createArrayNode().add(keyword));
        return ok(data);
    }

    private Reply recommendTags() {
        ArrayNode list = MAPPER.createArrayNode();
        for (ServerStore.Tag t : store.tags.values()) {
            list.add(store.tagJson(t));
        }
        return ok(list);
    }

    private Reply recommendTagGroups() {
        ObjectNode data = MAPPER.createObjectNode();
        ArrayNode comics = data.putArray("comicsTagList");
        ArrayNode game = data.putArray("gameTagList");
        ArrayNode other = data.putArray("otherTagList");
        for (ServerStore.Tag t : store.tags.values()) {
            ("comics".equals(t.group) ? comics : "game".equals(t.group) ? game : other).add(store.tagJson(t));
        }
        return ok(data);
    }

    // ---- messages ----

    private Reply notifyMessages(Request req) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        int msgType = req.intParam("msgType", 0);
        long min = req.param("timestampMin") == null ? 0 : Long.parseLong(req.param("timestampMin"));
        List<ServerStore.Notice> list = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            ServerStore.Notice n = store.notices.get(i);
            if (n.toUuid == req.session && (msgType == 0 || n.msgType == msgType) && n.createTs > min) {
                list.add(n);
            }
        }
        int offset = Math.max(req.intParam("offset", 0), 0);
        int count = req.intParam("count", 20);
        ObjectNode data = MAPPER.createObjectNode();
        ArrayNode msgList = data.putArray("msgList");
        for (int i = offset; i < list.size() && i < offset + count; i++) {
            msgList.add(store.noticeJson(list.get(i)));
        }
        data.put("hasMore", offset + count < list.size());
        return ok(data);
    }

    private Reply unreadCounter(Request req) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        long since = req.param("timestampMax") == null ? 0 : Long.parseLong(req.param("timestampMax"));
        ObjectNode data = MAPPER.createObjectNode();
        int[] counts = new int[6];
        for (ServerStore.Notice n : store.notices) {
            if (n.toUuid == req.session && n.createTs > since) {
                counts[n.msgType]++;
            }
        }
        data.put("like", counts[ServerStore.MSG_LIKE]);
        data.put("reply", counts[ServerStore.MSG_REPLY]);
        data.put("relation", counts[ServerStore.MSG_RELATION]);
        data.put("at", counts[ServerStore.MSG_AT]);
        data.put("sys", counts[ServerStore.MSG_SYS]);
        return ok(data);
    }

    // ---- uploads, media and updates ----

    /** Grants one PUT of a new object under the caller's folder. */
    private Reply ks3Auth(Request req) {
        if (req.session == 0) {
            return notLoggedIn();
        }
        String suffix = req.data.path("suffix").asText("bin").replaceAll("[^A-Za-z0-9]", "");
        // an avatar (authType 3) is named <owner>_<number>: the app reads the number after "_" as headImgTs
        String objectKey = req.data.path("authType").asInt() == 3
                ? "upic/" + req.session + "_" + store.nextId("").replace("_", "")
                : "upic/" + req.session + "_" + store.nextId("") + "." + suffix;
        String authorization = "KSS " + ServerStore.md5((objectKey + "/" + req.data.path("contentMd5").asText()).getBytes(StandardCharsets.UTF_8));
        store.uploadAuths.add(authorization + " " + objectKey);
        ObjectNode data = MAPPER.createObjectNode();
        data.put("authorization", authorization);
        data.put("date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        data.put("reusable", "0");
        ObjectNode fileInfo = data.putObject("fileInfo");
        fileInfo.put("url", store.baseUrlOf() + "/" + objectKey);
        fileInfo.put("bucket", ServerStore.BUCKET);
        fileInfo.put("objectKey", objectKey);
        fileInfo.put("acl", "public-read");
        return ok(data);
    }

    /**
     * A KS3 PUT Object, path style (/bucket/key) or host style (/key), with the Authorization the
     * auth reply gave for that key. Stored objects are served back at /key.
     */
    private Reply putObject(Request req) {
        String key = req.path.substring(1);
        if (key.startsWith(ServerStore.BUCKET + "/")) {
            key = key.substring(ServerStore.BUCKET.length() + 1);
        }
        String grant = req.headers.get("authorization") + " " + key;
        // A grant is removed on its first use, so sending the same PUT again with the same
        // Authorization gets 403 in this stub. KS3, like S3, checks the request's signature
        // instead, so a signed PUT can be sent again while its date is still valid.
        if (!store.uploadAuths.remove(grant)) {
            return new Reply(403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
        String type = req.headers.getOrDefault("content-type", "application/octet-stream");
        ServerStore.Media object = new ServerStore.Media(type, req.body);
        store.media.put("/" + key, object);
        // upic/<uuid>_...: the owner's newest upload, which a new headImgTs makes the avatar
        store.lastUpload.put(Long.parseLong(key.substring(5, key.indexOf('_'))), object);
        // Success here is an empty 200 with no ETag header, while an S3-style PUT Object answers
        // with the stored object's ETag.
        return new Reply(200, "text/plain", new byte[0]);
    }

    /** Images and videos; the image host's scale suffix (@base@tag=imgScale...) is ignored. */
    private Reply getMedia(String path) {
        int at = path.indexOf('@');
        if (at > 0) {
            path = path.substring(0, at);
        }
        if (path.startsWith("/download/")) {
            path = path.substring("/download".length());
        }
        ServerStore.Media m = store.media.get(path);
        if (m == null) {
            return new Reply(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, m.contentType, m.bytes);
    }

    /** The web pages the app's WebViews load (WebPages). */
    private Reply webPage(Request req) {
        String html = pages.page(req.path, req.param("uuid"), req.param("from"), req.param("form"), req.session);
        if (html == null) {
            return new Reply(404, "text/plain", ("not found: " + req.path).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * UpgradeChecker's request: its parameters as JSON, AES-encrypted and Base64-encoded. The reply,
     * encrypted the same way, offers the newest release above the caller's versionCode.
     */
    private Reply upgrade(Request req) {
        try {
            JsonNode params = MAPPER.readTree(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(req.body)));
            int versionCode = Integer.parseInt(URLDecoder.decode(params.path("versionCode").asText("0"), "UTF-8"));
            ServerStore.Release newest = null;
            for (ServerStore.Release r : store.releases) {
                if (r.versionCode > versionCode && (newest == null || r.versionCode > newest.versionCode)) {
                    newest = r;
                }
            }
            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("status", 0);
            if (newest != null) {
                byte[] apk = store.media.get(newest.path).bytes;
                ObjectNode vn = answer.putObject("vn");
                vn.put("versionNumber", newest.versionNumber);
                vn.put("versionCode", newest.versionCode);
                vn.put("message", Base64.getEncoder().encodeToString(newest.title.getBytes(StandardCharsets.UTF_8)));
                vn.put("messagePage", Base64.getEncoder().encodeToString(newest.content.getBytes(StandardCharsets.UTF_8)));
                ObjectNode file = vn.putObject("downloadFile");
                file.put("downloadPath", baseUrl + newest.path);
                file.put("fileMd5", ServerStore.md5(apk));
                file.put("fileSize", apk.length);
            }
            byte[] sealed = aes(Cipher.ENCRYPT_MODE, MAPPER.writeValueAsBytes(answer));
            return new Reply(200, "text/plain", Base64.getEncoder().encode(sealed));
        } catch (Exception e) {
            return new Reply(400, "text/plain", ("bad upgrade request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The release desk: publishes a release (versionCode, versionNumber, title, content, apkSize). */
    private Reply publishRelease(Request req) {
        store.publish(req.intParam("versionCode", 0), req.param("versionNumber"), req.param("title"),
                req.param("content"), req.intParam("apkSize", 1024));
        return ok(MAPPER.createObjectNode());
    }

    /** The release desk: withdraws every release above versionCode. */
    private Reply withdrawRelease(Request req) {
        int versionCode = req.intParam("versionCode", Integer.MAX_VALUE);
        store.releases.removeIf(r -> r.versionCode > versionCode);
        return ok(MAPPER.createObjectNode());
    }

    private static byte[] aes(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(UPGRADE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(input);
    }
}
