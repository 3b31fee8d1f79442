// Part of the backend stand-in: the "我的" tab and settings (module.mine of the app): call balance,
// profile, feedback, password change, member-arrival notice switch, logout, and the update package
// that /phone/appDownload points to. Seeded from data/seed-mine.json: feedbacks (received texts) and
// memberNotices (the switch per user; a user without a row has it off). The call balance is the dial
// module's callAccounts.
package backend;

import backend.Backend.Reply;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MineApi {

    static void register(final Backend b) {
        final State s = b.state;
        s.merge("/seed-mine.json");

        b.on("/phone/getBalance", req -> {
            JsonObject callAccount = s.find("callAccounts", "merchantId", req.session.account.get("merchantId").getAsString());
            if (callAccount == null) {
                Map<String, Object> m = MainApi.state("0", "商家未开通通话账户");
                m.put("balance", "0分钟");
                return Reply.ok(m);
            }
            Map<String, Object> m = MainApi.state("1", "");
            m.put("balance", callAccount.get("balanceMin").getAsInt() + "分钟");
            return Reply.ok(m);
        });

        b.on("/app/getMemberInfos", req -> {
            JsonObject account = req.session.account;
            Map<String, Object> m = MainApi.state("1", "");
            m.put("name", account.get("username").getAsString());
            m.put("personId", account.get("userId").getAsString());
            m.put("userCode", account.get("phone").getAsString());
            m.put("headPortraitUrl", account.has("headPortraitUrl") ? account.get("headPortraitUrl").getAsString() : "");
            return Reply.ok(m);
        });

        b.on("/phone/uploadFeedBack", req -> {
            String info = req.p("info").trim();
            if (info.isEmpty()) {
                return Reply.ok(MainApi.state("0", "反馈内容不能为空"));
            }
            JsonObject account = req.session.account;
            JsonObject feedback = new JsonObject();
            feedback.addProperty("feedbackId", s.newId());
            feedback.addProperty("userId", account.get("userId").getAsString());
            feedback.addProperty("merchantId", account.get("merchantId").getAsString());
            feedback.addProperty("appId", req.p("appId"));
            feedback.addProperty("info", info);
            feedback.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("feedbacks").add(feedback);
            return Reply.ok(MainApi.state("1", "感谢您的反馈"));
        });

        // oldPwd and newPwd arrive in the AES-wrapped auth field, opened by Backend.
        b.on("/user/changePwd", req -> {
            JsonObject account = req.session.account;
            if (!account.get("password").getAsString().equals(req.p("oldPwd"))) {
                return Reply.ok(MainApi.state("0", "原密码错误"));
            }
            if (req.p("newPwd").isEmpty()) {
                return Reply.ok(MainApi.state("0", "新密码不能为空"));
            }
            account.addProperty("password", req.p("newPwd"));
            return Reply.ok(MainApi.state("1", "密码修改成功"));
        });

        b.on("/push/getMemberNotice", req -> {
            JsonObject notice = s.find("memberNotices", "userId", req.session.account.get("userId").getAsString());
            Map<String, Object> m = MainApi.state("1", "");
            m.put("enable", notice == null ? 0 : notice.get("enable").getAsInt());
            return Reply.ok(m);
        });

        b.on("/push/setMemberNotice", req -> {
            String enable = req.p("enable");
            if (!enable.equals("0") && !enable.equals("1")) {
                return Reply.ok(MainApi.state("0", "参数错误"));
            }
            String userId = req.session.account.get("userId").getAsString();
            JsonObject notice = s.find("memberNotices", "userId", userId);
            if (notice == null) {
                notice = new JsonObject();
                notice.addProperty("userId", userId);
                s.list("memberNotices").add(notice);
            }
            notice.addProperty("enable", Integer.parseInt(enable));
            return Reply.ok(MainApi.state("1", "设置成功"));
        });

        b.on("/j_spring_security_logout", req -> {
            b.sessions.remove(req.session.id);
            return Reply.plain(MainApi.state("1", "已退出"));
        });

        // The update package named by the "app" record: a zip holding the version it carries.
        final JsonObject app = s.obj("app");
        b.onOpen(app.get("url").getAsString(), req -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((app.get("version").getAsString() + " " + app.get("versionCode").getAsString())
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return Reply.file(out.toByteArray());
        });
    }
}
