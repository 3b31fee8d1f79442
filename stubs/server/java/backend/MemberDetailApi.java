// Part of the backend stand-in: one member's detail (module.member of the app): the detail and its
// edit, avatars, tags and the sales stage, assigning a clerk or claiming/releasing a member, the
// activity log and communication records (notes, texts, calls) and the plans that target a
// customer. Data: data/seed-memberdetail.json; customers, tags and plans are the customers' and
// plans' modules' lists.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MemberDetailApi {

    static void register(final Backend b) {
        b.state.merge("/seed-memberdetail.json");
        final State s = b.state;
        // Seeded records are dated relative to the day the stand-in starts; seeded members get
        // their registration time.
        for (JsonElement e : s.list("trackLogs")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("daysAgo")) {
                l.addProperty("time", MemberApi.day(-l.remove("daysAgo").getAsInt()) + " " + l.remove("at").getAsString());
            }
        }
        for (Map.Entry<String, JsonElement> e : s.obj("memberSince").entrySet()) {
            JsonObject c = s.find("customers", "clientId", e.getKey());
            if (c != null && !c.has("createTime")) {
                c.addProperty("createTime", e.getValue().getAsString());
            }
        }
        // The shop manager serves both shops, the clerk the first one; the boss is in no shop.
        s.find("accounts", "userId", "2").add("deptIds", JsonParser.parseString("[\"11\", \"12\"]"));
        s.find("accounts", "userId", "3").add("deptIds", JsonParser.parseString("[\"11\"]"));

        b.on("/mem/getMemberDetail", req -> {
            JsonObject account = req.session.account;
            JsonObject c = customer(s, account, req.p("memberId"), "1");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "会员不存在"));
            }
            String clerkId = MemberApi.str(c, "clerkId");
            Map<String, Object> m = MainApi.state("1", "");
            m.put("memberId", MemberApi.str(c, "clientId"));
            for (String k : new String[]{"name", "birthday", "addr", "remark"}) {
                m.put(k, MemberApi.str(c, k));
            }
            String phone = MemberApi.str(c, "phone");
            // A clerk sees the number of other clerks' members masked.
            if ("5".equals(MemberApi.str(account, "role")) && !clerkId.equals(MemberApi.str(account, "userId")) && phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
            }
            m.put("phone", phone);
            String sex = MemberApi.str(c, "sex");
            m.put("sex", sex.equals("1") || sex.equals("2") ? Integer.parseInt(sex) : 0);
            m.put("gender", sex.equals("1") ? "男" : sex.equals("2") ? "女" : "");
            JsonObject shop = s.find("shops", "deptId", MemberApi.str(c, "deptId"));
            m.put("registShopName", shop != null ? MemberApi.str(shop, "name") : "");
            detail(b, c, m);
            JsonObject clerk = clerkId.isEmpty() ? null : s.find("accounts", "userId", clerkId);
            m.put("accountId", clerkId);
            m.put("accountName", clerk != null ? MemberApi.str(clerk, "username") : "");
            m.put("isClaim", clerkId.equals(MemberApi.str(account, "userId")) ? "1" : "0");
            // The merchant's custom columns in their order, with this member's values.
            List<JsonObject> columns = s.filter("customColumns", "merchantId", MemberApi.str(account, "merchantId"));
            Collections.sort(columns, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject x, JsonObject y) {
                    return x.get("columnOrder").getAsInt() - y.get("columnOrder").getAsInt();
                }
            });
            List<Map<String, Object>> customData = new ArrayList<>();
            for (JsonObject col : columns) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("columnNo", MemberApi.str(col, "columnNo"));
                info.put("columnName", MemberApi.str(col, "columnName"));
                info.put("columnVal", columnValue(c, MemberApi.str(col, "columnNo")));
                customData.add(info);
            }
            m.put("customData", customData);
            return Reply.ok(m);
        });

        b.onOpen("/mem/headImg", req -> {
            JsonObject heads = s.obj("headImages");
            if (!heads.has(req.p("memberId"))) {
                return Reply.error("没有头像");
            }
            return Reply.file(Base64.getDecoder().decode(heads.get(req.p("memberId")).getAsString()));
        });

        // Edits a member: an empty phone (the app leaves a masked one out) keeps the number.
        b.on("/mem/submitMember", req -> {
            JsonObject account = req.session.account;
            JsonObject c = customer(s, account, req.p("memberId"), "1");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "会员不存在"));
            }
            if (!right(s, account, "editCustomer") && !MemberApi.str(c, "clerkId").equals(MemberApi.str(account, "userId"))) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("editCustomer").getAsString()));
            }
            String phone = req.p("phone").trim();
            if (!phone.isEmpty()) {
                if (!phone.matches("1\\d{10}")) {
                    return Reply.ok(MainApi.state("0", "请输入有效手机号码"));
                }
                for (JsonObject other : s.filter("customers", "phone", phone)) {
                    if (other != c && MemberApi.str(other, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                        return Reply.ok(MainApi.state("0", "该手机号已是客户「" + MemberApi.str(other, "name") + "」的号码"));
                    }
                }
                c.addProperty("phone", phone);
            }
            for (String k : new String[]{"name", "birthday", "addr", "sex", "remark"}) {
                c.addProperty(k, req.p(k));
            }
            saveColumnsAndHead(b, s, req, c);
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        b.on("/tag/getMerchantTag", req -> {
            List<Map<String, Object>> categories = new ArrayList<>();
            for (JsonObject cat : s.filter("tagCategories", "merchantId", MemberApi.str(req.session.account, "merchantId"))) {
                List<Map<String, Object>> tags = new ArrayList<>();
                for (JsonElement id : cat.getAsJsonArray("tagIds")) {
                    JsonObject t = s.find("tags", "tagId", id.getAsString());
                    if (t != null) {
                        tags.add(MemberApi.tagBean(t));
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"categoryId", "categoryName", "categoryType"}) {
                    m.put(k, MemberApi.str(cat, k));
                }
                m.put("tagList", tags);
                categories.add(m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("categoryList", categories);
            return Reply.ok(m);
        });

        // Sets a customer's tags (comma-separated ids); the sales stage is kept. An empty list
        // clears them only with cleanUpFlag "1".
        b.on("/tag/submitTag", req -> {
            JsonObject account = req.session.account;
            JsonObject c = customer(s, account, req.p("clientId"), req.p("identity"));
            if (c == null) {
                return Reply.ok(MainApi.state("0", "客户不存在"));
            }
            JsonArray ids = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String id : req.p("tagIds").split(",")) {
                if (id.trim().isEmpty() || ids.contains(JsonParser.parseString("\"" + id.trim() + "\""))) {
                    continue;
                }
                JsonObject t = s.find("tags", "tagId", id.trim());
                if (t == null || !MemberApi.str(t, "merchantId").equals(MemberApi.str(account, "merchantId"))
                        || "saleStage".equals(MemberApi.str(t, "kind"))) {
                    return Reply.ok(MainApi.state("0", "标签不存在"));
                }
                ids.add(id.trim());
                names.add(MemberApi.str(t, "tagName"));
            }
            if (ids.size() == 0 && !"1".equals(req.p("cleanUpFlag"))) {
                return Reply.ok(MainApi.state("0", "请选择标签"));
            }
            for (JsonObject t : MemberApi.tags(s, MemberApi.tagIds(c))) {
                if ("saleStage".equals(MemberApi.str(t, "kind"))) {
                    ids.add(MemberApi.str(t, "tagId"));
                }
            }
            c.add("tagIds", ids);
            log(s, c, account, 5, "修改标签", names.isEmpty() ? "清空了标签" : "标签改为：" + String.join("、", names), MemberApi.now());
            return Reply.ok(MainApi.state("1", "标签已保存"));
        });

        b.on("/tag/saveClientSysTag", req -> {
            JsonObject account = req.session.account;
            JsonObject c = customer(s, account, req.p("clientId"), req.p("identity"));
            if (c == null) {
                return Reply.ok(MainApi.state("0", "客户不存在"));
            }
            JsonObject stage = s.find("tags", "tagId", req.p("tagId"));
            if (stage == null || !"saleStage".equals(MemberApi.str(stage, "kind"))
                    || !MemberApi.str(stage, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                return Reply.ok(MainApi.state("0", "销售阶段不存在"));
            }
            JsonArray ids = new JsonArray();
            for (JsonObject t : MemberApi.tags(s, MemberApi.tagIds(c))) {
                if (!"saleStage".equals(MemberApi.str(t, "kind"))) {
                    ids.add(MemberApi.str(t, "tagId"));
                }
            }
            ids.add(MemberApi.str(stage, "tagId"));
            c.add("tagIds", ids);
            log(s, c, account, 8, "销售阶段", "销售阶段改为：" + MemberApi.str(stage, "tagName"), MemberApi.now());
            return Reply.ok(MainApi.state("1", "销售阶段已更新"));
        });

        // The merchant's staff who can receive a shop's customers: those of the shop and those of
        // no shop.
        b.on("/user/getUserListForAssign", req -> {
            String deptId = req.p("deptId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject a : s.filter("accounts", "merchantId", MemberApi.str(req.session.account, "merchantId"))) {
                if ("4".equals(MemberApi.str(a, "role"))
                        || (!deptId.isEmpty() && a.has("deptIds") && !a.getAsJsonArray("deptIds").toString().contains("\"" + deptId + "\""))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", MemberApi.str(a, "userId"));
                m.put("name", MemberApi.str(a, "username"));
                list.add(m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("list", State.page(list, req.i("pageNo", -1), req.i("pageSize", -1)));
            return Reply.ok(m);
        });

        b.on("/mem/memberAssign", req -> {
            JsonObject account = req.session.account;
            if (!right(s, account, "assignCustomer")) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("assignCustomer").getAsString()));
            }
            JsonObject c = customer(s, account, req.p("memberId"), "1");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "会员不存在"));
            }
            JsonObject clerk = s.find("accounts", "userId", req.p("accountId"));
            if (clerk == null || "4".equals(MemberApi.str(clerk, "role"))
                    || !MemberApi.str(clerk, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                return Reply.ok(MainApi.state("0", "员工不存在"));
            }
            c.addProperty("clerkId", MemberApi.str(clerk, "userId"));
            log(s, c, account, 10, "指派接待专员", "指派给" + MemberApi.str(clerk, "username"), MemberApi.now());
            return Reply.ok(MainApi.state("1", "指派成功"));
        });

        b.on("/mem/memberClaim", req -> {
            JsonObject account = req.session.account;
            if (!right(s, account, "claimOpenCustomer")) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("claimOpenCustomer").getAsString()));
            }
            JsonObject c = customer(s, account, req.p("memberId"), "1");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "会员不存在"));
            }
            String clerkId = MemberApi.str(c, "clerkId");
            if (clerkId.equals(MemberApi.str(account, "userId"))) {
                return Reply.ok(MainApi.state("0", "您已认领此会员"));
            }
            if (!clerkId.isEmpty()) {
                return Reply.ok(MainApi.state("0", "该会员已有接待专员"));
            }
            c.addProperty("clerkId", MemberApi.str(account, "userId"));
            log(s, c, account, 10, "认领会员", MemberApi.str(account, "username") + "认领了该会员", MemberApi.now());
            return Reply.ok(MainApi.state("1", "认领成功"));
        });

        b.on("/mem/memberAbandonClaim", req -> {
            JsonObject account = req.session.account;
            JsonObject c = customer(s, account, req.p("memberId"), "1");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "会员不存在"));
            }
            if (!MemberApi.str(c, "clerkId").equals(MemberApi.str(account, "userId"))) {
                return Reply.ok(MainApi.state("0", "您未认领此会员"));
            }
            c.addProperty("clerkId", "");
            log(s, c, account, 10, "放弃认领", MemberApi.str(account, "username") + "放弃了认领", MemberApi.now());
            return Reply.ok(MainApi.state("1", "已放弃认领"));
        });

        b.on("/customer/submitTrackNote", req -> {
            JsonObject c = customer(s, req.session.account, req.p("clientId"), req.p("identity"));
            if (c == null) {
                return Reply.ok(MainApi.state("0", "客户不存在"));
            }
            String content = req.p("content").trim();
            if (content.isEmpty()) {
                return Reply.ok(MainApi.state("0", "沟通记录不能为空"));
            }
            if (content.length() > 200) {
                return Reply.ok(MainApi.state("0", "沟通记录不能超过200字"));
            }
            log(s, c, req.session.account, 5, "沟通记录", content, MemberApi.now());
            return Reply.ok(MainApi.state("1", "添加成功"));
        });

        // A text (type 3) or phone call (type 4) made from the app, at contactTime.
        b.on("/customer/submitTrackContact", req -> {
            JsonObject c = customer(s, req.session.account, req.p("clientId"), req.p("identity"));
            if (c == null) {
                return Reply.ok(MainApi.state("0", "客户不存在"));
            }
            String type = req.p("type");
            if (!type.equals("3") && !type.equals("4")) {
                return Reply.ok(MainApi.state("0", "联系方式错误"));
            }
            String time = req.p("contactTime");
            try {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            } catch (ParseException e) {
                time = MemberApi.now();
            }
            if (type.equals("3")) {
                log(s, c, req.session.account, 3, "短信联系", "给客户发送了短信", time);
            } else {
                log(s, c, req.session.account, 4, "电话联系", "用手机拨打了客户电话", time);
            }
            return Reply.ok(MainApi.state("1", "已记录"));
        });

        // Everything that happened to a customer: visits, contacts, notes, tag and clerk changes.
        b.on("/customer/getDynamicLog", req -> {
            JsonObject c = customer(s, req.session.account, req.p("clientId"), req.p("identity"));
            if (c == null) {
                return Reply.ok(MainApi.state("0", "客户不存在"));
            }
            List<Map<String, Object>> details = records(s, c, null);
            int visits = 0;
            for (JsonObject a : s.filter("arrivals", "clientId", MemberApi.str(c, "clientId"))) {
                if (!a.has("time")) {
                    continue;
                }
                JsonObject shop = s.find("shops", "deptId", MemberApi.str(a, "deptId"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time", MemberApi.str(a, "time"));
                m.put("title", "到店");
                m.put("content", "到访" + (shop != null ? MemberApi.str(shop, "name") : ""));
                m.put("operatorName", "");
                m.put("type", 1);
                details.add(m);
                visits++;
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("visitNum", visits);
            m.put("details", details);
            return Reply.ok(m);
        });

        // A member's communication records: texts, calls and notes.
        b.on("/mem/getMemberLink", req -> {
            JsonObject c = customer(s, req.session.account, req.p("memberId"), "1");
            if (c == null) {
                return Reply.ok(MainApi.state("0", "会员不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("details", records(s, c, new int[]{3, 4, 5}));
            return Reply.ok(m);
        });

        // The merchant's plans that target a member (memberId) or WeChat customer (customerId).
        b.on("/market/getCustomerPlanList", req -> {
            JsonObject account = req.session.account;
            String identity = req.p("memberId").isEmpty() ? "2" : "1";
            String clientId = identity.equals("1") ? req.p("memberId") : req.p("customerId");
            List<JsonObject> plans = new ArrayList<>();
            for (JsonElement e : s.list("plans")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject owner = s.find("accounts", "userId", MemberApi.str(p, "userId"));
                if (owner == null || !MemberApi.str(owner, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                    continue;
                }
                for (JsonElement t : PlanApi.targets(p)) {
                    if (clientId.equals(MemberApi.str(t.getAsJsonObject(), "clientId"))
                            && identity.equals(MemberApi.str(t.getAsJsonObject(), "identity"))) {
                        plans.add(p);
                        break;
                    }
                }
            }
            Collections.sort(plans, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject x, JsonObject y) {
                    return MemberApi.str(y, "executeTime").compareTo(MemberApi.str(x, "executeTime"));
                }
            });
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject p : State.page(plans, req.i("pageNo", -1), req.i("pageSize", -1))) {
                list.add(PlanApi.row(p));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("taskList", list);
            return Reply.ok(m);
        });
    }

    /** The merchant's customer with this id (and identity, when one is given), or null. */
    static JsonObject customer(State s, JsonObject account, String clientId, String identity) {
        for (JsonObject c : s.filter("customers", "clientId", clientId)) {
            if ((identity.isEmpty() || identity.equals(MemberApi.str(c, "identity")))
                    && MemberApi.str(c, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
                return c;
            }
        }
        return null;
    }

    /** What a member's and a WeChat customer's detail both answer: head image, register time, source, sale stage and tags. */
    static void detail(Backend b, JsonObject c, Map<String, Object> m) {
        State s = b.state;
        String head = s.obj("headImages").has(MemberApi.str(c, "clientId"))
                ? b.baseUrl() + "/mem/headImg?memberId=" + MemberApi.str(c, "clientId") : MemberApi.str(c, "headUrl");
        m.put("headUrl", head);
        m.put("headDetailUrl", head);
        m.put("registTime", MemberApi.str(c, "createTime"));
        m.put("source", MemberApi.str(c, "source").matches("\\d+") ? Integer.parseInt(MemberApi.str(c, "source")) : 0);
        String saleStage = "未设置";
        List<Map<String, Object>> tags = new ArrayList<>();
        for (JsonObject t : MemberApi.tags(s, MemberApi.tagIds(c))) {
            if ("saleStage".equals(MemberApi.str(t, "kind"))) {
                saleStage = MemberApi.str(t, "tagName");
            } else {
                tags.add(MemberApi.tagBean(t));
            }
        }
        m.put("saleStage", saleStage);
        m.put("tagList", tags);
    }

    static boolean right(State s, JsonObject account, String word) {
        JsonObject rights = s.obj("rights").getAsJsonObject(MemberApi.str(account, "role"));
        return rights != null && rights.has(word) && rights.get(word).getAsInt() == 1;
    }

    static String columnValue(JsonObject c, String columnNo) {
        if (c.has("customData")) {
            for (JsonElement e : c.getAsJsonArray("customData")) {
                if (columnNo.equals(MemberApi.str(e.getAsJsonObject(), "columnNo"))) {
                    return MemberApi.str(e.getAsJsonObject(), "columnVal");
                }
            }
        }
        return "";
    }

    static void log(State s, JsonObject c, JsonObject account, int type, String title, String content, String time) {
        JsonObject l = new JsonObject();
        l.addProperty("clientId", MemberApi.str(c, "clientId"));
        l.addProperty("identity", MemberApi.str(c, "identity"));
        l.addProperty("time", time);
        l.addProperty("title", title);
        l.addProperty("content", content);
        l.addProperty("operator", MemberApi.str(account, "userId"));
        l.addProperty("type", type);
        s.list("trackLogs").add(l);
    }

    /** The customer's logged records (of the given types only, when types is not null). */
    static List<Map<String, Object>> records(State s, JsonObject c, int[] types) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject l : s.filter("trackLogs", "clientId", MemberApi.str(c, "clientId"))) {
            if (!MemberApi.str(l, "identity").equals(MemberApi.str(c, "identity"))) {
                continue;
            }
            int type = l.get("type").getAsInt();
            boolean wanted = types == null;
            for (int i = 0; types != null && i < types.length; i++) {
                wanted |= types[i] == type;
            }
            if (!wanted) {
                continue;
            }
            JsonObject operator = s.find("accounts", "userId", MemberApi.str(l, "operator"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", MemberApi.str(l, "time"));
            m.put("title", MemberApi.str(l, "title"));
            m.put("content", MemberApi.str(l, "content"));
            m.put("operatorName", operator != null ? MemberApi.str(operator, "username") : "");
            m.put("type", type);
            out.add(m);
        }
        return out;
    }

    /** Merges the submitted custom columns into the customer and keeps an uploaded head image. */
    static void saveColumnsAndHead(Backend b, State s, Backend.Req req, JsonObject c) {
        if (!req.p("customData").isEmpty()) {
            JsonArray values = c.has("customData") ? c.getAsJsonArray("customData") : new JsonArray();
            for (JsonElement e : JsonParser.parseString(req.p("customData")).getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                JsonObject held = null;
                for (JsonElement h : values) {
                    if (MemberApi.str(h.getAsJsonObject(), "columnNo").equals(MemberApi.str(v, "columnNo"))) {
                        held = h.getAsJsonObject();
                    }
                }
                if (held == null) {
                    values.add(v);
                } else {
                    held.addProperty("columnVal", MemberApi.str(v, "columnVal"));
                }
            }
            c.add("customData", values);
        }
        if (!req.files.isEmpty()) {
            s.obj("headImages").addProperty(MemberApi.str(c, "clientId"),
                    Base64.getEncoder().encodeToString(req.files.values().iterator().next()));
            c.addProperty("headUrl", b.baseUrl() + "/mem/headImg?memberId=" + MemberApi.str(c, "clientId"));
        }
    }
}
