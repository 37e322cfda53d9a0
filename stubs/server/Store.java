// Stand-in of the app's servers: what the requests store, in memory, shared by the Api classes of this folder
// (accounts, their sign-in tickets and whom they follow here; each Api class keeps its own area's records).
package server;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** An account. */
    public static class User {
        public String uid, mobile, nickname, portrait = "", gender = "0", desc = "", password;
        public String residence = "", birth = "";
        /** When the nickname was last changed (ms), 0 if never. */
        public long nicknameChanged;
        /** Real-person auth: 0 not verified (the face check stand-in never passes). */
        public int certification;
        public String ppu;
    }

    public final Map<String, User> usersByUid = new ConcurrentHashMap<>();
    public final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    public final Map<String, User> usersByPpu = new ConcurrentHashMap<>();
    /** uid -> the uids that user follows. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    public Set<String> following(String uid) {
        return follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public User userByMobile(String mobile, boolean create) {
        User user = usersByMobile.get(mobile);
        if (user == null && create) {
            user = new User();
            user.uid = String.valueOf(nextId());
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            usersByMobile.put(mobile, user);
            usersByUid.put(user.uid, user);
        }
        return user;
    }

    /** Gives the user a new sign-in ticket (ppu). */
    public String signIn(User user) {
        if (user.ppu != null) usersByPpu.remove(user.ppu);
        user.ppu = UUID.randomUUID().toString().replace("-", "");
        usersByPpu.put(user.ppu, user);
        return user.ppu;
    }

    public void signOut(User user) {
        if (user != null && user.ppu != null) {
            usersByPpu.remove(user.ppu);
            user.ppu = null;
        }
    }

    /** The signed-in user of a request: its ppu cookie, header or parameter. */
    public User user(StubServer.Request request) {
        String ppu = request.cookie("PPU");
        if (ppu == null) ppu = request.cookie("ppu");
        if (ppu == null) ppu = request.header("ppu");
        if (ppu == null) ppu = request.param("ppu");
        if (ppu == null) return null;
        if (ppu.startsWith("\"")) ppu = ppu.replace("\"", "");
        User user = usersByPpu.get(ppu);
        if (user == null) {
            for (Map.Entry<String, User> e : usersByPpu.entrySet()) {
                if (ppu.contains(e.getKey())) return e.getValue();
            }
        }
        return user;
    }
}
