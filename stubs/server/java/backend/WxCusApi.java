// Part of the backend stand-in: WeChat customers (module.wxCus of the app): adding one by its QR
// code, my and a shop's WeChat customers with their counts, the detail, claiming/releasing and
// assigning one, its edit and the shop it is bound to. WeChat customers are the customers of
// identity "2"; data/seed-wxcus.json adds their WeChat profiles and two more of them. Their tags,
// sales stage and records are served by the member detail's endpoints.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WxCusApi {

    static void register(final Backend b) {
        b.state.merge("/seed-wxcus.json");
        final State s = b.state;
        // Seeded WeChat customers are added relative to the day the stand-in starts.
        for (JsonElement e : s.list("wxCustomers")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("createTime", MemberApi.day(-c.remove("daysAgo").getAsInt()) + " 10:00:00");
            s.list("customers").add(c);
        }
        for (Map.Entry<String, JsonElement> e : s.obj("wxProfiles").entrySet()) {
            JsonObject c = s.find("customers", "clientId", e.getKey());
            if (c == null) {
                continue;
            }
            JsonObject p = e.getValue().getAsJsonObject();
            for (String k : new String[]{"remarkName", "wechatId", "qrCode"}) {
                c.addProperty(k, MemberApi.str(p, k));
            }
            c.addProperty("createTime", MemberApi.day(-p.get("daysAgo").getAsInt()) + " 10:00:00");
        }

        // Adds the WeChat user of a scanned QR code as my WeChat customer.
        b.on("/wxcustomer/addFriend", req -> {
            JsonObject account = req.session.account;
            if (!MemberDetailApi.right(s, account, "scanWxCustomer")) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("scanWxCustomer").getAsString()));
            }
            String qr = req.p("qrCode").trim();
            if (!qr.matches("https?://(u\\.wechat\\.com|weixin\\.qq\\.com/r)/\\S+")) {
                return Reply.ok(MainApi.state("0", "不是有效的微信二维码"));
            }
            for (JsonObject other : s.filter("customers", "qrCode", qr)) {
                if (MemberApi.str(other, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                    return Reply.ok(MainApi.state("0", "该微信客户已添加（" + remarkName(other) + "）"));
                }
            }
            String remark = req.p("remarkName").trim();
            JsonObject c = new JsonObject();
            c.addProperty("clientId", s.newId());
            c.addProperty("identity", "2");
            c.addProperty("name", remark.isEmpty() ? "微信用户" : remark);
            c.addProperty("remarkName", remark);
            c.addProperty("wechatId", "");
            c.addProperty("qrCode", qr);
            c.addProperty("phone", "");
            // the sex the app's own codes call unknown
            c.addProperty("sex", "0");
            c.addProperty("source", "1");
            JsonArray depts = account.has("deptIds") ? account.getAsJsonArray("deptIds") : new JsonArray();
            c.addProperty("deptId", depts.size() > 0 ? depts.get(0).getAsString() : "");
            c.addProperty("clerkId", MemberApi.str(account, "userId"));
            c.addProperty("merchantId", MemberApi.str(account, "merchantId"));
            c.add("tagIds", new JsonArray());
            c.addProperty("createTime", MemberApi.now());
            if (!req.files.isEmpty()) {
                s.obj("headImages").addProperty(MemberApi.str(c, "clientId"),
                        Base64.getEncoder().encodeToString(req.files.values().iterator().next()));
                c.addProperty("headUrl", b.baseUrl() + "/mem/headImg?memberId=" + MemberApi.str(c, "clientId"));
            }
            s.list("customers").add(c);
            MemberDetailApi.log(s, c, account, 10, "添加微信客户", MemberApi.str(account, "username") + "扫码添加了该客户", MemberApi.now());
            return Reply.ok(MainApi.state("1", "添加成功"));
        });

        b.on("/wxcustomer/getFriendList", req -> list(s, mine(s, req.session.account), req));
        b.on("/wxcustomer/countFriendNum", req -> count(mine(s, req.session.account)));
        // A shop's: the app may ask before it has chosen one (no shopId), which is refused.
        b.on("/wxcustomer/getShopCustomerList", req -> req.p("shopId").isEmpty() ? Reply.ok(MainApi.state("0", "请选择店铺"))
                : list(s, ofShop(s, req.session.account, req.p("shopId")), req));
        b.on("/wxcustomer/countShopCustomerNum", req -> req.p("shopId").isEmpty() ? Reply.ok(MainApi.state("0", "请选择店铺"))
                : count(ofShop(s, req.session.account, req.p("shopId"))));

        b.on("/wxcustomer/getDetail", req -> {
            JsonObject account = req.session.account;
            JsonObject c = MemberDetailApi.customer(s, account, req.p("customerId"), "2");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "微信客户不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("customerId", MemberApi.str(c, "clientId"));
            for (String k : new String[]{"name", "phone", "birthday", "sex", "remark", "wechatId"}) {
                m.put(k, MemberApi.str(c, k));
            }
            m.put("address", MemberApi.str(c, "addr"));
            m.put("remarkName", remarkName(c));
            m.put("snapshot", "");
            JsonObject shop = s.find("shops", "deptId", MemberApi.str(c, "deptId"));
            m.put("deptName", shop != null ? MemberApi.str(shop, "name") : "");
            MemberDetailApi.detail(b, c, m);
            String clerkId = MemberApi.str(c, "clerkId");
            JsonObject clerk = clerkId.isEmpty() ? null : s.find("accounts", "userId", clerkId);
            m.put("staffId", clerkId);
            m.put("staffName", clerk != null ? MemberApi.str(clerk, "username") : "");
            List<Map<String, Object>> customData = new ArrayList<>();
            for (JsonObject col : s.filter("customColumns", "merchantId", MemberApi.str(account, "merchantId"))) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("columnNo", MemberApi.str(col, "columnNo"));
                info.put("columnName", MemberApi.str(col, "columnName"));
                info.put("columnVal", MemberDetailApi.columnValue(c, MemberApi.str(col, "columnNo")));
                customData.add(info);
            }
            m.put("customData", customData);
            return Reply.ok(m);
        });

        b.on("/wxcustomer/customerClaim", req -> {
            JsonObject account = req.session.account;
            if (!MemberDetailApi.right(s, account, "claimOpenCustomer")) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("claimOpenCustomer").getAsString()));
            }
            JsonObject c = MemberDetailApi.customer(s, account, req.p("customerId"), "2");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "微信客户不存在"));
            }
            String clerkId = MemberApi.str(c, "clerkId");
            if (clerkId.equals(MemberApi.str(account, "userId"))) {
                return Reply.ok(MainApi.state("0", "您已认领此客户"));
            }
            if (!clerkId.isEmpty()) {
                return Reply.ok(MainApi.state("0", "该客户已有接待专员"));
            }
            c.addProperty("clerkId", MemberApi.str(account, "userId"));
            MemberDetailApi.log(s, c, account, 10, "认领客户", MemberApi.str(account, "username") + "认领了该客户", MemberApi.now());
            return Reply.ok(MainApi.state("1", "认领成功"));
        });

        b.on("/wxcustomer/abandonClaim", req -> {
            JsonObject account = req.session.account;
            JsonObject c = MemberDetailApi.customer(s, account, req.p("customerId"), "2");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "微信客户不存在"));
            }
            if (!MemberApi.str(c, "clerkId").equals(MemberApi.str(account, "userId"))) {
                return Reply.ok(MainApi.state("0", "您未认领此客户"));
            }
            c.addProperty("clerkId", "");
            MemberDetailApi.log(s, c, account, 10, "放弃认领", MemberApi.str(account, "username") + "放弃了认领", MemberApi.now());
            return Reply.ok(MainApi.state("1", "已放弃认领"));
        });

        b.on("/wxcustomer/customerAssign", req -> {
            JsonObject account = req.session.account;
            if (!MemberDetailApi.right(s, account, "assignCustomer")) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("assignCustomer").getAsString()));
            }
            JsonObject c = MemberDetailApi.customer(s, account, req.p("customerId"), "2");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "微信客户不存在"));
            }
            JsonObject clerk = s.find("accounts", "userId", req.p("accountId"));
            if (clerk == null || "4".equals(MemberApi.str(clerk, "role"))
                    || !MemberApi.str(clerk, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                return Reply.ok(MainApi.state("0", "员工不存在"));
            }
            c.addProperty("clerkId", MemberApi.str(clerk, "userId"));
            MemberDetailApi.log(s, c, account, 10, "指派接待专员", "指派给" + MemberApi.str(clerk, "username"), MemberApi.now());
            return Reply.ok(MainApi.state("1", "指派成功"));
        });

        // Edits a WeChat customer; only its staff member may change the WeChat remark.
        b.on("/wxcustomer/editCustomer", req -> {
            JsonObject account = req.session.account;
            JsonObject c = MemberDetailApi.customer(s, account, req.p("customerId"), "2");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "微信客户不存在"));
            }
            boolean own = MemberApi.str(c, "clerkId").equals(MemberApi.str(account, "userId"));
            if (!MemberDetailApi.right(s, account, "editCustomer") && !own) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("editCustomer").getAsString()));
            }
            // staff not linked to the customer send an empty remark: it stays as it is
            String remark = req.p("remarkName").trim().isEmpty() ? MemberApi.str(c, "remarkName") : req.p("remarkName").trim();
            if (!remark.equals(MemberApi.str(c, "remarkName")) && !own) {
                return Reply.ok(MainApi.state("0", "只有对接的员工可以修改微信备注"));
            }
            String phone = req.p("phone").trim();
            if (!phone.isEmpty()) {
                if (!phone.matches("1\\d{10}")) {
                    return Reply.ok(MainApi.state("0", "请输入有效手机号码"));
                }
                c.addProperty("phone", phone);
            }
            c.addProperty("remarkName", remark);
            c.addProperty("addr", req.p("address"));
            for (String k : new String[]{"wechatId", "name", "birthday", "sex", "remark"}) {
                c.addProperty(k, req.p(k));
            }
            MemberDetailApi.saveColumnsAndHead(b, s, req, c);
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        b.on("/wxcustomer/setBindShop", req -> {
            JsonObject account = req.session.account;
            JsonObject c = MemberDetailApi.customer(s, account, req.p("customerId"), "2");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "微信客户不存在"));
            }
            JsonObject shop = s.find("shops", "deptId", req.p("shopId"));
            if (shop == null || !MemberApi.str(shop, "merchantId").equals(MemberApi.str(account, "merchantId"))
                    || !"2".equals(MemberApi.str(shop, "nodesType"))) {
                return Reply.ok(MainApi.state("0", "请选择店铺"));
            }
            c.addProperty("deptId", MemberApi.str(shop, "deptId"));
            MemberDetailApi.log(s, c, account, 10, "绑定店铺", "绑定到" + MemberApi.str(shop, "name"), MemberApi.now());
            return Reply.ok(MainApi.state("1", "绑定成功"));
        });
    }

    static String remarkName(JsonObject c) {
        String r = MemberApi.str(c, "remarkName");
        return r.isEmpty() ? MemberApi.str(c, "name") : r;
    }

    /** The merchant's WeChat customers whose staff member I am. */
    static List<JsonObject> mine(State s, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : MemberApi.myCustomers(s, account)) {
            if ("2".equals(MemberApi.str(c, "identity"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The merchant's WeChat customers bound to a shop. */
    static List<JsonObject> ofShop(State s, JsonObject account, String shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.filter("customers", "deptId", shopId)) {
            if ("2".equals(MemberApi.str(c, "identity"))
                    && MemberApi.str(c, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A page of WeChat customers, newest first. */
    static Reply list(State s, List<JsonObject> customers, Backend.Req req) {
        Collections.sort(customers, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return MemberApi.str(y, "createTime").compareTo(MemberApi.str(x, "createTime"));
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : State.page(customers, req.i("pageNo", -1), req.i("pageSize", -1))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("customerId", MemberApi.str(c, "clientId"));
            m.put("remarkName", remarkName(c));
            m.put("phone", MemberApi.str(c, "phone"));
            m.put("headUrl", MemberApi.str(c, "headUrl"));
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonObject t : MemberApi.tags(s, MemberApi.tagIds(c))) {
                tags.add(MemberApi.tagBean(t));
            }
            m.put("tagList", tags);
            list.add(m);
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("list", list);
        return Reply.ok(m);
    }

    /** All of them and those added today. */
    static Reply count(List<JsonObject> customers) {
        int today = 0;
        for (JsonObject c : customers) {
            if (MemberApi.str(c, "createTime").startsWith(MemberApi.day(0))) {
                today++;
            }
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("sum", customers.size());
        m.put("today", today);
        return Reply.ok(m);
    }
}
