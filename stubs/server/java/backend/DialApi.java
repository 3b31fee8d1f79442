// Part of the backend stand-in: the callback call service (module.dial of the app). A call request
// rings the user's callback phone (the account's mobilephone) and then the customer; the stand-in
// keeps each call in "calls" and bills whole minutes from the merchant's "callAccounts" at hang-up.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class DialApi {

    static void register(final Backend b) {
        b.state.merge("/seed-dial.json");
        final State s = b.state;

        // clientId and identity ("1" member, "2" WeChat customer) name the customer to call.
        // States: 100 calling, -1 repeated call, 201/203 outside the allowed hours, 202 no minutes
        // left, 301 no call account, 400 no such customer, 401 the customer has no number,
        // 402 the caller has no callback phone.
        b.on("/phone/memberCall", req -> {
            JsonObject account = req.session.account;
            String merchantId = account.get("merchantId").getAsString();
            JsonObject callAccount = s.find("callAccounts", "merchantId", merchantId);
            JsonObject customer = null;
            for (JsonObject c : s.filter("customers", "clientId", req.p("clientId"))) {
                if (c.get("identity").getAsString().equals(req.p("identity"))) {
                    customer = c;
                }
            }
            String hhmm = new SimpleDateFormat("HH:mm").format(new Date());
            if (callAccount == null) {
                return Reply.ok(MainApi.state("301", "商家未开通通话账户"));
            }
            if (hhmm.compareTo(callAccount.get("allowFrom").getAsString()) < 0) {
                return Reply.ok(MainApi.state("201", "当前不在可拨打时间段内(" + callAccount.get("allowFrom").getAsString() + "开始)"));
            }
            if (hhmm.compareTo(callAccount.get("allowTo").getAsString()) >= 0) {
                return Reply.ok(MainApi.state("203", "当前不在可拨打时间段内(" + callAccount.get("allowTo").getAsString() + "结束)"));
            }
            if (callAccount.get("balanceMin").getAsInt() <= 0) {
                return Reply.ok(MainApi.state("202", "通话余额不足，请充值"));
            }
            if (customer == null || !customer.get("merchantId").getAsString().equals(merchantId)) {
                return Reply.ok(MainApi.state("400", "客户不存在"));
            }
            if (!customer.has("phone") || customer.get("phone").getAsString().isEmpty()) {
                return Reply.ok(MainApi.state("401", "客户没有手机号码"));
            }
            if (!account.has("mobilephone") || account.get("mobilephone").getAsString().isEmpty()) {
                return Reply.ok(MainApi.state("402", "未设置回拨手机号码"));
            }
            if (openCall(s, account) != null) {
                return Reply.ok(MainApi.state("-1", "正在通话，请勿重复呼叫"));
            }
            JsonObject call = new JsonObject();
            call.addProperty("callId", s.newId());
            call.addProperty("userId", account.get("userId").getAsString());
            call.addProperty("merchantId", merchantId);
            call.addProperty("caller", account.get("mobilephone").getAsString());
            call.addProperty("callee", customer.get("phone").getAsString());
            call.addProperty("clientId", req.p("clientId"));
            call.addProperty("identity", req.p("identity"));
            call.addProperty("startTime", System.currentTimeMillis());
            call.addProperty("state", "calling");
            s.list("calls").add(call);
            return Reply.ok(MainApi.state("100", "呼叫成功，请注意接听来电"));
        });

        // Ends the user's open call to callee and bills it: every started minute counts.
        b.on("/phone/handup", req -> {
            JsonObject call = openCall(s, req.session.account);
            if (call == null || !call.get("callee").getAsString().equals(req.p("callee"))) {
                return Reply.ok(MainApi.state("0", "没有进行中的通话"));
            }
            long seconds = (System.currentTimeMillis() - call.get("startTime").getAsLong()) / 1000;
            int minutes = (int) ((seconds + 59) / 60);
            call.addProperty("endTime", System.currentTimeMillis());
            call.addProperty("minutes", minutes);
            call.addProperty("state", "ended");
            JsonObject callAccount = s.find("callAccounts", "merchantId", call.get("merchantId").getAsString());
            callAccount.addProperty("balanceMin", callAccount.get("balanceMin").getAsInt() - minutes);
            callAccount.addProperty("callMin", callAccount.get("callMin").getAsInt() + minutes);
            Map<String, Object> m = MainApi.state("1", "已挂断");
            m.put("minutes", minutes);
            return Reply.ok(m);
        });
    }

    /** The account's call that has not been hung up yet, or null. */
    static JsonObject openCall(State s, JsonObject account) {
        for (JsonObject call : s.filter("calls", "userId", account.get("userId").getAsString())) {
            if ("calling".equals(call.get("state").getAsString())) {
                return call;
            }
        }
        return null;
    }
}
