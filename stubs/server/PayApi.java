// Stand-in of the app's servers: the pay requests (deposits, auction deposit, pay orders, membership levels and their
// red packets, the users' red packets and their list), the media upload service (picture upload and the uploaded
// pictures, COS keys and file names) and the share service (share links, short links, mini-program codes, posters);
// see StubServer. Every pay order it makes stays unpaid: nothing here marks one paid.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PayApi {

    /** A pay order: what it pays for and its amount (fen); state stays "UNPAID". */
    static class Order {
        String payId, mchId, uid, kind, target;
        long amount;
        String state = "UNPAID";
    }

    /** One line of a deposit account's journal: operType 1 pay, 2 refund, 3 deduction. */
    static class Journal {
        String punishId, uid, lineId, operType, reason, infoTitle, creTm;
        long amount;
    }

    /** The membership levels: id, name, yearly price (yuan; 0 = free), whether opening needs an invite code. */
    static final String[][] LEVELS = {
            {"1", "普通会员", "0", "false"},
            {"2", "黄金会员", "99", "false"},
            {"3", "星钻会员", "999", "true"},
    };
    /** Invite codes handed out by the stores' guides, by the level they open. */
    static final Map<String, Set<String>> INVITE_CODES = Map.of("3", Set.of("88886666"));

    private final Store store;
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    final Map<String, Long> balances = new ConcurrentHashMap<>();
    final List<Journal> journal = new CopyOnWriteArrayList<>();
    final Map<String, String> memberLevels = new ConcurrentHashMap<>();
    final Map<String, Long> claims = new ConcurrentHashMap<>();
    /** The device a member's account is bound to: uid -> device id. */
    final Map<String, String> boundDevices = new ConcurrentHashMap<>();
    /** Uploaded pictures and named COS files: path -> size. */
    final Map<String, Long> files = new ConcurrentHashMap<>();
    /** The uploaded pictures' content by path, served back from the picture host. */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** Short links: code -> long link. */
    final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    /** The red packets (vouchers) users hold, by uid, and the users given the newcomers' packets. */
    final Map<String, List<Voucher>> vouchers = new ConcurrentHashMap<>();
    final Set<String> newcomers = ConcurrentHashMap.newKeySet();

    /** A red packet: off `money` yuan on orders of at least `minMoney` yuan, valid 30 days; used once spent. */
    static class Voucher {
        String id, name;
        int money, minMoney;
        long start, end;
        boolean used, browsed;

        /** The list's status: 1 usable, 2 used, 3 expired. */
        int status() {
            return used ? 2 : end < System.currentTimeMillis() ? 3 : 1;
        }
    }

    private PayApi(Store store) {
        this.store = store;
    }

    static PayApi register(StubServer server, Store store) {
        PayApi api = new PayApi(store);
        server.on("/zzopen/ypofflinemart/hunterDepositBalance", api.user(api::balance));
        server.on("/zz/transfer/queryAccDepositJnlBuyUid", api.user(api::journalPage));
        server.on("/zzopen/ypofflinemart/hunterDepositPaying", api.user(api::depositPaying));
        server.on("/zzopen/ypofflinemart/hunterDepositWithdraw", api.user(api::withdraw));
        server.on("/api/ypofflinemart/hunterDepositWithdrawDetail", api.user(api::journalDetail));
        server.on("/zzx/transfer/queryDepositDetailById", api.user(api::journalDetail));
        server.on("/zzopen/ypofflinemart/auctionDishonorPayableAmount", api.user((req, u) -> StubServer.Response.ok(
                Map.of("payableAmt", api.pendingDeductions(u).stream().mapToLong(j -> j.amount).sum()))));
        server.on("/zzopen/ypofflinemart/auctionDishonorPendingDeductionList", api.user((req, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Journal j : api.pendingDeductions(u)) {
                list.add(Map.of("id", Long.parseLong(j.punishId), "reason", j.reason, "infoTitle", j.infoTitle,
                        "createSpecialTime", j.creTm, "updateMoney", yuan(j.amount), "operType", j.operType));
            }
            return StubServer.Response.ok(list);
        }));
        server.on("/zzopen/ypofflinemart/auctionDishonorPendingDeductionDetail", api.user((req, u) -> {
            String id = req.param("param", "{}").replaceAll("[^0-9]", "");
            for (Journal j : api.pendingDeductions(u)) {
                if (j.punishId.equals(id)) return StubServer.Response.ok(Map.of("id", Long.parseLong(j.punishId), "reason", j.reason,
                        "infoTitle", j.infoTitle, "createSpecialTime", j.creTm, "updateMoney", yuan(j.amount)));
            }
            return StubServer.Response.error(-1, "明细不存在");
        }));
        server.on("/feconf/u", PayApi::bondTexts);
        server.on("/zz/transfer/auctionSignUp", api.user(api::auctionSignUp));
        server.on("/zzx/transfer/getDepositPayCashier", api.user(api::depositCashier));
        server.on("/zzx/transfer/getFreezeAccountPay", api.user(api::freezeAccountPay));
        server.on("/zzx/transfer/isDepositPaySuccess", api.user((req, u) -> StubServer.Response.ok(
                Map.of("state", api.paid(u, "auction", req.param("infoId")) ? 1 : 0, "title", "保证金未支付"))));
        server.on("/zz/transfer/queryPayInfo", api::payInfo);
        server.on("/zz/transfer/getMWebPayUrl", api.user(api::webPayForm));
        server.on("/api/hunter_user_level/memberCenter", api::memberCenter);
        server.on("/api/hunter_user_level/subUpgradeRemind", req -> {
            Store.User u = store.user(req);
            return StubServer.Response.ok(u == null ? null : Map.of("uid", Long.parseLong(u.uid),
                    "mainLevelId", api.level(u), "mainLevel", LEVELS[Integer.parseInt(api.level(u)) - 1][1]));
        });
        server.on("/api/hunter_user_level/checkOpenedMember", req -> {
            Store.User u = store.user(req);
            boolean opened = u != null && !api.level(u).equals("1");
            // The member tab's web page: the member's own centre, or the page that offers membership.
            return StubServer.Response.ok(Map.of("opened", opened, "jumpUrl",
                    "https://m.market.example/member/" + (opened ? "center" : "open") + ".html"));
        });
        server.on("/api/hunter_user_level/checkSubAccountBoundAndActive", api.user((req, u) -> StubServer.Response.ok(false)));
        server.on("/api/hunter_user_level/checkNeedInviteCode", req -> {
            String[] level = levelById(req.param("mainLevelId"));
            return level == null ? StubServer.Response.error(-1, "会员等级不存在") : StubServer.Response.ok(Boolean.parseBoolean(level[3]));
        });
        server.on("/api/hunter_user_level/operateMember", api.user(api::operateMember));
        server.on("/api/hunter_user_level/getPayStatus", api.user((req, u) -> StubServer.Response.ok(api.orderPaid(u, req.param("payId")))));
        server.on("/api/hunter_user_level/activityStatus", api.user(api::redPacketStatus));
        server.on("/api/hunter_user_level/claim", api.user(api::claimRedPacket));
        server.on("/api/hunter_user_level/getDeviceBindStatus", api.user(api::deviceBindStatus));
        server.on("/api/hunter_user_level/bindDevice", api.user((req, u) -> {
            String device = req.param("deviceId", "");
            if (device.isEmpty()) return StubServer.Response.error(-1, "设备信息有误");
            return StubServer.Response.ok(api.boundDevices.putIfAbsent(u.uid, device) == null || api.boundDevices.get(u.uid).equals(device));
        }));

        server.on("/zzopen/ypofflinemart/distRedPackForNewPeople", api.user((req, u) -> {
            if (!api.newcomers.add(u.uid)) return StubServer.Response.ok("");
            api.give(u, "新人购机红包", 50, 1000);
            api.give(u, "新人验机红包", 10, 0);
            return StubServer.Response.ok("已发放2个新人红包");
        }));
        server.on("/zzopen/ypofflinemart/redPackSummary", api.user((req, u) -> {
            List<Voucher> usable = api.vouchers(u, 3);
            return StubServer.Response.ok(Map.of("redPackNum", usable.size(), "redPackTotalVal", usable.stream().mapToInt(v -> v.money * 100).sum(),  // fen
                    "isDisplay", !usable.isEmpty(), "targetURL", "zzhunter://jump/core/myRedPacketList/jump"));
        }));
        server.on("/zzopen/ypofflinemart/getNowNotBrowsedRedPacketNum", api.user((req, u) -> StubServer.Response.ok(
                api.vouchers(u, 3).stream().filter(v -> !v.browsed).count())));
        server.on("/zzopen/ypofflinemart/getRedPackList", api.user(api::redPackList));
        server.on("/media/picture/upload/", api::pictureUpload);
        server.on("/media/picture/upload", api::pictureUpload);
        server.on("/images/*", req -> {
            byte[] picture = api.pictures.get(req.path.substring("/images".length()).replaceFirst("^/+", "/"));
            if (picture == null) return StubServer.Response.status(404, "Not Found");
            StubServer.Response response = new StubServer.Response();
            response.type = req.path.endsWith(".png") ? "image/png" : "image/jpeg";
            response.body = picture;
            return response;
        });
        server.on("/zzopen/media_logic/getTmpFederationToken", api.user(api::federationToken));
        server.on("/zzopen/media_logic/generateFileName", api.user(api::cosFileName));
        server.on("/zz/transfer/getmsharecommon", api::shareLink);
        server.on("/zz/transfer/longToTiny", api::shortLink);
        server.on("/zz/transfer/getminiappurl", api::miniAppCode);
        server.on("/zzopen/mainminiapp/getMiniappUserCenterQrUrl", api.user((req, u) -> StubServer.Response.ok(Map.of(
                "qrCodeUrl", "https://img.market.example/miniapp/qr/user_" + u.uid + ".png"))));
        server.on("/zzopen/ptuserlogic/getshareposter", api::sharePoster);
        server.on("/miniapp/qr/*", PayApi::picture);
        server.on("/head/*", PayApi::picture);
        server.on("/poster/*", PayApi::picture);
        return api;
    }

    interface UserHandler {
        StubServer.Response handle(StubServer.Request req, Store.User user) throws Exception;
    }

    /** A request that needs a signed-in user: without one it is refused as the servers refuse it (-8). */
    StubServer.Handler user(UserHandler handler) {
        return req -> {
            Store.User u = store.user(req);
            return u == null ? LoginApi.notLoggedIn() : handler.handle(req, u);
        };
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    long balanceOf(Store.User u, String lineId) {
        return balances.getOrDefault(u.uid + ":" + lineId, 0L);
    }

    Order newOrder(Store.User u, String kind, String target, long amount) {
        Order o = new Order();
        o.payId = String.valueOf(store.nextId());
        o.mchId = "1001";
        o.uid = u.uid;
        o.kind = kind;
        o.target = target;
        o.amount = amount;
        orders.put(o.payId, o);
        return o;
    }

    boolean orderPaid(Store.User u, String payId) {
        Order o = payId == null ? null : orders.get(payId);
        return o != null && o.uid.equals(u.uid) && o.state.equals("PAID");
    }

    boolean paid(Store.User u, String kind, String target) {
        for (Order o : orders.values()) {
            if (o.uid.equals(u.uid) && o.kind.equals(kind) && o.target.equals(target) && o.state.equals("PAID")) return true;
        }
        return false;
    }

    List<Journal> pendingDeductions(Store.User u) {
        List<Journal> list = new ArrayList<>();
        for (Journal j : journal) {
            if (j.uid.equals(u.uid) && "3".equals(j.operType) && "102".equals(j.lineId)) list.add(j);
        }
        return list;
    }

    private StubServer.Response balance(StubServer.Request req, Store.User u) {
        String lineId = req.param("lineId", "");
        if (!lineId.equals("102") && !lineId.equals("913064")) return StubServer.Response.error(-1, "保证金类型有误");
        long fen = balanceOf(u, lineId);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("balance", yuan(Math.abs(fen)));
        vo.put("balanceNegative", fen < 0);
        vo.put("hint", lineId.equals("102") ? "缴纳保证金后可参与竞拍" : "缴纳保证金后可发布严选商品");
        vo.put("tips", fen <= 0 ? "当前无可提现保证金" : "可随时申请提现");
        return StubServer.Response.ok(vo);
    }

    private StubServer.Response journalPage(StubServer.Request req, Store.User u) {
        String lineId = req.param("busType", "");
        String operType = req.param("operType", "");
        int page = Math.max(1, req.intParam("pageNum", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Journal j : journal) {
            if (!j.uid.equals(u.uid) || !j.lineId.equals(lineId) || (!operType.isEmpty() && !operType.equals(j.operType))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("busType", j.lineId);
            item.put("operType", j.operType);
            item.put("punishId", j.punishId);
            item.put("reason", j.reason);
            item.put("infoTitle", j.infoTitle);
            item.put("creTm", j.creTm);
            item.put("updateMoney", yuan(j.amount));
            item.put("zzUid", u.uid);
            all.add(0, item);
        }
        List<Map<String, Object>> pageItems = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("depositBalance", yuan(balanceOf(u, lineId)));
        vo.put("total", String.valueOf(all.size()));
        vo.put("accDepositList", pageItems);
        return StubServer.Response.ok(vo);
    }

    private StubServer.Response journalDetail(StubServer.Request req, Store.User u) {
        String punishId = req.param("punishId", "");
        for (Journal j : journal) {
            if (j.uid.equals(u.uid) && j.punishId.equals(punishId)) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("punishId", j.punishId);
                vo.put("operType", j.operType);
                vo.put("operMoney", yuan(j.amount));
                vo.put("creTm", j.creTm);
                vo.put("remark", j.reason);
                vo.put("status", "1");
                vo.put("statusDesc", "已完成");
                return StubServer.Response.ok(vo);
            }
        }
        return StubServer.Response.error(-1, "明细不存在");
    }

    /** A recharge: a new unpaid pay order for the amount (fen) on the deposit line; the balance grows only when paid. */
    private StubServer.Response depositPaying(StubServer.Request req, Store.User u) {
        String lineId = req.param("lineId", "");
        long amount;
        try {
            amount = Long.parseLong(req.param("amount", "0"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return StubServer.Response.error(-1, "请输入充值金额");
        if (!lineId.equals("102") && !lineId.equals("913064")) return StubServer.Response.error(-1, "保证金类型有误");
        Order o = newOrder(u, "deposit", lineId, amount);
        return StubServer.Response.ok(Map.of("realPerson", 1, "zzPayId", o.payId, "mchid", o.mchId));
    }

    private StubServer.Response withdraw(StubServer.Request req, Store.User u) {
        String lineId = req.param("lineId", "");
        long fen = balanceOf(u, lineId);
        if (fen <= 0) return StubServer.Response.error(-1, "保证金余额不足，无法提现");
        balances.put(u.uid + ":" + lineId, 0L);
        Journal j = new Journal();
        j.punishId = String.valueOf(store.nextId());
        j.uid = u.uid;
        j.lineId = lineId;
        j.operType = "2";
        j.reason = "保证金提现";
        j.infoTitle = "提现";
        j.creTm = now();
        j.amount = fen;
        journal.add(j);
        return StubServer.Response.ok(null);
    }

    /** The deposit pages' texts (buyer or seller key); other keys belong to the config stand-in's answers. */
    private static StubServer.Response bondTexts(StubServer.Request req) {
        String key = req.param("keys", "");
        boolean buyer = key.equals("hunterPublishSecretBond");
        if (!buyer && !key.equals("hunterPublishSecretSellerBond")) return StubServer.Response.error(-1, "no config: " + key);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("bondDescList", buyer
                ? List.of("保证金用于参与竞拍，竞拍成功后需按时付款", "未按时付款将扣除相应保证金")
                : List.of("保证金用于发布严选商品", "违反平台规则将扣除相应保证金"));
        vo.put("defaultWithdrawalAmount", "0");
        vo.put("minWithdrawalAmount", "0.01");
        vo.put("rechargeList", buyer ? List.of("200", "500", "1000") : List.of("100", "500", "1000"));
        vo.put("tixianSuccess", "提现申请已提交，预计1-3个工作日到账");
        vo.put("tixianTip", "确认提现全部保证金%%元吗？");
        return StubServer.Response.ok(vo);
    }

    /** An auction's deposit: 500 yuan for the goods named by infoId, paid by cashier or from the deposit balance. */
    private StubServer.Response auctionSignUp(StubServer.Request req, Store.User u) {
        String infoId = req.param("infoId", "");
        if (!infoId.matches("\\d+")) return StubServer.Response.error(-1, "商品信息有误！");
        long balance = balanceOf(u, "102");
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("infoId", infoId);
        vo.put("price", "500");
        vo.put("title", "竞拍保证金");
        vo.put("pageTitle", "缴纳保证金");
        vo.put("images", "");
        vo.put("rules", List.of("竞拍结束未成交，保证金原路退回", "成交后未按时付款，保证金不予退还"));
        vo.put("protocols", List.of(Map.of("type", 1, "title", "支付即同意", "linkText", "《竞拍保证金协议》", "linkUrl", "https://m.shop.example/protocol/auction", "state", 0)));
        vo.put("availableBalanceAmount", yuan(balance));
        vo.put("accountMoneyAvailable", balance >= 50000 ? "1" : balance > 0 ? "2" : "0");
        vo.put("payDepositType", "1");
        return StubServer.Response.ok(vo);
    }

    private StubServer.Response depositCashier(StubServer.Request req, Store.User u) {
        String infoId = req.param("infoId", "");
        if (!infoId.matches("\\d+")) return StubServer.Response.error(-1, "商品信息有误！");
        Order o = newOrder(u, "auction", infoId, 50000);
        return StubServer.Response.ok(Map.of("zzPayId", o.payId, "mchId", o.mchId));
    }

    private StubServer.Response freezeAccountPay(StubServer.Request req, Store.User u) {
        if (balanceOf(u, "102") < 50000) return StubServer.Response.error(-1, "保证金余额不足，请选择其他支付方式");
        return StubServer.Response.ok(Map.of("freezeMoneyUrl",
                "https://m.shop.example/deposit/freeze.html?infoId=" + req.param("infoId", "")));
    }

    /** The state of a pay order (MSE and WeChat pay ask it after the cashier): unpaid until paid. */
    private StubServer.Response payInfo(StubServer.Request req) {
        Order o = orders.get(req.param("payId", ""));
        if (o == null || !o.mchId.equals(req.param("mchId", ""))) return StubServer.Response.error(-1, "支付单不存在");
        return StubServer.Response.ok(Map.of("payId", o.payId, "operationType", o.state));
    }

    /** The web cashier of an order: a form that posts the order to the cashier page. */
    private StubServer.Response webPayForm(StubServer.Request req, Store.User u) {
        Order o = orders.get(req.param("payId", ""));
        if (o == null || !o.uid.equals(u.uid)) return StubServer.Response.error(-1, "支付单不存在");
        String form = "<form action=\"https://m.shop.example/cashier\" method=\"post\"><input name=\"payId\" value=\""
                + o.payId + "\"/><input name=\"mchId\" value=\"" + o.mchId + "\"/><input name=\"amount\" value=\""
                + o.amount + "\"/></form>";
        return StubServer.Response.ok(Map.of("form", form, "redirectUrl", "https://m.shop.example/cashier/result?payId=" + o.payId));
    }

    String level(Store.User u) {
        return memberLevels.getOrDefault(u.uid, "1");
    }

    static String[] levelById(String id) {
        for (String[] level : LEVELS) {
            if (level[0].equals(id)) return level;
        }
        return null;
    }

    private static Map<String, Object> right(String id, String name, String desc) {
        Map<String, Object> right = new LinkedHashMap<>();
        right.put("rightId", id);
        right.put("rightName", name);
        right.put("rightDesc", desc);
        right.put("rightOrder", Integer.parseInt(id));
        right.put("span", 1);
        return right;
    }

    /** The levels with their rights and prices, the user's own level marked current (level 1 when logged out). */
    private StubServer.Response memberCenter(StubServer.Request req) {
        Store.User u = store.user(req);
        String current = u == null ? "1" : level(u);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] level : LEVELS) {
            int rank = Integer.parseInt(level[0]);
            List<Map<String, Object>> rights = new ArrayList<>();
            rights.add(right("1", "专属客服", "一对一在线客服"));
            if (rank >= 2) rights.add(right("2", "验机优先", "质检报告优先出具"));
            if (rank >= 3) rights.add(right("3", "月度红包", "每月领取购机红包"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("levelId", level[0]);
            detail.put("levelName", level[1]);
            detail.put("showLevelName", level[1]);
            detail.put("curSubLevel", level[0].equals(current));
            detail.put("rights", rights);
            detail.put("totalBenefits", "共" + rights.size() + "项权益");
            detail.put("rightGroups", List.of(Map.of("groupId", level[0], "groupTitle", "会员权益", "groupOrder", 1,
                    "layout", Map.of("defaultColumns", 3), "rights", rights)));
            double price = Double.parseDouble(level[2]);
            boolean isCurrent = level[0].equals(current);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("levelId", level[0]);
            item.put("levelName", level[1]);
            item.put("showLevelName", level[1]);
            item.put("curMainLevel", isCurrent);
            item.put("memberText", isCurrent ? "当前等级" : "开通后享" + rights.size() + "项权益");
            item.put("levelDetails", List.of(detail));
            item.put("price", Map.of("discountType", 0, "openPrice", price, "originalPrice", price));
            item.put("operationBtn", Map.of("operationBtnText", isCurrent ? "当前等级" : "立即开通",
                    "operationBtnType", 1, "disable", isCurrent || price <= 0,
                    "showButtonAndAgreement", price > 0 ? 1 : 0));
            item.put("saveMoney", 0);
            item.put("memberRule", "https://m.shop.example/member/rule.html");
            item.put("memberAgreement", "https://m.shop.example/member/agreement.html");
            items.add(item);
        }
        return StubServer.Response.ok(items);
    }

    /** Opening a level: its price must be the one paid and, where the level asks one, the invite code a guide gave. */
    private StubServer.Response operateMember(StubServer.Request req, Store.User u) {
        String[] level = levelById(req.param("mainLevelId"));
        if (level == null) return StubServer.Response.error(-1, "会员等级不存在");
        if (Integer.parseInt(level[0]) <= Integer.parseInt(level(u))) return StubServer.Response.error(-1, "您已是该等级会员");
        JsonObject order = req.json != null && req.json.has("hunterMemberOrderDto") ? req.json.getAsJsonObject("hunterMemberOrderDto") : null;
        double paying;
        try {
            paying = Double.parseDouble(order == null ? "" : order.get("actualPayAmount").getAsString());
        } catch (RuntimeException e) {
            return StubServer.Response.error(-1, "支付金额有误");
        }
        if (Math.abs(paying - Double.parseDouble(level[2])) > 0.001) return StubServer.Response.error(-1, "价格已更新，请刷新后重试");
        if (Boolean.parseBoolean(level[3])) {
            String code = req.param("inviteCode", "").trim();
            if (code.isEmpty()) return StubServer.Response.error(-1, "请输入邀请码");
            if (!INVITE_CODES.getOrDefault(level[0], Set.of()).contains(code)) {
                return StubServer.Response.error(-1, "邀请码无效，请核对后重新输入");
            }
        }
        Order o = newOrder(u, "member", level[0], Math.round(paying * 100));
        return StubServer.Response.ok(Map.of("orderId", o.payId, "mchId", o.mchId));
    }

    /** Members' accounts are bound to one device: not bound yet, this one, or locked to another; others are normal. */
    private StubServer.Response deviceBindStatus(StubServer.Request req, Store.User u) {
        String device = req.param("deviceId", "");
        String bound = boundDevices.get(u.uid);
        Map<String, Object> vo = new LinkedHashMap<>();
        if (level(u).equals("1") || device.equals(bound)) {
            vo.put("status", "NORMAL");
        } else if (bound == null) {
            vo.put("status", "NOT_BOUND");
            vo.put("popupTitle", "绑定设备");
            vo.put("popupContent", "会员权益仅限一台设备使用，是否绑定当前设备？");
            vo.put("popupButton", "绑定");
            vo.put("failToast", "绑定失败，请稍后重试");
        } else {
            vo.put("status", "LOCKED");
            vo.put("boundDeviceModel", "其他设备");
            vo.put("lockMessage", "您的会员已绑定其他设备");
        }
        return StubServer.Response.ok(vo);
    }

    /** A level's monthly red packets: shown for levels that have them, claimable by its members once a month. */
    private StubServer.Response redPacketStatus(StubServer.Request req, Store.User u) {
        String levelId = req.param("levelId", level(u));
        String[] level = levelById(levelId);
        Map<String, Object> vo = new LinkedHashMap<>();
        boolean has = level != null && Integer.parseInt(level[0]) >= 3;
        vo.put("show", has);
        if (has) {
            Long claimed = claims.get(u.uid + ":" + levelId);
            boolean member = Integer.parseInt(level(u)) >= Integer.parseInt(levelId);
            vo.put("levelId", levelId);
            vo.put("levelName", level[1]);
            vo.put("claimFrequency", 1);
            vo.put("claimStatus", claimed != null ? 1 : 0);
            vo.put("tipMessage", !member ? "开通" + level[1] + "后可领取" : claimed != null ? "本月已领取" : "每月可领取一次");
            if (claimed != null) vo.put("nextClaimTimeMs", claimed + 30L * 24 * 3600 * 1000);
            vo.put("redPackets", List.of(Map.of("name", "购机红包", "amount", 5000, "threshold", "满1000元可用", "validity", "30天内有效"),
                    Map.of("name", "验机红包", "amount", 1000, "threshold", "无门槛", "validity", "30天内有效")));
        }
        return StubServer.Response.ok(vo);
    }

    private StubServer.Response claimRedPacket(StubServer.Request req, Store.User u) {
        String levelId = req.param("levelId", "");
        String[] level = levelById(levelId);
        Map<String, Object> vo = new LinkedHashMap<>();
        if (level == null || Integer.parseInt(level(u)) < Integer.parseInt(levelId)) {
            vo.put("success", false);
            vo.put("errorCode", "NOT_MEMBER");
            vo.put("errorMsg", level == null ? "会员等级不存在" : "开通" + level[1] + "后可领取");
        } else if (claims.putIfAbsent(u.uid + ":" + levelId, System.currentTimeMillis()) != null) {
            vo.put("success", false);
            vo.put("errorCode", "CLAIMED");
            vo.put("errorMsg", "本月已领取");
        } else {
            vo.put("success", true);
            give(u, "购机红包", 50, 1000);
            give(u, "验机红包", 10, 0);
        }
        Long claimed = claims.get(u.uid + ":" + levelId);
        if (claimed != null) vo.put("nextClaimTimeMs", claimed + 30L * 24 * 3600 * 1000);
        return StubServer.Response.ok(vo);
    }

    void give(Store.User u, String name, int money, int minMoney) {
        Voucher v = new Voucher();
        v.id = String.valueOf(store.nextId());
        v.name = name;
        v.money = money;
        v.minMoney = minMoney;
        v.start = System.currentTimeMillis();
        v.end = v.start + 30L * 24 * 3600 * 1000;
        vouchers.computeIfAbsent(u.uid, k -> new CopyOnWriteArrayList<>()).add(0, v);
    }

    /** The user's red packets of a list page type: 3 unused, 4 used, 5 expired; 2 (not usable on the order) used or expired. */
    List<Voucher> vouchers(Store.User u, int type) {
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers.getOrDefault(u.uid, List.of())) {
            if (type == 3 ? v.status() == 1 : type == 4 ? v.status() == 2 : type == 5 ? v.status() == 3 : type == 2 && v.status() != 1) list.add(v);
        }
        return list;
    }

    /** A page of the user's red packets of the page type; showing the unused ones marks them seen. */
    private StubServer.Response redPackList(StubServer.Request req, Store.User u) {
        int type = req.intParam("type", 3);
        int page = Math.max(1, req.intParam("pageNum", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<Voucher> all = vouchers(u, type);
        List<Map<String, Object>> reds = new ArrayList<>();
        for (Voucher v : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            v.browsed |= type == 3;
            Map<String, Object> red = new LinkedHashMap<>();
            red.put("redEnvelopeId", v.id);
            red.put("redEnvelopeName", v.name);
            red.put("money", v.money);
            red.put("minMoney", v.minMoney);
            red.put("redDiscount", "¥" + v.money);
            red.put("redDiscountInfo", v.minMoney > 0 ? "满" + v.minMoney + "元可用" : "无门槛");
            red.put("status", v.status());
            red.put("startDate", v.start);
            red.put("effectiveDate", v.end);
            red.put("formatDate", "有效期至 " + new SimpleDateFormat("yyyy.MM.dd").format(new Date(v.end)));
            red.put("count", "1");
            reds.add(red);
        }
        return StubServer.Response.ok(Map.of("totalCount", String.valueOf(all.size()), "voucherUseTip", "红包可在下单时抵扣", "redList", reds));
    }

    /** A picture upload (multipart "multipartFile"): kept under a path made from its content; the answer is that path. */
    private StubServer.Response pictureUpload(StubServer.Request req) {
        String size = req.param("multipartFile.file");
        if (size == null || Long.parseLong(size) == 0) return StubServer.Response.json(Map.of("respCode", -1, "respMsg", "上传文件为空"));
        String name = req.param("multipartFile.filename", "image.jpg");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = req.param("path", "/zhuanzh/").replaceAll("/+$", "") + "/" + "n_v" + Integer.toHexString(
                java.util.Arrays.hashCode(req.body)) + "_" + store.nextId() + ext;
        files.put(path, Long.parseLong(size));
        String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf("filename=\"")) + 4;
        pictures.put(path, body.substring(start, body.indexOf("\r\n--", start)).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return StubServer.Response.json(Map.of("respCode", 0, "respMsg", "", "respData", path));
    }

    /** Temporary keys for the COS bucket, valid for 30 minutes from now. */
    private StubServer.Response federationToken(StubServer.Request req, Store.User u) {
        String condition = req.param("condition", "");
        if (!condition.startsWith("{")) return StubServer.Response.error(-1, "参数错误");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("tmpSecretId", "AKID" + u.uid + now);
        token.put("tmpSecretKey", Integer.toHexString((u.uid + now).hashCode()));
        token.put("token", "session-" + store.nextId());
        token.put("sessionToken", token.get("token"));
        token.put("startTime", now);
        token.put("expiredTime", now + 1800);
        token.put("bucket", "hunter-media-1250000000");
        token.put("region", "ap-shanghai");
        token.put("pathPrefix", "hunter/video/" + u.uid + "/");
        // A host: the app puts it in place of the upload URL's host.
        token.put("originDomain", "hunter-media-1250000000.cos.ap-shanghai.myqcloud.com");
        return StubServer.Response.ok(token);
    }

    /** The name a file is stored under in COS: the app sends its name and size, an empty file gets none. */
    private StubServer.Response cosFileName(StubServer.Request req, Store.User u) {
        JsonObject condition;
        try {
            condition = com.google.gson.JsonParser.parseString(req.param("condition", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.Response.error(-1, "参数错误");
        }
        String name = condition.has("fileName") ? condition.get("fileName").getAsString() : "";
        long size = condition.has("size") ? condition.get("size").getAsLong() : 0;
        if (name.isEmpty() || size <= 0) return StubServer.Response.error(-1, "文件为空");
        // Without the extension: the app adds the file's own.
        String fileName = u.uid + "_" + store.nextId();
        files.put(fileName, size);
        return StubServer.Response.ok(Map.of("fileName", fileName));
    }

    String tiny(String url) {
        String code = Integer.toString(Math.abs(url.hashCode()), 36);
        shortLinks.put(code, url);
        return "https://t.market.example/" + code;
    }

    /** The share wording of a page: its short link with the app's words (both the old and the new request forms). */
    private StubServer.Response shareLink(StubServer.Request req) {
        String url = req.param("srcLongUrl", req.param("longurl", ""));
        if (!url.startsWith("http")) return StubServer.Response.error(-1, "链接有误");
        String tiny = tiny(url);
        return StubServer.Response.ok(Map.of("url", tiny, "shareWording", "我在猎人上发现了一个好东西，快来看看吧 " + tiny));
    }

    private StubServer.Response shortLink(StubServer.Request req) {
        String url = req.param("url", "");
        if (!url.startsWith("http")) return StubServer.Response.error(-1, "链接有误");
        return StubServer.Response.ok(Map.of("url", tiny(url)));
    }

    /** A goods' mini-program code and its share card. */
    private StubServer.Response miniAppCode(StubServer.Request req) {
        String infoId = req.param("infoId", "");
        if (!infoId.matches("\\d+")) return StubServer.Response.error(-1, "商品不存在");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("title", "好物推荐");
        card.put("subTitle", "商品编号 " + infoId);
        card.put("content", "长按识别小程序码查看商品");
        card.put("headUrl", "https://img.market.example/head/default.png");
        card.put("imageUrl", "https://img.market.example/goods/" + infoId + ".jpg");
        return StubServer.Response.ok(Map.of("qrCodeUrl", "https://img.market.example/miniapp/qr/info_" + infoId + ".png", "shareInfo", card));
    }

    /** The share service's pictures (mini-program codes, default heads, posters): a square drawn after the path. */
    static StubServer.Response picture(StubServer.Request req) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor(new java.awt.Color(req.path.hashCode() & 0x7F7F7F));
        for (int i = 0; i < 64; i++) {
            if ((req.path.hashCode() >> (i % 31) & 1) == 1) g.fillRect(12 + i % 8 * 12, 12 + i / 8 * 12, 12, 12);
        }
        g.dispose();
        return StubServer.Response.png(image);
    }

    /** A poster for a page: its picture is made from the scene and the page it points to. */
    private StubServer.Response sharePoster(StubServer.Request req) {
        String page = req.param("pageUrl", "");
        String scene = req.param("scene", "");
        if (scene.isEmpty() || page.isEmpty()) return StubServer.Response.json(Map.of("respCode", -1, "errorMsg", "海报参数有误"));
        String code = tiny(page).substring("https://t.market.example/".length());
        return StubServer.Response.json(Map.of("respCode", 0, "respData", Map.of(
                "imgUrl", "https://img.market.example/poster/" + scene + "_" + code + ".png", "title", "分享海报")));
    }
}
