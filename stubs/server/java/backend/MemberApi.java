// Part of the backend stand-in: customers of module.member: today's arrivals (all of my customers
// and per shop), today's pending plans, announcements, my customer list with its filters, the sale
// stage and level tags, the custom columns and manual entry of a member. Data: data/seed-member.json.
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MemberApi {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The day daysFromToday away, as yyyy-MM-dd. */
    static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static List<String> tagIds(JsonObject customer) {
        List<String> ids = new ArrayList<>();
        if (customer.has("tagIds")) {
            for (JsonElement e : customer.getAsJsonArray("tagIds")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    static void register(final Backend b) {
        b.state.merge("/seed-member.json");
        final State s = b.state;
        // Seeded arrivals and announcements are dated relative to the time the stand-in starts.
        for (JsonElement e : s.list("arrivals")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("minutesAgo")) {
                // minutes before the start, but never before today's midnight
                long at = Math.max(System.currentTimeMillis() - a.remove("minutesAgo").getAsLong() * 60000L,
                        java.sql.Timestamp.valueOf(day(0) + " 00:00:00").getTime());
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
                a.addProperty("time", time);
                a.addProperty("createTime", time);
                a.addProperty("updateTime", time);
            }
        }
        for (JsonElement e : s.list("announces")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("daysAgo")) {
                String time = day(-n.remove("daysAgo").getAsInt()) + " 08:00:00";
                n.addProperty("time", time);
                n.addProperty("updateTime", time);
            }
        }

        b.on("/customer/getTodayArrivals", req -> arrivals(s, req, null));
        b.on("/customer/getDeptTodayArrivals", req -> arrivals(s, req, req.p("deptId")));

        // Today's plans of the account; the home badge counts those not executed yet.
        b.on("/market/getTodayPlanList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject p : s.filter("plans", "userId", str(req.session.account, "userId"))) {
                String executeTime = p.has("daysAhead") ? day(p.get("daysAhead").getAsInt()) + " 10:00:00" : str(p, "executeTime");
                if (!executeTime.startsWith(day(0))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"taskId", "title", "type", "flag", "isCanExecute"}) {
                    m.put(k, str(p, k));
                }
                m.put("executeTime", executeTime);
                for (String k : new String[]{"executeCount", "targetClientNum", "actualClientNum"}) {
                    m.put(k, p.has(k) ? p.get(k).getAsInt() : 0);
                }
                list.add(m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("taskList", list);
            return Reply.ok(m);
        });

        // Announcements of the merchant changed after updateTime (all of them for an empty one).
        b.on("/msg/getAnnounce", req -> {
            String since = req.p("updateTime");
            String latest = since;
            List<Map<String, Object>> msgs = new ArrayList<>();
            for (JsonObject n : s.filter("announces", "merchantId", str(req.session.account, "merchantId"))) {
                String updated = str(n, "updateTime");
                if (!since.isEmpty() && updated.compareTo(since) <= 0) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("noticeId", n.get("noticeId").getAsInt());
                m.put("level", n.get("level").getAsInt());
                for (String k : new String[]{"title", "content", "url", "time", "endTime", "author"}) {
                    m.put(k, str(n, k));
                }
                m.put("isReaded", n.getAsJsonArray("readers").contains(req.session.account.get("userId")) ? "1" : "0");
                msgs.add(m);
                if (updated.compareTo(latest) > 0) {
                    latest = updated;
                }
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("updateTime", latest.isEmpty() ? now() : latest);
            m.put("msgs", msgs);
            return Reply.ok(m);
        });

        // My customers, newest first: name (part of it), "identity" (1 member, 2 WeChat customer, a
        // two-digit source code, 0 = all), tag ids (comma-separated, all must be held), tag state
        // ("status": 1 tagged, 0 untagged), paged.
        b.on("/customer/getMyCustomerList", req -> {
            String name = req.p("name").trim();
            String source = req.p("identity");
            String status = req.p("status");
            List<String> wanted = new ArrayList<>();
            for (String id : req.p("tagIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    wanted.add(id.trim());
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject c : myCustomers(s, req.session.account)) {
                List<String> ids = tagIds(c);
                if ((!name.isEmpty() && !str(c, "name").contains(name))
                        || (!source.isEmpty() && !source.equals("0")
                                && !source.equals(str(c, source.length() == 1 ? "identity" : "source")))
                        || !ids.containsAll(wanted)
                        || (status.equals("1") && ids.isEmpty()) || (status.equals("0") && !ids.isEmpty())) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"clientId", "identity", "name", "headUrl"}) {
                    m.put(k, str(c, k));
                }
                List<Map<String, Object>> tags = new ArrayList<>();
                for (JsonObject t : tags(s, ids)) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("tagName", str(t, "tagName"));
                    tags.add(tag);
                }
                m.put("tagList", tags);
                list.add(0, m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("list", State.page(list, req.i("pageNo", -1), req.i("pageSize", -1)));
            return Reply.ok(m);
        });

        b.on("/tag/getSaleStageTagList", req -> tagList(s, req, "saleStage"));
        b.on("/tag/getClientGradeTagList", req -> tagList(s, req, "grade"));

        b.on("/user/getCustomColumn", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject c : s.filter("customColumns", "merchantId", str(req.session.account, "merchantId"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("columnNo", str(c, "columnNo"));
                m.put("columnName", str(c, "columnName"));
                m.put("columnOrder", c.get("columnOrder").getAsInt());
                list.add(m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("columnList", list);
            return Reply.ok(m);
        });

        // Manual entry. A phone already held by another clerk's customer asks for confirmation
        // (state 2, isConfirm "1"); once confirmed (isConfirm "0") that customer becomes mine with
        // the entered details. A phone of one of my own customers is refused (state 0).
        b.on("/mem/manualEntryMember", req -> {
            JsonObject account = req.session.account;
            String phone = req.p("phone").trim();
            if (phone.length() < 11) {
                return Reply.ok(MainApi.state("0", "请输入有效手机号码"));
            }
            JsonObject customer = null;
            for (JsonObject c : s.filter("customers", "merchantId", str(account, "merchantId"))) {
                if (phone.equals(str(c, "phone"))) {
                    customer = c;
                }
            }
            if (customer != null && str(customer, "clerkId").equals(str(account, "userId"))) {
                return Reply.ok(MainApi.state("0", "该客户已在您的客户列表中"));
            }
            if (customer != null && !req.p("isConfirm").equals("0")) {
                return Reply.ok(MainApi.state("2", "手机号" + phone + "已是客户「" + str(customer, "name") + "」，确定后将其录入为您的客户"));
            }
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("clientId", s.newId());
                customer.addProperty("identity", "1");
                customer.addProperty("headUrl", "");
                customer.addProperty("source", "14");
                customer.addProperty("merchantId", str(account, "merchantId"));
                List<JsonObject> shops = s.filter("shops", "merchantId", str(account, "merchantId"));
                String deptId = "";
                for (JsonObject shop : shops) {
                    if (deptId.isEmpty() && shop.get("nodesType").getAsInt() == 2) {
                        deptId = str(shop, "deptId");
                    }
                }
                customer.addProperty("deptId", deptId);
                customer.add("tagIds", new JsonArray());
                customer.addProperty("createTime", now());
                s.list("customers").add(customer);
            }
            customer.addProperty("clerkId", str(account, "userId"));
            customer.addProperty("phone", phone);
            for (String k : new String[]{"name", "birthday", "addr", "sex", "remark"}) {
                if (!req.p(k).isEmpty() || !customer.has(k)) {
                    customer.addProperty(k, req.p(k));
                }
            }
            if (!req.p("customData").isEmpty()) {
                customer.add("customData", JsonParser.parseString(req.p("customData")));
            }
            Map<String, Object> m = MainApi.state("1", "录入成功");
            m.put("memberId", str(customer, "clientId"));
            m.put("shopMemberId", str(customer, "clientId"));
            return Reply.ok(m);
        });
    }

    static List<JsonObject> myCustomers(State s, JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.filter("customers", "merchantId", str(account, "merchantId"))) {
            if (str(c, "clerkId").equals(str(account, "userId"))) {
                out.add(c);
            }
        }
        return out;
    }

    static List<JsonObject> tags(State s, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject t = s.find("tags", "tagId", id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    static Map<String, Object> tagBean(JsonObject t) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"tagId", "tagName", "merchantTagId"}) {
            m.put(k, str(t, k));
        }
        return m;
    }

    static Reply tagList(State s, Req req, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : s.filter("tags", "kind", kind)) {
            if (str(t, "merchantId").equals(str(req.session.account, "merchantId"))) {
                list.add(tagBean(t));
            }
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("tagList", list);
        return Reply.ok(m);
    }

    /**
     * Today's arrivals: of one shop (deptId), or of my customers (all of the merchant's for role 1).
     * With an updateTime only the records changed since then come, those seen before marked isUpdate.
     */
    static Reply arrivals(State s, Req req, String deptId) {
        JsonObject account = req.session.account;
        String since = req.p("updateTime");
        boolean boss = str(account, "role").equals("1");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : s.list("arrivals")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject c = s.find("customers", "clientId", str(a, "clientId"));
            if (c == null || !str(c, "merchantId").equals(str(account, "merchantId")) || !str(a, "time").startsWith(day(0))) {
                continue;
            }
            if (deptId != null ? !deptId.equals(str(a, "deptId")) : !boss && !str(c, "clerkId").equals(str(account, "userId"))) {
                continue;
            }
            if (!since.isEmpty() && str(a, "updateTime").compareTo(since) <= 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"recordId", "clientId", "time", "state", "updateTime"}) {
                m.put(k, str(a, k));
            }
            for (String k : new String[]{"identity", "name", "headUrl"}) {
                m.put(k, str(c, k));
            }
            m.put("isNew", str(c, "createTime").startsWith(day(0)) ? "1" : "0");
            m.put("isUpdate", !since.isEmpty() && str(a, "createTime").compareTo(since) <= 0 ? "1" : "0");
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonObject t : tags(s, tagIds(c))) {
                tags.add(tagBean(t));
            }
            m.put("tagList", tags);
            list.add(m);
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("updateTime", now());
        m.put("arrivalList", list);
        return Reply.ok(m);
    }
}
