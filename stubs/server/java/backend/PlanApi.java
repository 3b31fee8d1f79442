// Part of the backend stand-in: plans (module.Plan of the app: the plan centre grouped by day, a
// plan's detail, reporting an execution, creating a personal plan for one or many customers) and
// marketing templates (module.Template: enterprise and personal lists, detail, add/edit). Plans
// live in the "plans" list that the customers module seeds too; today's list is served there.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PlanApi {

    static final long DAY = 24L * 3600 * 1000;

    static void register(final Backend b) {
        b.state.merge("/seed-plan.json");
        final State s = b.state;
        for (JsonElement e : s.list("planSeed")) {
            s.list("plans").add(e);
        }
        // Seeded plans are due relative to today.
        for (JsonElement e : s.list("plans")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("daysAhead")) {
                String at = p.has("at") ? p.remove("at").getAsString() : "10:00:00";
                p.addProperty("executeTime", MemberApi.day(p.remove("daysAhead").getAsInt()) + " " + at);
            }
        }

        // The plan centre: my plans split into today, tomorrow, later and earlier ones.
        b.on("/market/getPlanList", req -> {
            String today = MemberApi.day(0);
            String tomorrow = MemberApi.day(1);
            List<Map<String, Object>> todayList = new ArrayList<>();
            List<Map<String, Object>> tomorrowList = new ArrayList<>();
            List<Map<String, Object>> afterList = new ArrayList<>();
            List<Map<String, Object>> beforeList = new ArrayList<>();
            for (JsonObject p : myPlans(s, req.session.account)) {
                String date = MemberApi.str(p, "executeTime").length() >= 10 ? MemberApi.str(p, "executeTime").substring(0, 10) : "";
                List<Map<String, Object>> to = date.equals(today) ? todayList : date.equals(tomorrow) ? tomorrowList
                        : date.compareTo(tomorrow) > 0 ? afterList : beforeList;
                to.add(row(p));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("todayTaskList", todayList);
            m.put("tomorrowTaskList", tomorrowList);
            m.put("afterTaskList", afterList);
            m.put("beforeTaskList", beforeList);
            return Reply.ok(m);
        });

        // One plan with its targets (only the given client's when clientId is sent).
        b.on("/market/getPlanDetail", req -> {
            JsonObject p = plan(s, req.session.account, req.p("taskId"));
            if (p == null) {
                return Reply.ok(MainApi.state("0", "计划不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.putAll(row(p));
            m.put("type", MemberApi.str(p, "type").isEmpty() ? 0 : Integer.parseInt(MemberApi.str(p, "type")));
            long begin = validBegin(p);
            m.put("validBeginTime", String.valueOf(begin));
            m.put("validEndTime", p.has("validEndTime") ? MemberApi.str(p, "validEndTime") : String.valueOf(begin + 7 * DAY - 1));
            String content = p.has("content") ? MemberApi.str(p, "content") : MemberApi.str(p, "title");
            m.put("contentDate", one("content", content));
            // a type 1 plan shares the stored activity whose id it holds
            JsonObject shared = "1".equals(MemberApi.str(p, "type")) ? s.find("activities", "activityId", content) : null;
            JsonObject from = shared != null ? shared : p;
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("activityTitle", from.has("activityTitle") ? MemberApi.str(from, "activityTitle") : MemberApi.str(from, "title"));
            activity.put("summary", MemberApi.str(from, "summary"));
            activity.put("coverImgUrl", MemberApi.str(from, "coverImgUrl"));
            activity.put("shareUrl", MemberApi.str(from, "shareUrl"));
            activity.put("viewUrl", MemberApi.str(from, "viewUrl"));
            m.put("activityDate", activity);
            m.put("imgDate", one("imgUrl", MemberApi.str(p, "imgUrl")));
            m.put("webDate", one("webUrl", "4".equals(MemberApi.str(p, "type")) ? content : MemberApi.str(p, "webUrl")));
            List<Map<String, Object>> tags = new ArrayList<>();
            for (JsonElement e : targets(p)) {
                JsonObject t = e.getAsJsonObject();
                if (!req.p("clientId").isEmpty() && !(req.p("clientId").equals(MemberApi.str(t, "clientId"))
                        && req.p("identity").equals(MemberApi.str(t, "identity")))) {
                    continue;
                }
                JsonObject c = s.find("customers", "clientId", MemberApi.str(t, "clientId"));
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("clientId", MemberApi.str(t, "clientId"));
                tag.put("identity", MemberApi.str(t, "identity"));
                tag.put("tagName", c != null ? MemberApi.str(c, "name") : MemberApi.str(t, "clientId"));
                tag.put("phone", c != null ? MemberApi.str(c, "phone") : "");
                tag.put("isExecute", MemberApi.str(t, "isExecute"));
                tags.add(tag);
            }
            m.put("tagList", tags);
            return Reply.ok(m);
        });

        // Reports one execution: the given target (or, without one, every target) is done.
        b.on("/market/uploadPlanExecuteResult", req -> {
            JsonObject p = plan(s, req.session.account, req.p("taskId"));
            if (p == null) {
                return Reply.ok(MainApi.state("0", "计划不存在"));
            }
            if (!MemberApi.str(p, "userId").equals(MemberApi.str(req.session.account, "userId"))) {
                return Reply.ok(MainApi.state("0", "您不是计划创建者，不能执行此计划"));
            }
            if ("1".equals(MemberApi.str(p, "flag"))) {
                long now = System.currentTimeMillis();
                long begin = validBegin(p);
                long end = p.has("validEndTime") ? Long.parseLong(MemberApi.str(p, "validEndTime")) : begin + 7 * DAY - 1;
                if (now < begin || now > end) {
                    return Reply.ok(MainApi.state("0", "不在任务有效期内，不能执行"));
                }
            }
            boolean found = req.p("clientId").isEmpty();
            for (JsonElement e : targets(p)) {
                JsonObject t = e.getAsJsonObject();
                if (req.p("clientId").isEmpty() || (req.p("clientId").equals(MemberApi.str(t, "clientId"))
                        && req.p("identity").equals(MemberApi.str(t, "identity")))) {
                    t.addProperty("isExecute", "1");
                    found = true;
                }
            }
            if (!found) {
                return Reply.ok(MainApi.state("0", "该客户不在计划对象中"));
            }
            p.addProperty("executeCount", (p.has("executeCount") ? p.get("executeCount").getAsInt() : 0) + 1);
            if (p.has("targets")) {
                p.addProperty("targetClientNum", targets(p).size());
                p.addProperty("actualClientNum", executed(p));
            }
            return Reply.ok(MainApi.state("1", "执行成功"));
        });

        // A personal plan for the members (memberId) and WeChat customers (customerId) listed.
        b.on("/market/submitPersonalPlan", req -> {
            String title = req.p("title").trim();
            if (title.isEmpty()) {
                return Reply.ok(MainApi.state("0", "标题不能为空"));
            }
            String type = req.p("type");
            if (!type.matches("[1-7]")) {
                return Reply.ok(MainApi.state("0", "计划类型错误"));
            }
            try {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req.p("executeTime"));
            } catch (ParseException e) {
                return Reply.ok(MainApi.state("0", "请选择日期时间"));
            }
            JsonArray targets = new JsonArray();
            String merchantId = MemberApi.str(req.session.account, "merchantId");
            for (String[] ids : new String[][]{{req.p("memberId"), "1"}, {req.p("customerId"), "2"}}) {
                for (String id : ids[0].split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject c = s.find("customers", "clientId", id.trim());
                    if (c == null || !merchantId.equals(MemberApi.str(c, "merchantId"))) {
                        return Reply.ok(MainApi.state("0", "客户不存在"));
                    }
                    JsonObject t = new JsonObject();
                    t.addProperty("clientId", id.trim());
                    t.addProperty("identity", ids[1]);
                    t.addProperty("isExecute", "0");
                    targets.add(t);
                }
            }
            if (targets.size() == 0) {
                return Reply.ok(MainApi.state("0", "请选择计划对象"));
            }
            JsonObject p = new JsonObject();
            p.addProperty("taskId", s.newId());
            p.addProperty("userId", MemberApi.str(req.session.account, "userId"));
            p.addProperty("title", title);
            p.addProperty("type", type);
            p.addProperty("flag", "2");
            p.addProperty("executeTime", req.p("executeTime"));
            p.addProperty("content", req.p("content"));
            p.addProperty("executeCount", 0);
            p.addProperty("targetClientNum", targets.size());
            p.addProperty("actualClientNum", 0);
            p.addProperty("isCanExecute", "1");
            p.add("targets", targets);
            s.list("plans").add(p);
            return Reply.ok(MainApi.state("1", "添加成功"));
        });

        // type "1": the merchant's templates by group; "2": my own templates in one group.
        b.on("/market/getPlanTemplateList", req -> {
            String type = req.p("type");
            if (!type.equals("1") && !type.equals("2")) {
                return Reply.ok(MainApi.state("0", "模板类型错误"));
            }
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            if (type.equals("2")) {
                groups.put("个人模板", new ArrayList<Map<String, Object>>());
            }
            for (JsonObject t : s.filter("planTemplates", "type", type)) {
                if (!visible(t, req.session.account)) {
                    continue;
                }
                String group = MemberApi.str(t, "groupName");
                if (!groups.containsKey(group)) {
                    groups.put(group, new ArrayList<Map<String, Object>>());
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("templateId", MemberApi.str(t, "templateId"));
                item.put("name", MemberApi.str(t, "name"));
                groups.get(group).add(item);
            }
            List<Map<String, Object>> groupList = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("groupName", g.getKey());
                group.put("templateList", g.getValue());
                groupList.add(group);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("groupList", groupList);
            return Reply.ok(m);
        });

        b.on("/market/getPlanTemplateDetail", req -> {
            JsonObject t = s.find("planTemplates", "templateId", req.p("templateId"));
            if (t == null || !visible(t, req.session.account)) {
                return Reply.ok(MainApi.state("0", "模板不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("templateId", MemberApi.str(t, "templateId"));
            m.put("name", MemberApi.str(t, "name"));
            m.put("content", MemberApi.str(t, "content"));
            return Reply.ok(m);
        });

        // Adds a personal template, or edits one of mine when templateId is sent.
        b.on("/market/submitPlanTemplate", req -> {
            String name = req.p("name").trim();
            if (name.isEmpty()) {
                return Reply.ok(MainApi.state("0", "模板标题不能为空"));
            }
            if (req.p("content").isEmpty()) {
                return Reply.ok(MainApi.state("0", "模板内容不能为空"));
            }
            if (!"2".equals(req.p("type"))) {
                return Reply.ok(MainApi.state("0", "只能保存个人模板"));
            }
            JsonObject t;
            if (!req.p("templateId").isEmpty()) {
                t = s.find("planTemplates", "templateId", req.p("templateId"));
                if (t == null || !"2".equals(MemberApi.str(t, "type")) || !visible(t, req.session.account)) {
                    return Reply.ok(MainApi.state("0", "模板不存在"));
                }
            } else {
                t = new JsonObject();
                t.addProperty("templateId", s.newId());
                t.addProperty("type", "2");
                t.addProperty("merchantId", MemberApi.str(req.session.account, "merchantId"));
                t.addProperty("userId", MemberApi.str(req.session.account, "userId"));
                t.addProperty("groupName", "个人模板");
                s.list("planTemplates").add(t);
            }
            t.addProperty("name", name);
            t.addProperty("content", req.p("content"));
            return Reply.ok(MainApi.state("1", "保存成功"));
        });
    }

    /** My plans, by due time. */
    static List<JsonObject> myPlans(State s, JsonObject account) {
        List<JsonObject> mine = s.filter("plans", "userId", MemberApi.str(account, "userId"));
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return MemberApi.str(a, "executeTime").compareTo(MemberApi.str(b, "executeTime"));
            }
        });
        return mine;
    }

    static JsonObject plan(State s, JsonObject account, String taskId) {
        for (JsonObject p : myPlans(s, account)) {
            if (MemberApi.str(p, "taskId").equals(taskId)) {
                return p;
            }
        }
        return null;
    }

    static Map<String, Object> row(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"taskId", "title", "type", "flag", "executeTime", "isCanExecute"}) {
            m.put(k, MemberApi.str(p, k));
        }
        m.put("executeCount", p.has("executeCount") ? p.get("executeCount").getAsInt() : 0);
        m.put("targetClientNum", p.has("targets") ? targets(p).size() : p.has("targetClientNum") ? p.get("targetClientNum").getAsInt() : 0);
        m.put("actualClientNum", p.has("targets") ? executed(p) : p.has("actualClientNum") ? p.get("actualClientNum").getAsInt() : 0);
        return m;
    }

    static JsonArray targets(JsonObject p) {
        return p.has("targets") ? p.getAsJsonArray("targets") : new JsonArray();
    }

    static int executed(JsonObject p) {
        int n = 0;
        for (JsonElement e : targets(p)) {
            if ("1".equals(MemberApi.str(e.getAsJsonObject(), "isExecute"))) {
                n++;
            }
        }
        return n;
    }

    /** A marketing task runs from the start of its day for a week unless it says otherwise. */
    static long validBegin(JsonObject p) {
        if (p.has("validBeginTime")) {
            return Long.parseLong(MemberApi.str(p, "validBeginTime"));
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(MemberApi.str(p, "executeTime")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static boolean visible(JsonObject t, JsonObject account) {
        if (!MemberApi.str(t, "merchantId").equals(MemberApi.str(account, "merchantId"))) {
            return false;
        }
        return !"2".equals(MemberApi.str(t, "type")) || MemberApi.str(t, "userId").equals(MemberApi.str(account, "userId"));
    }

    static Map<String, Object> one(String key, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
