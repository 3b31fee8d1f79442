// Part of the backend stand-in: WeChat micro-activities (module.Activity: list, the ones valid now,
// a share report), marketing tasks (module.market: the task list with WeChat and SMS rows, delete,
// disable, a WeChat task's detail and submit) and coupons (module.coupon: a coupon by its code, a
// member's usable coupons, redeeming one in a shop, redemption records).
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MarketApi {

    static void register(final Backend b) {
        b.state.merge("/seed-market.json");
        final State s = b.state;
        // Seeded dates are relative to today.
        for (JsonElement e : s.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("validBeginTime", String.valueOf(dayStart(a.remove("beginDays").getAsInt())));
            a.addProperty("validEndTime", String.valueOf(dayStart(a.remove("endDays").getAsInt() + 1) - 1));
        }
        for (JsonElement e : s.list("marketTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("beginDays")) {
                t.addProperty("effectiveBeginTime", MemberApi.day(t.remove("beginDays").getAsInt()));
                t.addProperty("effectiveEndTime", MemberApi.day(t.remove("endDays").getAsInt()));
                t.addProperty("executeTime", MemberApi.str(t, "effectiveBeginTime") + " " + t.remove("noticeAt").getAsString() + ":00");
            }
        }
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("beginTime", MemberApi.day(c.remove("beginDays").getAsInt()));
            c.addProperty("endTime", MemberApi.day(c.remove("endDays").getAsInt()));
        }
        for (JsonElement e : s.list("redeemRecords")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("redeemTime", MemberApi.day(r.remove("redeemDays").getAsInt()) + " 15:30:00");
        }

        // ---- micro-activities ----

        // All of my merchant's activities, newest first.
        b.on("/online/getActivityList", req -> activityPage(s, req, false));

        // Only those that can be shared now.
        b.on("/online/getActivityListEnable", req -> activityPage(s, req, true));

        // A share went out: counted on the activity, only while it is valid.
        b.on("/online/uploadShareResult", req -> {
            JsonObject a = mine(s, "activities", "activityId", req.p("activityId"), req);
            if (a == null) {
                return Reply.ok(MainApi.state("0", "活动不存在"));
            }
            if (!validNow(a)) {
                return Reply.ok(MainApi.state("0", "不在活动有效期内"));
            }
            a.addProperty("shareCount", String.valueOf(Integer.parseInt(MemberApi.str(a, "shareCount")) + 1));
            return Reply.ok(MainApi.state("1", "分享成功"));
        });

        // ---- marketing tasks ----

        b.on("/market/getTaskConfigList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject t : mineAll(s, "marketTasks", req)) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"configId", "type", "title", "canDel", "canDisable"}) {
                    m.put(k, MemberApi.str(t, k));
                }
                String[] status = status(t);
                m.put("status", status[0]);
                m.put("statusInfo", status[1]);
                String at = MemberApi.str(t, "executeTime");
                m.put("executeTime", t.has("executeTimeType") && at.length() >= 16
                        ? "每天 " + at.substring(11, 16) : at);
                rows.add(m);
            }
            // newest first
            Collections.reverse(rows);
            Map<String, Object> m = MainApi.state("1", "");
            m.put("configList", State.page(rows, req.i("pageNo", 1), req.i("pageSize", 10)));
            return Reply.ok(m);
        });

        b.on("/market/delConfig", req -> delete(s, req, req.p("configId"), true));
        b.on("/membersms/delSms", req -> delete(s, req, req.p("activeId"), false));
        b.on("/market/disableConfig", req -> disable(s, req, req.p("configId"), true));
        b.on("/membersms/disableActive", req -> disable(s, req, req.p("activeId"), false));

        b.on("/market/getTaskConfigDetail", req -> {
            JsonObject t = mine(s, "marketTasks", "configId", req.p("configId"), req);
            if (t == null || !wechat(t)) {
                return Reply.ok(MainApi.state("0", "任务不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("title", MemberApi.str(t, "title"));
            m.put("type", MemberApi.str(t, "contentType"));
            for (String k : new String[]{"activityId", "activityName", "content", "webUrl", "executeTimeType",
                    "effectiveBeginTime", "effectiveEndTime", "isShop", "isTag"}) {
                m.put(k, MemberApi.str(t, k));
            }
            // the time of day the notice goes out
            String at = MemberApi.str(t, "executeTime");
            m.put("executeTime", at.length() >= 16 ? at.substring(11, 16) : at);
            List<Map<String, Object>> shops = new ArrayList<>();
            for (String id : ids(t, "deptIds")) {
                JsonObject shop = s.find("shops", "deptId", id);
                if (shop != null) {
                    Map<String, Object> sb = new LinkedHashMap<>();
                    sb.put("deptId", id);
                    sb.put("name", MemberApi.str(shop, "name"));
                    shops.add(sb);
                }
            }
            m.put("shopList", shops);
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonObject tag : MemberApi.tags(s, ids(t, "tagIds"))) {
                Map<String, Object> tb = new LinkedHashMap<>();
                tb.put("tagId", MemberApi.str(tag, "tagId"));
                tb.put("name", MemberApi.str(tag, "tagName"));
                tags.add(tb);
            }
            m.put("tagList", tags);
            boolean editable = "1".equals(MemberApi.str(t, "editable")) && !"-1".equals(MemberApi.str(t, "status"))
                    && !"2".equals(status(t)[0]);
            m.put("editable", editable ? "1" : "0");
            m.put("editeInfo", editable ? "" : "已禁用或已结束的任务不能编辑");
            return Reply.ok(m);
        });

        // Creates a WeChat task, or saves one (configId given) that can still be edited.
        b.on("/market/submitTaskConfig", req -> {
            String merchantId = req.session.account.get("merchantId").getAsString();
            JsonObject t;
            if (!req.p("configId").isEmpty()) {
                t = mine(s, "marketTasks", "configId", req.p("configId"), req);
                if (t == null || !wechat(t)) {
                    return Reply.ok(MainApi.state("0", "任务不存在"));
                }
                if (!"1".equals(MemberApi.str(t, "editable")) || "-1".equals(MemberApi.str(t, "status"))) {
                    return Reply.ok(MainApi.state("0", "不能编辑此活动"));
                }
            } else {
                t = null;
            }
            String timeType = req.p("executeTimeType");
            if (!timeType.equals("1") && !timeType.equals("2")) {
                return Reply.ok(MainApi.state("0", "任务类型错误"));
            }
            if (req.p("title").trim().isEmpty()) {
                return Reply.ok(MainApi.state("0", "任务名称不能为空"));
            }
            String type = req.p("type");
            if (type.equals("1")) {
                JsonObject a = mine(s, "activities", "activityId", req.p("activityId"), req);
                if (a == null || !validNow(a)) {
                    return Reply.ok(MainApi.state("0", "请选择有效的微活动"));
                }
            } else if (type.equals("2")) {
                if (req.p("content").trim().isEmpty()) {
                    return Reply.ok(MainApi.state("0", "发送内容不能为空"));
                }
            } else if (type.equals("4")) {
                if (!req.p("webUrl").matches("https?://.+")) {
                    return Reply.ok(MainApi.state("0", "请输入正确的网页链接"));
                }
            } else {
                return Reply.ok(MainApi.state("0", "发送类型错误"));
            }
            if (timeType.equals("1")) {
                String begin = req.p("effectiveBeginTime");
                String end = req.p("effectiveEndTime");
                if (!begin.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}") || begin.compareTo(end) > 0) {
                    return Reply.ok(MainApi.state("0", "请选择有效时间范围"));
                }
                if (!req.p("executeTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    return Reply.ok(MainApi.state("0", "请选择提醒时间"));
                }
            }
            List<String> shops = split(req.p("deptIdList"));
            if (req.p("isShop").equals("1")) {
                if (shops.isEmpty()) {
                    return Reply.ok(MainApi.state("0", "请选择店铺"));
                }
                for (String id : shops) {
                    JsonObject shop = s.find("shops", "deptId", id);
                    if (shop == null || !merchantId.equals(MemberApi.str(shop, "merchantId"))) {
                        return Reply.ok(MainApi.state("0", "店铺不存在"));
                    }
                }
            }
            List<String> tags = split(req.p("tagIdList"));
            if (req.p("isTag").equals("1") && tags.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请选择目标客户"));
            }
            if (t == null) {
                t = new JsonObject();
                t.addProperty("configId", s.newId());
                t.addProperty("merchantId", merchantId);
                t.addProperty("canDel", "1");
                t.addProperty("canDisable", "1");
                t.addProperty("editable", "1");
                s.list("marketTasks").add(t);
            }
            t.addProperty("type", timeType.equals("1") ? "20" : "21");
            t.addProperty("executeTimeType", timeType);
            t.addProperty("title", req.p("title").trim());
            t.addProperty("contentType", type);
            for (String k : new String[]{"activityId", "activityName", "content", "webUrl", "effectiveBeginTime",
                    "effectiveEndTime", "executeTime"}) {
                t.remove(k);
            }
            if (type.equals("1")) {
                t.addProperty("activityId", req.p("activityId"));
                t.addProperty("activityName", req.p("activityName"));
            } else if (type.equals("2")) {
                t.addProperty("content", req.p("content"));
            } else {
                t.addProperty("webUrl", req.p("webUrl"));
            }
            if (timeType.equals("1")) {
                t.addProperty("effectiveBeginTime", req.p("effectiveBeginTime"));
                t.addProperty("effectiveEndTime", req.p("effectiveEndTime"));
                t.addProperty("executeTime", req.p("executeTime"));
            }
            t.addProperty("isShop", req.p("isShop").equals("1") ? "1" : "0");
            t.add("deptIds", array(req.p("isShop").equals("1") ? shops : new ArrayList<String>()));
            t.addProperty("isTag", req.p("isTag").equals("1") ? "1" : "0");
            t.add("tagIds", array(req.p("isTag").equals("1") ? tags : new ArrayList<String>()));
            return Reply.ok(MainApi.state("1", "保存成功"));
        });

        // ---- coupons ----

        b.on("/coupon/couponDetail", req -> {
            JsonObject c = mine(s, "coupons", "code", req.p("code").trim().toUpperCase(), req);
            if (c == null) {
                return Reply.ok(MainApi.state("0", "核销码不存在"));
            }
            String why = unusable(c);
            Map<String, Object> m = MainApi.state(why == null ? "1" : "0", why == null ? "" : why);
            m.putAll(coupon(c));
            return Reply.ok(m);
        });

        // A member's coupons that can be redeemed today.
        b.on("/coupon/memberCoupons", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject c : mineAll(s, "coupons", req)) {
                if (MemberApi.str(c, "member").equals(req.p("member")) && unusable(c) == null) {
                    list.add(coupon(c));
                }
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("coupons", State.page(list, req.i("pageNo", 1), req.i("pageSize", 10)));
            return Reply.ok(m);
        });

        b.on("/coupon/redeem", req -> {
            JsonObject c = null;
            try {
                c = mine(s, "coupons", "couponId", String.valueOf(Long.parseLong(req.p("couponId"))), req);
            } catch (NumberFormatException e) {
                // no such coupon
            }
            if (c == null) {
                return Reply.ok(MainApi.state("0", "优惠券不存在"));
            }
            String why = unusable(c);
            if (why != null) {
                return Reply.ok(MainApi.state("0", why));
            }
            if (!MemberApi.str(c, "member").equals(req.p("member"))) {
                return Reply.ok(MainApi.state("0", "该优惠券不属于此手机号"));
            }
            String merchantId = req.session.account.get("merchantId").getAsString();
            List<JsonObject> shops = s.filter("shops", "merchantId", merchantId);
            JsonObject shop = null;
            if (req.p("shopId").isEmpty()) {
                if (shops.size() > 1) {
                    return Reply.ok(MainApi.state("0", "请选择核销店铺"));
                }
                shop = shops.isEmpty() ? null : shops.get(0);
            } else {
                shop = s.find("shops", "deptId", req.p("shopId"));
                if (shop == null || !merchantId.equals(MemberApi.str(shop, "merchantId"))) {
                    return Reply.ok(MainApi.state("0", "店铺不存在"));
                }
            }
            c.addProperty("used", true);
            JsonObject r = new JsonObject();
            r.addProperty("couponId", c.get("couponId").getAsLong());
            r.addProperty("merchantId", merchantId);
            r.addProperty("name", MemberApi.str(c, "name"));
            r.addProperty("member", MemberApi.str(c, "member"));
            r.addProperty("shopName", shop == null ? "" : MemberApi.str(shop, "name"));
            r.addProperty("redeemTime", MemberApi.now());
            s.list("redeemRecords").add(r);
            return Reply.ok(MainApi.state("1", "核销成功"));
        });

        // Redemptions in my merchant's shops, newest first.
        b.on("/coupon/redeemRecords", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject r : mineAll(s, "redeemRecords", req)) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"name", "member", "shopName", "redeemTime"}) {
                    m.put(k, MemberApi.str(r, k));
                }
                list.add(m);
            }
            Collections.reverse(list);
            Map<String, Object> m = MainApi.state("1", "");
            m.put("records", State.page(list, req.i("pageNo", 1), req.i("pageSize", 10)));
            return Reply.ok(m);
        });
    }

    /** Milliseconds at the start of the day daysFromToday away. */
    static long dayStart(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static boolean validNow(JsonObject a) {
        long now = System.currentTimeMillis();
        return Long.parseLong(MemberApi.str(a, "validBeginTime")) <= now && now <= Long.parseLong(MemberApi.str(a, "validEndTime"));
    }

    static List<JsonObject> mineAll(State s, String list, Backend.Req req) {
        return s.filter(list, "merchantId", req.session.account.get("merchantId").getAsString());
    }

    static JsonObject mine(State s, String list, String key, String value, Backend.Req req) {
        for (JsonObject o : mineAll(s, list, req)) {
            if (MemberApi.str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static Reply activityPage(State s, Backend.Req req, boolean validOnly) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : mineAll(s, "activities", req)) {
            if (validOnly && !validNow(a)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"activityId", "title", "summary", "coverImgUrl", "coverImgThumbnail",
                    "validBeginTime", "validEndTime", "shareCount", "shareUrl", "viewUrl"}) {
                m.put(k, MemberApi.str(a, k));
            }
            m.put("validTime", day.format(new Date(Long.parseLong(MemberApi.str(a, "validBeginTime")))) + " ~ "
                    + day.format(new Date(Long.parseLong(MemberApi.str(a, "validEndTime")))));
            list.add(m);
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("activityList", State.page(list, req.i("pageNo", 1), req.i("pageSize", 10)));
        return Reply.ok(m);
    }

    static boolean wechat(JsonObject t) {
        return t.has("executeTimeType");
    }

    /** A task's status and its label: disabled, or by its effective days for a WeChat task. */
    static String[] status(JsonObject t) {
        if ("-1".equals(MemberApi.str(t, "status"))) {
            return new String[]{"-1", "已禁用"};
        }
        if (!wechat(t)) {
            return new String[]{MemberApi.str(t, "status"), MemberApi.str(t, "statusInfo")};
        }
        if ("1".equals(MemberApi.str(t, "executeTimeType"))) {
            String today = MemberApi.day(0);
            if (today.compareTo(MemberApi.str(t, "effectiveBeginTime")) < 0) {
                return new String[]{"0", "未开始"};
            }
            if (today.compareTo(MemberApi.str(t, "effectiveEndTime")) > 0) {
                return new String[]{"2", "已结束"};
            }
        }
        return new String[]{"1", "进行中"};
    }

    static Reply delete(State s, Backend.Req req, String configId, boolean wechat) {
        JsonObject t = mine(s, "marketTasks", "configId", configId, req);
        if (t == null || wechat(t) != wechat) {
            return Reply.ok(MainApi.state("0", "任务不存在"));
        }
        if (!"1".equals(MemberApi.str(t, "canDel"))) {
            return Reply.ok(MainApi.state("0", "不能删除此配置"));
        }
        JsonArray list = s.list("marketTasks");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == t) {
                list.remove(i);
                break;
            }
        }
        return Reply.ok(MainApi.state("1", "删除成功"));
    }

    static Reply disable(State s, Backend.Req req, String configId, boolean wechat) {
        JsonObject t = mine(s, "marketTasks", "configId", configId, req);
        if (t == null || wechat(t) != wechat) {
            return Reply.ok(MainApi.state("0", "任务不存在"));
        }
        if (!"1".equals(MemberApi.str(t, "canDisable"))) {
            return Reply.ok(MainApi.state("0", "不能禁用此配置"));
        }
        t.addProperty("status", "-1");
        t.addProperty("canDisable", "0");
        t.addProperty("canDel", "1");
        return Reply.ok(MainApi.state("1", "禁用成功"));
    }

    /** Why a coupon can't be redeemed today, or null when it can. */
    static String unusable(JsonObject c) {
        String today = MemberApi.day(0);
        if (c.get("used").getAsBoolean()) {
            return "该优惠券已核销";
        }
        if (today.compareTo(MemberApi.str(c, "beginTime")) < 0) {
            return "该优惠券未到使用时间";
        }
        if (today.compareTo(MemberApi.str(c, "endTime")) > 0) {
            return "该优惠券已过期";
        }
        return null;
    }

    static Map<String, Object> coupon(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("couponId", c.get("couponId").getAsLong());
        for (String k : new String[]{"name", "member", "beginTime", "endTime"}) {
            m.put(k, MemberApi.str(c, k));
        }
        return m;
    }

    static List<String> ids(JsonObject t, String key) {
        List<String> out = new ArrayList<>();
        if (t.has(key)) {
            for (JsonElement e : t.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static JsonArray array(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(id);
        }
        return a;
    }
}
