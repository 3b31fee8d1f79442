// Part of the backend stand-in: the data views (module.data customer-flow dashboard and the current
// traffic of a shop, module.mine YesterdayTrafficActivity). Seeded from data/seed-data.json:
// shopSightings, one string a sighting of a phone by a shop's probe: "shopId dayOffset HH:mm mac
// minutes", dayOffset counted from the day the stand-in starts (0 today, -1 yesterday), minutes how
// long the phone stayed inside (0: it only passed by outside). Every figure is computed from these:
// outside = every sighting, inside = sightings that came in, bounce = came in for under 3 minutes,
// fresh/old = a visitor with no / with an earlier visit to the shop, old-customer addition = a
// visitor whose second visit falls in the range, old-customer outflow = an old customer who passed by
// without coming in, return frequency = old share of the visitors in percent. The customer price
// comes from the shop's POS records (ShopApi's posRecords): trade amount / deals in the range.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class DataApi {

    /** One sighting, with its day resolved to a date. */
    static class Sighting {
        String shopId;
        String day;// yyyy-MM-dd
        int minute;// of the day
        String mac;
        int stay;
    }

    static void register(final Backend b) {
        final State s = b.state;
        s.merge("/seed-data.json");
        final List<Sighting> all = new ArrayList<>();
        for (JsonElement e : s.list("shopSightings")) {
            String[] f = e.getAsString().split(" ");
            Sighting x = new Sighting();
            x.shopId = f[0];
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(f[1]));
            x.day = day(c);
            x.minute = minutes(f[2]);
            x.mac = f[3];
            x.stay = Integer.parseInt(f[4]);
            all.add(x);
        }

        b.on("/user/getCurPassFlow", req -> {
            JsonObject shop = shop(s, req);
            if (shop == null) {
                return Reply.error("店铺不存在");
            }
            String today = day(Calendar.getInstance());
            Calendar now = Calendar.getInstance();
            int nowMinute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            int[] inside = new int[24];
            int[] outside = new int[24];
            int todayInside = 0, todayOutside = 0, bounce = 0, nowInside = 0;
            Set<String> fresh = new HashSet<>(), old = new HashSet<>();
            for (Sighting x : all) {
                if (!x.shopId.equals(req.p("shopId")) || !x.day.equals(today)) {
                    continue;
                }
                todayOutside++;
                outside[x.minute / 60]++;
                if (x.stay > 0) {
                    todayInside++;
                    inside[x.minute / 60]++;
                    if (x.stay < 3) {
                        bounce++;
                    }
                    if (x.minute <= nowMinute && x.minute + x.stay > nowMinute) {
                        nowInside++;
                    }
                    (visitedBefore(all, x) ? old : fresh).add(x.mac);
                }
            }
            List<Map<String, Object>> flow = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("time", h + ":00");
                t.put("inside", inside[h]);
                t.put("outside", outside[h]);
                flow.add(t);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("nowInside", nowInside);
            m.put("todayInside", todayInside);
            m.put("todayOutside", todayOutside);
            m.put("freshCustomer", fresh.size());
            m.put("oldCustomer", old.size());
            m.put("bounceCount", bounce);
            m.put("flowData", flow);
            return Reply.ok(m);
        });

        b.on("/user/getOldCusFlow", req -> {
            JsonObject shop = shop(s, req);
            if (shop == null) {
                return Reply.error("店铺不存在");
            }
            int flag = req.i("flag", 1);
            // the range as a list of days, or the hours of one day
            List<String> days = new ArrayList<>();
            try {
                if (flag == 0) {
                    days.add(day(parse(req.p("startTime"), 3)));
                } else if (flag == 1) {
                    Calendar c = parse(req.p("startTime"), 2);
                    int month = c.get(Calendar.MONTH);
                    while (c.get(Calendar.MONTH) == month) {
                        days.add(day(c));
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                } else {
                    Calendar c = parse(req.p("startTime"), 3);
                    String end = day(parse(req.p("endTime"), 3));
                    if (day(c).compareTo(end) > 0) {
                        return Reply.error("结束日期不能早于开始日期");
                    }
                    while (day(c).compareTo(end) <= 0) {
                        days.add(day(c));
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
            } catch (RuntimeException e) {
                return Reply.error("时间格式错误");
            }
            int from = req.p("startPeriod").isEmpty() ? 0 : minutes(req.p("startPeriod"));
            int to = req.p("endPeriod").isEmpty() ? 24 * 60 - 1 : minutes(req.p("endPeriod"));
            int slots = flag == 0 ? 24 : days.size();
            Set<String>[] fresh = sets(slots), old = sets(slots), lost = sets(slots);
            Set<String> freshAll = new HashSet<>(), oldAll = new HashSet<>(), lostAll = new HashSet<>(), added = new HashSet<>();
            int outside = 0, inside = 0, bounce = 0, stay = 0;
            for (Sighting x : all) {
                if (!x.shopId.equals(req.p("shopId")) || !days.contains(x.day) || x.minute < from || x.minute > to) {
                    continue;
                }
                int slot = flag == 0 ? x.minute / 60 : days.indexOf(x.day);
                boolean before = visitedBefore(all, x);
                outside++;
                if (x.stay == 0) {
                    if (before) {
                        lost[slot].add(x.mac);
                        lostAll.add(x.mac);
                    }
                    continue;
                }
                inside++;
                stay += x.stay;
                if (x.stay < 3) {
                    bounce++;
                }
                if (before) {
                    old[slot].add(x.mac);
                    oldAll.add(x.mac);
                    if (visits(all, x) == 1) {
                        added.add(x.mac);
                    }
                } else {
                    fresh[slot].add(x.mac);
                    freshAll.add(x.mac);
                }
            }
            List<Map<String, Object>> flow = new ArrayList<>();
            for (int i = 0; i < slots; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("time", flag == 0 ? days.get(0) + " " + i + ":00" : days.get(i));
                t.put("freshCustomer", String.valueOf(fresh[i].size()));
                t.put("oldCustomer", String.valueOf(old[i].size()));
                t.put("oldCustomerOutflow", String.valueOf(lost[i].size()));
                int visitors = fresh[i].size() + old[i].size();
                t.put("returnFrequency", String.valueOf(visitors == 0 ? 0 : old[i].size() * 100 / visitors));
                flow.add(t);
            }
            // the customer price from the POS records of these days
            double trade = 0;
            int deals = 0;
            for (JsonObject r : s.filter("posRecords", "shopId", req.p("shopId"))) {
                if (days.contains(r.get("recordDate").getAsString())) {
                    trade += Double.parseDouble(r.get("tradeAmount").getAsString());
                    deals += r.get("dealAmount").getAsInt();
                }
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("outside", outside);
            m.put("inside", inside);
            m.put("instoreCount", inside);
            m.put("bounceCount", bounce);
            m.put("freshCustomer", freshAll.size());
            m.put("oldCustomer", oldAll.size());
            m.put("stayTimeAverage", inside == 0 ? 0 : Math.round(stay * 10f / inside) / 10f);
            m.put("oldCustomerAddition", added.size());
            m.put("oldCustomerOutflow", lostAll.size());
            m.put("outsideValue", String.valueOf(outside));
            m.put("insideValue", String.valueOf(inside));
            String rate = outside == 0 ? "0" : String.format(Locale.US, "%.1f", inside * 100f / outside);
            m.put("turnoverAverage", rate);
            m.put("turnoverRatio", rate);
            m.put("customerPrice", deals == 0 ? "0" : String.format(Locale.US, "%.2f", trade / deals));
            m.put("flowData", flow);
            return Reply.ok(m);
        });
    }

    static JsonObject shop(State s, Backend.Req req) {
        JsonObject shop = s.find("shops", "deptId", req.p("shopId"));
        if (shop == null || !shop.get("merchantId").getAsString().equals(req.session.account.get("merchantId").getAsString())) {
            return null;
        }
        return shop;
    }

    /** Whether the phone came into this shop before this sighting. */
    static boolean visitedBefore(List<Sighting> all, Sighting x) {
        return visits(all, x) > 0;
    }

    /** How many times the phone came into this shop before this sighting. */
    static int visits(List<Sighting> all, Sighting x) {
        int n = 0;
        for (Sighting o : all) {
            if (o.shopId.equals(x.shopId) && o.mac.equals(x.mac) && o.stay > 0
                    && key(o).compareTo(key(x)) < 0) {
                n++;
            }
        }
        return n;
    }

    static String key(Sighting x) {
        return String.format("%s %04d", x.day, x.minute);
    }

    @SuppressWarnings("unchecked")
    static Set<String>[] sets(int n) {
        Set<String>[] a = new Set[n];
        for (int i = 0; i < n; i++) {
            a[i] = new HashSet<>();
        }
        return a;
    }

    static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** "yyyy-M" (parts 2) or "yyyy-M-d" (parts 3), months and days with or without a leading 0. */
    static Calendar parse(String text, int parts) {
        String[] f = text.trim().split("-");
        if (f.length != parts) {
            throw new IllegalArgumentException(text);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setLenient(false);
        c.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, parts == 3 ? Integer.parseInt(f[2]) : 1);
        c.getTime();
        return c;
    }

    static int minutes(String hhmm) {
        String[] f = hhmm.trim().split(":");
        return Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1]);
    }
}
