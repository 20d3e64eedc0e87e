// Stand-in for the HiFun app server's data (users, tags, topics, articles, replies, likes, follows,
// sessions, captchas and stored media): an in-memory store seeded from seed.json beside this class.
// HiFunServer answers every request from it.
package com.gardavan.hifun.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class ServerStore {

    static final ObjectMapper MAPPER = new ObjectMapper();
    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;

    static class User {
        long uuid;
        String phone;
        String nickname;
        String signature;
        int sex;
        long headImgTs;
        String coverPhoto;
        String birthdayStr;
        long updateTs;
        final Set<Long> following = new LinkedHashSet<>();
        final Set<Long> followers = new LinkedHashSet<>();
        // when the user last read the following feed
        long followReadTs;
    }

    static class Tag {
        int tagId;
        String tagName;
        int tagLevel;
        String group;
        String tagPic;
    }

    static class Topic {
        long topicId;
        String title;
        String content;
        String banner;
        long startTime;
        long endTime;
    }

    static class Video {
        String url;
        String cover;
        int width;
        int height;
        long duration;
        String videoId;
        int playCnt;
    }

    static class Article {
        String articleId;
        long uuid;
        int type; // 1 pictures, 2 video
        String title;
        String text;
        final List<String> pictures = new ArrayList<>();
        // the pictures published with picType 1, by their picSummaryIdx; none: the summary shows every picture
        final Map<Integer, String> summaryPictures = new TreeMap<>();
        Video video;
        final List<Integer> tagIds = new ArrayList<>();
        final List<Long> topicIds = new ArrayList<>();
        long createTime;
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> collects = new LinkedHashSet<>();
        int browseCount;
        int shareCount;
    }

    static class Reply {
        String replyId;
        String articleId;
        String rootId; // the comment this reply belongs to; null for a comment
        int dataType; // 1 on an article, 2 on a comment, 3 on a reply
        String dataId;
        long fromUuid;
        long toUuid;
        String content;
        long createTime;
        int seq;
        int isFollowReply;
        final Set<Long> likes = new LinkedHashSet<>();
    }

    static class Media {
        final String contentType;
        final byte[] bytes;

        Media(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static class Release {
        int versionCode;
        String versionNumber;
        String title;
        String content;
        String path;
    }

    static final String BUCKET = "hifun";
    static final int MSG_LIKE = 1;
    static final int MSG_REPLY = 2;
    static final int MSG_RELATION = 3;
    static final int MSG_AT = 4;
    static final int MSG_SYS = 5;

    /** A notification message to one user. */
    static class Notice {
        String msgId;
        long toUuid;
        long fromUuid;
        int msgType;
        long createTs;
        String articleId;
        String targetId;
        String content;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Integer, Tag> tags = new LinkedHashMap<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Map<String, Reply> replies = new LinkedHashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final List<Release> releases = new ArrayList<>();
    final Map<Long, String> tokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Set<String> uploadAuths = new LinkedHashSet<>();
    final Map<String, Integer> cursors = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Long, Media> lastUpload = new HashMap<>();
    String defaultSearch;
    final List<String> hotWords = new ArrayList<>();

    private final AtomicLong ids = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();
    // the base URL media links are built on, e.g. http://127.0.0.1:8080
    private final String base;

    public ServerStore(String base) {
        this.base = base;
        try (InputStream in = ServerStore.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            seed(MAPPER.readTree(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void seed(JsonNode root) throws IOException {
        long now = System.currentTimeMillis();
        for (JsonNode n : root.path("users")) {
            User u = new User();
            u.uuid = n.path("uuid").asLong();
            u.phone = n.path("phone").asText();
            u.nickname = n.path("nickname").asText();
            u.signature = n.path("signature").asText();
            u.sex = n.path("sex").asInt();
            u.headImgTs = now - u.uuid % 1000;
            u.updateTs = now;
            users.put(u.uuid, u);
            putImage("/" + u.uuid + "_" + u.headImgTs, n.path("color").asText(), 64, 64);
        }
        for (JsonNode n : root.path("follows")) {
            follow(n.get(0).asLong(), n.get(1).asLong());
        }
        for (JsonNode n : root.path("tags")) {
            Tag t = new Tag();
            t.tagId = n.path("tagId").asInt();
            t.tagName = n.path("tagName").asText();
            t.tagLevel = n.path("tagLevel").asInt();
            t.group = n.path("group").asText();
            t.tagPic = base + "/pic/tag_" + t.tagId + ".png";
            tags.put(t.tagId, t);
            putImage("/pic/tag_" + t.tagId + ".png", n.path("color").asText(), 48, 48);
        }
        for (JsonNode n : root.path("topics")) {
            Topic t = new Topic();
            t.topicId = n.path("topicId").asLong();
            t.title = n.path("title").asText();
            t.content = n.path("content").asText();
            t.startTime = now + n.path("startDays").asLong() * DAY;
            t.endTime = now + n.path("endDays").asLong() * DAY;
            t.banner = base + "/pic/topic_" + t.topicId + ".png";
            topics.put(t.topicId, t);
            putImage("/pic/topic_" + t.topicId + ".png", n.path("color").asText(), 160, 60);
            // the hub's background behind the topic's card: the topic's colour, paler
            Color c = Color.decode(n.path("color").asText());
            putImage("/pic/topic_bg_" + t.topicId + ".png", String.format("#%02X%02X%02X",
                    (c.getRed() + 510) / 3, (c.getGreen() + 510) / 3, (c.getBlue() + 510) / 3), 160, 90);
        }
        for (JsonNode n : root.path("articles")) {
            Article a = new Article();
            a.articleId = n.path("articleId").asText();
            a.uuid = n.path("uuid").asLong();
            a.type = n.path("type").asInt();
            a.title = n.path("title").asText();
            a.text = n.path("text").asText();
            a.createTime = now - n.path("minutesAgo").asLong() * MINUTE;
            int i = 0;
            for (JsonNode p : n.path("pictures")) {
                String path = "/pic/" + a.articleId + "_" + (i++) + ".png";
                putImage(path, p.path("color").asText(), p.path("width").asInt(), p.path("height").asInt());
                a.pictures.add(base + path);
            }
            JsonNode v = n.path("video");
            if (!v.isMissingNode()) {
                Video video = new Video();
                video.videoId = "v" + a.articleId;
                video.width = v.path("width").asInt();
                video.height = v.path("height").asInt();
                video.duration = v.path("seconds").asLong() * 1000;
                String cover = "/pic/" + a.articleId + "_cover.png";
                putImage(cover, v.path("color").asText(), video.width, video.height);
                video.cover = base + cover;
                String path = "/video/" + a.articleId + ".mp4";
                media.put(path, new Media("video/mp4", placeholderMp4()));
                video.url = base + path;
                a.video = video;
            }
            for (JsonNode t : n.path("tags")) {
                a.tagIds.add(t.asInt());
            }
            for (JsonNode t : n.path("topics")) {
                a.topicIds.add(t.asLong());
            }
            articles.put(a.articleId, a);
        }
        for (JsonNode n : root.path("replies")) {
            String to = n.path("to").asText(null);
            Reply r = to == null
                    ? newComment(n.path("articleId").asText(), n.path("uuid").asLong(), n.path("content").asText())
                    : newReply(replies.get(to), n.path("uuid").asLong(), 0, n.path("content").asText());
            // seeded ids replace the generated ones, so the seed can refer to them
            replies.remove(r.replyId);
            r.replyId = n.path("replyId").asText();
            r.createTime = now - n.path("minutesAgo").asLong() * MINUTE;
            replies.put(r.replyId, r);
            for (JsonNode l : n.path("likes")) {
                r.likes.add(l.asLong());
            }
        }
        root.path("articleLikes").fields().forEachRemaining(e -> e.getValue().forEach(l -> articles.get(e.getKey()).likes.add(l.asLong())));
        root.path("collects").fields().forEachRemaining(e -> e.getValue().forEach(l -> articles.get(e.getKey()).collects.add(l.asLong())));
        defaultSearch = root.path("search").path("defaultSearch").asText();
        for (JsonNode w : root.path("search").path("hotWords")) {
            hotWords.add(w.asText());
        }
        for (JsonNode n : root.path("releases")) {
            publish(n.path("versionCode").asInt(), n.path("versionNumber").asText(), n.path("title").asText(),
                    n.path("content").asText(), n.path("apkSize").asInt());
        }
        for (JsonNode n : root.path("systemMessages")) {
            notice(n.path("to").asLong(), 0, MSG_SYS, null, null, n.path("content").asText());
            notices.get(notices.size() - 1).createTs = now - n.path("minutesAgo").asLong() * MINUTE;
        }
    }

    /** A release and its APK (apkSize bytes drawn from the versionCode), served at /apk/hifun-<versionNumber>.apk. */
    void publish(int versionCode, String versionNumber, String title, String content, int apkSize) {
        Release r = new Release();
        r.versionCode = versionCode;
        r.versionNumber = versionNumber;
        r.title = title;
        r.content = content;
        r.path = "/apk/hifun-" + r.versionNumber + ".apk";
        byte[] apk = new byte[apkSize];
        new java.util.Random(r.versionCode).nextBytes(apk);
        media.put(r.path, new Media("application/vnd.android.package-archive", apk));
        releases.add(r);
    }

    String baseUrlOf() {
        return base;
    }

    String nextId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000 + "_" + ids.getAndIncrement();
    }

    // ---- media ----

    void putImage(String path, String color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        media.put(path, new Media("image/png", out.toByteArray()));
    }

    /** An MP4 holding only its file-type box: a placeholder, not a playable movie. */
    static byte[] placeholderMp4() {
        byte[] box = new byte[24];
        box[3] = 24;
        System.arraycopy("ftypisom".getBytes(), 0, box, 4, 8);
        System.arraycopy("isommp41".getBytes(), 0, box, 16, 8);
        return box;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sessions and captchas ----

    String issueCaptcha(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        captchas.put(phone, code);
        return code;
    }

    /** The captcha is used up by a right guess. */
    boolean checkCaptcha(String phone, String captcha) {
        String code = captchas.get(phone);
        if (code != null && code.equals(captcha)) {
            captchas.remove(phone);
            return true;
        }
        return false;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        User u = new User();
        u.uuid = 100001 + users.size();
        while (users.containsKey(u.uuid)) {
            u.uuid++;
        }
        u.phone = phone;
        u.updateTs = System.currentTimeMillis();
        users.put(u.uuid, u);
        return u;
    }

    String login(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = md5(b);
        tokens.put(u.uuid, token);
        return token;
    }

    /** The user whose uuid and token cookies match a session, or 0. */
    long sessionUser(String uuid, String token) {
        try {
            long id = Long.parseLong(uuid);
            return token != null && token.equals(tokens.get(id)) ? id : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- relations, likes, replies ----

    void follow(long from, long to) {
        users.get(from).following.add(to);
        users.get(to).followers.add(from);
    }

    void unfollow(long from, long to) {
        users.get(from).following.remove(to);
        users.get(to).followers.remove(from);
    }

    /** 0 not following, 1 following, 2 following each other. */
    int relationFlag(long viewer, long target) {
        User v = users.get(viewer);
        if (v == null || !v.following.contains(target)) {
            return 0;
        }
        return users.get(target).following.contains(viewer) ? 2 : 1;
    }

    /** Tells toUuid what fromUuid did; nobody is told of their own doings. */
    void notice(long toUuid, long fromUuid, int msgType, String articleId, String targetId, String content) {
        if (toUuid == fromUuid || !users.containsKey(toUuid)) {
            return;
        }
        Notice n = new Notice();
        n.msgId = nextId("m");
        n.toUuid = toUuid;
        n.fromUuid = fromUuid;
        n.msgType = msgType;
        n.createTs = System.currentTimeMillis();
        n.articleId = articleId;
        n.targetId = targetId;
        n.content = content;
        notices.add(n);
    }

    ObjectNode noticeJson(Notice n) {
        ObjectNode m = MAPPER.createObjectNode();
        m.put("msgId", n.msgId);
        m.put("toUuid", n.toUuid);
        // a system message comes from no user of the store
        m.set("fromUser", n.msgType == MSG_SYS ? MAPPER.createObjectNode().put("nickname", "HiFun") : userJson(n.fromUuid, n.toUuid));
        m.put("msgCreateTs", n.createTs);
        m.put("msgType", n.msgType);
        ObjectNode info = m.putObject("msgInfo");
        info.put("msgId", n.msgId);
        info.put("createTs", n.createTs);
        info.put("relationFlag", relationFlag(n.toUuid, n.fromUuid));
        if (n.msgType == MSG_LIKE) {
            ObjectNode like = info.putObject("likeInfo");
            like.put("likeType", n.targetId.equals(n.articleId) ? 1 : 2);
            like.put("targetId", n.targetId);
        } else if (n.msgType == MSG_REPLY) {
            Reply r = replies.get(n.targetId);
            ObjectNode reply = info.putObject("replyInfo");
            reply.put("replyType", r.dataType);
            reply.put("seq", r.seq);
            reply.put("targetId", r.dataId);
            reply.put("replyId", r.replyId);
            reply.put("replyContent", r.content);
        } else if (n.msgType == MSG_SYS) {
            info.put("desc", n.content);
        }
        Article a = n.articleId == null ? null : articles.get(n.articleId);
        if (a != null) {
            ObjectNode article = info.putObject("articleInfo");
            article.put("articleId", a.articleId);
            article.put("articleType", a.type);
            article.put("articlePic", a.video != null ? a.video.cover : a.pictures.isEmpty() ? null : a.pictures.get(0));
            info.put("title", a.title);
        }
        return m;
    }

    Reply newComment(String articleId, long from, String content) {
        Reply r = new Reply();
        r.replyId = nextId("r");
        r.articleId = articleId;
        r.dataType = 1;
        r.dataId = articleId;
        r.fromUuid = from;
        r.toUuid = articles.get(articleId).uuid;
        r.content = content;
        r.createTime = System.currentTimeMillis();
        r.seq = comments(articleId).size() + 1;
        replies.put(r.replyId, r);
        return r;
    }

    Reply newReply(Reply target, long from, long to, String content) {
        Reply r = new Reply();
        r.replyId = nextId("r");
        r.articleId = target.articleId;
        r.rootId = target.rootId == null ? target.replyId : target.rootId;
        r.dataType = target.rootId == null ? 2 : 3;
        r.dataId = target.replyId;
        r.fromUuid = from;
        r.toUuid = to != 0 ? to : target.fromUuid;
        r.content = content;
        r.createTime = System.currentTimeMillis();
        r.seq = subReplies(r.rootId).size() + 1;
        replies.put(r.replyId, r);
        return r;
    }

    List<Reply> comments(String articleId) {
        List<Reply> list = new ArrayList<>();
        for (Reply r : replies.values()) {
            if (r.rootId == null && r.articleId.equals(articleId)) {
                list.add(r);
            }
        }
        return list;
    }

    List<Reply> subReplies(String rootId) {
        List<Reply> list = new ArrayList<>();
        for (Reply r : replies.values()) {
            if (rootId.equals(r.rootId)) {
                list.add(r);
            }
        }
        return list;
    }

    /** sortType 1 puts the most liked first; any other the newest first. */
    static void sortReplies(List<Reply> list, int sortType) {
        Comparator<Reply> newest = Comparator.comparingLong((Reply r) -> r.createTime).reversed();
        list.sort(sortType == 1 ? Comparator.comparingInt((Reply r) -> r.likes.size()).reversed().thenComparing(newest) : newest);
    }

    /** sortType 1 puts the most liked first; any other the newest first. */
    static void sortArticles(List<Article> list, int sortType) {
        Comparator<Article> newest = Comparator.comparingLong((Article a) -> a.createTime).reversed();
        list.sort(sortType == 1 ? Comparator.comparingInt((Article a) -> a.likes.size()).reversed().thenComparing(newest) : newest);
    }

    List<Article> articlesNewestFirst() {
        List<Article> list = new ArrayList<>(articles.values());
        sortArticles(list, 0);
        return list;
    }

    // ---- JSON views, named as the app's models read them ----

    ObjectNode userJson(long uuid, long viewer) {
        User u = users.get(uuid);
        ObjectNode n = MAPPER.createObjectNode();
        n.put("uuid", u.uuid);
        n.put("nickname", u.nickname);
        n.put("signature", u.signature);
        n.put("sex", u.sex);
        n.put("headImgTs", u.headImgTs);
        n.put("coverPhoto", u.coverPhoto);
        n.put("birthdayStr", u.birthdayStr);
        n.put("updateTs", u.updateTs);
        n.put("relationFlag", relationFlag(viewer, uuid));
        return n;
    }

    ObjectNode tagJson(Tag t) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("id", t.tagId);
        n.put("tagId", t.tagId);
        n.put("tagName", t.tagName);
        n.put("tagLevel", t.tagLevel);
        n.put("tagPic", t.tagPic);
        n.put("tagStatus", 3);
        n.put("isRecommend", t.tagLevel == 1 ? 1 : 0);
        int count = 0;
        for (Article a : articles.values()) {
            if (a.tagIds.contains(t.tagId)) {
                count++;
            }
        }
        n.put("tagNum", count);
        n.put("color", t.tagId % 3);
        return n;
    }

    ObjectNode topicJson(Topic t) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("id", t.topicId);
        n.put("topicId", t.topicId);
        n.put("topicTitle", t.title);
        n.put("topicContent", t.content);
        n.put("topicBanner", t.banner);
        // the hub's banners: "<card image>,<background image>"
        n.put("topicCycle", t.banner + "," + t.banner.replace("/topic_", "/topic_bg_"));
        n.put("startTime", t.startTime);
        n.put("endTime", t.endTime);
        return n;
    }

    List<Article> topicArticles(long topicId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.topicIds.contains(topicId)) {
                list.add(a);
            }
        }
        return list;
    }

    ObjectNode countJson(Article a) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("likeCount", a.likes.size());
        n.put("replyCount", replyCount(a.articleId));
        n.put("collectionCount", a.collects.size());
        n.put("shareCount", a.shareCount);
        n.put("browseCount", a.browseCount);
        return n;
    }

    int replyCount(String articleId) {
        int count = 0;
        for (Reply r : replies.values()) {
            if (r.articleId.equals(articleId)) {
                count++;
            }
        }
        return count;
    }

    ObjectNode videoJson(Video v) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("url", v.url);
        n.put("cover", v.cover);
        n.put("width", v.width);
        n.put("high", v.height); // VideoInfo's JSON key for the height
        n.put("duration", v.duration);
        n.put("videoId", v.videoId);
        n.put("playCnt", v.playCnt);
        return n;
    }

    /** The fields FeedItem and ArticleDetailData share. */
    private ObjectNode articleBase(Article a, long viewer) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("articleId", a.articleId);
        n.put("articleType", a.type);
        n.put("title", a.title);
        n.put("createTime", a.createTime);
        n.set("userInfo", userJson(a.uuid, viewer));
        n.set("count", countJson(a));
        ObjectNode status = n.putObject("statusInfo");
        status.put("isLiked", a.likes.contains(viewer));
        status.put("isCollected", a.collects.contains(viewer));
        ArrayNode tagList = n.putArray("tagInfos");
        for (Integer id : a.tagIds) {
            Tag t = tags.get(id);
            if (t != null) {
                tagList.add(tagJson(t));
            }
        }
        n.put("followStatus", relationFlag(viewer, a.uuid) == 0 ? 0 : 1);
        List<Reply> comments = comments(a.articleId);
        sortReplies(comments, 1);
        if (!comments.isEmpty() && !comments.get(0).likes.isEmpty()) {
            Reply god = comments.get(0);
            ObjectNode godReply = n.putObject("godReply");
            ObjectNode counter = godReply.putObject("counter");
            counter.put("likeCount", god.likes.size());
            counter.put("shareCount", 0);
            godReply.set("reply", replyJson(god, viewer));
        }
        return n;
    }

    ObjectNode feedItemJson(Article a, long viewer) {
        ObjectNode n = articleBase(a, viewer);
        ObjectNode summary = n.putObject("summary");
        summary.put("content", a.text);
        summary.put("picCount", a.pictures.size());
        summary.put("videoCount", a.video == null ? 0 : 1);
        ArrayNode pics = summary.putArray("picList");
        (a.summaryPictures.isEmpty() ? a.pictures : a.summaryPictures.values()).forEach(pics::add);
        ArrayNode videos = summary.putArray("videoList");
        if (a.video != null) {
            videos.add(videoJson(a.video));
        }
        List<Reply> comments = comments(a.articleId);
        sortReplies(comments, 0);
        ArrayNode replyInfos = n.putArray("replyInfos");
        for (int i = 0; i < comments.size() && i < 2; i++) {
            replyInfos.add(replyJson(comments.get(i), viewer));
        }
        return n;
    }

    ObjectNode articleDetailJson(Article a, long viewer) {
        ObjectNode n = articleBase(a, viewer);
        ArrayNode rows = n.putObject("content").putArray("horizontal");
        int position = 0;
        if (a.text != null && !a.text.isEmpty()) {
            rows.add(row(position++, 1, a.text, null));
        }
        if (a.video != null) {
            rows.add(row(position++, 3, a.video.url, a.video));
        }
        for (String pic : a.pictures) {
            rows.add(row(position++, 2, pic, null));
        }
        if (!a.topicIds.isEmpty()) {
            ObjectNode topicInfo = n.putObject("topicInfo");
            ArrayNode topicList = topicInfo.putArray("topicList");
            ArrayNode likeRank = topicInfo.putArray("likeRank");
            for (Long id : a.topicIds) {
                Topic t = topics.get(id);
                if (t == null) {
                    continue;
                }
                topicList.add(topicJson(t));
                List<Article> ranked = topicArticles(id);
                sortArticles(ranked, 1);
                int rank = ranked.indexOf(a);
                ObjectNode r = likeRank.addObject();
                r.put("topicId", id);
                r.put("rank", rank + 1);
                // likes needed to move one place up
                r.put("disparity", rank == 0 ? 0 : ranked.get(rank - 1).likes.size() - a.likes.size());
            }
        }
        return n;
    }

    private ObjectNode row(int position, int contentType, String content, Video video) {
        ObjectNode row = MAPPER.createObjectNode();
        // a content row of the detail list: shown by its first cell's content type
        row.put("articleType", 6);
        row.put("positionIndex", position);
        ObjectNode cell = row.putArray("verticalInRow").addObject();
        cell.put("positionIndex", 0);
        cell.put("contentType", contentType);
        cell.put("content", content);
        if (video != null) {
            cell.set("videoInfo", videoJson(video));
        }
        return row;
    }

    ObjectNode replyJson(Reply r, long viewer) {
        ObjectNode n = MAPPER.createObjectNode();
        n.put("replyId", r.replyId);
        n.put("articleId", r.articleId);
        n.put("content", r.content);
        n.set("fromUser", userJson(r.fromUuid, viewer));
        if (users.containsKey(r.toUuid)) {
            n.set("toUser", userJson(r.toUuid, viewer));
        }
        n.put("createTime", r.createTime);
        n.put("replyFloor", r.rootId == null ? 1 : 2);
        n.put("dataType", r.dataType);
        n.put("dataId", r.dataId);
        n.put("seq", r.seq);
        n.put("floorHostUuid", articles.get(r.articleId).uuid);
        n.put("isFollowReply", r.isFollowReply);
        n.put("likeCnt", r.likes.size());
        n.put("isLike", r.likes.contains(viewer));
        return n;
    }

    /** A comment with its reply count and the given replies under it. */
    ObjectNode commentJson(Reply comment, List<Reply> topReplys, long viewer) {
        ObjectNode n = replyJson(comment, viewer);
        n.put("replyCnt", subReplies(comment.replyId).size());
        ArrayNode list = n.putArray("topReplys");
        for (Reply r : topReplys) {
            list.add(replyJson(r, viewer));
        }
        return n;
    }
}
