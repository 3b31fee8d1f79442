// Part of the backend stand-in: the account centre (module.rechargeCenter, tools.ReChargeOnlineActivity,
// module.payment_3p3 of the app): SMS and call balances, the goods on sale, pay orders and recharge
// history. Seeded from data/seed-recharge.json: smsAccounts (per merchant), smsGoods/phoneGoods with
// their article texts, smsRechargeRecords/phoneRechargeRecords and payOrders. The call balance is
// the dial module's callAccounts. Payment is a billing service the stand-in does not have: the
// sign-info endpoints check the goods and the fee and create an unpaid order; nothing here marks an
// order paid. An order found paid is credited once (balance and history), as a payment notice would.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class RechargeApi {

    static final String[] GOODS_FIELDS = {"id", "name", "orgPrice", "price", "discountType", "discount", "enable", "des"};

    static void register(final Backend b) {
        final State s = b.state;
        s.merge("/seed-recharge.json");

        b.on("/membersms/getMerchantSmsInfo", req -> {
            settle(s, merchant(req));
            JsonObject account = s.find("smsAccounts", "merchantId", merchant(req));
            if (account == null) {
                return Reply.ok(MainApi.state("0", "商家未开通短信账户"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("surplusCount", account.get("surplusCount").getAsString());
            m.put("sendCount", account.get("sendCount").getAsString());
            return Reply.ok(m);
        });

        b.on("/phone/getMerchantPhoneAccountInfo", req -> {
            settle(s, merchant(req));
            JsonObject account = s.find("callAccounts", "merchantId", merchant(req));
            if (account == null) {
                return Reply.ok(MainApi.state("0", "商家未开通通话账户"));
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("balanceMin", account.get("balanceMin").getAsString());
            m.put("callMin", account.get("callMin").getAsString());
            return Reply.ok(m);
        });

        b.on("/goods/getSmsGoodsList", req -> goods(s, "smsGoods"));
        b.on("/goods/getPhoneGoodsList", req -> goods(s, "phoneGoods"));

        // Alipay: totalFee in yuan ("45", "68.5"); the reply's payInfo is the order string the SDK signs off.
        b.on("/pay/getAlipaySignInfo", req -> {
            Object checked = newOrder(s, req, "alipay", req.p("totalFee"), 1);
            if (checked instanceof Map) {
                return Reply.ok(checked);
            }
            JsonObject order = (JsonObject) checked;
            String content = "partner=\"stand-in\"&out_trade_no=\"" + req.p("outTradeNo") + "\"&subject=\"" + req.p("subject")
                    + "\"&body=\"" + req.p("body") + "\"&total_fee=\"" + order.get("amount").getAsString() + "\"";
            Map<String, Object> m = MainApi.state("1", "");
            m.put("payInfo", content + "&sign=\"" + State.md5(content) + "\"&sign_type=\"MD5\"");
            return Reply.ok(m);
        });

        // WeChat: amount in fen ("4500"); the reply fills the SDK's PayReq.
        b.on("/pay/getTenpaySignInfo", req -> {
            Object checked = newOrder(s, req, "tenpay", req.p("amount"), 100);
            if (checked instanceof Map) {
                return Reply.ok(checked);
            }
            TreeMap<String, String> pay = new TreeMap<>();
            pay.put("appid", req.p("appId"));
            pay.put("partnerid", "stand-in");
            pay.put("prepayid", "wx" + s.newId());
            pay.put("noncestr", req.p("nonceStr"));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : pay.entrySet()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("appId", pay.get("appid"));
            m.put("partnerId", pay.get("partnerid"));
            m.put("prepayId", pay.get("prepayid"));
            m.put("nonceStr", pay.get("noncestr"));
            m.put("timeStamp", pay.get("timestamp"));
            m.put("packageValue", pay.get("package"));
            // WeChat Pay checks an app payment sign made as the uppercase MD5 of the sorted
            // key=value pairs joined by '&' and followed by key= and the merchant's API key; here
            // the sorted pairs, each ending in '&', are hashed with no key added, so only the sort
            // order and the uppercase match that sign.
            m.put("sign", State.md5(text.toString()).toUpperCase());
            return Reply.ok(m);
        });

        // The order's payment state: "1" paid, "0" not paid, "-1" no such order.
        b.on("/pay/getOrder", req -> {
            settle(s, merchant(req));
            JsonObject order = s.find("payOrders", "code", req.p("code"));
            if (order == null || !order.get("merchantId").getAsString().equals(merchant(req))) {
                return Reply.ok(MainApi.state("-1", "订单不存在"));
            }
            if ("1".equals(order.get("state").getAsString())) {
                return Reply.ok(MainApi.state("1", "支付成功"));
            }
            return Reply.ok(MainApi.state("0", "订单未支付"));
        });

        b.on("/merchantaccount/getSmsRechargeRecord", req -> records(s, req, "smsRechargeRecords"));
        b.on("/merchantaccount/getPhoneRechargeRecord", req -> records(s, req, "phoneRechargeRecords"));
    }

    static String merchant(Backend.Req req) {
        return req.session.account.get("merchantId").getAsString();
    }

    static Reply goods(State s, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : s.list(kind)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String f : GOODS_FIELDS) {
                item.put(f, e.getAsJsonObject().get(f).getAsString());
            }
            list.add(item);
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("article", s.root.get(kind + "Article").getAsString());
        m.put("goodsList", list);
        return Reply.ok(m);
    }

    /**
     * Checks the goods and the fee (fee / unit must equal the price in yuan) and stores an unpaid
     * order; returns the order, or a state map saying what is wrong.
     */
    static Object newOrder(State s, Backend.Req req, String payWay, String fee, int unit) {
        String kind = "smsGoods";
        JsonObject goods = s.find(kind, "id", req.p("goodsId"));
        if (goods == null) {
            kind = "phoneGoods";
            goods = s.find(kind, "id", req.p("goodsId"));
        }
        if (goods == null || "0".equals(goods.get("enable").getAsString())) {
            return MainApi.state("0", "该套餐不存在或已下架");
        }
        BigDecimal price = new BigDecimal(goods.get("price").getAsString());
        BigDecimal paid;
        try {
            paid = new BigDecimal(fee.trim()).divide(BigDecimal.valueOf(unit));
        } catch (NumberFormatException | ArithmeticException e) {
            paid = null;
        }
        if (paid == null || paid.compareTo(price) != 0) {
            return MainApi.state("0", "支付金额与套餐价格不符");
        }
        if (req.p("outTradeNo").isEmpty() || s.find("payOrders", "code", req.p("outTradeNo")) != null) {
            return MainApi.state("0", "订单号无效或重复");
        }
        JsonObject order = new JsonObject();
        order.addProperty("code", req.p("outTradeNo"));
        order.addProperty("merchantId", merchant(req));
        order.addProperty("userId", req.session.account.get("userId").getAsString());
        order.addProperty("goodsId", goods.get("id").getAsString());
        order.addProperty("kind", kind);
        order.addProperty("amount", price.toPlainString());
        order.addProperty("payWay", payWay);
        order.addProperty("state", "0");
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.list("payOrders").add(order);
        return order;
    }

    /** Credits the merchant's paid orders that are not credited yet: balance up, one history record. */
    static void settle(State s, String merchantId) {
        for (JsonObject order : s.filter("payOrders", "merchantId", merchantId)) {
            if (!"1".equals(order.get("state").getAsString()) || order.has("credited")) {
                continue;
            }
            JsonObject goods = s.find(order.get("kind").getAsString(), "id", order.get("goodsId").getAsString());
            JsonObject record = new JsonObject();
            record.addProperty("merchantId", merchantId);
            record.addProperty("goodsName", goods.get("name").getAsString());
            record.addProperty("amount", order.get("amount").getAsString());
            record.addProperty("rechargeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if ("smsGoods".equals(order.get("kind").getAsString())) {
                int count = goods.get("smsCount").getAsInt();
                JsonObject account = s.find("smsAccounts", "merchantId", merchantId);
                account.addProperty("surplusCount", account.get("surplusCount").getAsInt() + count);
                record.addProperty("smsCount", String.valueOf(count));
                s.list("smsRechargeRecords").add(record);
            } else {
                int minutes = goods.get("minutes").getAsInt();
                JsonObject account = s.find("callAccounts", "merchantId", merchantId);
                account.addProperty("balanceMin", account.get("balanceMin").getAsInt() + minutes);
                record.addProperty("rechargeMin", String.valueOf(minutes));
                s.list("phoneRechargeRecords").add(record);
            }
            order.addProperty("credited", true);
        }
    }

    /** One page of the merchant's recharge history, newest first. */
    static Reply records(State s, Backend.Req req, String list) {
        settle(s, merchant(req));
        List<JsonObject> records = s.filter(list, "merchantId", merchant(req));
        Collections.sort(records, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                return c.get("rechargeTime").getAsString().compareTo(a.get("rechargeTime").getAsString());
            }
        });
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject r : State.page(records, req.i("pageNo", 1), req.i("pageSize", 15))) {
            JsonObject item = r.deepCopy();
            item.remove("merchantId");
            page.add(item);
        }
        Map<String, Object> m = MainApi.state("1", "");
        m.put("recordList", page);
        return Reply.ok(m);
    }
}
