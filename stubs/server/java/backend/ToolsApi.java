// Part of the backend stand-in: the Tools tab (module.tools of the app): the merchant's tag library
// (categories and their tags), the scheduled SMS configs (manual-group, auto-group and visit-count)
// with the SMS content check, and the customer reports page. Data: data/seed-tools.json; tags and
// tag categories are the customers' and member detail modules' lists.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ToolsApi {

    static void register(final Backend b) {
        b.state.merge("/seed-tools.json");
        final State s = b.state;

        // Adds a tag to one of the merchant's categories; a grade category's tags are grades.
        b.on("/tag/submitMerchantTag", req -> {
            String merchantId = MemberApi.str(req.session.account, "merchantId");
            JsonObject cat = category(s, merchantId, req.p("categoryId"));
            String name = req.p("tagName").trim();
            if (cat == null) {
                return Reply.ok(MainApi.state("0", "标签类别不存在"));
            }
            if (name.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请输入标签名称"));
            }
            for (JsonElement id : cat.getAsJsonArray("tagIds")) {
                JsonObject t = s.find("tags", "tagId", id.getAsString());
                if (t != null && name.equals(MemberApi.str(t, "tagName"))) {
                    return Reply.ok(MainApi.state("0", "该类别下已有标签“" + name + "”"));
                }
            }
            String id = s.newId();
            JsonObject t = new JsonObject();
            t.addProperty("tagId", id);
            t.addProperty("tagName", name);
            t.addProperty("merchantTagId", "m" + id);
            t.addProperty("kind", "2".equals(MemberApi.str(cat, "categoryType")) ? "grade" : "normal");
            t.addProperty("merchantId", merchantId);
            s.list("tags").add(t);
            cat.getAsJsonArray("tagIds").add(id);
            return Reply.ok(MainApi.state("1", "添加成功"));
        });

        // Deletes the merchant's tags named by merchantTagIds ("m20,m21,"), from the library and
        // from the customers that carry them.
        b.on("/tag/delMerchantTag", req -> {
            String merchantId = MemberApi.str(req.session.account, "merchantId");
            List<String> tagIds = new ArrayList<>();
            for (String mt : req.p("merchantTagIds").split(",")) {
                JsonObject t = s.find("tags", "merchantTagId", mt.trim());
                if (!mt.trim().isEmpty() && t != null && merchantId.equals(MemberApi.str(t, "merchantId"))) {
                    tagIds.add(MemberApi.str(t, "tagId"));
                }
            }
            if (tagIds.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请选择要删除的标签"));
            }
            deleteTags(s, tagIds);
            return Reply.ok(MainApi.state("1", "已删除" + tagIds.size() + "个标签"));
        });

        // Deletes a category with all its tags.
        b.on("/tag/delCategory", req -> {
            JsonObject cat = category(s, MemberApi.str(req.session.account, "merchantId"), req.p("categoryId"));
            if (cat == null) {
                return Reply.ok(MainApi.state("0", "标签类别不存在"));
            }
            List<String> tagIds = new ArrayList<>();
            for (JsonElement id : cat.getAsJsonArray("tagIds")) {
                tagIds.add(id.getAsString());
            }
            deleteTags(s, tagIds);
            s.list("tagCategories").remove(cat);
            return Reply.ok(MainApi.state("1", "类别已删除"));
        });

        // Adds a category (no categoryId) or renames/retypes one; names are unique per merchant.
        b.on("/tag/submitCategory", req -> {
            String merchantId = MemberApi.str(req.session.account, "merchantId");
            String name = req.p("categoryName").trim();
            String type = "2".equals(req.p("categoryType")) ? "2" : "1";
            JsonObject cat = req.p("categoryId").isEmpty() ? null : category(s, merchantId, req.p("categoryId"));
            if (!req.p("categoryId").isEmpty() && cat == null) {
                return Reply.ok(MainApi.state("0", "标签类别不存在"));
            }
            if (name.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请输入标签类别名称"));
            }
            for (JsonObject other : s.filter("tagCategories", "merchantId", merchantId)) {
                if (other != cat && name.equals(MemberApi.str(other, "categoryName"))) {
                    return Reply.ok(MainApi.state("0", "类别“" + name + "”已存在"));
                }
            }
            if (cat == null) {
                cat = new JsonObject();
                cat.addProperty("categoryId", "c" + s.newId());
                cat.addProperty("merchantId", merchantId);
                cat.add("tagIds", new JsonArray());
                s.list("tagCategories").add(cat);
            }
            cat.addProperty("categoryName", name);
            cat.addProperty("categoryType", type);
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        // Scheduled SMS configs, one list for the three kinds: "group" (a shop's member groups on
        // a day/week/month/once schedule), "auto" (members by visit count, on a schedule) and
        // "visit" (sent as a member's visit count is reached).
        b.on("/membersms/getGroupSendConfig", req -> configList(s, req, "group"));
        b.on("/membersms/getAutoGroupSendConfig", req -> configList(s, req, "auto"));
        b.on("/membersms/getVisitSendConfig", req -> configList(s, req, "visit"));
        b.on("/membersms/getGroupSendConfigDetail", req -> configDetail(s, req, "group"));
        b.on("/membersms/getAutoGroupSendConfigDetail", req -> configDetail(s, req, "auto"));
        b.on("/membersms/getVisitSendConfigDetail", req -> configDetail(s, req, "visit"));
        b.on("/membersms/delGroupSendConfig", req -> configDelete(s, req, "group"));
        b.on("/membersms/delAutoGroupSendConfig", req -> configDelete(s, req, "auto"));
        b.on("/membersms/delVisitSendConfig", req -> configDelete(s, req, "visit"));
        b.on("/membersms/submitGroupSendConfig", req -> configSubmit(s, req, "group"));
        b.on("/membersms/submitAutoGroupSendConfig", req -> configSubmit(s, req, "auto"));
        b.on("/membersms/submitVisitSendConfig", req -> configSubmit(s, req, "visit"));

        // The reports portal's sign-in (the app opens it in a WebView): a plain page for the
        // account whose user name and password come in the query.
        b.onOpen("/j_spring_security_check", req -> {
            JsonObject a = s.find("accounts", "phone", req.p("username"));
            String body = a != null && MemberApi.str(a, "password").equals(req.p("password"))
                    ? "<html><body><h3>客户报表</h3><p>" + MemberApi.str(a, "merchantName") + " · "
                    + s.filter("customers", "merchantId", MemberApi.str(a, "merchantId")).size() + "位客户</p></body></html>"
                    : "<html><body><p>用户名或密码错误</p></body></html>";
            return Reply.file(body.getBytes(StandardCharsets.UTF_8));
        });
    }

    static JsonObject config(State s, Backend.Req req, String kind) {
        JsonObject c = s.find("smsConfigs", "configId", req.p("configId"));
        return c != null && kind.equals(MemberApi.str(c, "kind"))
                && MemberApi.str(req.session.account, "merchantId").equals(MemberApi.str(c, "merchantId")) ? c : null;
    }

    static List<String> ids(JsonObject c, String key) {
        List<String> out = new ArrayList<>();
        if (c.has(key)) {
            for (JsonElement e : c.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static String shopName(State s, String shopId) {
        JsonObject shop = s.find("shops", "deptId", shopId);
        return shop == null ? "" : MemberApi.str(shop, "name");
    }

    /**
     * Where a config keeps its frequency: a manual-group one in type, an auto-group one in sendType
     * (its type is the visit-count condition).
     */
    static String frequencyKey(String kind) {
        return "auto".equals(kind) ? "sendType" : "type";
    }

    /** The schedule in words: 1-4 daily, weekly (day 1-7), monthly (day 1-31), once (a date). */
    static String schedule(JsonObject c) {
        String day = MemberApi.str(c, "day"), time = MemberApi.str(c, "time");
        switch (MemberApi.str(c, frequencyKey(MemberApi.str(c, "kind")))) {
            case "1":
                return "每天 " + time;
            case "2":
                return "每周" + "一二三四五六日".charAt(Math.max(0, Math.min(6, Integer.parseInt(day) - 1))) + " " + time;
            case "3":
                return "每月" + day + "日 " + time;
            default:
                return day + " " + time;
        }
    }

    /** The visit-count condition in words: type 1 exactly n, 2 from n to m, 3 at least n. */
    static String condition(JsonObject c) {
        String from = MemberApi.str(c, "startCount"), to = MemberApi.str(c, "endCount");
        switch (MemberApi.str(c, "type")) {
            case "1":
                return "到店" + from + "次";
            case "2":
                return "到店" + from + "-" + to + "次";
            default:
                return "到店" + from + "次及以上";
        }
    }

    static Reply configList(State s, Backend.Req req, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : s.filter("smsConfigs", "merchantId", MemberApi.str(req.session.account, "merchantId"))) {
            if (!kind.equals(MemberApi.str(c, "kind"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("configId", MemberApi.str(c, "configId"));
            m.put("content", MemberApi.str(c, "content"));
            if ("group".equals(kind)) {
                m.put("configTitle", schedule(c));
                m.put("shopName", shopName(s, MemberApi.str(c, "shopId")));
                List<Map<String, Object>> groups = new ArrayList<>();
                for (String id : ids(c, "groupIds")) {
                    JsonObject g = s.find("shopGroups", "groupId", id);
                    if (g != null) {
                        Map<String, Object> gm = new LinkedHashMap<>();
                        gm.put("groupName", MemberApi.str(g, "name"));
                        groups.add(gm);
                    }
                }
                m.put("groupList", groups);
            } else {
                List<String> shops = ids(c, "shopIds");
                m.put("configTitle", "auto".equals(kind) ? schedule(c) : condition(c));
                m.put("shopName", shops.isEmpty() ? "" : shopName(s, shops.get(0)));
                m.put("shopCount", String.valueOf(shops.size()));
                if ("auto".equals(kind)) {
                    m.put("groupName", condition(c));
                }
            }
            list.add(m);
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("configList", State.page(list, req.i("pageNo", -1), req.i("pageSize", -1)));
        return Reply.ok(m);
    }

    static Reply configDetail(State s, Backend.Req req, String kind) {
        JsonObject c = config(s, req, kind);
        if (c == null) {
            return Reply.ok(MainApi.state("0", "配置不存在"));
        }
        Map<String, Object> m = MainApi.state("1", "");
        for (String k : new String[]{"type", "content", "smsType", "sendType", "day", "time", "startCount", "endCount"}) {
            if (c.has(k)) {
                m.put(k, MemberApi.str(c, k));
            }
        }
        if ("group".equals(kind)) {
            m.put("shopId", MemberApi.str(c, "shopId"));
            m.put("shopName", shopName(s, MemberApi.str(c, "shopId")));
            List<Map<String, Object>> groups = new ArrayList<>();
            // the shop's groups, isSend telling those this schedule sends to
            for (JsonObject g : s.filter("shopGroups", "shopId", MemberApi.str(c, "shopId"))) {
                Map<String, Object> gm = new LinkedHashMap<>();
                for (String k : new String[]{"groupId", "name", "type", "isDefault"}) {
                    gm.put(k, MemberApi.str(g, k));
                }
                gm.put("isSend", ids(c, "groupIds").contains(MemberApi.str(g, "groupId")) ? "1" : "0");
                gm.put("memCount", String.valueOf(g.getAsJsonArray("phones").size()));
                groups.add(gm);
            }
            m.put("groupList", groups);
        } else {
            List<Map<String, Object>> shops = new ArrayList<>();
            for (String id : ids(c, "shopIds")) {
                Map<String, Object> sm = new LinkedHashMap<>();
                sm.put("shopId", id);
                sm.put("name", shopName(s, id));
                shops.add(sm);
            }
            m.put("shopList", shops);
        }
        return Reply.ok(m);
    }

    static Reply configDelete(State s, Backend.Req req, String kind) {
        JsonObject c = config(s, req, kind);
        if (c == null) {
            return Reply.ok(MainApi.state("0", "配置不存在"));
        }
        s.list("smsConfigs").remove(c);
        return Reply.ok(MainApi.state("1", "删除成功"));
    }

    /** Adds (no configId) or changes a config after checking its shops, groups, counts and text. */
    static Reply configSubmit(State s, Backend.Req req, String kind) {
        String merchantId = MemberApi.str(req.session.account, "merchantId");
        JsonObject c = null;
        if (!req.p("configId").isEmpty()) {
            c = config(s, req, kind);
            if (c == null) {
                return Reply.ok(MainApi.state("0", "配置不存在"));
            }
        }
        String content = req.p("content").trim();
        if (content.isEmpty() || content.length() > 300) {
            return Reply.ok(MainApi.state("0", content.isEmpty() ? "请输入短信内容" : "短信内容不能超过300字"));
        }
        JsonObject n = new JsonObject();
        n.addProperty("kind", kind);
        n.addProperty("merchantId", merchantId);
        n.addProperty("type", req.p("type"));
        n.addProperty("content", content);
        if ("group".equals(kind)) {
            JsonObject shop = s.find("shops", "deptId", req.p("shopId"));
            if (shop == null || !merchantId.equals(MemberApi.str(shop, "merchantId"))) {
                return Reply.ok(MainApi.state("0", "请选择店铺"));
            }
            JsonArray groups = new JsonArray();
            for (String id : req.p("groupIds").split(",")) {
                JsonObject g = s.find("shopGroups", "groupId", id.trim());
                if (!id.trim().isEmpty() && (g == null || !req.p("shopId").equals(MemberApi.str(g, "shopId")))) {
                    return Reply.ok(MainApi.state("0", "分组不存在"));
                }
                if (g != null) {
                    groups.add(id.trim());
                }
            }
            if (groups.size() == 0) {
                return Reply.ok(MainApi.state("0", "请选择分组"));
            }
            n.addProperty("shopId", req.p("shopId"));
            n.add("groupIds", groups);
        } else {
            JsonArray shops = new JsonArray();
            for (String id : req.p("shopIds").split(",")) {
                JsonObject shop = s.find("shops", "deptId", id.trim());
                if (shop != null && merchantId.equals(MemberApi.str(shop, "merchantId"))) {
                    shops.add(id.trim());
                }
            }
            if (shops.size() == 0) {
                return Reply.ok(MainApi.state("0", "请选择店铺"));
            }
            n.add("shopIds", shops);
            int from = req.i("startCount", -1);
            int to = "2".equals(req.p("type")) ? req.i("endCount", -1) : from;
            if (from < 1 || to < from) {
                return Reply.ok(MainApi.state("0", "到店次数不正确"));
            }
            n.addProperty("startCount", req.p("startCount"));
            n.addProperty("endCount", "2".equals(req.p("type")) ? req.p("endCount") : "");
        }
        if (!"visit".equals(kind)) {
            if (!req.p(frequencyKey(kind)).matches("[1-4]") || req.p("time").isEmpty()) {
                return Reply.ok(MainApi.state("0", "请选择发送时间"));
            }
            for (String k : new String[]{"day", "time", "smsType", "sendType"}) {
                if (req.params.containsKey(k)) {
                    n.addProperty(k, req.p(k));
                }
            }
        }
        if (c == null) {
            n.addProperty("configId", s.newId());
            s.list("smsConfigs").add(n);
            return Reply.ok(MainApi.state("1", "添加成功"));
        }
        for (String k : n.keySet()) {
            c.add(k, n.get(k));
        }
        return Reply.ok(MainApi.state("1", "修改成功"));
    }

    static JsonObject category(State s, String merchantId, String categoryId) {
        JsonObject cat = s.find("tagCategories", "categoryId", categoryId);
        return cat != null && merchantId.equals(MemberApi.str(cat, "merchantId")) ? cat : null;
    }

    /** Removes tags from the library, their categories and the customers that carry them. */
    static void deleteTags(State s, List<String> tagIds) {
        for (String id : tagIds) {
            s.list("tags").remove(s.find("tags", "tagId", id));
        }
        for (String list : new String[]{"tagCategories", "customers"}) {
            for (JsonElement e : s.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("tagIds")) {
                    Iterator<JsonElement> it = o.getAsJsonArray("tagIds").iterator();
                    while (it.hasNext()) {
                        if (tagIds.contains(it.next().getAsString())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }
}
