/*
 * Replacement for the app's REST server, "Me" area: badges, profile and its edits, passwords, phone
 * change with SMS codes, reminders, the user's booking (view, cancel), settings (version, feedback).
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.calvilin.server.ReplacementServer.fail;
import static com.calvilin.server.ReplacementServer.isMobile;
import static com.calvilin.server.ReplacementServer.now;
import static com.calvilin.server.ReplacementServer.ok;
import static com.calvilin.server.ReplacementServer.page;
import static com.calvilin.server.ReplacementServer.reply;
import static com.calvilin.server.ReplacementServer.s;

final class Me {

    private final ReplacementServer srv;

    Me(ReplacementServer srv) {
        this.srv = srv;
        srv.route("/guke-me", this::badges);
        srv.route("/guke-me/information/getInfo", r -> ok(Accounts.userJson(r.user())));
        edit("editNickname", "nickname", "nickname", "(?s).{1,16}", "昵称须为1-16个字");
        edit("editSex", "sex", "sex", "[01]", "性别无效");
        edit("editAge", "age_group", "age_group", "[0-5]", "年龄段无效");
        edit("editPhoto", "photo", "photo", "https?://.+", "头像地址无效");
        edit("editHobby", "hobby", "hobby", "(?s).{0,200}", "爱好太长");
        edit("editJob", "job", "job", "(?s).{0,20}", "职业太长");
        edit("editInstruction", "instruction", "introduction", "(?s).{0,30}", "个性签名不能超过30个字");
        srv.route("/guke-me/information/editBirth", r -> {
            JSONObject u = r.user();
            if (!r.str("birthday").matches("(1[0-2]|[1-9])-([1-9]|[12]\\d|3[01])") || !r.str("calendar").matches("[01]"))
                return fail("生日无效");
            u.put("birthday", r.str("birthday"));
            u.put("birth_type", r.str("calendar"));
            return reply(0, "修改成功");
        });
        srv.route("/guke-me/information/editPwd", this::editPwd);
        srv.route("/guke-me/information/oldSmsvalicode", r -> {
            JSONObject u = r.user();
            if (s(u, "mtel").isEmpty() || !s(u, "mtel").equals(r.str("mtel")))
                return fail("不是当前绑定的手机号");
            srv.sendCode(s(u, "mtel"));
            return reply(0, "验证码已发送");
        });
        srv.route("/guke-me/information/NewSmsvalicode", r -> {
            JSONObject u = r.user();
            String mtel = r.str("mtel");
            if (!isMobile(mtel))
                return fail("手机号不合法");
            if (mtel.equals(s(u, "mtel")) || srv.accounts.phoneOwner(mtel, u) != null)
                return fail("该手机号已被绑定");
            r.session.pendingMtel = mtel;
            srv.sendCode(mtel);
            return reply(0, "验证码已发送");
        });
        srv.route("/guke-me/information/checkNewCode", r -> {
            JSONObject u = r.user();
            String mtel = r.session.pendingMtel;
            if (mtel == null)
                return fail("请先获取验证码");
            if (!srv.checkCode(mtel, r.str("code")))
                return fail("验证码错误");
            u.put("mtel", mtel);
            r.session.pendingMtel = null;
            return reply(0, "手机号已修改");
        });
        srv.route("/guke-me/remind", this::reminders);
        srv.route("/guke-me/remind/deleteOne", r -> {
            JSONObject u = r.user();
            boolean gone = srv.list("reminders").removeIf(x -> s((JSONObject) x, "user").equals(s(u, "id"))
                    && s((JSONObject) x, "id").equals(r.str("id")));
            return gone ? reply(0, "删除成功") : fail("提醒不存在");
        });
        srv.route("/guke-me/remind/deleteAll", r -> {
            JSONObject u = r.user();
            srv.list("reminders").removeIf(x -> s((JSONObject) x, "user").equals(s(u, "id")));
            return reply(0, "已清空");
        });
        srv.route("/guke-me/appointment", this::appointment);
        srv.route("/guke-me/appointment/undo", this::undo);
        srv.route("/guke-me/setting/getversion", this::version);
        srv.route("/guke-me/setting/newfeedback", this::feedback);
        srv.route("/guke-me/setting/getfeedbacklist", this::feedbackList);
    }

    /** A profile edit: one parameter checked against a pattern and stored under a user field. */
    private void edit(String path, String param, String field, String pattern, String error) {
        srv.route("/guke-me/information/" + path, r -> {
            JSONObject u = r.user();
            String v = r.str(param);
            if (!v.matches(pattern))
                return fail(error);
            u.put(field, v);
            return reply(0, "修改成功");
        });
    }

    /** appointment "1" = the latest booking changed since last seen, remind "1" = unread reminders. */
    private Object badges(ReplacementServer.Req r) {
        JSONObject u = r.user();
        JSONObject a = srv.home.latestAppointment(u);
        boolean unread = !srv.all("reminders", x -> s(x, "user").equals(s(u, "id")) && !x.getBooleanValue("read")).isEmpty();
        JSONObject data = new JSONObject(true);
        data.put("appointment", a != null && !a.getBooleanValue("seen") ? "1" : "0");
        data.put("remind", unread ? "1" : "0");
        return ok(data);
    }

    /** pwd (old), newpwd: the login password. */
    private Object editPwd(ReplacementServer.Req r) {
        JSONObject u = r.user();
        String old = r.str("pwd"), pwd = r.str("newpwd");
        if (!s(u, "password").equals(old))
            return fail("原密码错误");
        if (pwd.length() < 4 || pwd.length() > 16)
            return fail("新密码长度须为4-16位");
        u.put("password", pwd);
        return reply(0, "修改成功");
    }

    /** Remind list (newest first) with time = server now; listing marks them read. */
    private Object reminders(ReplacementServer.Req r) {
        JSONObject u = r.user();
        List<JSONObject> list = srv.all("reminders", x -> s(x, "user").equals(s(u, "id")));
        list.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("date")).reversed());
        JSONArray data = new JSONArray();
        for (JSONObject x : list) {
            x.put("read", true);
            JSONObject o = new JSONObject(true);
            for (String k : new String[] { "id", "name", "photo", "info" })
                o.put(k, s(x, k));
            o.put("date", String.valueOf(x.getLongValue("date")));
            data.add(o);
        }
        JSONObject o = ok(data);
        o.put("time", now());
        return o;
    }

    /** MyYuYue of the user's latest booking (none = no data); viewing it clears the badge. */
    private Object appointment(ReplacementServer.Req r) {
        JSONObject u = r.user();
        JSONObject a = srv.home.latestAppointment(u);
        JSONObject o = ok();
        o.put("appoint", a != null && Home.isActive(a) ? 1 : 0);
        if (a == null)
            return o;
        a.put("seen", true);
        JSONObject d = srv.dresser(s(a, "dresserid"));
        int st = a.getIntValue("status");
        long left = st == 1 || st == 2 ? a.getLongValue("time") - now() : Home.cooldownEnd(a) - now();
        JSONObject y = new JSONObject(true);
        y.put("id", s(a, "id"));
        y.put("photo", s(d, "photo"));
        y.put("name", s(d, "nickname"));
        y.put("sex", d != null && d.getIntValue("sex") == 1 ? "0" : "1");
        y.put("dresser_id", s(a, "dresserid"));
        y.put("project", a.getIntValue("project"));
        y.put("time_left", left > 0 ? (int) left : -1);
        y.put("time", String.valueOf(a.getLongValue("time")));
        y.put("status", st);
        o.put("data", y);
        return o;
    }

    /** id: cancels a pending (-> 4) or confirmed (-> 5) booking that is still ahead. */
    private Object undo(ReplacementServer.Req r) {
        JSONObject u = r.user();
        srv.home.refresh();
        JSONObject a = srv.find("appointments", "id", r.str("id"));
        if (a == null || !s(a, "user").equals(s(u, "id")))
            return fail("预约不存在");
        if (!Home.isActive(a))
            return fail("该预约无法取消");
        a.put("status", a.getIntValue("status") == 2 ? 4 : 5);
        a.put("cancelled", now());
        return reply(0, "取消成功");
    }

    /** clienttype, versiontype: the current Versions record. */
    private Object version(ReplacementServer.Req r) {
        for (JSONObject v : srv.all("versions", v -> s(v, "clienttype").equals(r.str("clienttype"))
                && s(v, "versiontype").equals(r.str("versiontype")))) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[] { "id", "versionTime", "name", "number", "status", "clienttype",
                    "versiontype", "verurl", "remark" })
                o.put(k, s(v, k));
            return ok(o);
        }
        return fail("没有该客户端的版本信息");
    }

    /** mobiletype, content (2-200 characters). */
    private Object feedback(ReplacementServer.Req r) {
        JSONObject u = r.user();
        String content = r.str("content");
        if (content.length() < 2 || content.length() > 200)
            return fail("反馈内容须为2-200个字");
        JSONObject f = new JSONObject(true);
        f.put("id", srv.nextId());
        f.put("user", s(u, "id"));
        f.put("mobiletype", r.str("mobiletype"));
        f.put("content", content);
        f.put("createtime", now());
        f.put("lasttime", now());
        f.put("reply", "");
        srv.list("feedback").add(f);
        return reply(0, "提交成功，感谢您的反馈");
    }

    /** curpage, pagesize: SuggestInfo {count, pages, data:[Suggest]} (oldest first: the app appends new ones at the bottom). */
    private Object feedbackList(ReplacementServer.Req r) {
        JSONObject u = r.user();
        List<JSONObject> list = srv.all("feedback", f -> s(f, "user").equals(s(u, "id")));
        list.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("createtime")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : list) {
            JSONObject o = new JSONObject(true);
            o.put("content", s(f, "content"));
            o.put("createtime", f.getLongValue("createtime"));
            o.put("lasttime", f.getLongValue("lasttime"));
            o.put("reply", s(f, "reply"));
            out.add(o);
        }
        JSONObject o = page(out, r, 100);
        o.put("count", out.size());
        return o;
    }
}
