// Part of the backend stand-in: SMS marketing (module.message of the app): the configured SMS list,
// the one-off group blast, the visit-triggered SMS, the birthday greeting, templates, the content
// check and a single SMS to a member. Group and visit SMS are the market module's tasks
// ("marketTasks", type 15 and 16; the SMS screens show them as type 5 and 6); the birthday greeting
// is kept in "birthdaySms" (type 4). Seeded from data/seed-message.json (templates, sensitive
// words). There is no SMS gateway: what would be sent goes to State.smsOutbox, and each text counts
// against the merchant's balance in smsAccounts (surplusCount down, sendCount up; 70 characters a
// piece). A group blast goes out on the first request after its send time; birthday greetings go
// out once a day, after their time, to customers whose birthday is today.
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {

    static void register(final Backend b) {
        final State s = b.state;
        s.merge("/seed-message.json");

        b.on("/membersms/exitBirthday", req -> {
            settle(s, merchant(req));
            Map<String, Object> m = MainApi.state("1", "");
            m.put("isExit", birthday(s, req, null) != null ? "1" : "0");
            return Reply.ok(m);
        });

        b.on("/membersms/getSmsActiveList", req -> {
            settle(s, merchant(req));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : MarketApi.mineAll(s, "marketTasks", req)) {
                String type = str(t, "type");
                if (!type.equals("15") && !type.equals("16")) {
                    continue;
                }
                String[] status = MarketApi.status(t);
                rows.add(row(str(t, "configId"), type.equals("15") ? "5" : "6", str(t, "title"), str(t, "content"),
                        type.equals("15") ? str(t, "executeTime") : "到店触发", status[0], status[1],
                        str(t, "canDel"), str(t, "canDisable")));
            }
            JsonObject bs = birthday(s, req, null);
            if (bs != null) {
                String[] status = MarketApi.status(bs);
                rows.add(row(str(bs, "activeId"), "4", str(bs, "name"), str(bs, "content"), "每天 " + str(bs, "time"),
                        status[0], status[1], str(bs, "canDel"), str(bs, "canDisable")));
            }
            Collections.reverse(rows);
            Map<String, Object> m = MainApi.state("1", "");
            m.put("activeList", State.page(rows, req.i("pageNo", 1), req.i("pageSize", 10)));
            return Reply.ok(m);
        });

        b.on("/membersms/getGroupSendDetail", req -> {
            settle(s, merchant(req));
            JsonObject t = task(s, req, "15");
            if (t == null) {
                return Reply.ok(MainApi.state("0", "短信不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("name", str(t, "title"));
            m.put("sendTime", str(t, "executeTime"));
            m.put("content", str(t, "content"));
            targets(s, t, m);
            for (String k : new String[]{"registerTimeStart", "registerTimeEnd", "lastVisitTimeStart", "lastVisitTimeEnd"}) {
                m.put(k, str(t, k));
            }
            m.put("visitCountType", t.has("visitCountType") ? str(t, "visitCountType") : "-1");
            m.put("startCount", str(t, "startCount"));
            m.put("endCount", str(t, "endCount"));
            boolean editable = str(t, "status").equals("0");
            m.put("editable", editable ? "1" : "0");
            m.put("editeInfo", editable ? "" : "已发送或已禁用的群发短信不能编辑");
            return Reply.ok(m);
        });

        b.on("/membersms/submitGroupSend", req -> {
            JsonObject t = null;
            if (!req.p("activeId").isEmpty()) {
                t = task(s, req, "15");
                if (t == null) {
                    return Reply.ok(MainApi.state("0", "短信不存在"));
                }
                if (!str(t, "status").equals("0")) {
                    return Reply.ok(MainApi.state("0", "已发送或已禁用的群发短信不能编辑"));
                }
            }
            String invalid = checkCommon(s, req);
            if (invalid == null) {
                Date at = parse(req.p("sendTime"));
                if (at == null) {
                    invalid = "请选择发送时间";
                } else if (at.getTime() < System.currentTimeMillis()) {
                    invalid = "发送时间不能小于当前时间";
                }
            }
            if (invalid != null) {
                return Reply.ok(MainApi.state("0", invalid));
            }
            if (t == null) {
                t = newTask(s, req, "15");
                t.addProperty("status", "0");
                t.addProperty("statusInfo", "待发送");
                t.addProperty("canDel", "1");
                t.addProperty("canDisable", "0");
            }
            t.addProperty("executeTime", req.p("sendTime"));
            saveCommon(t, req);
            for (String k : new String[]{"registerTimeStart", "registerTimeEnd", "lastVisitTimeStart", "lastVisitTimeEnd"}) {
                t.addProperty(k, req.p(k));
            }
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        b.on("/membersms/getVisitSendDetail", req -> {
            JsonObject t = task(s, req, "16");
            if (t == null) {
                return Reply.ok(MainApi.state("0", "短信不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("name", str(t, "title"));
            m.put("content", str(t, "content"));
            targets(s, t, m);
            m.put("countLimitType", t.has("countLimitType") ? str(t, "countLimitType") : "0");
            boolean editable = !"-1".equals(str(t, "status"));
            m.put("editable", editable ? "1" : "0");
            m.put("editeInfo", editable ? "" : "已禁用的短信不能编辑");
            return Reply.ok(m);
        });

        b.on("/membersms/submitVisitSend", req -> {
            JsonObject t = null;
            if (!req.p("activeId").isEmpty()) {
                t = task(s, req, "16");
                if (t == null) {
                    return Reply.ok(MainApi.state("0", "短信不存在"));
                }
                if ("-1".equals(str(t, "status"))) {
                    return Reply.ok(MainApi.state("0", "已禁用的短信不能编辑"));
                }
            }
            String invalid = checkCommon(s, req);
            if (invalid != null) {
                return Reply.ok(MainApi.state("0", invalid));
            }
            if (t == null) {
                t = newTask(s, req, "16");
                t.addProperty("executeTime", "");
                t.addProperty("status", "1");
                t.addProperty("statusInfo", "进行中");
                t.addProperty("canDel", "0");
                t.addProperty("canDisable", "1");
            }
            saveCommon(t, req);
            t.addProperty("countLimitType", req.p("countLimitType"));
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        b.on("/membersms/getBirthdaySendDetail", req -> {
            JsonObject bs = birthday(s, req, req.p("activeId"));
            if (bs == null) {
                return Reply.ok(MainApi.state("0", "短信不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            for (String k : new String[]{"name", "time", "content"}) {
                m.put(k, str(bs, k));
            }
            m.put("editable", "1");
            m.put("editeInfo", "");
            return Reply.ok(m);
        });

        // One greeting a merchant, set up by the owner (role 1).
        b.on("/membersms/submitBirthdaySend", req -> {
            if (!str(req.session.account, "role").equals("1")) {
                return Reply.ok(MainApi.state("0", "您的账号无配置生日祝福权限"));
            }
            JsonObject bs = birthday(s, req, null);
            if (req.p("activeId").isEmpty() && bs != null) {
                return Reply.ok(MainApi.state("0", "已经创建生日祝福短信，不能重复添加"));
            }
            if (!req.p("activeId").isEmpty() && (bs == null || !str(bs, "activeId").equals(req.p("activeId")))) {
                return Reply.ok(MainApi.state("0", "短信不存在"));
            }
            String invalid = req.p("name").trim().isEmpty() ? "任务名称不能为空"
                    : req.p("content").trim().isEmpty() ? "短信内容不能为空"
                    : !req.p("time").matches("([01]\\d|2[0-3]):[0-5]\\d") ? "请选择发送时间"
                    : sensitive(s, req.p("content"));
            if (invalid != null) {
                return Reply.ok(MainApi.state("0", invalid));
            }
            if (bs == null) {
                bs = new JsonObject();
                bs.addProperty("activeId", s.newId());
                bs.addProperty("merchantId", merchant(req));
                bs.addProperty("status", "1");
                bs.addProperty("statusInfo", "进行中");
                bs.addProperty("canDel", "0");
                bs.addProperty("canDisable", "0");
                s.list("birthdaySms").add(bs);
            }
            bs.addProperty("name", req.p("name"));
            bs.addProperty("content", req.p("content"));
            bs.addProperty("time", req.p("time"));
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        b.on("/membersms/getMsgTempletList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : s.filter("msgTemplets", "type", req.p("type"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("templetStr", str(t, "templetStr"));
                list.add(m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("msgTempletList", State.page(list, req.i("pageNo", 1), req.i("pageSize", 10)));
            return Reply.ok(m);
        });

        // 1: fine; 2: longer than one piece, asks to go on; 0: refused.
        b.on("/membersms/verifySmsContent", req -> {
            String content = req.p("content");
            if (content.trim().isEmpty()) {
                return Reply.ok(MainApi.state("0", "短信内容不能为空"));
            }
            String bad = sensitive(s, content);
            if (bad != null) {
                return Reply.ok(MainApi.state("0", bad));
            }
            int pieces = pieces(content);
            if (pieces > 1) {
                return Reply.ok(MainApi.state("2", "短信共" + content.length() + "字，将按" + pieces + "条计费，是否继续？"));
            }
            return Reply.ok(MainApi.state("1", ""));
        });

        b.on("/membersms/memberSingleSend", req -> {
            JsonObject c = s.find("customers", "clientId", req.p("memberId"));
            if (c == null || !str(c, "merchantId").equals(merchant(req))) {
                return Reply.ok(MainApi.state("0", "客户不存在"));
            }
            if (str(c, "phone").isEmpty()) {
                return Reply.ok(MainApi.state("0", "客户没有手机号码"));
            }
            String invalid = req.p("content").trim().isEmpty() ? "请输入短信内容" : sensitive(s, req.p("content"));
            if (invalid != null) {
                return Reply.ok(MainApi.state("0", invalid));
            }
            List<JsonObject> to = new ArrayList<>();
            to.add(c);
            if (!send(s, merchant(req), to, req.p("content"))) {
                return Reply.ok(MainApi.state("0", "短信余额不足，请充值"));
            }
            return Reply.ok(MainApi.state("1", "发送成功"));
        });
    }

    static String str(JsonObject o, String key) {
        return MemberApi.str(o, key);
    }

    static String merchant(Req req) {
        return req.session.account.get("merchantId").getAsString();
    }

    static Map<String, Object> row(String id, String type, String name, String content, String time, String status,
                                   String statusInfo, String canDel, String canDisable) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activeId", id);
        m.put("type", type);
        m.put("name", name);
        m.put("content", content);
        m.put("time", time);
        m.put("status", status);
        m.put("statusInfo", statusInfo);
        m.put("canDel", canDel);
        m.put("canDisable", canDisable);
        return m;
    }

    /** My merchant's group (15) or visit (16) SMS task named by activeId. */
    static JsonObject task(State s, Req req, String type) {
        JsonObject t = MarketApi.mine(s, "marketTasks", "configId", req.p("activeId"), req);
        return t != null && str(t, "type").equals(type) ? t : null;
    }

    /** My merchant's birthday greeting (the one with this id, or any when id is null). */
    static JsonObject birthday(State s, Req req, String id) {
        for (JsonObject bs : s.filter("birthdaySms", "merchantId", merchant(req))) {
            if (id == null || str(bs, "activeId").equals(id)) {
                return bs;
            }
        }
        return null;
    }

    static JsonObject newTask(State s, Req req, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("configId", s.newId());
        t.addProperty("merchantId", merchant(req));
        t.addProperty("type", type);
        s.list("marketTasks").add(t);
        return t;
    }

    /** What group and visit SMS both need: a name, clean content, shops (or all), a sane count filter. */
    static String checkCommon(State s, Req req) {
        if (req.p("name").trim().isEmpty()) {
            return "任务名称不能为空";
        }
        if (req.p("content").trim().isEmpty()) {
            return "短信内容不能为空";
        }
        String bad = sensitive(s, req.p("content"));
        if (bad != null) {
            return bad;
        }
        if (!req.p("isAllShops").equals("1") && ids(req.p("deptIdList")).isEmpty()) {
            return "请选择店铺";
        }
        String type = req.p("visitCountType");
        if (type.equals("0") || type.equals("1")) {
            int start = req.i("startCount", -1);
            int end = type.equals("1") ? req.i("endCount", -1) : start;
            if (start < 0 || end < start) {
                return "到店次数不正确";
            }
        }
        return null;
    }

    static void saveCommon(JsonObject t, Req req) {
        t.addProperty("title", req.p("name"));
        t.addProperty("content", req.p("content"));
        t.addProperty("isAllShops", req.p("isAllShops").equals("1") ? "1" : "0");
        t.add("deptIds", array(req.p("isAllShops").equals("1") ? new ArrayList<String>() : ids(req.p("deptIdList"))));
        t.add("tagIds", array(ids(req.p("tagList"))));
        String type = req.p("visitCountType");
        t.addProperty("visitCountType", type.equals("0") || type.equals("1") ? type : "-1");
        t.addProperty("startCount", req.p("startCount"));
        t.addProperty("endCount", req.p("endCount"));
    }

    /** Puts isAllShops, shopList and tagList of a task into a detail reply. */
    static void targets(State s, JsonObject t, Map<String, Object> m) {
        m.put("isAllShops", str(t, "isAllShops").equals("1") ? "1" : "0");
        List<Map<String, Object>> shops = new ArrayList<>();
        for (String id : MarketApi.ids(t, "deptIds")) {
            JsonObject shop = s.find("shops", "deptId", id);
            if (shop != null) {
                Map<String, Object> sb = new LinkedHashMap<>();
                sb.put("deptId", id);
                sb.put("name", str(shop, "name"));
                shops.add(sb);
            }
        }
        m.put("shopList", shops);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (JsonObject tag : MemberApi.tags(s, MarketApi.ids(t, "tagIds"))) {
            Map<String, Object> tb = new LinkedHashMap<>();
            tb.put("tagId", str(tag, "tagId"));
            tb.put("name", str(tag, "tagName"));
            tags.add(tb);
        }
        m.put("tagList", tags);
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static JsonArray array(List<String> items) {
        JsonArray a = new JsonArray();
        for (String i : items) {
            a.add(i);
        }
        return a;
    }

    static Date parse(String time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setLenient(false);
            return f.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    static String sensitive(State s, String content) {
        for (JsonElement w : s.list("smsSensitiveWords")) {
            if (content.contains(w.getAsString())) {
                return "短信内容含有敏感词“" + w.getAsString() + "”，请修改后再提交";
            }
        }
        return null;
    }

    static int pieces(String content) {
        return Math.max(1, (content.length() + 69) / 70);
    }

    /** Sends content to each customer with a phone if the balance covers all of it; false if not. */
    static boolean send(State s, String merchantId, List<JsonObject> to, String content) {
        JsonObject account = s.find("smsAccounts", "merchantId", merchantId);
        int cost = 0;
        for (JsonObject c : to) {
            if (!str(c, "phone").isEmpty()) {
                cost += pieces(content);
            }
        }
        if (account == null || account.get("surplusCount").getAsInt() < cost) {
            return false;
        }
        for (JsonObject c : to) {
            if (!str(c, "phone").isEmpty()) {
                s.sendSms(str(c, "phone"), content);
            }
        }
        account.addProperty("surplusCount", account.get("surplusCount").getAsInt() - cost);
        account.addProperty("sendCount", account.get("sendCount").getAsInt() + cost);
        return true;
    }

    /** The merchant's customers a group task reaches: its shops (or all), any of its tags, its visit counts and ranges. */
    static List<JsonObject> recipients(State s, JsonObject t, String merchantId) {
        List<String> shops = MarketApi.ids(t, "deptIds");
        List<String> tags = MarketApi.ids(t, "tagIds");
        String countType = str(t, "visitCountType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.filter("customers", "merchantId", merchantId)) {
            if (!str(t, "isAllShops").equals("1") && !shops.contains(str(c, "deptId"))) {
                continue;
            }
            if (!tags.isEmpty() && Collections.disjoint(tags, MemberApi.tagIds(c))) {
                continue;
            }
            if (countType.equals("0") || countType.equals("1")) {
                int visits = c.has("visitCount") ? c.get("visitCount").getAsInt() : 0;
                int start = Integer.parseInt(str(t, "startCount"));
                int end = countType.equals("1") ? Integer.parseInt(str(t, "endCount")) : start;
                if (visits < start || visits > end) {
                    continue;
                }
            }
            if (!within(str(c, "registerTime"), str(t, "registerTimeStart"), str(t, "registerTimeEnd"))
                    || !within(str(c, "lastVisitTime"), str(t, "lastVisitTimeStart"), str(t, "lastVisitTimeEnd"))) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    /** An unset range lets everyone through; a set one needs a day (yyyy-MM-dd...) inside it. */
    static boolean within(String day, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) {
            return true;
        }
        return !day.isEmpty() && (from.isEmpty() || day.compareTo(from) >= 0)
                && (to.isEmpty() || day.substring(0, Math.min(day.length(), to.length())).compareTo(to) <= 0);
    }

    /** Sends the merchant's due group blasts and today's birthday greetings. */
    static void settle(State s, String merchantId) {
        long now = System.currentTimeMillis();
        for (JsonObject t : s.filter("marketTasks", "merchantId", merchantId)) {
            if (!str(t, "type").equals("15") || !str(t, "status").equals("0")) {
                continue;
            }
            Date at = parse(str(t, "executeTime"));
            if (at == null || at.getTime() > now) {
                continue;
            }
            List<JsonObject> to = recipients(s, t, merchantId);
            if (send(s, merchantId, to, str(t, "content"))) {
                t.addProperty("status", "2");
                t.addProperty("statusInfo", "已发送" + to.size() + "人");
            } else {
                t.addProperty("status", "4");
                t.addProperty("statusInfo", "余额不足，发送失败");
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        String hhmm = new SimpleDateFormat("HH:mm").format(new Date(now));
        for (JsonObject bs : s.filter("birthdaySms", "merchantId", merchantId)) {
            if (today.equals(str(bs, "sentOn")) || hhmm.compareTo(str(bs, "time")) < 0) {
                continue;
            }
            List<JsonObject> to = new ArrayList<>();
            for (JsonObject c : s.filter("customers", "merchantId", merchantId)) {
                if (today.substring(5).equals(str(c, "birthday"))) {
                    to.add(c);
                }
            }
            if (send(s, merchantId, to, str(bs, "content"))) {
                bs.addProperty("sentOn", today);
            }
        }
    }
}
