// Stand-in of the app's IM server: a TCP server on this machine (port: system property stub.im.port) speaking the
// IM SDK's socket protocol as its packet classes write and read it: a 48-byte header (magic, priority, body length)
// then a CProtocolClientReq (the request) or CProtocolServerResp (the answer or a push) carrying the command's own
// message. It signs users in by their ppu (Store), keeps the messages they send and pushes each one to the
// connections of the user it is addressed to (at once, or when that user next signs in). System notices (see notice)
// are kept per user and answered in the history of their group.
package server;

import com.ralsavex.im.module.data.inner.PackagerHeader;
import com.ralsavex.im.module.data.pb.CProtocolClientReq;
import com.ralsavex.im.module.data.pb.CProtocolServerResp;
import com.ralsavex.im.module.data.pb.CZZAckMsgReq;
import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;
import com.ralsavex.im.module.data.pb.CZZGetCloudMsgReq;
import com.ralsavex.im.module.data.pb.CZZGetCloudMsgResp;
import com.ralsavex.im.module.data.pb.CZZGetReadedMsgReq;
import com.ralsavex.im.module.data.pb.CZZGetReadedMsgResp;
import com.ralsavex.im.module.data.pb.CZZMsgReadedReq;
import com.ralsavex.im.module.data.pb.CZZSendMsgReq;
import com.ralsavex.im.module.data.pb.CZZSendMsgResp;
import com.ralsavex.im.module.data.pb.CZZUserLoginReq;
import com.ralsavex.im.module.data.pb.EConstPBRespCodes;
import com.ralsavex.im.module.data.pb.EZZConstPBUserLoginRespCodes;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomReq;
import com.ralsavex.im.module.data.pb.zzsm.CSMCloudMsgInfo;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgReq;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgResp;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetMsgReadedReq;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetMsgReadedResp;
import com.ralsavex.im.module.data.pb.zzsm.CSMReadedMsgReq;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgReq;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgResp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import okio.ByteString;

class ImSocket {

    /** A message as the server keeps it. */
    static class Msg {
        long id, clientId, from, to, time, son;
        int type;
        String data;
        boolean delivered, sm;
    }

    /** The group of the notices kept here (the group that the app's system message parser gives a notice by default). */
    static final long NOTICE_GROUP = 400;

    /** One client connection, signed in once its login is accepted. */
    class Client {
        final Socket socket;
        final OutputStream out;
        long uid;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(String cmd, String subCmd, int seq, int code, byte[] content) throws IOException {
            CProtocolServerResp.Builder resp = new CProtocolServerResp.Builder().cmd(cmd).sub_cmd(subCmd).seq(seq).code(code);
            if (content != null) resp.protocol_content(ByteString.of(content));
            byte[] body = resp.build().encode();
            out.write(new PackagerHeader(0, body.length).getBytes());
            out.write(body);
            out.flush();
        }
    }

    final Store store;
    final List<Msg> messages = new CopyOnWriteArrayList<>();
    /** Users' last read time of each contact's messages: "reader>contact" -> time. */
    final Map<String, Long> readTimes = new ConcurrentHashMap<>();
    final List<Client> clients = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 10);
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-im");
        t.setDaemon(true);
        return t;
    });

    ImSocket(Store store) {
        this.store = store;
    }

    void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        StubServer.log("im socket on " + server.getLocalPort());
    }

    private void serve(Socket socket) {
        Client client = null;
        try (Socket s = socket) {
            client = new Client(s);
            clients.add(client);
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] head = new byte[PackagerHeader.HEADER_LENGTH];
            while (true) {
                in.readFully(head);
                PackagerHeader header = new PackagerHeader();
                header.wapper(head);
                if (header.magic_num != PackagerHeader.MAGIC_NUM) return;
                byte[] body = new byte[header.org_len];
                in.readFully(body);
                CProtocolClientReq req = CProtocolClientReq.ADAPTER.decode(body);
                byte[] content = req.protocol_content == null ? new byte[0] : req.protocol_content.toByteArray();
                handle(client, req, content);
            }
        } catch (IOException closed) {
            // the app closed the socket
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clients.remove(client);
        }
    }

    private void handle(Client c, CProtocolClientReq req, byte[] content) throws IOException {
        String key = req.cmd + "&&" + req.sub_cmd;
        int seq = req.seq == null ? 0 : req.seq;
        int ok = EConstPBRespCodes.PB_RESP_SUCCESS.getValue();
        if (!key.equals("zzuser&&login") && c.uid == 0) {
            StubServer.log("im " + key + " before login");
            return;
        }
        if (!key.equals("zzuser&&keep_alive")) StubServer.log("im " + c.uid + " " + key + " seq " + seq);
        switch (key) {
            case "zzuser&&login": {
                Store.User user = byPpu(CZZUserLoginReq.ADAPTER.decode(content).ppu);
                if (user == null) {
                    StubServer.log("im login refused (unknown ppu)");
                    c.send(req.cmd, req.sub_cmd, seq, EZZConstPBUserLoginRespCodes.PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR.getValue(), null);
                    return;
                }
                c.uid = Long.parseLong(user.uid);
                c.send(req.cmd, req.sub_cmd, seq, ok, new byte[0]);
                StubServer.log("im login " + c.uid);
                for (Msg m : messages) {
                    if (m.to == c.uid && !m.delivered && !m.sm) push(c, m);
                }
                return;
            }
            case "zzuser&&keep_alive":
            case "zzuser&&get_contacts":
            case "zzmsg&&reset_contact_unread":
                c.send(req.cmd, req.sub_cmd, seq, ok, new byte[0]);
                return;
            case "zzuser&&logout":
                StubServer.log("im logout " + c.uid);
                c.uid = 0;
                return;
            case "zzmsg&&send": {
                CZZSendMsgReq send = CZZSendMsgReq.ADAPTER.decode(content);
                Msg m = new Msg();
                m.id = ids.incrementAndGet();
                m.clientId = value(send.client_msg_id);
                m.from = c.uid;
                m.to = value(send.to_uid);
                m.type = send.msg_type == null ? 0 : send.msg_type;
                m.data = send.msg_data;
                m.time = System.currentTimeMillis();
                messages.add(m);
                c.send(req.cmd, req.sub_cmd, seq, ok, new CZZSendMsgResp.Builder().msg_id(m.id).msg_time(m.time)
                        .resp_message("").ui_code(0).build().encode());
                StubServer.log("im message " + m.id + " " + m.from + " -> " + m.to + " type " + m.type + ": " + m.data);
                for (Client to : clients) {
                    if (to.uid == m.to) push(to, m);
                }
                return;
            }
            case "zzmsg&&ack": {
                long id = value(CZZAckMsgReq.ADAPTER.decode(content).msg_id);
                for (Msg m : messages) {
                    if (m.id == id && m.to == c.uid) m.delivered = true;
                }
                c.send(req.cmd, req.sub_cmd, seq, ok, new byte[0]);
                return;
            }
            case "zzmsg&&get_cloud_msg": {
                CZZGetCloudMsgReq get = CZZGetCloudMsgReq.ADAPTER.decode(content);
                long contact = value(get.contact_uid);
                long before = get.start_timestamp == null || get.start_timestamp <= 0 ? Long.MAX_VALUE : get.start_timestamp;
                int count = get.msg_count == null || get.msg_count <= 0 ? 20 : get.msg_count;
                List<CZZCloudMsgInfo> found = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0 && found.size() < count; i--) {
                    Msg m = messages.get(i);
                    // notices show from their time on
                    if (!m.sm && m.time < before && m.time <= System.currentTimeMillis() && between(m, c.uid, contact)) {
                        found.add(0, info(m));
                    }
                }
                c.send(req.cmd, req.sub_cmd, seq, ok, new CZZGetCloudMsgResp.Builder().msg_data(found).build().encode());
                return;
            }
            case "zzmsg&&msg_readed": {
                readTimes.put(c.uid + ">" + value(CZZMsgReadedReq.ADAPTER.decode(content).to_uid), System.currentTimeMillis());
                c.send(req.cmd, req.sub_cmd, seq, ok, new byte[0]);
                return;
            }
            case "zzmsg&&get_msg_readed": {
                // when the contact last read this user's messages
                Long time = readTimes.get(value(CZZGetReadedMsgReq.ADAPTER.decode(content).to_uid) + ">" + c.uid);
                c.send(req.cmd, req.sub_cmd, seq, ok, new CZZGetReadedMsgResp.Builder().read_time(time == null ? 0L : time)
                        .build().encode());
                return;
            }
            case "smmsg&&send": {
                CSMSendMsgReq send = CSMSendMsgReq.ADAPTER.decode(content);
                Msg m = new Msg();
                m.sm = true;
                m.id = ids.incrementAndGet();
                m.clientId = value(send.client_msg_id);
                m.from = c.uid;
                m.to = value(send.m_uid);
                m.son = value(send.s_uid);
                m.type = send.msg_type == null ? 0 : send.msg_type;
                m.data = send.msg_data;
                m.time = System.currentTimeMillis();
                messages.add(m);
                c.send(req.cmd, req.sub_cmd, seq, ok, new CSMSendMsgResp.Builder().msg_id(m.id).msg_time(m.time)
                        .resp_message("").build().encode());
                StubServer.log("im sm message " + m.id + " " + m.from + " -> " + m.to + " type " + m.type + ": " + m.data);
                return;
            }
            case "smmsg&&get_cloud_msg": {
                CSMGetCloudMsgReq get = CSMGetCloudMsgReq.ADAPTER.decode(content);
                long contact = value(get.m_uid);
                long before = get.start_time == null || get.start_time <= 0 ? Long.MAX_VALUE : get.start_time;
                int count = get.msg_count == null || get.msg_count <= 0 ? 20 : get.msg_count;
                List<CSMCloudMsgInfo> found = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0 && found.size() < count; i--) {
                    Msg m = messages.get(i);
                    if (m.sm && m.time < before && between(m, c.uid, contact)) {
                        found.add(0, new CSMCloudMsgInfo.Builder().msg_id(m.id).client_msg_id(m.clientId).from_uid(m.from)
                                .to_uid(m.to).son_uid(m.son).msg_type(m.type).msg_data(m.data).time(m.time).build());
                    }
                }
                c.send(req.cmd, req.sub_cmd, seq, ok, new CSMGetCloudMsgResp.Builder().msg_data(found).build().encode());
                return;
            }
            case "smmsg&&msg_readed": {
                readTimes.put("sm" + c.uid + ">" + value(CSMReadedMsgReq.ADAPTER.decode(content).m_uid), System.currentTimeMillis());
                c.send(req.cmd, req.sub_cmd, seq, ok, new byte[0]);
                return;
            }
            case "smmsg&&get_msg_readed": {
                Long time = readTimes.get("sm" + value(CSMGetMsgReadedReq.ADAPTER.decode(content).m_uid) + ">" + c.uid);
                c.send(req.cmd, req.sub_cmd, seq, ok, new CSMGetMsgReadedResp.Builder().read_time(time == null ? 0L : time)
                        .build().encode());
                return;
            }
            case "voice&&voice_token":
                // the token is the RTC service's signature of the user, which only that service's key makes: refused
                c.send(req.cmd, req.sub_cmd, seq, 500, null);
                return;
            case "voice&&send_room": {
                CZZSendRoomReq room = CZZSendRoomReq.ADAPTER.decode(content);
                StubServer.log("im voice room " + c.uid + " -> " + room.to_uid + ": " + room.room_info);
                c.send(req.cmd, req.sub_cmd, seq, ok, new byte[0]);
                return;
            }
            default:
                StubServer.log("im no handler: " + key + " (" + content.length + " bytes)");
        }
    }

    /**
     * Keeps a system notice for a user in NOTICE_GROUP, as the app's system message parser reads it: a msg element
     * of tid zz001 whose v child holds the notice's fields in JSON (subType 1: a title and a text).
     */
    void notice(long to, String title, String content, long time) {
        com.google.gson.JsonObject v = new com.google.gson.JsonObject();
        v.addProperty("subType", "1");
        v.addProperty("subTitle", title);
        v.addProperty("subContent", content);
        v.addProperty("groupId", NOTICE_GROUP);
        Msg m = new Msg();
        m.id = ids.incrementAndGet();
        m.from = NOTICE_GROUP;
        m.to = to;
        m.time = time;
        m.delivered = true;
        m.data = "<msg tid=\"zz001\"><v>" + v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</v></msg>";
        messages.add(m);
        StubServer.log("im notice " + m.id + " -> " + to + ": " + title + " " + content);
    }

    /** How many messages one user sent another. */
    int countFrom(long from, long to) {
        int n = 0;
        for (Msg m : messages) {
            if (m.from == from && m.to == to) n++;
        }
        return n;
    }

    /** Pushes a message to a connection of the user it is addressed to. */
    private void push(Client c, Msg m) throws IOException {
        c.send("zzmsg", "notify", 0, EConstPBRespCodes.PB_RESP_SUCCESS.getValue(), info(m).encode());
    }

    private static CZZCloudMsgInfo info(Msg m) {
        return new CZZCloudMsgInfo.Builder().msg_id(m.id).client_msg_id(m.clientId).from_uid(m.from).to_uid(m.to)
                .msg_type(m.type).msg_data(m.data).time(m.time).build();
    }

    private static boolean between(Msg m, long a, long b) {
        return (m.from == a && m.to == b) || (m.from == b && m.to == a);
    }

    private static long value(Long v) {
        return v == null ? 0 : v;
    }

    private Store.User byPpu(String ppu) {
        if (ppu == null || ppu.isEmpty()) return null;
        ppu = ppu.replace("\"", "");
        Store.User user = store.usersByPpu.get(ppu);
        if (user == null) {
            for (Map.Entry<String, Store.User> e : store.usersByPpu.entrySet()) {
                if (ppu.contains(e.getKey())) return e.getValue();
            }
        }
        return user;
    }
}
