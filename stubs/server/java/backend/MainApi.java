// Part of the backend stand-in: sign-in, device verification, shops list, rights, push binding,
// app update and ring-back numbers (module.main of the app).
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

class MainApi {

    static Map<String, Object> state(String state, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("info", info);
        return m;
    }

    static void register(final Backend b) {
        final State s = b.state;
        final Random random = new Random();

        b.onOpen("/app/login", req -> {
            Map<String, String> auth = Backend.query(b.rsaDecrypt(req.p("auth")));
            String phone = auth.getOrDefault("a", "");
            phone = phone.contains("_") ? phone.substring(0, phone.lastIndexOf('_')) : phone;
            String replyKey = auth.get("c");
            JsonObject account = s.find("accounts", "phone", phone);
            Map<String, Object> bean;
            String status = "success";
            if (account == null) {
                status = "error";
                bean = state("-1", "账号不存在");
            } else if (!State.md5(account.get("password").getAsString()).equals(auth.get("b"))) {
                status = "error";
                bean = state("0", "密码错误");
            } else if (account.has("verifyDevice") && account.get("verifyDevice").getAsBoolean()
                    && !account.getAsJsonArray("devices").toString().contains("\"" + req.p("device") + "\"")) {
                String code = String.valueOf(1000 + random.nextInt(9000));
                s.sendSms(account.get("mobilephone").getAsString(), "验证码" + code);
                account.addProperty("pendingDevice", req.p("device"));
                bean = state("2", "新设备登录");
                bean.put("code", State.md5(code));
            } else {
                Backend.Session session = b.newSession(account);
                bean = state("1", "登录成功");
                bean.put("jsessionId", session.id);
                bean.put("secretKey", session.secretKey);
                for (String k : new String[]{"role", "username", "merchantName", "userId", "mobilephone"}) {
                    bean.put(k, account.get(k).getAsString());
                }
            }
            String data = Backend.aes(Cipher.ENCRYPT_MODE, new com.google.gson.Gson().toJson(bean), replyKey);
            return Reply.sealed(status, data);
        });

        // A device proves it holds the code sent at login: auth = RSA("a=device&b=md5(code)&c=phone").
        b.onOpen("/phone/submitVertification", req -> {
            Map<String, String> auth = Backend.query(b.rsaDecrypt(req.p("auth")));
            JsonObject account = s.find("accounts", "phone", auth.getOrDefault("c", ""));
            String code = null;
            for (String[] sms : s.smsOutbox) {
                if (account != null && sms[0].equals(account.get("mobilephone").getAsString())) {
                    code = sms[1].replace("验证码", "");
                }
            }
            if (account == null || code == null || !State.md5(code).equals(auth.get("b"))
                    || !auth.getOrDefault("a", "").equals(account.has("pendingDevice") ? account.get("pendingDevice").getAsString() : null)) {
                return Reply.plain(state("0", "验证码错误"));
            }
            account.getAsJsonArray("devices").add(auth.get("a"));
            account.remove("pendingDevice");
            return Reply.plain(state("1", "验证成功"));
        });

        // Sends a new code to the logged-in account's callback phone; the reply carries its md5.
        b.on("/phone/getVerifyCode", req -> {
            String code = String.valueOf(1000 + random.nextInt(9000));
            s.sendSms(req.session.account.get("mobilephone").getAsString(), "验证码" + code);
            Map<String, Object> m = state("1", "验证码已发送");
            m.put("code", State.md5(code));
            return Reply.ok(m);
        });

        b.on("/department/getDeptList", req -> {
            List<JsonObject> shops = s.filter("shops", "merchantId", req.session.account.get("merchantId").getAsString());
            Map<String, Object> m = state("1", "");
            m.put("list", State.page(shops, req.i("pageNo", -1), req.i("pageSize", -1)));
            return Reply.ok(m);
        });

        b.on("/auth/getRightDict", req -> {
            JsonObject rights = s.obj("rights").getAsJsonObject(req.session.account.get("role").getAsString());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : s.obj("rightWords").entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("word", e.getKey());
                item.put("value", rights != null && rights.has(e.getKey()) ? rights.get(e.getKey()).getAsInt() : 0);
                item.put("denyInfo", e.getValue().getAsString());
                list.add(item);
            }
            Map<String, Object> m = state("1", "");
            m.put("list", list);
            return Reply.ok(m);
        });

        // Push binding: the alias is the user id, the tags are the account's shops and role.
        b.on("/msg/updateJPushTagAlias", req -> {
            JsonObject account = req.session.account;
            account.addProperty("registrationId", req.p("registrationId"));
            List<String> tags = new ArrayList<>();
            tags.add("role_" + account.get("role").getAsString());
            for (JsonObject shop : s.filter("shops", "merchantId", account.get("merchantId").getAsString())) {
                tags.add("dept_" + shop.get("deptId").getAsString());
            }
            Map<String, Object> m = state("1", "");
            m.put("alias", "user_" + account.get("userId").getAsString());
            m.put("tagSet", tags);
            return Reply.ok(m);
        });

        b.on("/msg/uploadJPushBindResult", req -> {
            req.session.account.addProperty("jpushBind", req.p("aliasResult") + "/" + req.p("tagResult"));
            return Reply.ok(state("1", "已上报"));
        });

        b.on("/phone/appDownload", req -> {
            JsonObject app = s.obj("app");
            if (req.i("version", 0) >= app.get("versionCode").getAsInt()) {
                return Reply.ok(state("0", "已是最新版本"));
            }
            Map<String, Object> m = state("1", "");
            m.put("version", app.get("version").getAsString());
            m.put("url", b.baseUrl() + app.get("url").getAsString());
            m.put("updateContent", app.get("updateContent").getAsString());
            m.put("isRequiredUpdate", app.get("isRequiredUpdate").getAsString());
            return Reply.ok(m);
        });

        b.on("/phone/downloadRingback", req -> {
            Map<String, Object> m = state("1", "");
            List<String> list = new ArrayList<>();
            for (JsonElement e : s.list("ringBackNumbers")) {
                list.add(e.getAsString());
            }
            m.put("list", list);
            return Reply.ok(m);
        });
    }
}
