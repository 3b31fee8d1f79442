// Part of the backend stand-in: a shop's customers and its "open-sea" (unclaimed: no clerk)
// customers with filters, totals and paging, and the merchant's announcements: who has read one and
// publishing a new one (module.member of the app). Data: data/seed-opensea.json; customers, tags and
// announcements are the customers' module's lists.
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OpenSeaApi {

    static void register(final Backend b) {
        b.state.merge("/seed-opensea.json");
        final State s = b.state;
        // The unclaimed customers join the merchant's customers, registered relative to today.
        for (JsonElement e : s.list("openSeaCustomers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("createTime", MemberApi.day(-c.remove("daysAgo").getAsInt()) + " 09:30:00");
            c.addProperty("clerkId", "");
            s.list("customers").add(c);
        }
        JsonObject readers = s.obj("noticeReaders");
        for (JsonElement e : s.list("announces")) {
            JsonObject n = e.getAsJsonObject();
            String id = MemberApi.str(n, "noticeId");
            n.add("readers", readers.has(id) ? readers.getAsJsonArray(id) : new JsonArray());
        }

        b.on("/customer/getCustomerList", req -> customers(s, req, "customerMgr", false));
        b.on("/customer/getOpenSeaCustomerList", req -> customers(s, req, "openSeaMgr", true));

        b.on("/msg/countIsReaderNum", req -> {
            JsonObject n = notice(s, req);
            if (n == null) {
                return Reply.ok(MainApi.state("0", "公告不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("num", n.getAsJsonArray("readers").size());
            return Reply.ok(m);
        });

        b.on("/msg/submitNoticeRead", req -> {
            JsonObject n = notice(s, req);
            if (n == null) {
                return Reply.ok(MainApi.state("0", "公告不存在"));
            }
            JsonArray readerIds = n.getAsJsonArray("readers");
            String userId = MemberApi.str(req.session.account, "userId");
            boolean seen = false;
            for (JsonElement e : readerIds) {
                seen |= e.getAsString().equals(userId);
            }
            if (!seen) {
                readerIds.add(userId);
            }
            return Reply.ok(MainApi.state("1", "已读"));
        });

        // A merchant announcement (level 2) by the account, shown until endTime (yyyy-MM-dd HH:mm).
        b.on("/msg/publishMerchantNotice", req -> {
            JsonObject account = req.session.account;
            if (!MemberDetailApi.right(s, account, "publicNotice")) {
                return Reply.ok(MainApi.state("0", s.obj("rightWords").get("publicNotice").getAsString()));
            }
            String title = req.p("title").trim();
            String content = req.p("content");
            if (title.isEmpty() || content.trim().isEmpty()) {
                return Reply.ok(MainApi.state("0", "公告标题和内容不能为空"));
            }
            Date end;
            try {
                end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.p("endTime").trim());
            } catch (ParseException e) {
                return Reply.ok(MainApi.state("0", "请选择截止日期或截止时间"));
            }
            if (!end.after(new Date())) {
                return Reply.ok(MainApi.state("0", "截止时间须晚于当前时间"));
            }
            JsonObject n = new JsonObject();
            n.addProperty("noticeId", Integer.parseInt(s.newId()));
            n.addProperty("title", title);
            n.addProperty("content", content);
            n.addProperty("url", "");
            n.addProperty("level", 2);
            n.addProperty("author", MemberApi.str(account, "username"));
            n.addProperty("merchantId", MemberApi.str(account, "merchantId"));
            n.addProperty("time", MemberApi.now());
            // the change stamp clients fetch "changed after" by: later than every stamp given out
            String stamp = MemberApi.now();
            for (JsonElement e : s.list("announces")) {
                String other = MemberApi.str(e.getAsJsonObject(), "updateTime");
                if (other.compareTo(stamp) >= 0) {
                    stamp = later(other);
                }
            }
            n.addProperty("updateTime", stamp);
            n.addProperty("endTime", req.p("endTime").trim());
            n.add("readers", new JsonArray());
            s.list("announces").add(n);
            return Reply.ok(MainApi.state("1", "发布成功"));
        });
    }

    /** The second after a yyyy-MM-dd HH:mm:ss time. */
    static String later(String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return f.format(new Date(f.parse(time).getTime() + 1000));
        } catch (ParseException e) {
            return MemberApi.now();
        }
    }

    static JsonObject notice(State s, Req req) {
        JsonObject n = s.find("announces", "noticeId", req.p("noticeId"));
        return n != null && MemberApi.str(n, "merchantId").equals(MemberApi.str(req.session.account, "merchantId")) ? n : null;
    }

    /**
     * The customers of one shop (deptId), or only its unclaimed ones: name (part of it), source
     * ("identity", 0 = all), tag ids (comma-separated, all must be held), tag state ("status": 1
     * tagged, 0 untagged), newest first and paged; total and today's new ones count the filtered list.
     */
    static Reply customers(State s, Req req, String right, boolean openSea) {
        JsonObject account = req.session.account;
        if (!MemberDetailApi.right(s, account, right)) {
            return Reply.ok(MainApi.state("0", s.obj("rightWords").get(right).getAsString()));
        }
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
        int today = 0;
        for (JsonObject c : s.filter("customers", "merchantId", MemberApi.str(account, "merchantId"))) {
            List<String> ids = MemberApi.tagIds(c);
            if (!req.p("deptId").equals(MemberApi.str(c, "deptId"))
                    || (openSea && !MemberApi.str(c, "clerkId").isEmpty())
                    || (!name.isEmpty() && !MemberApi.str(c, "name").contains(name))
                    || (!source.isEmpty() && !source.equals("0") && !source.equals(MemberApi.str(c, "source")))
                    || !ids.containsAll(wanted)
                    || (status.equals("1") && ids.isEmpty()) || (status.equals("0") && !ids.isEmpty())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"clientId", "identity", "name", "headUrl"}) {
                m.put(k, MemberApi.str(c, k));
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonObject t : MemberApi.tags(s, ids)) {
                tags.add(MemberApi.tagBean(t));
            }
            m.put("tagList", tags);
            list.add(0, m);
            if (MemberApi.str(c, "createTime").startsWith(MemberApi.day(0))) {
                today++;
            }
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("total", list.size());
        m.put("today", today);
        m.put("list", State.page(list, req.i("pageNo", -1), req.i("pageSize", -1)));
        return Reply.ok(m);
    }
}
