// Part of the backend stand-in: foot-traffic zones and their probe devices (module.mine "人流统计"):
// zone records, their flow figures, the merchant's zone devices and the serial-number check of a new
// device. Seeded from data/seed-zones.json: zoneDevices (devices attached to a merchant),
// deviceCatalog (every device the maker knows, by serial number), zoneRecords (measurements) and
// probeRecords, one string a sighting "serialNum yyyy-MM-dd HH:mm mac metres". A zone's flow is
// computed from the sightings of its device within its time range and detection distance.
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
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ZonesApi {

    static final long HOUR = 3600 * 1000L;

    static void register(final Backend b) {
        final State s = b.state;
        s.merge("/seed-zones.json");

        b.on("/user/getRdSegAnaList", req -> {
            List<JsonObject> records = s.filter("zoneRecords", "merchantId", merchant(req));
            Collections.sort(records, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject c) {
                    return str(c, "beginTime").compareTo(str(a, "beginTime"));
                }
            });
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject r : State.page(records, req.i("pageNo", -1), req.i("pageSize", -1))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("recordId", str(r, "recordId"));
                item.put("title", str(r, "title"));
                item.put("time", str(r, "beginTime").substring(0, 16));
                list.add(item);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("recordList", list);
            return Reply.ok(m);
        });

        b.on("/user/getRdSegAnaDetail", req -> {
            JsonObject r = record(s, req);
            if (r == null) {
                return Reply.ok(MainApi.state("0", "记录不存在"));
            }
            JsonObject device = s.find("zoneDevices", "serialNum", str(r, "serialNum"));
            Map<String, Object> m = MainApi.state("1", "");
            for (String k : new String[]{"title", "addr", "serialNum", "detectRange", "beginTime", "endTime"}) {
                m.put(k, str(r, k));
            }
            m.put("deviceName", device == null ? "" : str(device, "deviceName"));
            flows(s, r, m);
            return Reply.ok(m);
        });

        b.on("/user/submitRdSegAnaEndTime", req -> {
            JsonObject r = record(s, req);
            if (r == null) {
                return Reply.ok(MainApi.state("0", "记录不存在"));
            }
            if (!str(r, "endTime").isEmpty()) {
                return Reply.ok(MainApi.state("0", "该测量已结束"));
            }
            r.addProperty("endTime", format(new Date()));
            return Reply.ok(MainApi.state("1", "测量已结束"));
        });

        b.on("/user/delRdSegRecord", req -> {
            JsonObject r = record(s, req);
            if (r == null) {
                return Reply.ok(MainApi.state("0", "记录不存在"));
            }
            s.list("zoneRecords").remove(r);
            return Reply.ok(MainApi.state("1", "删除成功"));
        });

        // Adds a measurement (empty recordId) or changes one; empty address parts keep the stored ones.
        b.on("/user/submitRdSegAna", req -> {
            JsonObject device = zoneDevice(s, req, req.p("serialNum"));
            if (device == null) {
                return Reply.ok(MainApi.state("0", "请选择本商户的设备"));
            }
            Date begin = parse(req.p("beginTime"));
            Date end = req.p("endTime").isEmpty() ? null : parse(req.p("endTime"));
            if (begin == null || (!req.p("endTime").isEmpty() && end == null)) {
                return Reply.ok(MainApi.state("0", "时间格式错误"));
            }
            if (end != null && !end.after(begin)) {
                return Reply.ok(MainApi.state("0", "结束时间须晚于开始时间"));
            }
            JsonObject r;
            if (req.p("recordId").isEmpty()) {
                r = new JsonObject();
                r.addProperty("recordId", s.newId());
                r.addProperty("merchantId", merchant(req));
                s.list("zoneRecords").add(r);
            } else {
                r = record(s, req);
                if (r == null) {
                    return Reply.ok(MainApi.state("0", "记录不存在"));
                }
            }
            for (String k : new String[]{"title", "addr", "beginTime", "endTime", "serialNum", "detectRange", "note"}) {
                r.addProperty(k, req.p(k));
            }
            for (String k : new String[]{"province", "city", "district", "street", "longitude", "latitude"}) {
                if (!req.p(k).isEmpty() || !r.has(k)) {
                    r.addProperty(k, req.p(k));
                }
            }
            return Reply.ok(MainApi.state("1", req.p("recordId").isEmpty() ? "添加成功" : "修改成功"));
        });

        b.on("/user/getRdSegAnaDevList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject d : s.filter("zoneDevices", "merchantId", merchant(req))) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : new String[]{"serialNum", "deviceName", "note", "model", "firewareVersion", "state", "detectRange"}) {
                    item.put(k, str(d, k));
                }
                list.add(item);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("devices", list);
            return Reply.ok(m);
        });

        b.on("/user/delRdSegAnaDev", req -> {
            JsonObject d = zoneDevice(s, req, req.p("serialNum"));
            if (d == null) {
                return Reply.ok(MainApi.state("0", "设备不存在"));
            }
            s.list("zoneDevices").remove(d);
            return Reply.ok(MainApi.state("1", "删除成功"));
        });

        // Renames or annotates one of the merchant's devices, or attaches a free device of the catalog.
        b.on("/user/addRdSegAnaDev", req -> {
            String sn = req.p("serialNum");
            JsonObject d = zoneDevice(s, req, sn);
            if (d != null) {
                d.addProperty("deviceName", req.p("deviceName"));
                d.addProperty("note", req.p("note"));
                return Reply.ok(MainApi.state("1", "修改成功"));
            }
            JsonObject known = s.find("deviceCatalog", "serialNum", sn);
            if (known == null) {
                return Reply.ok(MainApi.state("0", "无效设备"));
            }
            if (linked(s, sn)) {
                return Reply.ok(MainApi.state("0", "设备已被关联"));
            }
            d = new JsonObject();
            d.addProperty("serialNum", sn);
            d.addProperty("merchantId", merchant(req));
            d.addProperty("deviceName", req.p("deviceName"));
            d.addProperty("note", req.p("note"));
            d.addProperty("model", str(known, "model"));
            d.addProperty("firewareVersion", str(known, "firmwareVer"));
            d.addProperty("state", "0");
            d.addProperty("detectRange", "5.00");
            s.list("zoneDevices").add(d);
            return Reply.ok(MainApi.state("1", "添加成功"));
        });

        // status "0" free to add, "1" already attached to a zone or a shop, "2" not a known device.
        b.on("/wifidevice/deviceVertification", req -> {
            String sn = req.p("serialNum").trim();
            JsonObject known = s.find("deviceCatalog", "serialNum", sn);
            Map<String, Object> m = MainApi.state("1", "");
            m.put("serialNum", sn);
            if (known == null) {
                m.put("status", "2");
                m.put("info", "无效设备");
                return Reply.ok(m);
            }
            m.put("modelName", str(known, "modelName"));
            m.put("model", str(known, "model"));
            m.put("firmwareVer", str(known, "firmwareVer"));
            m.put("status", linked(s, sn) ? "1" : "0");
            return Reply.ok(m);
        });
    }

    /** Fills totalFlow, avgFlow and flowList of record r from the probe records. */
    static void flows(State s, JsonObject r, Map<String, Object> m) {
        Date begin = parse(str(r, "beginTime"));
        Date end = str(r, "endTime").isEmpty() ? new Date() : parse(str(r, "endTime"));
        double range = Double.parseDouble(str(r, "detectRange").isEmpty() ? "0" : str(r, "detectRange"));
        long span = Math.max(end.getTime() - begin.getTime(), 1);
        // Hourly points for up to two days, daily ones beyond.
        long slot = span > 48 * HOUR ? 24 * HOUR : HOUR;
        int slots = (int) ((span + slot - 1) / slot);
        List<Set<String>> seen = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            seen.add(new HashSet<String>());
        }
        Set<String> all = new HashSet<>();
        for (JsonElement e : s.list("probeRecords")) {
            String[] p = e.getAsString().split(" ");
            Date at = parse(p[1] + " " + p[2] + ":00");
            if (!p[0].equals(str(r, "serialNum")) || at == null || at.before(begin) || !at.before(end)
                    || Double.parseDouble(p[4]) > range) {
                continue;
            }
            seen.get((int) ((at.getTime() - begin.getTime()) / slot)).add(p[3]);
            all.add(p[3]);
        }
        JsonArray list = new JsonArray();
        int sum = 0;
        for (int i = 0; i < slots; i++) {
            JsonObject point = new JsonObject();
            String t = format(new Date(begin.getTime() + i * slot));
            point.addProperty("time", slot == HOUR ? t.substring(11, 16) : t.substring(5, 10));
            point.addProperty("flow", seen.get(i).size());
            list.add(point);
            sum += seen.get(i).size();
        }
        m.put("totalFlow", String.valueOf(all.size()));
        m.put("avgFlow", String.valueOf(Math.round((double) sum / slots)));
        m.put("flowList", list);
    }

    /** Whether a device is already attached to a merchant's zones or to a shop. */
    static boolean linked(State s, String sn) {
        return s.find("zoneDevices", "serialNum", sn) != null || s.find("shopDevices", "serialNum", sn) != null;
    }

    static String merchant(Backend.Req req) {
        return req.session.account.get("merchantId").getAsString();
    }

    static JsonObject record(State s, Backend.Req req) {
        JsonObject r = s.find("zoneRecords", "recordId", req.p("recordId"));
        return r != null && str(r, "merchantId").equals(merchant(req)) ? r : null;
    }

    static JsonObject zoneDevice(State s, Backend.Req req, String sn) {
        JsonObject d = s.find("zoneDevices", "serialNum", sn);
        return d != null && str(d, "merchantId").equals(merchant(req)) ? d : null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Date parse(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
