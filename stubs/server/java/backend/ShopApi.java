// Part of the backend stand-in: shops, their member groups and devices, the probes' router WiFi,
// staff accounts and POS figures (module.shop of the app). Seeded from data/seed-shop.json:
// shopDetails (the seeded shops' settings, by deptId), shopCatalog (devices added to the maker's
// deviceCatalog), shopDevices (devices bound to shops), probeWifi (each probe's router settings,
// by serial number), shopGroups and posRecords. The probes are played here too: an operation
// sent to an online probe is answered by the time the app polls for it.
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

class ShopApi {

    static void register(final Backend b) {
        final State s = b.state;
        s.merge("/seed-shop.json");
        for (JsonElement e : s.list("shopCatalog")) {
            s.list("deviceCatalog").add(e);
        }
        for (JsonObject shop : s.filter("shops", "merchantId", "m1")) {
            JsonObject more = s.obj("shopDetails").getAsJsonObject(str(shop, "deptId"));
            if (more == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                shop.add(e.getKey(), e.getValue());
            }
        }
        // Staff accounts: the shop each belongs to, and whether it is enabled.
        String[][] depts = {{"1", "10"}, {"2", "11"}, {"3", "11"}};
        for (String[] d : depts) {
            JsonObject a = s.find("accounts", "userId", d[0]);
            a.addProperty("deptId", d[1]);
            a.addProperty("enabled", "1");
        }
        final Map<String, JsonObject> operations = new LinkedHashMap<>();

        b.on("/department/getDetail", req -> {
            JsonObject shop = shop(s, req, req.p("deptId"));
            if (shop == null) {
                return Reply.ok(MainApi.state("0", "店铺不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("name", str(shop, "name"));
            m.put("addr", str(shop, "addr"));
            m.put("beginTime", str(shop, "beginTime"));
            m.put("endTime", str(shop, "endTime"));
            m.put("bounceTime", shop.has("bounceTime") ? shop.get("bounceTime").getAsInt() : 2);
            m.put("leaveTime", shop.has("leaveTime") ? shop.get("leaveTime").getAsInt() : 30);
            m.put("deviceList", devices(s, str(shop, "deptId")));
            return Reply.ok(m);
        });

        // Adds a shop (empty deptId; head office and area managers only) or changes one.
        b.on("/department/submitDeptInfo", req -> {
            String role = str(req.session.account, "role");
            String name = req.p("name").trim();
            if (name.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请填写店铺名称"));
            }
            int begin = minutes(req.p("beginTime"));
            int end = minutes(req.p("endTime"));
            if (begin < 0 || end < 0) {
                return Reply.ok(MainApi.state("0", "营业时间格式错误"));
            }
            if (end < begin) {
                return Reply.ok(MainApi.state("0", "结束时间不能早于开始时间"));
            }
            if (req.i("leaveTime", 0) <= 0 || req.i("bounceTime", -1) < 0) {
                return Reply.ok(MainApi.state("0", "请填写正确的时长"));
            }
            JsonObject shop;
            if (req.p("deptId").isEmpty()) {
                if (!role.equals("1") && !role.equals("2")) {
                    return Reply.ok(MainApi.state("0", "没有该权限"));
                }
                shop = null;
            } else {
                shop = shop(s, req, req.p("deptId"));
                if (shop == null) {
                    return Reply.ok(MainApi.state("0", "店铺不存在"));
                }
                if (role.equals("5")) {
                    return Reply.ok(MainApi.state("0", "没有该权限"));
                }
            }
            for (JsonObject other : s.filter("shops", "merchantId", merchant(req))) {
                if (other != shop && str(other, "name").equals(name)) {
                    return Reply.ok(MainApi.state("0", "店铺名称已存在"));
                }
            }
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("deptId", s.newId());
                shop.addProperty("nodesType", 2);
                shop.addProperty("parentId", 0);
                shop.addProperty("merchantId", merchant(req));
                s.list("shops").add(shop);
                JsonObject all = new JsonObject();
                all.addProperty("groupId", s.newId());
                all.addProperty("shopId", str(shop, "deptId"));
                all.addProperty("name", "全部会员");
                all.addProperty("type", "0");
                all.addProperty("isDefault", "1");
                all.addProperty("isSend", "1");
                all.add("phones", new JsonArray());
                s.list("shopGroups").add(all);
            }
            shop.addProperty("name", name);
            shop.addProperty("addr", req.p("address"));
            shop.addProperty("beginTime", req.p("beginTime"));
            shop.addProperty("endTime", req.p("endTime"));
            shop.addProperty("bounceTime", req.i("bounceTime", 2));
            shop.addProperty("leaveTime", req.i("leaveTime", 30));
            if (req.params.containsKey("category")) {
                shop.addProperty("category", req.p("category"));
            }
            return Reply.ok(MainApi.state("1", req.p("deptId").isEmpty() ? "店铺已添加" : "店铺已修改"));
        });

        b.on("/wifiShop/getShopGroups", req -> {
            if (shop(s, req, req.p("shopId")) == null) {
                return Reply.ok(MainApi.state("0", "店铺不存在"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject g : s.filter("shopGroups", "shopId", req.p("shopId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : new String[]{"groupId", "name", "type", "isDefault", "isSend"}) {
                    item.put(k, str(g, k));
                }
                item.put("memCount", String.valueOf(g.getAsJsonArray("phones").size()));
                list.add(item);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("groupList", list);
            return Reply.ok(m);
        });

        b.on("/wifiShop/getGroupDetail", req -> {
            JsonObject g = group(s, req, req.p("groupId"));
            if (g == null) {
                return Reply.ok(MainApi.state("0", "分组不存在"));
            }
            List<String> phones = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("phones")) {
                phones.add(e.getAsString());
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("name", str(g, "name"));
            m.put("phones", String.join(",", phones));
            m.put("isDefault", str(g, "isDefault"));
            return Reply.ok(m);
        });

        // Adds a group (empty groupId) or changes one; phones are separated by commas or spaces.
        b.on("/wifiShop/submitGroup", req -> {
            if (shop(s, req, req.p("shopId")) == null) {
                return Reply.ok(MainApi.state("0", "店铺不存在"));
            }
            String name = req.p("groupName").trim();
            if (name.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请完善分组信息"));
            }
            JsonObject g = null;
            if (!req.p("groupId").isEmpty()) {
                g = group(s, req, req.p("groupId"));
                if (g == null) {
                    return Reply.ok(MainApi.state("0", "分组不存在"));
                }
                if (str(g, "isDefault").equals("1")) {
                    return Reply.ok(MainApi.state("0", "不能修改默认分组"));
                }
            }
            for (JsonObject other : s.filter("shopGroups", "shopId", req.p("shopId"))) {
                if (other != g && str(other, "name").equals(name)) {
                    return Reply.ok(MainApi.state("0", "分组名称已存在"));
                }
            }
            JsonArray phones = new JsonArray();
            for (String phone : req.p("phones").split("[,，;；\\s]+")) {
                if (phone.isEmpty()) {
                    continue;
                }
                if (!phone.matches("1\\d{10}")) {
                    return Reply.ok(MainApi.state("0", "手机号格式错误：" + phone));
                }
                if (!phones.toString().contains("\"" + phone + "\"")) {
                    phones.add(phone);
                }
            }
            if (g == null) {
                g = new JsonObject();
                g.addProperty("groupId", s.newId());
                g.addProperty("shopId", req.p("shopId"));
                g.addProperty("type", "1");
                g.addProperty("isDefault", "0");
                g.addProperty("isSend", "1");
                s.list("shopGroups").add(g);
            }
            g.addProperty("name", name);
            g.add("phones", phones);
            return Reply.ok(MainApi.state("1", "分组已保存"));
        });

        b.on("/wifidevice/getShopDeviceList", req -> {
            if (shop(s, req, req.p("deptId")) == null) {
                return Reply.ok(MainApi.state("0", "店铺不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("deviceList", devices(s, req.p("deptId")));
            return Reply.ok(m);
        });

        b.on("/wifidevice/unbindDevice", req -> {
            JsonObject d = s.find("shopDevices", "serialNum", req.p("serialNum"));
            if (d == null || !str(d, "deptId").equals(req.p("deptId")) || shop(s, req, req.p("deptId")) == null) {
                return Reply.ok(MainApi.state("0", "设备不存在"));
            }
            s.list("shopDevices").remove(d);
            return Reply.ok(MainApi.state("1", "设备已移除"));
        });

        b.on("/wifidevice/bindDevice", req -> {
            if (shop(s, req, req.p("deptId")) == null) {
                return Reply.ok(MainApi.state("0", "店铺不存在"));
            }
            String sn = req.p("serialNum").trim();
            JsonObject known = s.find("deviceCatalog", "serialNum", sn);
            if (known == null) {
                return Reply.ok(MainApi.state("0", "无效设备"));
            }
            if (ZonesApi.linked(s, sn)) {
                return Reply.ok(MainApi.state("0", "设备已被关联"));
            }
            String wrong = ranges(str(known, "model"), req);
            if (wrong != null) {
                return Reply.ok(MainApi.state("0", wrong));
            }
            JsonObject d = new JsonObject();
            d.addProperty("serialNum", sn);
            d.addProperty("deptId", req.p("deptId"));
            d.addProperty("merchantId", merchant(req));
            d.addProperty("state", "0");
            d.addProperty("ip", "");
            fill(d, req);
            s.list("shopDevices").add(d);
            return Reply.ok(MainApi.state("1", "设备已绑定"));
        });

        b.on("/wifidevice/submitDeviceData", req -> {
            JsonObject d = s.find("shopDevices", "serialNum", req.p("serialNum"));
            if (d == null || !str(d, "merchantId").equals(merchant(req))) {
                return Reply.ok(MainApi.state("0", "设备不存在"));
            }
            String wrong = ranges(str(s.find("deviceCatalog", "serialNum", str(d, "serialNum")), "model"), req);
            if (wrong != null) {
                return Reply.ok(MainApi.state("0", wrong));
            }
            fill(d, req);
            return Reply.ok(MainApi.state("1", "设备已修改"));
        });

        // The probe's router WiFi: an online probe takes the operation and answers it.
        b.on("/wifi/getSsid", req -> operation(s, operations, req, "get"));
        b.on("/wifi/setWifi", req -> {
            if (req.p("ssid").trim().isEmpty()) {
                return Reply.ok(MainApi.state("0", "请输入wifi名称"));
            }
            return operation(s, operations, req, "set");
        });

        b.on("/wifi/getOperateResults", req -> {
            JsonObject op = operations.get(req.p("id"));
            if (op == null) {
                return Reply.ok(MainApi.state("2", "操作不存在"));
            }
            String sn = str(op, "serialNum");
            JsonObject wifi = s.obj("probeWifi").has(sn) ? s.obj("probeWifi").getAsJsonObject(sn) : new JsonObject();
            Map<String, Object> m;
            if (str(op, "action").equals("get")) {
                m = MainApi.state("1", "读取成功");
            } else if (str(op, "isNoPwd").equals("0") && (str(op, "pwd").length() < 8 || str(op, "pwd").length() > 63)) {
                // The probe refuses a WPA password it cannot use and keeps its old network.
                m = MainApi.state("2", "wifi密码须为8-63位");
            } else {
                wifi.addProperty("ssid", str(op, "ssid"));
                wifi.addProperty("isNoPwd", str(op, "isNoPwd"));
                wifi.addProperty("pwd", str(op, "isNoPwd").equals("1") ? "" : str(op, "pwd"));
                s.obj("probeWifi").add(sn, wifi);
                m = MainApi.state("1", "设置成功");
            }
            m.put("ssid", str(wifi, "ssid"));
            operations.remove(req.p("id"));
            return Reply.ok(m);
        });

        b.on("/user/getAccount", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject a : State.page(staff(s, req), req.i("pageNo", -1), req.i("pageSize", -1))) {
                list.add(account(a));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("accoutList", list);
            return Reply.ok(m);
        });

        b.on("/user/getAccountDetail", req -> {
            JsonObject a = s.find("accounts", "userId", req.p("accountId"));
            if (a == null || !staff(s, req).contains(a)) {
                return Reply.ok(MainApi.state("0", "账号不存在"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.putAll(account(a));
            return Reply.ok(m);
        });

        // Adds a staff account (empty id) or changes one; an empty pwd keeps the password. Nobody
        // may create or raise an account above their own role.
        b.on("/user/submitAccount", req -> {
            String myRole = str(req.session.account, "role");
            if (!myRole.equals("1") && !myRole.equals("2") && !myRole.equals("3")) {
                return Reply.ok(MainApi.state("0", "没有该权限"));
            }
            String role = req.p("role");
            if (!role.matches("[1235]")) {
                return Reply.ok(MainApi.state("0", "请选择账号类型"));
            }
            if (Integer.parseInt(role) < Integer.parseInt(myRole)) {
                return Reply.ok(MainApi.state("0", "不能创建比自己级别高的账号"));
            }
            if (req.p("name").trim().isEmpty()) {
                return Reply.ok(MainApi.state("0", "请输入姓名"));
            }
            String login = req.p("loginName").trim();
            if (!login.matches("1\\d{10}")) {
                return Reply.ok(MainApi.state("0", "登录账号只能为手机号码"));
            }
            if (shop(s, req, req.p("deptId")) == null) {
                return Reply.ok(MainApi.state("0", "请选择所属店铺"));
            }
            JsonObject a = null;
            if (!req.p("id").isEmpty()) {
                a = s.find("accounts", "userId", req.p("id"));
                if (a == null || !staff(s, req).contains(a)) {
                    return Reply.ok(MainApi.state("0", "账号不存在"));
                }
            } else if (req.p("pwd").length() < 6) {
                return Reply.ok(MainApi.state("0", "登录密码至少6位"));
            }
            JsonObject taken = s.find("accounts", "phone", login);
            if (taken != null && taken != a) {
                return Reply.ok(MainApi.state("0", "该登录账号已存在"));
            }
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userId", s.newId());
                a.addProperty("merchantId", merchant(req));
                a.addProperty("merchantName", str(req.session.account, "merchantName"));
                a.addProperty("verifyDevice", false);
                a.add("devices", new JsonArray());
                s.list("accounts").add(a);
            }
            a.addProperty("username", req.p("name").trim());
            a.addProperty("phone", login);
            a.addProperty("mobilephone", login);
            if (!req.p("pwd").isEmpty()) {
                a.addProperty("password", req.p("pwd"));
            }
            a.addProperty("role", role);
            a.addProperty("deptId", req.p("deptId"));
            a.addProperty("enabled", req.p("enabled").equals("0") ? "0" : "1");
            return Reply.ok(MainApi.state("1", req.p("id").isEmpty() ? "账号已添加" : "账号已修改"));
        });

        // One record a shop a day: a new record for a day that has one is refused.
        b.on("/wifiShop/submitPosData", req -> {
            JsonObject shop = shop(s, req, req.p("shopId"));
            if (shop == null) {
                return Reply.ok(MainApi.state("0", "请选择店铺"));
            }
            String date = day(req.p("recordDate"));
            if (date == null) {
                return Reply.ok(MainApi.state("0", "日期格式错误"));
            }
            if (!req.p("tradeAmount").matches("\\d+(\\.\\d{1,2})?") || !req.p("dealAmount").matches("\\d+")
                    || !req.p("goodsAmount").matches("\\d+")) {
                return Reply.ok(MainApi.state("0", "请填写正确的营业数据"));
            }
            JsonObject r = null;
            if (!req.p("recordId").isEmpty()) {
                r = s.find("posRecords", "recordId", req.p("recordId"));
                if (r == null || !str(r, "merchantId").equals(merchant(req))) {
                    return Reply.ok(MainApi.state("0", "记录不存在"));
                }
            }
            for (JsonObject other : s.filter("posRecords", "shopId", req.p("shopId"))) {
                if (other != r && str(other, "recordDate").equals(date)) {
                    return Reply.ok(MainApi.state("0", "该店铺当日已有记录，请在历史中修改"));
                }
            }
            if (r == null) {
                r = new JsonObject();
                r.addProperty("recordId", s.newId());
                r.addProperty("merchantId", merchant(req));
                s.list("posRecords").add(r);
            }
            r.addProperty("shopId", req.p("shopId"));
            r.addProperty("recordDate", date);
            r.addProperty("tradeAmount", req.p("tradeAmount"));
            r.addProperty("dealAmount", Integer.parseInt(req.p("dealAmount")));
            r.addProperty("goodsAmount", Integer.parseInt(req.p("goodsAmount")));
            return Reply.ok(MainApi.state("1", req.p("recordId").isEmpty() ? "录入成功" : "修改成功"));
        });

        b.on("/wifiShop/getPosHistories", req -> {
            List<JsonObject> records = s.filter("posRecords", "merchantId", merchant(req));
            Collections.sort(records, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject c) {
                    return str(c, "recordDate").compareTo(str(a, "recordDate"));
                }
            });
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject r : State.page(records, req.i("pageNo", -1), req.i("pageSize", -1))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("recordId", Integer.parseInt(str(r, "recordId")));
                item.put("shopId", Integer.parseInt(str(r, "shopId")));
                JsonObject shop = s.find("shops", "deptId", str(r, "shopId"));
                item.put("shopName", shop == null ? "" : str(shop, "name"));
                item.put("recordDate", str(r, "recordDate"));
                item.put("tradeAmount", str(r, "tradeAmount"));
                item.put("dealAmount", r.get("dealAmount").getAsInt());
                item.put("goosAmount", r.get("goodsAmount").getAsInt());
                list.add(item);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("posList", list);
            return Reply.ok(m);
        });
    }

    /** Starts an operation on a probe: refused when the probe is unknown or offline. */
    static Reply operation(State s, Map<String, JsonObject> operations, Backend.Req req, String action) {
        String sn = req.p("serialNum").trim();
        if (s.find("deviceCatalog", "serialNum", sn) == null) {
            return Reply.ok(MainApi.state("0", "无效设备"));
        }
        JsonObject bound = s.find("shopDevices", "serialNum", sn);
        if (bound == null) {
            bound = s.find("zoneDevices", "serialNum", sn);
        }
        if (bound != null && str(bound, "state").equals("0")) {
            return Reply.ok(MainApi.state("0", "设备不在线"));
        }
        JsonObject op = new JsonObject();
        op.addProperty("serialNum", sn);
        op.addProperty("action", action);
        for (String k : new String[]{"ssid", "isNoPwd", "pwd"}) {
            op.addProperty(k, req.p(k));
        }
        String id = s.newId();
        operations.put(id, op);
        Map<String, Object> m = MainApi.state("1", "");
        m.put("id", id);
        return Reply.ok(m);
    }

    /** The checks of the detection ranges, or null when they pass (a model "2" has none). */
    static String ranges(String model, Backend.Req req) {
        if (req.p("deviceName").trim().isEmpty()) {
            return "请完善您的设备信息";
        }
        if (model.equals("2")) {
            return null;
        }
        double near;
        double far;
        try {
            near = Double.parseDouble(req.p("detectRange"));
            far = Double.parseDouble(req.p("flowDetectRange"));
        } catch (NumberFormatException e) {
            return "请完善您的设备信息";
        }
        if (far <= near) {
            return "人流监测距离必须大于客流监测距离";
        }
        if (near <= 0 || far > 50) {
            return "监测距离须在0-50米之间";
        }
        return null;
    }

    static void fill(JsonObject d, Backend.Req req) {
        d.addProperty("deviceName", req.p("deviceName").trim());
        d.addProperty("detectRange", req.p("detectRange"));
        d.addProperty("flowDetectRange", req.p("flowDetectRange"));
        d.addProperty("area", req.p("area"));
    }

    static List<Map<String, Object>> devices(State s, String deptId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject d : s.filter("shopDevices", "deptId", deptId)) {
            JsonObject known = s.find("deviceCatalog", "serialNum", str(d, "serialNum"));
            Map<String, Object> item = new LinkedHashMap<>();
            for (String k : new String[]{"serialNum", "deviceName", "state", "detectRange", "flowDetectRange", "area", "ip"}) {
                item.put(k, str(d, k));
            }
            for (String k : new String[]{"model", "modelName", "firmwareVer"}) {
                item.put(k, str(known, k));
            }
            list.add(item);
        }
        return list;
    }

    static Map<String, Object> account(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", Integer.parseInt(str(a, "userId")));
        m.put("name", str(a, "username"));
        m.put("loginName", str(a, "phone"));
        m.put("role", Integer.parseInt(str(a, "role")));
        m.put("deptId", str(a, "deptId").isEmpty() ? 0 : Integer.parseInt(str(a, "deptId")));
        m.put("enabled", str(a, "enabled").equals("0") ? 0 : 1);
        return m;
    }

    /** The merchant's staff accounts a caller may see: all of them, or a store manager's own shop's. */
    static List<JsonObject> staff(State s, Backend.Req req) {
        List<JsonObject> out = new ArrayList<>();
        String role = str(req.session.account, "role");
        for (JsonObject a : s.filter("accounts", "merchantId", merchant(req))) {
            if (!role.equals("3") || str(a, "deptId").equals(str(req.session.account, "deptId"))) {
                out.add(a);
            }
        }
        return out;
    }

    static JsonObject shop(State s, Backend.Req req, String deptId) {
        JsonObject shop = s.find("shops", "deptId", deptId);
        return shop != null && str(shop, "merchantId").equals(merchant(req)) ? shop : null;
    }

    static JsonObject group(State s, Backend.Req req, String groupId) {
        JsonObject g = s.find("shopGroups", "groupId", groupId);
        return g != null && shop(s, req, str(g, "shopId")) != null ? g : null;
    }

    static String merchant(Backend.Req req) {
        return str(req.session.account, "merchantId");
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** "HH:mm" as minutes of the day, or -1. */
    static int minutes(String time) {
        String[] p = time.replace("：", ":").split(":");
        try {
            int h = Integer.parseInt(p[0].trim());
            int m = Integer.parseInt(p[1].trim());
            return p.length == 2 && h >= 0 && h < 24 && m >= 0 && m < 60 ? h * 60 + m : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A date the app writes as "yyyy-M-d", as "yyyy-MM-dd", or null. */
    static String day(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
            f.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd").format(f.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
    }
}
