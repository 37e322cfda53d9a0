// Stand-in of the app's servers: the IM requests (see StubServer): the voice call's permission check, the caller's
// basic info and the call rooms (generateRoomId, calledCheck, heartbeat); it also starts the IM socket server
// (ImSocket) on the port of the system property stub.im.port, whose messages the call check reads.
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImApi {

    /** A call room: who opened it for whom, and its last state (1 answered, 2 hung up, 3 cancelled). */
    static class Room {
        String id, caller, callee, state = "0";
        long lastBeat;
    }

    static final Map<String, Room> rooms = new ConcurrentHashMap<>();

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
}
