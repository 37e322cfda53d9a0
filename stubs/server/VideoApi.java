// Stand-in of the app's servers: the short-video requests (zzvideo/...). It keeps the videos, likes, comments and
// follows that requests send, and computes the square, the lists, topics, recommended users and comment pages from
// them; a small catalogue (topics and three videos of two sample creators, with cover pictures) is there from the start.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import server.StubServer.Request;
import server.StubServer.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class VideoApi {

    private static final String P = "/zzvideo/";
    private static final String NEED_LOGIN = "请先登录";

    static class Topic {
        final String id, name, desc;

        Topic(String id, String name, String desc) {
            this.id = id;
            this.name = name;
            this.desc = desc;
        }
    }

    static class Video {
        String vid, uid, title, videoUrl, picUrl, width = "720", height = "1280", city = "", infoIds = "";
        List<String> topics = new ArrayList<>();
        final Set<String> likes = ConcurrentHashMap.newKeySet();
        /** When each like was given (ms), by uid. */
        final Map<String, Long> likedAt = new ConcurrentHashMap<>();
        int views;
        long time;
    }

    static class Comment {
        String id, vid, uid, content, toUid = "", rootId = "";
        long time;
    }

    private final Store store;
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    final List<Video> videos = new CopyOnWriteArrayList<>();
    final List<Comment> comments = new CopyOnWriteArrayList<>();
    /** The one instance (register), whose likes and comments the message centre (ImApi) lists. */
    static VideoApi kept;

    private VideoApi(Store store) {
        this.store = store;
        for (Topic t : new Topic[]{new Topic("1", "手机开箱", "晒出你的新机开箱"),
                new Topic("2", "验机心得", "二手手机怎么验"), new Topic("3", "好物推荐", "值得入手的二手好物")}) {
            topics.put(t.id, t);
        }
        Store.User a = store.userByMobile("13900000001", true);
        Store.User b = store.userByMobile("13900000002", true);
        seed(a, "iPhone 13 开箱，成色九九新", "1", "北京", "");
        seed(b, "三分钟学会看电池健康", "2", "上海", "");
        seed(b, "这台小米 12 只要一千出头", "3", "北京", "880001");
    }

    private void seed(Store.User user, String title, String topic, String city, String infoIds) {
        Video v = new Video();
        v.vid = String.valueOf(store.nextId());
        v.uid = user.uid;
        v.title = title;
        v.topics.add(topic);
        v.city = city;
        v.infoIds = infoIds;
        v.videoUrl = "https://video.example/sample/" + v.vid + ".mp4";
        v.picUrl = "https://video.example/sample/" + v.vid + ".jpg";
        v.time = System.currentTimeMillis() - videos.size() * 60000L;
        videos.add(v);
    }

    static void register(StubServer server, Store store) {
        VideoApi api = kept = new VideoApi(store);
        server.on(P + "getsquareinfo", api::square);
        server.on("/sample/*", api::cover);
        // the pictures of the goods that videos carry (goods(): video.example/goods/<infoId>.jpg) and the music icons
        server.on("/goods/*", PayApi::picture);
        server.on(P + "getshortvideorecommendlist", req -> api.list(req, v -> true, false));
        server.on(P + "getshortvideolocallist", req -> api.list(req, v -> api.sameCity(req, v), true));
        server.on(P + "getvideogoodinfolist", req -> api.list(req, v -> !v.infoIds.isEmpty(), true));
        server.on(P + "gettopicdetail", api::topicDetail);
        server.on(P + "gettopicvideolist", api::topicDetail);
        server.on(P + "getvideodetail", api::detail);
        server.on(P + "getmylikedvideolist", req -> {
            Store.User me = store.user(req);
            return me == null ? Response.error(-2, NEED_LOGIN) : api.list(req, v -> v.likes.contains(me.uid), true);
        });
        server.on(P + "getshortvideofocuslist", req -> {
            Store.User me = store.user(req);
            return me == null ? Response.error(-2, NEED_LOGIN) : api.list(req, v -> api.following(me.uid).contains(v.uid), true);
        });
        server.on(P + "getshortvideointerestlist", api::recommendUsers);
        server.on(P + "follow", req -> api.follow(req, true));
        server.on(P + "unfollow", req -> api.follow(req, false));
        server.on(P + "videocommentlike", api::like);
        server.on(P + "getfirstvideocomments", api::comments);
        server.on(P + "getsecondvideocomments", api::comments);
        server.on(P + "addvideocomment", api::addComment);
        server.on(P + "deletevideocomment", api::deleteComment);
        server.on(P + "reportviewvideo", req -> {
            Video v = api.video(req.param("vid"));
            if (v != null) v.views++;
            return Response.ok(new LinkedHashMap<>());
        });
        server.on(P + "reportviewaction", req -> Response.ok(new LinkedHashMap<>()));
        // No red-packet activity runs: the answer says so (type 0, not started).
        server.on(P + "getactivityinfo", req -> Response.ok(Map.of("type", 0, "activityStatus", 0)));
        // The background music offered: "no music" first (the panel's first choice), then tracks 1 to 3 to download,
        // their icons drawn as the goods pictures are.
        server.on(P + "getbackgroundmusiclist", req -> {
            List<Object> tracks = new ArrayList<>(List.of(Map.of("name", "无音乐", "emptyMusic", true)));
            for (int n = 1; n <= 3; n++) {
                tracks.add(Map.of("name", "曲目" + n, "icon", "https://video.example/goods/music" + n + ".jpg",
                        "url", "https://video.example/music/" + n + ".mp3"));
            }
            return Response.ok(Map.of("musicList", tracks));
        });
        // The music files of tracks 1 to 3, as a file server sends them; a Range asks for a part (206).
        server.on("/music/*", VideoApi::music);
        server.on(P + "gettopiclist", api::topicList);
        server.on(P + "getalltopiclist", api::topicList);
        server.on(P + "getvideopublishconfig", req -> Response.ok(Map.of("attachInfo",
                Map.of("permit", store.user(req) == null ? "0" : "1"))));
        server.on(P + "getmyattachinfolist", api::myGoods);
        server.on(P + "getvideoattachinfolist", api::attachInfo);
        server.on(P + "publishvideo", api::publish);
        server.on(P + "deletevideo", api::delete);
    }

    // ---- lists -------------------------------------------------------------------------------------------------

    private Response square(Request req) {
        int offset = req.intParam("offset", 0);
        int size = req.intParam("pagesize", 20);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Topic> withVideos = topics.values().stream()
                .filter(t -> videos.stream().anyMatch(v -> v.topics.contains(t.id))).collect(Collectors.toList());
        Store.User me = store.user(req);
        for (int i = offset; i < withVideos.size() && rows.size() < size; i++) {
            Topic t = withVideos.get(i);
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("topicId", t.id);
            topic.put("title", t.name);
            topic.put("topic", t.name);
            topic.put("desc", t.desc);
            topic.put("jumpUrl", topicLink(t));
            topic.put("shortVideoList", items(sorted(v -> v.topics.contains(t.id), true).stream().limit(6)
                    .collect(Collectors.toList()), me));
            rows.add(Map.of("type", "1", "topic", topic));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offset", String.valueOf(offset + rows.size()));
        data.put("squareList", rows);
        return Response.ok(data);
    }

    /** A page of the videos that pass the filter, newest first, else most liked first. */
    private Response list(Request req, Predicate<Video> filter, boolean newest) {
        return Response.ok(page(req, sorted(filter, newest), new LinkedHashMap<>()));
    }

    private Response topicDetail(Request req) {
        Topic t = topics.get(req.param("topicid", ""));
        if (t == null) return Response.error(-1, "话题不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topic", t.name);
        data.put("desc", t.desc);
        data.put("shareInfo", Map.of("title", t.name, "content", t.desc, "link", topicLink(t)));
        // sort 1: most liked first; otherwise newest first.
        return Response.ok(page(req, sorted(v -> v.topics.contains(t.id), !"1".equals(req.param("sort"))), data));
    }

    /** The detail pager's list: a user's videos, a topic's, or all; the asked video first. */
    private Response detail(Request req) {
        String userId = req.param("indexuserid", "");
        String topicId = req.param("topicid", "");
        List<Video> list = sorted(v -> (userId.isEmpty() || v.uid.equals(userId))
                && (topicId.isEmpty() || v.topics.contains(topicId)), !userId.isEmpty() || !"1".equals(req.param("sort")));
        Video first = video(req.param("vid"));
        if (first != null && req.intParam("offset", 0) == 0) {
            list.remove(first);
            list.add(0, first);
        }
        return Response.ok(page(req, list, new LinkedHashMap<>()));
    }

    private Response recommendUsers(Request req) {
        Store.User me = store.user(req);
        int offset = req.intParam("offset", 0);
        int size = req.intParam("pagesize", 10);
        List<String> creators = sorted(v -> me == null || !v.uid.equals(me.uid), true).stream().map(v -> v.uid)
                .distinct().collect(Collectors.toList());
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = offset; i < creators.size() && users.size() < size; i++) {
            String uid = creators.get(i);
            Map<String, Object> user = user(uid, me);
            List<Video> own = sorted(v -> v.uid.equals(uid), true);
            user.put("reason", own.size() + "个视频");
            user.put("location", own.get(0).city);
            user.put("shortVideoList", items(own.stream().limit(3).collect(Collectors.toList()), me));
            users.add(user);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offset", String.valueOf(offset + users.size()));
        data.put("pageSize", String.valueOf(size));
        data.put("userList", users);
        return Response.ok(data);
    }

    private Map<String, Object> page(Request req, List<Video> list, Map<String, Object> data) {
        int offset = req.intParam("offset", 0);
        int size = req.intParam("pagesize", 20);
        List<Video> part = list.subList(Math.min(offset, list.size()), Math.min(offset + size, list.size()));
        data.put("offset", String.valueOf(offset + part.size()));
        data.put("pageSize", String.valueOf(size));
        data.put("shortVideoList", items(part, store.user(req)));
        return data;
    }

    // ---- acts --------------------------------------------------------------------------------------------------

    private Response follow(Request req, boolean on) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        String uid = req.param("followUid", "");
        if (!store.usersByUid.containsKey(uid)) return Response.error(-1, "用户不存在");
        if (uid.equals(me.uid)) return Response.error(-1, "不能关注自己");
        if (on) following(me.uid).add(uid);
        else following(me.uid).remove(uid);
        return Response.ok(Map.of("msg", on ? "关注成功" : "已取消关注"));
    }

    /** itemtype 3 is a video (item = vid); type 1 likes, 0 takes the like back. */
    private Response like(Request req) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        Video v = video(req.param("item"));
        if (v == null) return Response.error(-1, "视频不存在");
        if ("1".equals(req.param("type"))) v.likes.add(me.uid);
        else v.likes.remove(me.uid);
        v.likedAt.put(me.uid, System.currentTimeMillis());
        return Response.ok(Map.of("desc", String.valueOf(v.likes.size())));
    }

    /** A sample video's cover picture: a frame coloured after the video. */
    private Response cover(Request req) throws java.io.IOException {
        String vid = req.path.replaceAll(".*/|\\.jpg$", "");
        if (!req.path.endsWith(".jpg") || video(vid) == null) return Response.status(404, "Not Found");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(vid.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 72, 128);
        g.dispose();
        return Response.png(image);
    }

    /** A track's bytes, made from its path; "Range: bytes=a-b" (b may be left out) gets that part. */
    private static Response music(Request req) {
        if (!req.path.matches("/music/[1-3]\\.mp3")) return Response.status(404, "Not Found");
        byte[] track = new byte[40000];
        new java.util.Random(req.path.hashCode()).nextBytes(track);
        Response r = new Response();
        r.type = "audio/mpeg";
        r.body = track;
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(req.header("range")));
        if (range.matches()) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? track.length - 1 : Math.min(Integer.parseInt(range.group(2)), track.length - 1);
            r.status = 206;
            r.body = java.util.Arrays.copyOfRange(track, from, to + 1);
            r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + track.length);
        }
        return r;
    }

    private Response comments(Request req) {
        Video v = video(req.param("videoid"));
        if (v == null) return Response.error(-1, "视频不存在");
        String root = req.param("rootcommentid", "");
        List<Comment> list = comments.stream().filter(c -> c.vid.equals(v.vid) && c.rootId.equals(root))
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed()).collect(Collectors.toList());
        int offset = req.intParam("offset", 0);
        int size = req.intParam("pagesize", 20);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < list.size() && page.size() < size; i++) {
            page.add(comment(list.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("comments", page);
        data.put("commentCountAll", String.valueOf(comments.stream().filter(c -> c.vid.equals(v.vid)).count()));
        data.put("offset", String.valueOf(offset + page.size()));
        return Response.ok(data);
    }

    private Response addComment(Request req) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        Video v = video(req.param("videoid"));
        if (v == null) return Response.error(-1, "视频不存在");
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Response.error(-1, "评论内容不能为空");
        Comment c = new Comment();
        c.id = String.valueOf(store.nextId());
        c.vid = v.vid;
        c.uid = me.uid;
        c.content = content;
        c.toUid = req.param("touid", "");
        Comment to = comment(req.param("tocommentid", ""));
        c.rootId = to == null ? "" : to.rootId.isEmpty() ? to.id : to.rootId;
        c.time = System.currentTimeMillis();
        comments.add(c);
        return Response.ok(Map.of("commentId", c.id));
    }

    private Response deleteComment(Request req) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        Comment c = comment(req.param("commentid", ""));
        if (c == null || !c.uid.equals(me.uid)) return Response.error(-1, "只能删除自己的评论");
        comments.removeIf(x -> x == c || x.rootId.equals(c.id));
        return Response.ok(Map.of("desc", "删除成功"));
    }

    // ---- publish -----------------------------------------------------------------------------------------------

    private Response topicList(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        // The picker pages by offset and size; the publish page asks for the first page.
        List<Topic> all = new ArrayList<>(topics.values());
        int offset = req.intParam("offset", 0);
        for (Topic t : all.subList(Math.min(offset, all.size()), Math.min(offset + req.intParam("size", 20), all.size()))) {
            long count = videos.stream().filter(v -> v.topics.contains(t.id)).count();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topicId", t.id);
            m.put("desc", t.name);
            // The topic picker's form (getalltopiclist).
            m.put("id", t.id);
            m.put("name", t.name);
            m.put("videoCountMsg", count + "个视频");
            m.put("jumpUrl", topicLink(t));
            list.add(m);
        }
        return Response.ok(Map.of("topicList", list));
    }

    /** The goods a user can relate: those of the user's own videos (a new user has none). */
    private Response myGoods(Request req) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Video v : sorted(x -> x.uid.equals(me.uid) && !x.infoIds.isEmpty(), true)) {
            for (String id : v.infoIds.split(",")) {
                if (infos.stream().noneMatch(m -> m.get("infoId").equals(id))) infos.add(goods(id));
            }
        }
        return Response.ok(Map.of("attachInfoCount", infos.size(), "infos", infos, "offset", String.valueOf(infos.size())));
    }

    private Response attachInfo(Request req) {
        Video v = video(req.param("videoid"));
        if (v == null) return Response.error(-1, "视频不存在");
        List<Map<String, Object>> infos = new ArrayList<>();
        if (!v.infoIds.isEmpty()) {
            for (String id : v.infoIds.split(",")) infos.add(goods(id));
        }
        return Response.ok(Map.of("cardTitle", "视频中的商品", "infos", infos));
    }

    private Response publish(Request req) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        String url = req.param("videourl", "");
        if (url.isEmpty()) return Response.error(-1, "请先上传视频");
        Video v = new Video();
        v.vid = String.valueOf(store.nextId());
        v.uid = me.uid;
        v.title = req.param("title", "");
        v.videoUrl = url;
        v.picUrl = req.param("picurl", "");
        v.width = req.param("width", v.width);
        v.height = req.param("height", v.height);
        v.city = req.param("city", "");
        v.infoIds = req.param("infoids", "");
        String topicList = req.param("topiclist", "");
        if (topicList.startsWith("[")) {
            List<String> ids = new Gson().fromJson(topicList, new TypeToken<List<String>>() { }.getType());
            // The page sends the picked topic's name (or its id).
            for (Topic t : topics.values()) {
                if (ids.contains(t.id) || ids.contains(t.name)) v.topics.add(t.id);
            }
        }
        v.time = System.currentTimeMillis();
        videos.add(v);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", v.vid);
        data.put("title", v.title);
        // Opens the publisher's own videos, the new one first.
        data.put("jumpUrl", "zzhunter://jump/shortVideo/shortVideoDetail/jump?videoId=" + v.vid + "&userId=" + me.uid);
        return Response.ok(data);
    }

    private Response delete(Request req) {
        Store.User me = store.user(req);
        if (me == null) return Response.error(-2, NEED_LOGIN);
        Video v = video(req.param("vid"));
        if (v == null || !v.uid.equals(me.uid)) return Response.error(-1, "只能删除自己的视频");
        videos.remove(v);
        return Response.ok(Map.of("tip", "删除成功"));
    }

    // ---- forms -------------------------------------------------------------------------------------------------

    private List<Video> sorted(Predicate<Video> filter, boolean newest) {
        Comparator<Video> byTime = Comparator.comparingLong((Video v) -> v.time).reversed();
        Comparator<Video> order = newest ? byTime
                : Comparator.comparingInt((Video v) -> v.likes.size()).reversed().thenComparing(byTime);
        return videos.stream().filter(filter).sorted(order).collect(Collectors.toCollection(ArrayList::new));
    }

    /** Same city: the request's city (parameter or cookie) if it names one, else every video that has a city. */
    private boolean sameCity(Request req, Video v) {
        String city = req.param("city");
        if (city == null) city = req.cookie("city");
        return city == null || city.isEmpty() ? !v.city.isEmpty() : city.equals(v.city);
    }

    private Set<String> following(String uid) {
        return store.following(uid);
    }

    private Video video(String vid) {
        return videos.stream().filter(v -> v.vid.equals(vid)).findFirst().orElse(null);
    }

    private Comment comment(String id) {
        return comments.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private List<Map<String, Object>> items(List<Video> list, Store.User me) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Video v : list) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("vid", v.vid);
            info.put("title", v.title);
            info.put("titleDisplay", v.title);
            info.put("videoUrl", v.videoUrl);
            info.put("picUrl", v.picUrl);
            info.put("picWidth", v.width);
            info.put("picHeight", v.height);
            info.put("location", v.city);
            info.put("likeCount", String.valueOf(v.likes.size()));
            info.put("isLike", me != null && v.likes.contains(me.uid) ? "1" : "0");
            long count = comments.stream().filter(c -> c.vid.equals(v.vid)).count();
            info.put("commentCount", String.valueOf(count));
            info.put("isComment", me != null && comments.stream().anyMatch(c -> c.vid.equals(v.vid) && c.uid.equals(me.uid)) ? "1" : "0");
            info.put("viewCount", String.valueOf(v.views));
            if (!v.infoIds.isEmpty()) info.put("infoId", v.infoIds.split(",")[0]);
            info.put("userInfo", user(v.uid, me));
            List<Map<String, Object>> topicInfos = new ArrayList<>();
            for (String id : v.topics) {
                Topic t = topics.get(id);
                topicInfos.add(Map.of("topicId", t.id, "topic", t.name, "desc", t.desc, "jumpUrl", topicLink(t)));
            }
            info.put("topicInfos", topicInfos);
            info.put("shareInfo", Map.of("title", v.title, "content", v.title, "picUrl", v.picUrl,
                    "link", "zzhunter://jump/shortVideo/shortVideoDetail/jump?videoId=" + v.vid));
            items.add(Map.of("type", "1", "shortVideoInfo", info));
        }
        return items;
    }

    private Map<String, Object> user(String uid, Store.User me) {
        Store.User u = store.usersByUid.get(uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("nickName", u == null ? "" : u.nickname);
        user.put("headImg", u == null ? "" : u.portrait);
        user.put("isFocus", me != null && following(me.uid).contains(uid) ? "1" : "0");
        return user;
    }

    private Map<String, Object> comment(Comment c) {
        Store.User u = store.usersByUid.get(c.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentId", c.id);
        m.put("rootCommentId", c.rootId);
        m.put("videoId", c.vid);
        m.put("commenterId", c.uid);
        m.put("commenterName", u == null ? "" : u.nickname);
        m.put("portrait", u == null ? "" : u.portrait);
        m.put("content", c.content);
        m.put("time", String.valueOf(c.time));
        m.put("likeCount", "0");
        m.put("isLike", "0");
        m.put("replyCount", String.valueOf(comments.stream().filter(x -> x.rootId.equals(c.id)).count()));
        Store.User to = store.usersByUid.get(c.toUid);
        if (to != null && !c.rootId.isEmpty()) {
            m.put("beReplyerId", to.uid);
            m.put("beReplyerName", to.nickname);
        }
        return m;
    }

    private static Map<String, Object> goods(String infoId) {
        return Map.of("infoId", infoId, "title", "商品 " + infoId, "picUrl", "https://video.example/goods/" + infoId + ".jpg",
                "price_f", "99900", "selectStatus", "0");
    }

    private static String topicLink(Topic t) {
        return "zzhunter://jump/shortVideo/videoTopic/jump?topicId=" + t.id;
    }
}
