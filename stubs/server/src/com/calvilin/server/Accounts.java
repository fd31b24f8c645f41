/*
 * Replacement for the app's REST server, accounts area: login (session cookie), register, forgotten
 * password, logout, SMS codes and phone binding, first-login profile, welcome ad, launch notice.
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static com.calvilin.server.ReplacementServer.fail;
import static com.calvilin.server.ReplacementServer.isMobile;
import static com.calvilin.server.ReplacementServer.ok;
import static com.calvilin.server.ReplacementServer.reply;
import static com.calvilin.server.ReplacementServer.s;

final class Accounts {

    static final String[] USER_FIELDS = { "id", "nickname", "sex", "age_group", "birth_type", "birthday", "job",
            "introduction", "hobby", "username", "mtel", "photo", "device" };

    private final ReplacementServer srv;

    Accounts(ReplacementServer srv) {
        this.srv = srv;
        srv.route("/guke/login", this::login);
        srv.route("/guke/login/register", this::register);
        srv.route("/guke/login/findpwd", this::findPwd);
        srv.route("/guke/login/logout", this::logout);
        srv.route("/guke/login/smsvalicode", this::smsCode);
        srv.route("/guke/bindmtel/binding", this::bindPhone);
        srv.route("/guke/setting/edit", this::editProfile);
        srv.route("/guke/login/welcome", this::welcome);
        srv.route("/gukeMsgAndroid.html", this::notice);
    }

    /** The User bean as the app reads it: no password, timestamp = server time in seconds. */
    static JSONObject userJson(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String f : USER_FIELDS)
            o.put(f, s(u, f));
        o.put("timestamp", ReplacementServer.now());
        return o;
    }

    JSONObject byUsername(String name) {
        return srv.find("users", "username", name);
    }

    /** The user other than self that holds this phone number, if any. */
    JSONObject phoneOwner(String mtel, JSONObject self) {
        JSONObject u = srv.find("users", "mtel", mtel);
        return u == self ? null : u;
    }

    /** username, pwd, baidupushid, uuid, devicesystem, device. 96 = no such account, 1 = wrong password. */
    private Object login(ReplacementServer.Req r) {
        JSONObject u = byUsername(r.str("username"));
        if (u == null)
            return reply(96, "该用户不存在");
        if (!s(u, "password").equals(r.str("pwd")))
            return fail("密码错误");
        u.put("device", r.str("device"));
        u.put("baidupushid", r.str("baidupushid"));
        u.put("uuid", r.str("uuid"));
        r.login(s(u, "id"));
        return ok(userJson(u));
    }

    /** username, pwd, device: a new consumer with an empty profile. */
    private Object register(ReplacementServer.Req r) {
        String name = r.str("username");
        String pwd = r.str("pwd");
        if (!name.matches("[a-zA-Z][a-zA-Z0-9_]{3,15}"))
            return fail("用户名须为4-16位字母、数字或下划线，以字母开头");
        if (pwd.length() < 4 || pwd.length() > 16)
            return fail("密码长度须为4-16位");
        if (byUsername(name) != null)
            return fail("该用户名已被注册");
        long max = 10000;
        for (Object o : srv.list("users"))
            try {
                max = Math.max(max, Long.parseLong(s((JSONObject) o, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        JSONObject u = new JSONObject(true);
        for (String f : USER_FIELDS)
            u.put(f, "");
        u.put("id", String.valueOf(max + 1));
        u.put("username", name);
        u.put("password", pwd);
        u.put("device", r.str("device"));
        srv.list("users").add(u);
        return reply(0, "注册成功");
    }

    /** username, mtel: sets a new random password and sends it by SMS to the bound phone. */
    private Object findPwd(ReplacementServer.Req r) {
        JSONObject u = byUsername(r.str("username"));
        if (u == null)
            return fail("该用户不存在");
        if (s(u, "mtel").isEmpty() || !s(u, "mtel").equals(r.str("mtel")))
            return fail("手机号与该账号绑定的手机号不一致");
        String pwd = String.format("%06d", srv.random.nextInt(1000000));
        u.put("password", pwd);
        srv.sendSms(s(u, "mtel"), "您的账号" + s(u, "username") + "的新密码为：" + pwd + "，请登录后及时修改。");
        return reply(0, "新密码已发送到您的手机");
    }

    /** Ends the session (also answers 0 when it has already ended). */
    private Object logout(ReplacementServer.Req r) {
        r.logout();
        return reply(0, "已退出登录");
    }

    /** mtel: sends a binding code (first login). */
    private Object smsCode(ReplacementServer.Req r) {
        String mtel = r.str("mtel");
        if (!isMobile(mtel))
            return fail("手机号不合法");
        if (phoneOwner(mtel, r.userOrNull()) != null)
            return fail("该手机号已被其他账号绑定");
        srv.sendCode(mtel);
        return reply(0, "验证码已发送");
    }

    /** mtel, smsvalicode: binds the number to the session's user. */
    private Object bindPhone(ReplacementServer.Req r) {
        JSONObject u = r.user();
        String mtel = r.str("mtel");
        if (phoneOwner(mtel, u) != null)
            return fail("该手机号已被其他账号绑定");
        if (!srv.checkCode(mtel, r.str("smsvalicode")))
            return fail("验证码错误");
        u.put("mtel", mtel);
        return reply(0, "绑定成功");
    }

    /** photo, nickname, age_group, sex: the first-login profile. */
    private Object editProfile(ReplacementServer.Req r) {
        JSONObject u = r.user();
        String nick = r.str("nickname");
        if (nick.isEmpty() || nick.length() > 16)
            return fail("昵称须为1-16个字");
        if (!r.str("sex").matches("[01]"))
            return fail("请选择性别");
        if (r.str("age_group").isEmpty())
            return fail("请选择年龄段");
        u.put("nickname", nick);
        u.put("sex", r.str("sex"));
        u.put("age_group", r.str("age_group"));
        if (!r.str("photo").isEmpty())
            u.put("photo", r.str("photo"));
        return reply(0, "保存成功");
    }

    /** fenbianlv: the ad for that screen size; data {} when none. */
    private Object welcome(ReplacementServer.Req r) {
        JSONObject w = srv.db.getJSONObject("welcome");
        JSONObject data = new JSONObject(true);
        if (w != null && w.getJSONArray("sizes").contains(r.str("fenbianlv"))) {
            data.put("id", s(w, "id"));
            data.put("adpicture", s(w, "adpicture").replace("{size}", r.str("fenbianlv")));
            data.put("target", s(w, "target"));
        }
        return ok(data);
    }

    /** The launch notice: the one of the type that the data's "notice" names (0 = none). */
    private Object notice(ReplacementServer.Req r) throws Exception {
        int type = srv.db.getIntValue("notice");
        for (Object o : srv.list("notices"))
            if (((JSONObject) o).getIntValue("type") == type) {
                JSONObject n = reply(0, "成功");
                n.putAll((JSONObject) o);
                return n;
            }
        r.send(200, "application/json; charset=UTF-8", "".getBytes(StandardCharsets.UTF_8));
        return null;
    }
}
