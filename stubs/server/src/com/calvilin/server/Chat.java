/*
 * Replacement for the app's REST server, chat area: private messages between users (send, threads
 * with unread messages, unread messages handed out once), upload tokens for voice/image messages and
 * the upload that the cloud upload SDK stand-in makes with them (PUT /cloudupload/put?token=&key=).
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.calvilin.server.ReplacementServer.fail;
import static com.calvilin.server.ReplacementServer.now;
import static com.calvilin.server.ReplacementServer.ok;
import static com.calvilin.server.ReplacementServer.reply;
import static com.calvilin.server.ReplacementServer.s;

final class Chat {

    private final ReplacementServer srv;
    /** token -> the media message waiting for its file {from, to, type, remark}. */
    private final Map<String, JSONObject> tokens = new HashMap<>();

    Chat(ReplacementServer srv) {
        this.srv = srv;
        srv.route("/pmsg/test/sendpmsg", this::send);
        srv.route("/pmsg/test/gethasnoreadpmsgers", this::threads);
        srv.route("/pmsg/test/getnoreadpmsgs", this::unread);
        srv.route("/cloudupload/index/getupToken", this::token);
        srv.route("/cloudupload/put", this::put);
    }

    void clear() {
        tokens.clear();
    }

    JSONObject addMessage(String from, String to, String type, String content, String remark) {
        JSONObject m = new JSONObject(true);
        m.put("id", srv.nextId());
        m.put("from", from);
        m.put("to", to);
        m.put("type", type);
        m.put("content", content);
        m.put("remark", remark);
        m.put("ctime", now());
        m.put("read", false);
        srv.list("messages").add(m);
        return m;
    }

    /** A user as a chat partner: Chatter {userid, name, photo, sex (1 = male), vip}. */
    static JSONObject chatter(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("userid", s(u, "id"));
        o.put("name", s(u, "nickname").isEmpty() ? s(u, "username") : s(u, "nickname"));
        o.put("photo", s(u, "photo"));
        o.put("sex", "1".equals(s(u, "sex")) ? 1 : 0);
        o.put("vip", u.getIntValue("vip"));
        return o;
    }

    /** to, client, msg = {"type":"txt","content":...}, ctime. */
    private Object send(ReplacementServer.Req r) {
        JSONObject me = r.user();
        JSONObject to = srv.user(r.str("to"));
        if (to == null || to == me)
            return fail("对方不存在");
        JSONObject msg;
        try {
            msg = JSON.parseObject(r.str("msg"));
        } catch (JSONException e) {
            msg = null;
        }
        if (msg == null || s(msg, "content").trim().isEmpty())
            return fail("消息内容不能为空");
        addMessage(s(me, "id"), s(to, "id"), s(msg, "type").isEmpty() ? "txt" : s(msg, "type"), s(msg, "content"), "");
        return reply(0, "发送成功");
    }

    private List<JSONObject> unreadTo(JSONObject me) {
        return srv.all("messages", m -> s(m, "to").equals(s(me, "id")) && !m.getBooleanValue("read"));
    }

    /** ChatListInfo: one ChatList per sender with unread messages (newest thread first), servertime. */
    private Object threads(ReplacementServer.Req r) {
        JSONObject me = r.user();
        Map<String, JSONObject> byFrom = new HashMap<>();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : unreadTo(me)) {
            JSONObject t = byFrom.get(s(m, "from"));
            if (t == null) {
                JSONObject peer = srv.user(s(m, "from"));
                JSONObject c = chatter(peer);
                t = new JSONObject(true);
                t.put("from", s(m, "from"));
                t.put("name", c.getString("name"));
                t.put("photo", c.getString("photo"));
                t.put("sex", c.getIntValue("sex"));
                t.put("vip", c.getIntValue("vip"));
                t.put("newmsg", 0);
                t.put("token", "");
                t.put("client", 0);
                byFrom.put(s(m, "from"), t);
                out.add(t);
            }
            t.put("newmsg", t.getIntValue("newmsg") + 1);
            if (m.getLongValue("ctime") >= t.getLongValue("lmsgctime")) {
                t.put("type", s(m, "type"));
                t.put("content", s(m, "content"));
                t.put("remark", s(m, "remark"));
                t.put("lmsgctime", m.getLongValue("ctime"));
                t.put("lmsgid", s(m, "id"));
                t.put("lmsg", s(m, "type").equals("img") ? "[图片]" : s(m, "type").equals("audio") ? "[语音]" : s(m, "content"));
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("lmsgctime"), a.getLongValue("lmsgctime")));
        JSONObject o = ok(new JSONArray(new ArrayList<>(out)));
        o.put("servertime", now());
        return o;
    }

    /** from, client: ChatInfo {from: Chatter, data: the unread messages from that user}; each is handed out once. */
    private Object unread(ReplacementServer.Req r) {
        JSONObject me = r.user();
        JSONObject peer = srv.user(r.str("from"));
        if (peer == null)
            return fail("对方不存在");
        JSONObject c = chatter(peer);
        JSONArray data = new JSONArray();
        for (JSONObject m : unreadTo(me)) {
            if (!s(m, "from").equals(s(peer, "id")))
                continue;
            m.put("read", true);
            JSONObject o = new JSONObject(true);
            o.put("id", Long.parseLong(s(m, "id")));
            o.put("ctime", m.getLongValue("ctime"));
            o.put("from", s(m, "from"));
            o.put("type", s(m, "type"));
            o.put("content", s(m, "content"));
            o.put("remark", s(m, "remark"));
            o.put("name", c.getString("name"));
            o.put("photo", c.getString("photo"));
            o.put("sex", c.getIntValue("sex"));
            o.put("vip", c.getIntValue("vip"));
            o.put("token", "");
            o.put("client", 0);
            data.add(o);
        }
        data.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("ctime"), ((JSONObject) b).getLongValue("ctime")));
        JSONObject o = ok(data);
        o.put("from", c);
        return o;
    }

    /** type (audio|img), content, remark (audio seconds), to, client, staffname: a token for the upload. */
    private Object token(ReplacementServer.Req r) {
        JSONObject me = r.user();
        JSONObject to = srv.user(r.str("to"));
        if (to == null || to == me)
            return fail("对方不存在");
        if (!r.str("type").equals("audio") && !r.str("type").equals("img"))
            return fail("不支持的消息类型");
        JSONObject pending = new JSONObject(true);
        pending.put("from", s(me, "id"));
        pending.put("to", s(to, "id"));
        pending.put("type", r.str("type"));
        pending.put("remark", r.str("remark"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, pending);
        return ok(token);
    }

    /** PUT ?token=&key= with the file bytes: stores the file and sends the message with its URL. */
    private Object put(ReplacementServer.Req r) throws Exception {
        JSONObject pending = tokens.get(r.str("token"));
        JSONObject err = new JSONObject(true);
        if (!r.method.equals("PUT") && !r.method.equals("POST")) {
            err.put("error", "use PUT");
            r.sendJson(405, err);
        } else if (pending == null) {
            err.put("error", "invalid or used token");
            r.sendJson(401, err);
        } else if (r.body.length == 0) {
            err.put("error", "empty file");
            r.sendJson(400, err);
        } else {
            tokens.remove(r.str("token"));
            String key = r.str("key").replaceAll("[^A-Za-z0-9._-]", "_");
            if (key.isEmpty() || key.startsWith("."))
                key = "file" + key;
            String url = srv.files.store("/files/c" + srv.nextId() + "/" + key, r.body);
            addMessage(s(pending, "from"), s(pending, "to"), s(pending, "type"), url, s(pending, "remark"));
            JSONObject o = new JSONObject(true);
            o.put("key", key);
            o.put("url", url);
            r.sendJson(200, o);
        }
        return null;
    }
}
