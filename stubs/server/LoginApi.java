// Stand-in of the app's servers: the sign-in and account service (SMS codes, login by code or password, register,
// passwords, the account's profile). An SMS code is printed to the server log, as a message gateway would deliver it.
package server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

class LoginApi {

    /** A code sent to a phone. */
    static class Code {
        String id, phone, code;
        long expires;
    }

    static final long CODE_LIFE = 5 * 60_000;

    final Store store;
    final SecureRandom random = new SecureRandom();
    /** The codes sent, by their id and by phone (the last one sent). */
    final Map<String, Code> codesById = new ConcurrentHashMap<>();
    final Map<String, Code> codesByPhone = new ConcurrentHashMap<>();
    /** The password keys handed out, by key id: the server keeps the private half. */
    final Map<String, KeyPair> keys = new ConcurrentHashMap<>();

    LoginApi(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) throws Exception {
        LoginApi api = new LoginApi(store);
        PlaceApi.register(server);
        server.on("/zz/transfer/getsdkuserauthsign", api::faceSign);
        server.on("/zz/transfer/getsdkuserauthtext", api::faceText);
        server.on("/zz/transfer/getsdkuserauthcallbacktext", api::faceResult);
        server.on("/zz/transfer/getsdkuserautherrormsg", api::faceResult);
        server.on("/zz/transfer/getvalidationcode", api::sendCode);
        server.on("/zz/transfer/getCaptcha", api::sendCaptcha);
        server.on("/zz/transfer/loginBySms", api::loginBySms);
        server.on("/zz/transfer/loginByCaptcha", api::loginByCaptcha);
        server.on("/zz/transfer/getpublickey", api::publicKey);
        server.on("/zz/transfer/zzPasswordLogin", api::passwordLogin);
        server.on("/zz/transfer/reportLoginState", req -> api.signedIn(req) == null ? notLoggedIn() : StubServer.Response.ok(null));
        server.on("/zz/transfer/changePassword", api::changePassword);
        server.on("/zz/transfer/query", api::query);
        server.on("/zz/transfer/update", api::update);
        server.on("/zz/transfer/getnicknameupdatetime", api::nicknameTime);
        server.on("/zz/transfer/getcertificationstatus", req -> api.withUser(req, u -> StubServer.Response.ok(u.certification)));
        server.on("/zzopen/ypofflinemart/personalCenterInfoV2", api::personalCenter);
        server.on("/zzopen/ypofflinemart/removeAttention", api::removeAttention);
        server.on("/zzopen/ypofflinemart/noReasonAfterSaleTip", api::afterSaleTip);
        server.on("/zzopen/ypofflinemart/getSettingItems", req -> api.withUser(req, u -> StubServer.Response.ok(new java.util.ArrayList<>())));
        server.on("/zzopen/ypofflinemart/quickReplyAndShopRemindSettingShow",
                req -> StubServer.Response.ok(java.util.Collections.singletonMap("isShow", api.signedIn(req) == null ? "0" : "1")));
        server.on("/zzopen/ypofflinemart/userSwitches", req -> api.withUser(req, u -> StubServer.Response.ok(api.switches(u))));
        server.on("/zzopen/ypofflinemart/setUserSwitch", api::setSwitch);
        server.on("/zzopen/ypofflinemart/hotelRemind", req -> api.withUser(req, u -> StubServer.Response.ok(api.remind(u, ""))));
        server.on("/zzopen/ypofflinemart/hotelRemindEdit", api::editRemind);
        server.on("/zzopen/ypofflinemart/quickReplyList", api::quickReplies);
        server.on("/zzopen/ypofflinemart/quickReplyEdit", api::editQuickReplies);
        server.on("/zz/transfer/checkcontent", api::checkContent);
        server.on("/zz/transfer/getAllAddress", req -> api.withUser(req, u -> StubServer.Response.ok(api.addresses(u))));
        server.on("/zz/transfer/addAddress", req -> api.saveAddress(req, false));
        server.on("/zz/transfer/updateAddress", req -> api.saveAddress(req, true));
        server.on("/zz/transfer/deleteAddress", api::deleteAddress);
        server.on("/zz/transfer/getVerifyView", req -> api.withUser(req, u -> StubServer.Response.ok(api.verifyView())));
        server.on("/zz/transfer/verifyvalidationcode", api::verifyCode);
        server.on("/zz/transfer/changeUserMobile", api::changeMobile);
        server.on("/zz/transfer/checkMobile", api::checkMobile);
        ConfigApi.FECONF.put("hunter_realperson_protocol_config", req -> Map.of(
                "authprotocolName", "《实人认证服务协议》", "authprotocolUrl", PROTOCOLS + "realperson-auth",
                "serveprotocolName", "《个人信息处理规则》", "serveprotocolUrl", PROTOCOLS + "personal-info",
                "tipInfo", "我已阅读并同意《实人认证服务协议》和《个人信息处理规则》，授权平台核验我的身份信息"));
    }

    /** Where the real-person auth's agreements are published (the certification pages' site). */
    static final String PROTOCOLS = "https://m.secondhand.example/platform/protocol/";

    interface UserHandler {
        StubServer.Response handle(Store.User user) throws Exception;
    }

    /** Answers for the signed-in user, or the refusal of a request without one. */
    StubServer.Response withUser(StubServer.Request req, UserHandler handler) throws Exception {
        Store.User user = signedIn(req);
        return user == null ? notLoggedIn() : handler.handle(user);
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static StubServer.Response notLoggedIn() {
        return StubServer.Response.error(-1, "请先登录");
    }

    Store.User signedIn(StubServer.Request req) {
        return store.user(req);
    }

    /** Makes a new code for the phone and "delivers" it (the server log). */
    Code newCode(String phone) {
        Code code = new Code();
        code.id = String.valueOf(store.nextId());
        code.phone = phone;
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.expires = System.currentTimeMillis() + CODE_LIFE;
        codesById.put(code.id, code);
        codesByPhone.put(phone, code);
        StubServer.log("sms code for " + phone + ": " + code.code);
        return code;
    }

    /** Null when the code is right (and uses it up), else the message the app shows. */
    String check(String codeId, String phone, String input) {
        Code code = codeId != null && !codeId.isEmpty() ? codesById.get(codeId) : codesByPhone.get(phone);
        if (code == null || (phone != null && !code.phone.equals(phone))) return "请先获取验证码";
        if (code.expires < System.currentTimeMillis()) return "验证码已过期，请重新获取";
        if (input == null || !code.code.equals(input.trim())) return "验证码错误";
        codesById.remove(code.id);
        codesByPhone.remove(code.phone, code);
        return null;
    }

    /** GET getvalidationcode: tel (or the signed-in user's phone) gets a code; answers its id. */
    StubServer.Response sendCode(StubServer.Request req) {
        String phone = req.param("tel");
        if (phone == null || phone.isEmpty()) {
            Store.User user = signedIn(req);
            phone = user == null ? null : user.mobile;
        }
        if (!isMobile(phone)) return StubServer.Response.error(-1, "请输入正确的手机号");
        Code code = newCode(phone);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("validationCodeId", code.id);
        Map<String, String> extendsMap = new LinkedHashMap<>();
        extendsMap.put("id", code.id);
        extendsMap.put("type", "1");
        vo.put("extendsMap", extendsMap);
        return StubServer.Response.ok(vo);
    }

    /** POST getCaptcha (mobile, type, businessType): answers the code's id and type. */
    StubServer.Response sendCaptcha(StubServer.Request req) {
        String phone = req.param("mobile");
        if (!isMobile(phone)) return StubServer.Response.error(-1, "请输入正确的手机号");
        Code code = newCode(phone);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", code.id);
        vo.put("type", 1);
        return StubServer.Response.ok(vo);
    }

    /** The account as AccountVo reads it, with a new sign-in ticket. */
    Map<String, Object> account(Store.User user, boolean registered) {
        String ticket = store.signIn(user);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("uid", user.uid);
        vo.put("fullPpu", ppuCookie(user, ticket));
        vo.put("ppu", ppuCookie(user, ticket));
        vo.put("nickName", user.nickname);
        vo.put("headImg", user.portrait);
        vo.put("gender", user.gender);
        vo.put("mobile", user.mobile);
        vo.put("isRegister", registered);
        vo.put("isBind", true);
        return vo;
    }

    /** The PPU cookie as the app keeps and sends it. */
    static String ppuCookie(Store.User user, String ticket) {
        return "PPU=\"UID=" + user.uid + "&TT=" + ticket + "\"";
    }

    StubServer.Response loginWithCode(String phone, String codeId, String input) {
        if (!isMobile(phone)) return StubServer.Response.error(-1, "请输入正确的手机号");
        String wrong = check(codeId, phone, input);
        if (wrong != null) return StubServer.Response.error(-1, wrong);
        boolean registered = store.userByMobile(phone, false) == null;
        return StubServer.Response.ok(account(store.userByMobile(phone, true), registered));
    }

    /** POST loginBySms (mobile, xxzl_cp = code id, captcha_input): logs in, registering a new phone. */
    StubServer.Response loginBySms(StubServer.Request req) {
        return loginWithCode(req.param("mobile"), req.param("xxzl_cp"), req.param("captcha_input"));
    }

    /** POST loginByCaptcha (mobile, captchaId, captcha). */
    StubServer.Response loginByCaptcha(StubServer.Request req) {
        return loginWithCode(req.param("mobile"), req.param("captchaId"), req.param("captcha"));
    }

    /** POST getpublickey: a new RSA key pair; the public half (X.509, Base64) goes to the app. */
    StubServer.Response publicKey(StubServer.Request req) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String keyId = String.valueOf(store.nextId());
        keys.put(keyId, pair);
        Map<String, String> vo = new LinkedHashMap<>();
        vo.put("keyId", keyId);
        vo.put("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        return StubServer.Response.ok(vo);
    }

    /** The password the app encrypted with key keyId, or null when it can't be read. */
    String decrypt(String keyId, String encrypted) {
        KeyPair pair = keyId == null ? null : keys.get(keyId);
        if (pair == null || encrypted == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** POST zzPasswordLogin (mobile, password encrypted, keyId): checks the stored password. */
    StubServer.Response passwordLogin(StubServer.Request req) {
        String phone = req.param("mobile");
        if (!isMobile(phone)) return StubServer.Response.error(-1, "请输入正确的手机号");
        String password = decrypt(req.param("keyId"), req.param("password"));
        if (password == null) return StubServer.Response.error(-1, "密钥已失效，请重试");
        Store.User user = store.userByMobile(phone, false);
        if (user == null || user.password == null || !user.password.equals(password)) {
            return StubServer.Response.error(-101, "账号或密码错误");
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("userInfo", account(user, false));
        return StubServer.Response.ok(vo);
    }

    /**
     * POST changePassword: actionType 2 (forgotten password) names the phone in "mobile", actionType 1 (set password)
     * is the signed-in user's; either way the code sent to that phone ("verificationCode") must match. The password
     * comes encrypted with key keyId.
     */
    StubServer.Response changePassword(StubServer.Request req) {
        Store.User user = "1".equals(req.param("actionType")) ? signedIn(req) : store.userByMobile(req.param("mobile", ""), false);
        if (user == null) {
            return "1".equals(req.param("actionType")) ? notLoggedIn() : StubServer.Response.error(-1, "该手机号未注册");
        }
        String wrong = check(null, user.mobile, req.param("verificationCode"));
        if (wrong != null) return StubServer.Response.error(-1, wrong);
        String password = decrypt(req.param("keyId"), req.param("password"));
        if (password == null) return StubServer.Response.error(-1, "密钥已失效，请重试");
        if (password.length() < 6 || password.length() > 18) return StubServer.Response.error(-1, "密码长度需为6-18位");
        user.password = password;
        return StubServer.Response.ok(null);
    }

    /** The user as UserVo (HomePageVo) reads it. */
    static Map<String, Object> userVo(Store.User user) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("uid", Long.parseLong(user.uid));
        vo.put("nickname", user.nickname);
        vo.put("portrait", user.portrait);
        vo.put("gender", Integer.parseInt(user.gender));
        vo.put("mobile", user.mobile);
        vo.put("residence", user.residence);
        vo.put("userDesc", user.desc);
        vo.put("userBirth", user.birth);
        return vo;
    }

    /** POST query: the signed-in user's profile. */
    StubServer.Response query(StubServer.Request req) throws Exception {
        return withUser(req, user -> StubServer.Response.ok(userVo(user)));
    }

    static final long NICKNAME_LOCK = 30L * 24 * 3600_000;

    /** POST update: stores the fields the request names (nickname at most once in 30 days). */
    StubServer.Response update(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            String nickname = req.param("nickname");
            if (nickname != null) {
                nickname = nickname.trim();
                if (nickname.isEmpty() || nickname.length() > 13) return StubServer.Response.error(-1, "昵称需为1-13个字");
                if (System.currentTimeMillis() - user.nicknameChanged < NICKNAME_LOCK) {
                    return StubServer.Response.error(-1, "昵称30天内只能修改一次");
                }
                user.nickname = nickname;
                user.nicknameChanged = System.currentTimeMillis();
            }
            String gender = req.param("gender");
            if (gender != null) {
                if (!gender.matches("[012]")) return StubServer.Response.error(-1, "性别不正确");
                user.gender = gender;
            }
            if (req.param("userdesc") != null) {
                if (req.param("userdesc").length() > 300) return StubServer.Response.error(-1, "简介不能多于300个字");
                user.desc = req.param("userdesc");
            }
            if (req.param("residence") != null) user.residence = req.param("residence");
            if (req.param("userbirth") != null) user.birth = req.param("userbirth");
            if (req.param("portrait") != null) user.portrait = req.param("portrait");
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("updateState", "1");
            vo.put("bizMsg", "修改成功");
            vo.put("userInfoIntegrity", user.desc.isEmpty() || user.residence.isEmpty() ? 80 : 100);
            return StubServer.Response.ok(vo);
        });
    }

    /** POST getnicknameupdatetime: the nickname and, while it is locked, when it can change again. */
    StubServer.Response nicknameTime(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("nickname", user.nickname);
            vo.put("updatemessage", "昵称30天内只能修改一次");
            long next = user.nicknameChanged + NICKNAME_LOCK;
            vo.put("updatetime", next > System.currentTimeMillis()
                    ? "下次可修改时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(next)) : "");
            return StubServer.Response.ok(vo);
        });
    }

    /** The mine page's tool entries (name, target link). */
    static final String[][] MAIN_TOOLS = {
            {"个人资料", "ralsavex://jump/core/personInfo/jump"},
            {"收货地址", "ralsavex://jump/core/chooseAddress/jump"},
            {"我的红包", "ralsavex://jump/core/myRedPacketList/jump"},
            {"设置", "ralsavex://jump/core/setting/jump"},
    };

    /** POST personalCenterInfoV2: the mine page (the user while signed in, and its tool entries). */
    StubServer.Response personalCenter(StubServer.Request req) {
        Store.User user = signedIn(req);
        Map<String, Object> vo = new LinkedHashMap<>();
        if (user != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickname", user.nickname);
            info.put("portrait", user.portrait);
            info.put("identify", user.certification == 1);
            vo.put("userInfo", info);
        }
        java.util.List<Map<String, Object>> items = new java.util.ArrayList<>();
        for (String[] tool : MAIN_TOOLS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(items.size() + 1));
            item.put("name", tool[0]);
            item.put("targetURL", tool[1]);
            item.put("needLogin", "1");
            items.add(item);
        }
        Map<String, Object> tools = new LinkedHashMap<>();
        tools.put("itemList", items);
        vo.put("mainTools", tools);
        return StubServer.Response.ok(vo);
    }

    /**
     * POST removeAttention (id, name): a tap on a tool entry of the mine page clears its attention mark. The entries
     * that this server lists carry no mark, so it only checks that the entry is one of the page's.
     */
    StubServer.Response removeAttention(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            int index = req.intParam("id", 0) - 1;
            if (index < 0 || index >= MAIN_TOOLS.length || !MAIN_TOOLS[index][0].equals(req.param("name"))) {
                return StubServer.Response.error(-1, "参数错误");
            }
            return StubServer.Response.ok(null);
        });
    }

    /**
     * POST noReasonAfterSaleTip: the after-sale proof notice for the signed-in user (no-reason after-sale), a page of
     * the asked host's web site; its "more" goes to help. How often it shows is the app's choice.
     */
    StubServer.Response afterSaleTip(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            String host = req.host == null ? "market.example" : req.host;
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("needTip", true);
            vo.put("type", "noReason");
            vo.put("url", "https://m." + host.substring(host.indexOf('.') + 1) + "/aftersale/proof-notice?type=noReason");
            vo.put("moreUrl", "zzhunter://jump/core/user_help/jump");
            return StubServer.Response.ok(vo);
        });
    }

    /** Each user's switches: sound (17), notify (18), direct notify (19); "0" until set. */
    final Map<String, Map<String, String>> userSwitches = new ConcurrentHashMap<>();
    static final String[] SWITCH_NAMES = {"soundSwitch", "notifySwitch", "directNotifySwitch"};

    Map<String, String> switches(Store.User user) {
        return userSwitches.computeIfAbsent(user.uid, k -> {
            Map<String, String> m = new ConcurrentHashMap<>();
            for (String name : SWITCH_NAMES) m.put(name, "0");
            return m;
        });
    }

    /** POST setUserSwitch (type 17-19, switch 0/1). */
    StubServer.Response setSwitch(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            int type = req.intParam("type", 0);
            String value = req.param("switch", "");
            if (type < 17 || type > 19 || !value.matches("[01]")) return StubServer.Response.error(-1, "参数错误");
            switches(user).put(SWITCH_NAMES[type - 17], value);
            return StubServer.Response.ok(null);
        });
    }

    /** The shop owner's reminder text, by user. */
    static final Map<String, String> reminders = new ConcurrentHashMap<>();

    Map<String, String> remind(Store.User user, String tip) {
        Map<String, String> vo = new LinkedHashMap<>();
        vo.put("remindString", reminders.getOrDefault(user.uid, ""));
        vo.put("tipString", tip);
        return vo;
    }

    /** Words the content check refuses (stand-in of the banned-word list). */
    static final String[] BANNED = {"微信", "加V", "私下交易"};

    static String banned(String text) {
        for (String word : BANNED) {
            if (text != null && text.contains(word)) return word;
        }
        return null;
    }

    /** POST hotelRemindEdit (remindString): stored unless it holds a banned word (then the tip says why). */
    StubServer.Response editRemind(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            String text = req.param("remindString", "");
            if (text.length() > 300) return StubServer.Response.error(-1, "内容不能大于300个字哦！");
            String word = banned(text);
            if (word != null) return StubServer.Response.ok(remind(user, "提醒内容包含敏感词“" + word + "”，请修改"));
            reminders.put(user.uid, text);
            return StubServer.Response.ok(remind(user, ""));
        });
    }

    /** The questions that buyers ask about goods, with the default answers (auto-reply catalogue). */
    static final String[][] QUESTIONS = {
            {"1", "还在吗？", "在的，欢迎咨询"},
            {"2", "能便宜点吗？", "已经是最低价了哦"},
            {"3", "什么时候发货？", "付款后24小时内发货"},
    };
    /** Each user's auto-replies: goods id ("" for all goods) to question id to {answer, isSelect}. */
    final Map<String, Map<String, Map<String, String[]>>> autoReplies = new ConcurrentHashMap<>();

    Map<String, String[]> replies(Store.User user, String infoId) {
        Map<String, Map<String, String[]>> byGoods = autoReplies.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>());
        Map<String, String[]> replies = byGoods.get(infoId);
        if (replies == null) replies = byGoods.get("");
        if (replies == null) {
            replies = new LinkedHashMap<>();
            for (String[] q : QUESTIONS) replies.put(q[0], new String[]{q[2], "false"});
        }
        return replies;
    }

    /** POST quickReplyList (infoId): the auto-replies of one goods, or of all goods. */
    StubServer.Response quickReplies(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            Map<String, String[]> replies = replies(user, req.param("infoId", ""));
            java.util.List<Map<String, String>> list = new java.util.ArrayList<>();
            for (String[] q : QUESTIONS) {
                String[] reply = replies.getOrDefault(q[0], new String[]{q[2], "false"});
                Map<String, String> vo = new LinkedHashMap<>();
                vo.put("questionId", q[0]);
                vo.put("question", q[1]);
                vo.put("answer", reply[0]);
                vo.put("isSelect", reply[1]);
                list.add(vo);
            }
            return StubServer.Response.ok(java.util.Collections.singletonMap("quickReplyList", list));
        });
    }

    /** POST quickReplyEdit (editJsonArr, infoId): stores the answers; a banned word comes back as the tip. */
    StubServer.Response editQuickReplies(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            com.google.gson.JsonArray edits = com.google.gson.JsonParser.parseString(req.param("editJsonArr", "[]")).getAsJsonArray();
            Map<String, String[]> replies = new LinkedHashMap<>();
            for (com.google.gson.JsonElement e : edits) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                String answer = o.has("answer") && !o.get("answer").isJsonNull() ? o.get("answer").getAsString() : "";
                String word = banned(answer);
                if (word != null) {
                    return StubServer.Response.ok(java.util.Collections.singletonMap("tipString", "回复内容包含敏感词“" + word + "”，请修改"));
                }
                replies.put(o.get("questionId").getAsString(), new String[]{answer,
                        o.has("isSelect") && !o.get("isSelect").isJsonNull() ? o.get("isSelect").getAsString() : "false"});
            }
            autoReplies.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>()).put(req.param("infoId", ""), replies);
            return StubServer.Response.ok(java.util.Collections.singletonMap("tipString", ""));
        });
    }

    /** POST checkcontent (content): whether the text passes the banned-word check. */
    StubServer.Response checkContent(StubServer.Request req) {
        String word = banned(req.param("content", ""));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("isPass", word == null);
        vo.put("tip", word == null ? "" : "内容包含敏感词“" + word + "”");
        if (word != null) {
            vo.put("words", java.util.Collections.singletonList(java.util.Collections.singletonMap("bannedWord", word)));
        }
        return StubServer.Response.ok(vo);
    }

    /** Each user's addresses (at most 10), oldest first. */
    final Map<String, java.util.List<Map<String, String>>> userAddresses = new ConcurrentHashMap<>();

    java.util.List<Map<String, String>> addresses(Store.User user) {
        return userAddresses.computeIfAbsent(user.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** POST addAddress / updateAddress (addressId): name, mobile, city ("省 市 区"), detail, areaId, mailCode. */
    StubServer.Response saveAddress(StubServer.Request req, boolean update) throws Exception {
        return withUser(req, user -> {
            java.util.List<Map<String, String>> list = addresses(user);
            Map<String, String> address = null;
            if (update) {
                for (Map<String, String> a : list) {
                    if (a.get("id").equals(req.param("addressId"))) address = a;
                }
                if (address == null) return StubServer.Response.error(-1, "地址不存在");
            } else if (list.size() >= 10) {
                return StubServer.Response.error(-1, "最多只能添加10个地址");
            }
            String name = req.param("name", "").trim();
            String mobile = req.param("mobile", "");
            String city = req.param("city", "").trim();
            if (name.length() < 2) return StubServer.Response.error(-1, "收货人姓名至少2个字符");
            if (!isMobile(mobile)) return StubServer.Response.error(-1, "您填写的手机号码不正确");
            if (city.isEmpty()) return StubServer.Response.error(-1, "请选择所在地区");
            if (req.param("detail", "").trim().length() < 5) return StubServer.Response.error(-1, "详细地址至少5个汉字");
            if (address == null) {
                address = new ConcurrentHashMap<>();
                address.put("id", String.valueOf(store.nextId()));
                address.put("uid", user.uid);
                list.add(address);
            }
            String[] parts = city.split("\\s+");
            address.put("name", name);
            address.put("mobile", mobile);
            if (parts.length > 1 || !address.containsKey("province")) {
                address.put("province", parts[0]);
            }
            address.put("city", parts.length > 1 ? parts[1] : parts[0]);
            address.put("detail", req.param("detail").trim());
            address.put("mailCode", req.param("mailCode", ""));
            address.put("areaId", req.param("areaId", ""));
            Map<String, String> result = new LinkedHashMap<>();
            result.put("state", "0");
            result.put("id", address.get("id"));
            result.put("province", address.get("province"));
            return StubServer.Response.ok(result);
        });
    }

    /** POST deleteAddress (addressId). */
    StubServer.Response deleteAddress(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            boolean removed = addresses(user).removeIf(a -> a.get("id").equals(req.param("addressId")));
            if (!removed) return StubServer.Response.error(-1, "地址不存在");
            Map<String, String> result = new LinkedHashMap<>();
            result.put("state", "0");
            result.put("id", req.param("addressId"));
            return StubServer.Response.ok(result);
        });
    }

    /** The ways to prove the account before changing its phone: the old phone's code, or WeChat. */
    Map<String, Object> verifyView() {
        java.util.List<Map<String, Object>> items = new java.util.ArrayList<>();
        String[][] ways = {{"1", "原手机号验证", "向当前绑定的手机号发送验证码"}, {"2", "微信验证", "验证已绑定的微信"}};
        for (String[] way : ways) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", way[0]);
            item.put("title", way[1]);
            item.put("content", way[2]);
            item.put("titlePic", "");
            item.put("isShow", true);
            item.put("isUsed", true);
            items.add(item);
        }
        return java.util.Collections.singletonMap("exchangeItem", items);
    }

    /** Tickets that proved the account's old phone (mkvToken), by user. */
    final Map<String, String> phoneTickets = new ConcurrentHashMap<>();

    /** POST verifyvalidationcode (inputCode): the code sent to the account's phone; a right one gives a ticket. */
    StubServer.Response verifyCode(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            String wrong = check(null, user.mobile, req.param("inputCode"));
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("validCode", wrong == null ? "0" : "1");
            vo.put("validMsg", wrong == null ? "" : wrong);
            if (wrong == null) {
                String ticket = java.util.UUID.randomUUID().toString();
                phoneTickets.put(user.uid, ticket);
                vo.put("mkvToken", ticket);
            }
            return StubServer.Response.ok(vo);
        });
    }

    /** POST changeUserMobile (newMobile, verificationCode, mkvToken): moves the account to the new phone. */
    StubServer.Response changeMobile(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            String phone = req.param("newMobile", "");
            if (!isMobile(phone)) return StubServer.Response.error(-1, "请输入正确的手机号");
            String ticket = phoneTickets.get(user.uid);
            if (ticket == null || !ticket.equals(req.param("mkvToken"))) return StubServer.Response.error(-1, "请先验证原手机号");
            if (store.userByMobile(phone, false) != null) return StubServer.Response.error(-1, "该手机号已被其他账号绑定");
            String wrong = check(null, phone, req.param("verificationCode"));
            if (wrong != null) return StubServer.Response.error(-1, wrong);
            phoneTickets.remove(user.uid);
            store.usersByMobile.remove(user.mobile);
            user.mobile = phone;
            store.usersByMobile.put(phone, user);
            return StubServer.Response.ok("");
        });
    }

    /** POST checkMobile (mobile): whether the phone belongs to an account already. */
    StubServer.Response checkMobile(StubServer.Request req) {
        String phone = req.param("mobile", "");
        if (!isMobile(phone)) return StubServer.Response.error(-1, "请输入正确的手机号");
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("isBind", store.userByMobile(phone, false) != null);
        vo.put("remark", store.userByMobile(phone, false) != null ? "该手机号已注册" : "");
        return StubServer.Response.ok(vo);
    }

    /**
     * POST getsdkuserauthtext (strategyid, sourcecode, authtype): the real-person auth page's title and explanation,
     * by the kind of check ("challenge": the certified person confirms it is them) and the user's certification.
     */
    StubServer.Response faceText(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            boolean challenge = "challenge".equals(req.param("authtype"));
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("title", challenge ? "本人确认" : "实人认证");
            vo.put("content", (challenge ? "请账户的实名认证人本人完成人脸识别" : "请填写本人真实姓名和身份证号，并完成人脸识别")
                    + (user.certification == 1 ? "（您已完成实人认证，本次结果将更新认证信息）" : "，以保障您的账户和交易安全"));
            return StubServer.Response.ok(vo);
        });
    }

    /** Real-person auth runs by agreement number: whose it is. */
    final Map<String, String> faceAgreements = new ConcurrentHashMap<>();

    /**
     * POST getsdkuserauthsign (name, cardid, strategyid, authtype): a new face-check run for the user, named by its
     * agreement number. The face service's licence is not handed out (none is made here).
     */
    StubServer.Response faceSign(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            if (req.param("name", "").trim().isEmpty() || !req.param("cardid", "").matches("\\d{17}[\\dXx]")) {
                return StubServer.Response.error(-1, "请填写正确的姓名和身份证号");
            }
            String agreementNo = "AG" + store.nextId();
            faceAgreements.put(agreementNo, user.uid);
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("agreementNo", agreementNo);
            vo.put("faceId", java.util.UUID.randomUUID().toString().replace("-", ""));
            vo.put("openApiAppId", req.param("strategyid", ""));
            vo.put("openApiNonce", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            vo.put("openApiUserId", user.uid);
            StringBuilder values = new StringBuilder();
            for (String v : new java.util.TreeSet<>(vo.values())) values.append(v);
            byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(values.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            vo.put("openApiSign", String.format("%040x", new java.math.BigInteger(1, digest)));
            return StubServer.Response.ok(vo);
        });
    }

    /**
     * POST getsdkuserauthcallbacktext / getsdkuserautherrormsg (agreementNo, isSuccess, code, reason): the face check's
     * outcome for the user's run; a passed check certifies the user. Answers the text to show and the state page.
     */
    StubServer.Response faceResult(StubServer.Request req) throws Exception {
        return withUser(req, user -> {
            if (!user.uid.equals(faceAgreements.get(req.param("agreementNo", "")))) {
                return StubServer.Response.error(-1, "认证记录不存在");
            }
            boolean passed = "1".equals(req.param("isSuccess"));
            if (passed) user.certification = 1;
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("copywriting", passed ? "认证成功" : "认证未通过（" + req.param("code", "") + "），请重试");
            vo.put("jumpUrl", "https://m.secondhand.example/platform/universal-pages/index.html?from=hunter_setting_page"
                    + "&isme=1&needHideHead=1&verified=" + user.certification + "#/realpersonauth/state");
            return StubServer.Response.ok(vo);
        });
    }
}
