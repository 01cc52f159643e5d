// Stand-in for the app's backend (the auth, api and mall hosts in repository/AuthModule.kt), which
// cannot be had here: accounts, oauth tokens, picture captcha and SMS codes, profile, addresses,
// uploads, push registration, feedback and the app's content (settings, banners, notices, tasks).
package com.quick.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static com.quick.stub.server.StubServer.*;

final class Accounts {

    private Accounts() {
    }

    static void register(StubServer s) {
        // ---- oauth/token: multipart grants (password with scope sms|pwd, wx_app, wx_app_phone, refresh_token) and the JSON password grant
        s.on("POST", "!auth/oauth/token", r -> {
            if (r.body != null) for (java.util.Map.Entry<String, JsonElement> e : r.b().entrySet()) r.p.put(e.getKey(), e.getValue().getAsString());
            String grant = r.s("grant_type");
            JsonObject user;
            switch (grant) {
                case "password":
                    String phone = r.s("username");
                    if ("sms".equals(r.o("scope", ""))) {
                        s.checkSms(phone, r.s("password"));
                        user = s.user(phone);
                        if (user == null) user = newUser(s, phone);
                    } else {
                        user = s.user(phone);
                        String pwd = user == null ? null : str(user, "_password");
                        if (pwd == null || !pwd.equalsIgnoreCase(r.s("password"))) throw fail("40001", "账号或密码错误");
                    }
                    break;
                case "wx_app":
                    // WeChat's servers are absent: the authorisation code stands for the WeChat identity itself.
                    user = s.find("users", "_openid", r.s("code"));
                    if (user == null) throw fail("980", "请绑定手机号");
                    break;
                case "wx_app_phone":
                    s.checkSms(r.s("phone"), r.s("verification_code"));
                    if (s.find("users", "_openid", r.s("code")) != null) throw fail("981", "该微信已绑定其他账号");
                    user = s.user(r.s("phone"));
                    if (user == null) user = newUser(s, r.s("phone"));
                    if (str(user, "_openid") != null) throw fail("982", "该手机号已绑定其他微信");
                    user.addProperty("_openid", r.s("code"));
                    break;
                case "refresh_token":
                    user = s.tokenUser(r.s("refresh_token"), true);
                    if (user == null) throw new Fail(401, "401", "登录已过期，请重新登录");
                    s.tokens.remove(r.s("refresh_token"));
                    break;
                default:
                    throw fail("400", "不支持的授权方式 " + grant);
            }
            return s.issueToken(user, r.o("scope", "app"));
        });

        // ---- common: picture captcha, SMS codes, defaults, regions
        s.on("GET", "!api/verification/pic-code", r -> {
            String code = String.format("%04d", RND.nextInt(10000));
            s.captchas.put(r.s("uuid"), code);
            return o("value", "data:image/png;base64," + png(code));
        });
        s.on("POST", "!api/verification/sms", r -> {
            String want = s.captchas.remove(r.s("uuid"));
            if (want == null || !want.equalsIgnoreCase(r.s("verificationPicCode").trim())) throw fail("40004", "图形验证码错误");
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw fail("40005", "手机号格式错误");
            s.sendSms(phone, r.s("type"));
            return null;
        });
        s.on("GET", "!api/settings/default", r -> s.data.get("defaults"));
        s.on("POST", "!api/regions", r -> {
            JsonObject b = r.b();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : list(s.data.get("regions")))
                if (dbl(a, "regionType") == dbl(b, "type") && (str(b, "parentCode") == null || str(b, "parentCode").equals(str(a, "parentCode")))) l.add(a);
            return l;
        });

        // ---- user and account
        s.on("GET", "api/user/me", r -> me(s, r.user));
        // value true = no login password yet: LoginActivity and InputPhoneActivity send a true answer to set_pwd.
        s.on("GET", "api/user/password/unset", r -> o("value", str(r.user, "_password") == null));
        s.on("PUT", "api/user/password", r -> {
            String old = str(r.user, "_password");
            if (old != null && !old.equalsIgnoreCase(str(r.b(), "old_password"))) throw fail("40006", "原密码错误");
            r.user.addProperty("_password", required(r.b(), "new_password"));
            return null;
        });
        s.on("PUT", "!api/user/password/sms", r -> {
            JsonObject b = r.b();
            String phone = str(b, "phone") == null || str(b, "phone").isEmpty() ? str(r.user, "cellphone") : str(b, "phone");
            s.checkSms(phone, str(b, "sms_code"));
            JsonObject u = s.user(phone);
            if (u == null) throw notFound("用户");
            u.addProperty("_password", required(b, "new_password"));
            return null;
        });
        s.on("POST", "api/user/phone/verify-old", r -> {
            s.checkSms(str(r.user, "cellphone"), r.s("sms"));
            return o("value", true);
        });
        s.on("PUT", "api/user/phone", r -> {
            JsonObject b = r.b();
            s.checkSms(str(r.user, "cellphone"), str(b, "old_phone_sms_code"));
            String phone = required(b, "new_phone");
            s.checkSms(phone, str(b, "new_phone_sms_code"));
            if (s.user(phone) != null) throw fail("40007", "该手机号已注册");
            r.user.addProperty("cellphone", phone);
            return null;
        });
        s.on("PUT", "api/user/info", r -> {
            merge(r.user, r.b(), "nickname", "gender", "avatar", "professionCode");
            for (JsonObject p : list(s.data.get("professions")))
                if (str(p, "code").equals(str(r.user, "professionCode"))) r.user.addProperty("professionCodeDesc", str(p, "code_desc"));
            return null;
        });
        s.on("PUT", "api/user/security-info", r -> {
            merge(r.user, r.b(), "real_name", "contact_phone", "emergency_contact", "emergency_phone");
            return null;
        });
        s.on("GET", "api/user/professions", r -> s.data.get("professions"));
        s.on("POST", "api/user/wechat/bind", r -> {
            // As at the wx_app grant, the code itself is stored as the WeChat identity. Binding
            // therefore accepts any string without asking WeChat, and the same code later logs in
            // through wx_app.
            JsonObject other = s.find("users", "_openid", r.s("code"));
            if (other != null && other != r.user) throw fail("981", "该微信已绑定其他账号");
            r.user.addProperty("_openid", r.s("code"));
            return o("value", true);
        });
        s.on("PUT", "api/user/notification/system", r -> switcher(r, "system_notification"));
        s.on("PUT", "api/user/notification/vehicle", r -> switcher(r, "vehicle_notification"));
        s.on("GET", "api/user/admin-auth", r -> o("code", 200, "msg", "success", "data", bool(r.user, "_admin")));
        s.on("POST", "api/user/location", r -> {
            JsonObject loc = obj(r.b(), "location");
            if (loc == null) throw fail("400", "缺少位置");
            merge(r.user, loc, "province", "city");
            r.user.add("_location", loc);
            return null;
        });
        s.on("POST", "api/push/registration", r -> {
            r.user.add("_push", r.b());
            return null;
        });
        s.on("DELETE", "api/push/registration", r -> {
            r.user.remove("_push");
            return null;
        });

        // ---- addresses
        s.on("GET", "api/user/addresses", r -> s.mine("addresses", r));
        s.on("POST", "api/user/addresses", r -> {
            JsonObject b = r.b();
            JsonObject row = str(b, "id") == null || str(b, "id").isEmpty() ? null : s.own("addresses", "id", str(b, "id"), r);
            if (row == null) {
                s.table("addresses").add(row = o("id", s.id("addr"), "_userId", r.uid()));
                if (s.mine("addresses", r).size() == 1) b.addProperty("defaultAddress", true);
            }
            merge(row, b, "nickname", "cellphone", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName",
                    "addressDetail", "defaultAddress");
            if (bool(row, "defaultAddress"))
                for (JsonObject a : s.mine("addresses", r)) a.addProperty("defaultAddress", a == row);
            return null;
        });
        s.on("DELETE", "api/user/addresses/{id}", r -> s.table("addresses").remove(s.own("addresses", "id", r.s("id"), r)));

        // ---- uploads (served back under api/files/{key}), feedback, missed-alert reports
        s.on("POST", "api/files/image", r -> uploads(s, r).get(0));
        s.on("POST", "api/files/images", r -> o("entries", uploads(s, r)));
        s.on("POST", "api/feedback", r -> {
            JsonObject b = r.b();
            if (str(b, "content") == null || str(b, "content").trim().isEmpty()) throw fail("400", "请填写反馈内容");
            b.addProperty("_userId", r.uid());
            b.addProperty("createdAt", System.currentTimeMillis());
            s.table("feedback").add(b);
            return null;
        });
        s.on("POST", "api/missed-alert-reports", r -> {
            JsonObject b = r.b();
            b.addProperty("_userId", r.uid());
            s.table("missedAlertReports").add(b);
            return o("msg", "提交成功", "data", s.table("missedAlertReports").size());
        });

        // ---- app content
        s.on("GET", "api/app/version", r -> s.data.get("appVersion"));
        s.on("GET", "api/app/notice", r -> s.data.get("notice"));
        s.on("GET", "api/app/activity", r -> s.data.get("appActivity"));
        s.on("GET", "api/activity/safe-room", r -> s.data.get("safeRoom"));
        s.on("GET", "api/mall/official-address", r -> s.data.get("officialAddress"));
        s.on("GET", "api/banners", r -> {
            long now = System.currentTimeMillis();
            List<JsonObject> l = new ArrayList<>();
            // status 2 is "online": the app picks its popup banner among status-2 banners only.
            for (JsonObject b : list(s.data.get("banners")))
                if (dbl(b, "status") == 2 && dbl(b, "onlineAt") <= now && (dbl(b, "offlineAt") == 0 || dbl(b, "offlineAt") > now)
                        && (r.p.get("p_code") == null || r.p.get("p_code").equals(str(b, "_pCode")))) l.add(b);
            return l;
        });
        s.on("GET", "api/tasks/newbie", r -> task(s, r.user));
        s.on("POST", "api/tasks/newbie", r -> {
            JsonObject t = task(s, r.user);
            if (dbl(t, "status") == 0) t.addProperty("status", 1);
            r.user.add("_task", t);
            return null;
        });
        s.on("PUT", "api/tasks/newbie", r -> {
            if (!r.user.has("_task")) throw fail("400", "新手任务未解锁");
            r.user.getAsJsonObject("_task").addProperty("status", r.i("status", 1));
            return null;
        });
        s.on("GET", "api/weather", r -> {
            // Weather comes from the stored data, not from a live weather service. The location
            // string picks an entry and any other location gets the "default" one. The HeWeather6
            // shape is filled with only basic, now and air_now_city.
            JsonObject w = s.data.getAsJsonObject("weather");
            JsonObject now = w.has(r.s("location")) ? w.getAsJsonObject(r.s("location")) : w.getAsJsonObject("default");
            JsonObject basic = o("location", r.s("location"));
            return o("weather", o("HeWeather6", j(java.util.Collections.singletonList(o("basic", basic, "now", now.get("now"))))),
                    "air", o("HeWeather6", j(java.util.Collections.singletonList(o("air_now_city", now.get("air"))))));
        });
    }

    static JsonObject newUser(StubServer s, String phone) {
        JsonObject u = o("id", s.id("u"), "cellphone", phone, "nickname", "", "avatar", "", "real_name", "", "contact_phone", phone,
                "emergency_contact", "", "emergency_phone", "", "gender", null, "professionCode", "", "professionCodeDesc", "",
                "agentNumber", "", "system_notification", true, "vehicle_notification", true, "userType", "REGISTERED",
                "partnerFlag", false, "userMedalModelNum", 0, "medalModelInfoList", new JsonArray(), "_createdAt", System.currentTimeMillis());
        s.table("users").add(u);
        return u;
    }

    /** UserInfoBean: the stored profile plus what follows from the user's cars and services. */
    static JsonObject me(StubServer s, JsonObject u) {
        JsonObject m = u.deepCopy();
        boolean hasCar = false, hasDevice = false;
        for (JsonObject v : s.table("vehicles")) hasCar |= str(u, "id").equals(str(v, "_userId"));
        for (JsonObject v : s.table("vehicles")) hasDevice |= str(u, "id").equals(str(v, "_userId")) && v.has("device");
        m.addProperty("isExist", str(u, "_openid") != null);
        // a car with a device: any flag but the two named ones (UserInfoBean.setUserCurrentType reads it as TYPE_COMMON_DEVICE)
        m.addProperty("vehicleBindFlag", hasDevice ? "DEVICEBINDED" : hasCar ? "VEHICLEBINDED" : "NOBIND");
        long now = System.currentTimeMillis(), baseEnd = 0, parkEnd = 0;
        for (JsonObject sv : s.table("services")) {
            if (!str(u, "id").equals(str(sv, "_userId")) || !"03".equals(str(sv, "serviceStatus")) && !"02".equals(str(sv, "serviceStatus"))) continue;
            long end = (long) dbl(sv, "endTimestamp");
            if ("PARK".equals(str(sv, "serviceCode"))) parkEnd = Math.max(parkEnd, end);
            else baseEnd = Math.max(baseEnd, end);
        }
        m.addProperty("baseServiceStatus", baseEnd > now);
        m.addProperty("baseServiceEndTime", baseEnd);
        m.addProperty("parkServiceStatus", parkEnd > now);
        m.addProperty("parkServiceEndTime", parkEnd);
        m.addProperty("sosStatus", parkEnd > now);
        return m;
    }

    static JsonObject task(StubServer s, JsonObject u) {
        JsonObject t = u.has("_task") ? u.getAsJsonObject("_task") : o("status", 0);
        if (u.has("_task")) {
            t.addProperty("id", "task" + str(u, "id"));
            t.addProperty("userID", str(u, "id"));
            t.addProperty("profession_code", str(u, "professionCode"));
            t.addProperty("agent_bumber", str(u, "agentNumber"));
            boolean car = false;
            for (JsonObject v : s.table("vehicles")) car |= str(u, "id").equals(str(v, "_userId"));
            t.addProperty("car_bind", car);
        }
        return t;
    }

    private static Object switcher(Rq r, String field) {
        r.user.addProperty(field, "ON".equals(str(r.b(), "switcher")));
        return null;
    }

    static String required(JsonObject b, String k) {
        String v = str(b, k);
        if (v == null || v.isEmpty()) throw fail("400", "缺少参数 " + k);
        return v;
    }

    private static List<JsonObject> uploads(StubServer s, Rq r) {
        if (r.fileNames.isEmpty()) throw fail("400", "没有文件");
        List<JsonObject> l = new ArrayList<>();
        for (String[] f : r.fileNames) {
            s.files.put(f[2], r.files.get(f[2]));
            String url = r.base + "api/files/" + f[2];
            l.add(o("filename", url, "url", url, "thumbnail_url", url, "status", "done"));
        }
        return l;
    }

    // 3x5 digit glyphs, drawn 6x enlarged with a little noise.
    private static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    static String png(String code) throws java.io.IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, RND.nextInt(8) == 0 ? 0xB0B0B0 : 0xF4F4F4);
        for (int c = 0; c < code.length(); c++) {
            String g = GLYPHS[code.charAt(c) - '0'];
            int ox = 8 + c * 23, oy = 4 + RND.nextInt(6);
            for (int i = 0; i < 15; i++)
                if (g.charAt(i) == '1')
                    for (int dx = 0; dx < 6; dx++) for (int dy = 0; dy < 6; dy++) img.setRGB(ox + (i % 3) * 6 + dx, oy + (i / 3) * 6 + dy, 0x1A4F9C);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return Base64.getEncoder().encodeToString(bo.toByteArray());
    }
}
