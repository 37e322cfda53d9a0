// Stand-in of the app's servers: the IM requests (see StubServer): the voice call's permission check, the caller's
// basic info and the call rooms (generateRoomId, calledCheck, heartbeat); users' nicknames; a chat's goods card, goods
// and people and the message list's goods titles (from BuyApi's goods); the shop owner's reminder in a chat (LoginApi's
// setting); poke reminders (reasons from POKE_REASONS; each reaches its receiver as a system notice); the goods' quick
// replies (the questions of QUESTIONS, each seller's answers per goods, offered in the chats about those goods) and the
// typing suggestions (LoginApi's auto-reply questions); the message centre's announcement (the next maintenance, from
// ConfigApi), hot-sale models (most goods on sale first) and interactive messages (comments and likes of the user's
// videos, from VideoApi); it also starts the IM socket server
// (ImSocket) on the port of the system property stub.im.port, whose messages the call check reads.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImApi {

    /** A call room: who opened it for whom, and its last state (1 answered, 2 hung up, 3 cancelled). */
    static class Room {
        String id, caller, callee, state = "0";
        long lastBeat;
    }

    static final Map<String, Room> rooms = new ConcurrentHashMap<>();

    /** The questions a seller may answer for each goods, with the answers offered. */
    static final Map<String, List<String>> QUESTIONS = new LinkedHashMap<>();
    static {
        QUESTIONS.put("可以便宜点吗？", List.of("不议价", "可小刀", "诚心要可以谈"));
        QUESTIONS.put("怎么交易？", List.of("支持邮寄", "同城面交", "邮寄面交都可以"));
    }

    /** The reasons a poke reminder gives, by id. */
    static final Map<String, String> POKE_REASONS = new LinkedHashMap<>();
    static {
        POKE_REASONS.put("1", "对方一直未读");
        POKE_REASONS.put("2", "想尽快确认交易");
    }

    /** Each seller's answers per goods: "uid>infoId" -> question -> answer. */
    static final Map<String, Map<String, String>> quickReplies = new ConcurrentHashMap<>();

    static void register(StubServer server, Store store) {
        ImSocket socket = new ImSocket(store);
        try {
            socket.start(Integer.getInteger("stub.im.port", 18766));
        } catch (java.io.IOException e) {
            StubServer.log("im socket not started: " + e);
        }

        // Calls are allowed once the callee has answered the caller in the chat.
        server.on("/zzim/checkvoicecallperm", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            String to = req.param("touid", "");
            if (!to.matches("\\d+")) return StubServer.Response.error(-1, "参数错误");
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("callTimeLimit", "600");
            vo.put("callTimeout", "60");
            vo.put("needReplyCount", socket.countFrom(Long.parseLong(to), Long.parseLong(user.uid)) > 0 ? "0" : "1");
            return StubServer.Response.ok(vo);
        });
        server.on("/zzim/getbasicinfos", req -> {
            if (store.user(req) == null) return StubServer.Response.error(-2, "请先登录");
            Store.User queried = store.usersByUid.get(req.param("queryuid", ""));
            if (queried == null) return StubServer.Response.error(-1, "用户不存在");
            Map<String, Object> vo = new LinkedHashMap<>();
            Map<String, String> user = new LinkedHashMap<>();
            user.put("nickName", queried.nickname);
            user.put("portrait", queried.portrait);
            vo.put("user", user);
            Map<String, String> info = new LinkedHashMap<>();
            info.put("infoId", req.param("infoid", ""));
            vo.put("info", info);
            return StubServer.Response.ok(vo);
        });
        server.on("/zzx/transfer/getNickNameAndPhoto", req -> {
            Map<String, Map<String, String>> users = new LinkedHashMap<>();
            for (String uid : req.param("userids", "").split(",")) {
                Store.User u = store.usersByUid.get(uid.trim());
                if (u == null) continue;
                Map<String, String> vo = new LinkedHashMap<>();
                vo.put("nickName", u.nickname);
                vo.put("portrait", u.portrait);
                users.put(u.uid, vo);
            }
            return StubServer.Response.ok(users);
        });
        // The goods card at the top of a chat about a goods.
        server.on("/zzopen/ypofflinemart/getProductCard", req -> {
            JsonObject goods = goods(req.param("infoId", ""));
            if (goods == null) return StubServer.Response.error(-1, "商品不存在");
            Map<String, String> card = new LinkedHashMap<>();
            card.put("title", BuyApi.str(goods, "title"));
            card.put("sellingPrice", BuyApi.str(goods, "price"));
            card.put("grade", BuyApi.str(goods, "levelName"));
            card.put("metric", req.param("metric", ""));
            card.put("href", BuyApi.detailLink(goods));
            return StubServer.Response.ok(card);
        });
        // Poke reminders: the reasons offered, and a reminder to a known user at a time to come.
        server.on("/zzx/transfer/getpokemessages", req -> {
            if (store.user(req) == null) return StubServer.Response.error(-2, "请先登录");
            List<Map<String, String>> templates = new ArrayList<>();
            POKE_REASONS.forEach((id, content) -> templates.add(Map.of("messageId", id, "content", content)));
            return StubServer.Response.ok(Map.of("templateMessages", templates));
        });
        server.on("/zzx/transfer/createpokemessage", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            Store.User to = store.usersByUid.get(req.param("touid", ""));
            if (to == null || to == user) return StubServer.Response.error(-1, "提醒对象不存在");
            String reason = POKE_REASONS.get(req.param("messageid", ""));
            if (reason == null) return StubServer.Response.error(-1, "请选择提醒原因");
            String time = req.param("notifytime", "");
            long at = time.matches("\\d{1,18}") ? Long.parseLong(time) : 0;
            // 0 is now; a time given must be still to come
            if (at != 0 && at < System.currentTimeMillis() - 60_000) return StubServer.Response.error(-1, "提醒时间已过，请重新选择");
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("pokeId", String.valueOf(store.nextId()));
            vo.put("pokeContent", reason);
            vo.put("toast", "");
            StubServer.log("poke " + user.uid + " -> " + to.uid + " at " + at + " by " + req.param("notifytype", "") + ": " + reason);
            // the reminder reaches the receiver as a system notice at its time
            socket.notice(Long.parseLong(to.uid), "收到提醒", user.nickname + "：" + reason, Math.max(at, System.currentTimeMillis()));
            return StubServer.Response.ok(vo);
        });
        // The quick reply setting of a goods: the goods, the questions and the user's chosen answers.
        server.on("/zzx/transfer/quickhintsets", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            JsonObject goods = goods(req.param("infoid", ""));
            if (goods == null) return StubServer.Response.error(-1, "商品不存在");
            Map<String, String> chosen = quickReplies.getOrDefault(user.uid + ">" + BuyApi.str(goods, "id"), Map.of());
            Map<String, Object> vo = new LinkedHashMap<>();
            Map<String, String> info = new LinkedHashMap<>();
            // the page shows nowPrice_f as it comes: yuan
            info.put("nowPrice_f", new java.math.BigDecimal(BuyApi.str(goods, "price")).movePointLeft(2).stripTrailingZeros()
                    .toPlainString());
            info.put("title", BuyApi.str(goods, "title"));
            info.put("picUrl", "");
            vo.put("goodsInfo", info);
            List<Map<String, Object>> subjects = new ArrayList<>();
            QUESTIONS.forEach((q, answers) -> {
                Map<String, Object> subject = new LinkedHashMap<>();
                subject.put("quickHint", q);
                subject.put("answers", answers);
                subject.put("defaultAnswers", List.of());
                subject.put("customAnswers", List.of());
                subject.put("selectAnswer", chosen.getOrDefault(q, ""));
                subjects.add(subject);
            });
            vo.put("subject", subjects);
            vo.put("isLimit", "0");
            return StubServer.Response.ok(vo);
        });
        server.on("/zzopen/setquickhintreply", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            JsonObject goods = goods(req.param("infoid", ""));
            if (goods == null) return StubServer.Response.error(-1, "商品不存在");
            Map<String, String> chosen = new LinkedHashMap<>();
            for (JsonElement e : JsonParser.parseString(req.param("quickhintset", "[]")).getAsJsonArray()) {
                String q = BuyApi.str(e.getAsJsonObject(), "quickhint");
                String custom = BuyApi.str(e.getAsJsonObject(), "customanswer");
                String answer = custom.isEmpty() ? BuyApi.str(e.getAsJsonObject(), "answer") : custom;
                if (QUESTIONS.containsKey(q) && !answer.isEmpty()) chosen.put(q, answer);
            }
            quickReplies.put(user.uid + ">" + BuyApi.str(goods, "id"), chosen);
            return StubServer.Response.ok(null);
        });
        // A chat's quick replies: the user's own answers when selling the goods, else the seller's questions and answers.
        server.on("/zzopen/ypofflinemart/imQuickReplyList", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            String infoId = req.param("infoId", "");
            Map<String, String> own = quickReplies.get(user.uid + ">" + infoId);
            Map<String, String> seller = own != null ? own : quickReplies.getOrDefault(req.param("toUid", "") + ">" + infoId, Map.of());
            List<Map<String, String>> list = new ArrayList<>();
            seller.forEach((q, a) -> list.add(Map.of("question", q, "answer", a)));
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("seller", own != null);
            vo.put("quickReplyList", list);
            return StubServer.Response.ok(vo);
        });
        // The shop owner's reminder in a chat: the goods' seller's (else the other user's), folded for the seller.
        server.on("/zzopen/ypofflinemart/shopRemind", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            JsonObject goods = goods(req.param("infoId", ""));
            String seller = goods != null && goods.has("seller") ? BuyApi.str(goods, "seller") : req.param("toUid", "");
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("isSeller", user.uid.equals(seller) ? "1" : "0");
            vo.put("remind", LoginApi.reminders.getOrDefault(seller, ""));
            return StubServer.Response.ok(vo);
        });
        // A chat's goods (if any) and people: the seller (the goods', else the one asked for), the other user and oneself.
        server.on("/zzx/transfer/getInfoSimpleDetail", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            JsonObject goods = goods(req.param("infoId", ""));
            Store.User seller = store.usersByUid.get(goods != null && goods.has("seller") ? BuyApi.str(goods, "seller")
                    : req.param("sellerId", ""));
            if (seller == null) return StubServer.Response.error(-1, "商品不存在");
            Store.User other = store.usersByUid.getOrDefault(req.param("otherId", ""), seller);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("uid", Long.parseLong(seller.uid));
            vo.put("nickName", seller.nickname);
            vo.put("portrait", seller.portrait);
            vo.put("otherNickName", other.nickname);
            vo.put("otherPortrait", other.portrait);
            vo.put("selfNickName", user.nickname);
            vo.put("selfPortrait", user.portrait);
            vo.put("metric", req.param("metric", ""));
            if (goods != null) {
                vo.put("title", BuyApi.str(goods, "title"));
                vo.put("nowPrice_f", BuyApi.str(goods, "price"));
                vo.put("cateId", BuyApi.str(goods, "cateId"));
            }
            return StubServer.Response.ok(vo);
        });
        // The message list's chats: their goods' titles and grades.
        server.on("/zzopen/ypofflinemart/getChatPageProductsInfo", req -> {
            List<Map<String, String>> infos = new ArrayList<>();
            for (String id : req.param("infoIds", "").split(",")) {
                JsonObject g = goods(id.trim());
                if (g != null) {
                    infos.add(Map.of("infoId", BuyApi.str(g, "id"), "title", BuyApi.str(g, "title"), "grade", BuyApi.str(g, "levelName")));
                }
            }
            return StubServer.Response.ok(Map.of("infos", infos));
        });
        // Typing suggestions in a chat: the auto-reply catalogue's questions, with their default answers.
        server.on("/zzx/transfer/quickstaticconfig", req -> {
            java.util.StringJoiner questions = new java.util.StringJoiner("|"), answers = new java.util.StringJoiner("|");
            for (String[] q : LoginApi.QUESTIONS) {
                questions.add(q[1]);
                answers.add(q[2]);
            }
            return StubServer.Response.ok(Map.of("matchingText", questions.toString(), "autoReplyText", answers.toString()));
        });
        // The message list's announcement: the next planned maintenance (ConfigApi's maintenance config).
        server.on("/zzopen/ypofflinemart/getAnnouncement", req -> {
            Map<?, ?> window = (Map<?, ?>) ConfigApi.FECONF.get("hunter-app-no-network-config").apply(req);
            return StubServer.Response.ok(Map.of("content", window.get("pageContent")));
        });
        // The message centre's hot-sale models: the models with the most goods on sale first; a tap asks to publish one.
        server.on("/zzopen/ypofflinemart/getHotSaleList", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject g : BuyApi.kept.goods) counts.merge(BuyApi.str(g, "modelId"), 1, Integer::sum);
            List<Map<String, String>> models = new ArrayList<>();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                JsonObject m = BuyApi.kept.model(e.getKey());
                if (m == null) return;
                Map<String, String> row = new LinkedHashMap<>();
                row.put("order", String.valueOf(models.size() + 1));
                for (String key : new String[]{"modelId", "modelName", "brandId", "brandName"}) row.put(key, BuyApi.str(m, key));
                row.put("optId", e.getKey());
                models.add(row);
            });
            return StubServer.Response.ok(Map.of("hotSaleLists", models));
        });
        // Interactive messages: comments on the user's videos and replies to the user (praiseType 1), likes of the
        // user's videos (2); newest first, a page at a time before lastPraiseTimestamp; read up to the last setpraiseread.
        server.on("/zzx/transfer/getpraiselist", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            String type = req.param("praiseType", "1");
            List<Map<String, String>> all = new ArrayList<>();
            VideoApi videos = VideoApi.kept;
            for (VideoApi.Video v : videos.videos) {
                for (String uid : "2".equals(type) && v.uid.equals(user.uid) ? v.likes : java.util.Set.<String>of()) {
                    if (!uid.equals(user.uid)) all.add(praise(store, v, v.vid + ":" + uid, uid, "赞了你的视频", v.title, v.likedAt.get(uid)));
                }
                for (VideoApi.Comment c : "1".equals(type) ? videos.comments : List.<VideoApi.Comment>of()) {
                    boolean reply = !c.rootId.isEmpty() && user.uid.equals(c.toUid);
                    if (c.vid.equals(v.vid) && !c.uid.equals(user.uid) && (reply || v.uid.equals(user.uid))) {
                        all.add(praise(store, v, c.id, c.uid, reply ? "回复了你的评论" : "评论了你的视频", c.content, c.time));
                    }
                }
            }
            String last = req.param("lastPraiseTimestamp", "0");
            long before = last.matches("[1-9]\\d{0,18}") ? Long.parseLong(last) : Long.MAX_VALUE;
            long read = praiseRead.getOrDefault(user.uid + ">" + type, 0L);
            all.removeIf(p -> Long.parseLong(p.get("timestamp")) >= before);
            all.sort((a, b) -> Long.compare(Long.parseLong(b.get("timestamp")), Long.parseLong(a.get("timestamp"))));
            List<Map<String, String>> page = new ArrayList<>(all.subList(0, Math.min(all.size(), Math.max(1, req.intParam("pageSize", 20)))));
            page.forEach(p -> p.put("readFlag", Long.parseLong(p.get("timestamp")) <= read ? "1" : "0"));
            return StubServer.Response.ok(Map.of("praises", page, "hasMore", page.size() < all.size() ? "1" : "0"));
        });
        server.on("/zzx/transfer/setpraiseread", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            praiseRead.put(user.uid + ">" + req.param("praiseType", "1"), System.currentTimeMillis());
            return StubServer.Response.ok(null);
        });
        server.on("/open/im_logic/generateRoomId", req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            Room room = new Room();
            room.id = String.valueOf(store.nextId());
            room.caller = user.uid;
            room.callee = req.param("toUid", "");
            rooms.put(room.id, room);
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("roomId", room.id);
            return StubServer.Response.ok(vo);
        });
        StubServer.Handler roomState = req -> {
            Store.User user = store.user(req);
            if (user == null) return StubServer.Response.error(-2, "请先登录");
            Room room = rooms.get(req.param("roomId", ""));
            if (room == null || !(user.uid.equals(room.caller) || user.uid.equals(room.callee))) {
                return StubServer.Response.error(-1, "房间不存在");
            }
            room.state = req.param("type", room.state);
            room.lastBeat = System.currentTimeMillis();
            return StubServer.Response.ok(null);
        };
        server.on("/open/im_logic/calledCheck", roomState);
        server.on("/open/im_logic/heartbeat", roomState);
    }

    /** When each user last read their interactive messages: "uid>praiseType" -> ms. */
    static final Map<String, Long> praiseRead = new ConcurrentHashMap<>();

    /** One interactive message: who did it to which video, when (ms). */
    private static Map<String, String> praise(Store store, VideoApi.Video v, String id, String uid, String what, String content,
                                              Long time) {
        Store.User by = store.usersByUid.get(uid);
        Map<String, String> p = new LinkedHashMap<>();
        p.put("praiseId", id);
        p.put("praiserName", by == null ? "" : by.nickname);
        p.put("portrait", by == null ? "" : by.portrait);
        p.put("templetContent", what);
        p.put("content", content);
        p.put("pics", v.picUrl);
        p.put("infoFristImage", v.picUrl);
        p.put("jumpUrl", "zzhunter://jump/shortVideo/shortVideoDetail/jump?videoId=" + v.vid + "&userId=" + v.uid);
        p.put("timestamp", String.valueOf(time == null ? v.time : time));
        return p;
    }

    /** A goods on sale (BuyApi's: the catalogue's and the published) by its id. */
    static JsonObject goods(String id) {
        for (JsonObject g : BuyApi.kept.goods) {
            if (BuyApi.str(g, "id").equals(id)) return g;
        }
        return null;
    }
}
