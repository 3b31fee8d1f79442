// Part of the backend stand-in: the manager role's merchants (module.manager of the app): the list,
// and creating or editing a merchant with its logo; a new merchant gets its own login account.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class ManagerApi {

    static void register(final Backend b) {
        b.state.merge("/seed-manager.json");
        final State s = b.state;

        // The merchants this manager looks after, newest first, one page at a time.
        b.on("/user/getMerchants", req -> {
            if (!"4".equals(req.session.account.get("role").getAsString())) {
                return Reply.ok(MainApi.state("0", "您没有商家管理的权限"));
            }
            List<JsonObject> mine = s.filter("merchants", "managerId", req.session.account.get("userId").getAsString());
            Map<String, Object> m = MainApi.state("1", "");
            m.put("merchantList", State.page(mine, req.i("pageNo", -1), req.i("pageSize", -1)));
            return Reply.ok(m);
        });

        // An empty merchantId creates a merchant (and its login account); otherwise the merchant is updated.
        // The account is fixed once created. An uploaded logo is served back under /files/.
        b.on("/user/submitMerchant", req -> {
            JsonObject manager = req.session.account;
            if (!"4".equals(manager.get("role").getAsString())) {
                return Reply.ok(MainApi.state("0", "您没有商家管理的权限"));
            }
            String name = req.p("name").trim();
            String telephone = req.p("telephone").trim();
            if (name.isEmpty() || telephone.isEmpty()) {
                return Reply.ok(MainApi.state("0", "请完善商家信息"));
            }
            String merchantId = req.p("merchantId");
            JsonObject merchant;
            if (merchantId.isEmpty()) {
                String account = req.p("account").trim();
                if (account.length() < 8 || req.p("pwd").isEmpty()) {
                    return Reply.ok(MainApi.state("0", "登录账号不能小于8位且密码不能为空"));
                }
                if (s.find("merchants", "account", account) != null || s.find("accounts", "phone", account) != null) {
                    return Reply.ok(MainApi.state("0", "登录账号已存在"));
                }
                merchant = new JsonObject();
                merchant.addProperty("merchantId", "m" + s.newId());
                merchant.addProperty("managerId", manager.get("userId").getAsString());
                merchant.addProperty("account", account);
                merchant.addProperty("logo", "");
                JsonArray all = s.list("merchants");
                JsonArray reordered = new JsonArray();
                reordered.add(merchant);
                reordered.addAll(all);
                s.root.add("merchants", reordered);
                JsonObject login = new JsonObject();
                login.addProperty("userId", s.newId());
                login.addProperty("phone", account);
                login.addProperty("role", "1");
                login.addProperty("username", name);
                login.addProperty("merchantId", merchant.get("merchantId").getAsString());
                login.addProperty("mobilephone", telephone);
                login.addProperty("verifyDevice", false);
                login.add("devices", new JsonArray());
                s.list("accounts").add(login);
            } else {
                merchant = s.find("merchants", "merchantId", merchantId);
                if (merchant == null || !merchant.get("managerId").getAsString().equals(manager.get("userId").getAsString())) {
                    return Reply.ok(MainApi.state("0", "商家不存在"));
                }
            }
            merchant.addProperty("name", name);
            merchant.addProperty("signature", req.p("signature"));
            merchant.addProperty("telephone", telephone);
            merchant.addProperty("addr", req.p("addr"));
            merchant.addProperty("remark", req.p("remark"));
            if (!req.p("pwd").isEmpty()) {
                merchant.addProperty("pwd", req.p("pwd"));
            }
            JsonObject login = s.find("accounts", "phone", merchant.get("account").getAsString());
            if (login != null) {
                login.addProperty("password", merchant.get("pwd").getAsString());
                login.addProperty("merchantName", name);
            }
            if (!req.files.isEmpty()) {
                final byte[] bytes = req.files.values().iterator().next();
                String path = "/files/logo-" + merchant.get("merchantId").getAsString() + "-" + s.newId() + ".jpg";
                b.onOpen(path, r -> Reply.file(bytes));
                merchant.addProperty("logo", b.baseUrl() + path);
            }
            return Reply.ok(MainApi.state("1", merchantId.isEmpty() ? "商家已创建" : "商家已保存"));
        });
    }
}
