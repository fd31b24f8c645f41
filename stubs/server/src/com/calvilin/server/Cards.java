/*
 * Replacement for the app's REST server, cards and news area: the user's cards by shop, card details,
 * consumption records (from the bills), bill history, card passwords (SMS, change), shop news of the
 * followed shops and the follows themselves.
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.calvilin.server.ReplacementServer.fail;
import static com.calvilin.server.ReplacementServer.ok;
import static com.calvilin.server.ReplacementServer.page;
import static com.calvilin.server.ReplacementServer.reply;
import static com.calvilin.server.ReplacementServer.s;
import static com.calvilin.server.ReplacementServer.strings;

final class Cards {

    private final ReplacementServer srv;

    Cards(ReplacementServer srv) {
        this.srv = srv;
        srv.route("/guke-card/index/index", this::cardList);
        srv.route("/guke-card/card/cardInfo", this::cardInfo);
        srv.route("/guke-card/card/dealInfo", r -> {
            JSONObject c = card(r);
            return c == null ? fail("没有这张卡") : page(records(c), r, 10);
        });
        srv.route("/guke-card/card/dealHistory", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : bills(r.user()))
                out.add(billJson(b));
            return page(out, r, 10);
        });
        srv.route("/guke-card/card/findpwd", this::sendPwd);
        srv.route("/guke-card/card/editpwd", r -> {
            JSONObject c = card(r);
            return c == null ? fail("没有这张卡") : changePwd(c, r.str("pwd"), r.str("newpwd"));
        });
        srv.route("/guke-dynamic/index/dynamic", this::news);
        srv.route("/guke-dynamic/index/index", this::followList);
        srv.route("/guke-dynamic/index/attention", this::follow);
        srv.route("/guke-me/index/newDynamic", r -> {
            JSONObject o = ok();
            List<JSONObject> feed = newsOf(r.user());
            o.put("dynamic", feed.isEmpty() ? "" : s(feed.get(0), "id"));
            return o;
        });
    }

    List<JSONObject> cardsOf(JSONObject u) {
        return srv.all("cards", c -> s(c, "user").equals(s(u, "id")));
    }

    /** The session user's card named by shopid and cardnum. */
    JSONObject card(ReplacementServer.Req r) {
        for (JSONObject c : cardsOf(r.user()))
            if (s(c, "cardnum").equals(r.str("cardnum")) && s(c, "shopid").equals(r.str("shopid")))
                return c;
        return null;
    }

    /** The user's bills, newest first. */
    List<JSONObject> bills(JSONObject u) {
        List<JSONObject> out = srv.all("bills", b -> s(b, "user").equals(s(u, "id")));
        out.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("date")).reversed());
        return out;
    }

    /** Spent at a shop (recharges, info_type 4, excluded), in whole yuan: the member points there. */
    int points(JSONObject u, String shopid) {
        double sum = 0;
        for (JSONObject b : bills(u))
            if (s(b, "shopid").equals(shopid))
                for (Object p : b.getJSONArray("project"))
                    if (((JSONObject) p).getIntValue("info_type") != 4)
                        for (Object pay : ((JSONObject) p).getJSONArray("pay"))
                            sum += ((JSONObject) pay).getDoubleValue("money");
        return (int) sum;
    }

    /** body "{}": Card per shop {shop, points, card:[CardInfo]}; isDeal 1 when the user has any bill. */
    private Object cardList(ReplacementServer.Req r) {
        JSONObject u = r.user();
        JSONArray data = new JSONArray();
        for (Object so : srv.list("shops")) {
            JSONObject shop = (JSONObject) so;
            JSONArray infos = new JSONArray();
            for (JSONObject c : cardsOf(u))
                if (s(c, "shopid").equals(s(shop, "shopid"))) {
                    JSONObject i = new JSONObject(true);
                    i.put("card_type", c.getIntValue("card_type"));
                    i.put("shopid", s(c, "shopid"));
                    i.put("card_name", s(c, "card_name"));
                    i.put("cardnum", s(c, "cardnum"));
                    i.put("totle", c.getFloatValue("totle"));
                    i.put("new_consume", 0);
                    i.put("tp", shop.getIntValue("tp"));
                    infos.add(i);
                }
            if (infos.isEmpty())
                continue;
            JSONObject o = new JSONObject(true);
            o.put("shopid", s(shop, "shopid"));
            o.put("shop_name", s(shop, "name"));
            o.put("child_name", s(shop, "child_name"));
            o.put("logo", s(shop, "logo"));
            o.put("points", String.valueOf(points(u, s(shop, "shopid"))));
            o.put("tp", shop.getIntValue("tp"));
            o.put("card", infos);
            data.add(o);
        }
        JSONObject o = ok(data);
        o.put("isDeal", bills(u).isEmpty() ? 0 : 1);
        return o;
    }

    /** shopid, tp, cardnum: CardDetail (project/taocan "0" = none). */
    private Object cardInfo(ReplacementServer.Req r) {
        JSONObject c = card(r);
        if (c == null)
            return fail("没有这张卡");
        JSONObject o = new JSONObject(true);
        o.put("card_type", c.getIntValue("card_type"));
        o.put("cardnum", s(c, "cardnum"));
        o.put("num", s(c, "num"));
        o.put("project", s(c, "project").isEmpty() ? "0" : s(c, "project"));
        o.put("taocan", s(c, "taocan").isEmpty() ? "0" : s(c, "taocan"));
        o.put("start_date", c.getLongValue("start_date"));
        o.put("end_date", c.getLongValue("end_date"));
        o.put("instructions", s(c, "instructions"));
        o.put("shopid", s(c, "shopid"));
        o.put("isConsume", records(c).isEmpty() ? 0 : 1);
        o.put("ispwd", s(c, "pwd").isEmpty() ? 0 : 1);
        return ok(o);
    }

    /** CardConsume records of a card: every bill payment made with it, newest first. */
    List<JSONObject> records(JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : srv.all("bills", b -> s(b, "user").equals(s(c, "user"))))
            for (Object po : b.getJSONArray("project"))
                for (Object payo : ((JSONObject) po).getJSONArray("pay")) {
                    JSONObject p = (JSONObject) po, pay = (JSONObject) payo;
                    if (!s(pay, "cardnum").equals(s(c, "cardnum")))
                        continue;
                    JSONObject o = new JSONObject(true);
                    o.put("date", b.getLongValue("date"));
                    o.put("points", p.getIntValue("info_type") == 4 ? 0 : (int) pay.getDoubleValue("money"));
                    o.put("type", c.getIntValue("card_type"));
                    o.put("money", pay.getDoubleValue("money"));
                    o.put("info", s(p, "info"));
                    o.put("info_type", p.getIntValue("info_type"));
                    o.put("data", new JSONArray());
                    out.add(o);
                }
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("date")).reversed());
        return out;
    }

    /** CardConHistory: a bill with its shop, items and payments (all_money = their sum). */
    JSONObject billJson(JSONObject b) {
        JSONObject shop = srv.shop(s(b, "shopid"));
        JSONArray projects = new JSONArray();
        double sum = 0;
        for (Object po : b.getJSONArray("project")) {
            JSONArray pays = new JSONArray();
            for (Object payo : ((JSONObject) po).getJSONArray("pay")) {
                JSONObject pay = new JSONObject(true);
                pay.put("type", s((JSONObject) payo, "type"));
                pay.put("money", ((JSONObject) payo).getFloatValue("money"));
                sum += pay.getFloatValue("money");
                pays.add(pay);
            }
            JSONObject p = new JSONObject(true);
            p.put("info", s((JSONObject) po, "info"));
            p.put("pay", pays);
            projects.add(p);
        }
        JSONObject o = new JSONObject(true);
        o.put("date", b.getLongValue("date"));
        o.put("number", s(b, "number"));
        o.put("shop_name", s(shop, "name"));
        o.put("child_name", s(shop, "child_name"));
        o.put("project", projects);
        o.put("all_money", String.format("%.2f", sum));
        o.put("kaichongka", s(b, "kaichongka").isEmpty() ? "0" : s(b, "kaichongka"));
        return o;
    }

    /** shopid, cardnum, mtel: the card password by SMS to the user's bound phone. */
    private Object sendPwd(ReplacementServer.Req r) {
        JSONObject u = r.user();
        JSONObject c = card(r);
        if (c == null)
            return fail("没有这张卡");
        if (s(u, "mtel").isEmpty() || !s(u, "mtel").equals(r.str("mtel")))
            return fail("手机号与绑定的手机号不一致");
        if (s(c, "pwd").isEmpty())
            return fail("这张卡没有设置密码");
        JSONObject shop = srv.shop(s(c, "shopid"));
        srv.sendSms(s(u, "mtel"), "您在" + s(shop, "name") + s(shop, "child_name") + "的" + s(c, "card_name") + "（"
                + s(c, "num") + "）密码为：" + s(c, "pwd") + "。");
        return reply(0, "密码已发送到您的手机");
    }

    /** Sets newpwd (6 digits) on the card when its password is old. */
    private JSONObject changePwd(JSONObject c, String old, String newPwd) {
        if (!newPwd.matches("\\d{6}"))
            return fail("新密码须为6位数字");
        if (old.isEmpty() || !old.equals(s(c, "pwd")))
            return fail("原密码错误");
        c.put("pwd", newPwd);
        return reply(0, "修改成功");
    }

    // ------------------------------------------------------------------ news and follows

    /** The news of the user's followed shops, newest first. */
    List<JSONObject> newsOf(JSONObject u) {
        JSONArray follows = strings(u, "follows");
        List<JSONObject> out = srv.all("news", n -> follows.contains(s(n, "shopid")));
        out.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed());
        return out;
    }

    /** curpage, pagesize: DynamicList per followed shop with news (latest shop first); total = shop count. */
    private Object news(ReplacementServer.Req r) {
        JSONObject u = r.user();
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject n : newsOf(u)) {
            JSONObject g = null;
            for (JSONObject x : groups)
                if (s(x, "shopid").equals(s(n, "shopid")))
                    g = x;
            if (g == null) {
                JSONObject shop = srv.shop(s(n, "shopid"));
                g = new JSONObject(true);
                g.put("shopid", s(n, "shopid"));
                g.put("name", s(shop, "name"));
                g.put("child_name", s(shop, "child_name"));
                g.put("logo", s(shop, "logo"));
                g.put("time", n.getLongValue("time"));
                g.put("list", new JSONArray());
                groups.add(g);
            }
            JSONObject d = new JSONObject(true);
            for (String k : new String[] { "id", "title", "picture", "introduce" })
                d.put(k, s(n, k));
            d.put("url", srv.baseUrl() + "/news/" + s(n, "id") + ".html");
            g.getJSONArray("list").add(d);
        }
        JSONObject o = page(groups, r, 10);
        o.put("isDeal", bills(u).isEmpty() ? 0 : 1);
        return o;
    }

    /** curpage, pagesize: every shop with attention 1 when the user follows it. */
    private Object followList(ReplacementServer.Req r) {
        JSONArray follows = strings(r.user(), "follows");
        List<JSONObject> out = new ArrayList<>();
        for (Object so : srv.list("shops")) {
            JSONObject x = (JSONObject) so, o = new JSONObject(true);
            o.put("shopid", s(x, "shopid"));
            o.put("name", s(x, "name"));
            o.put("another_name", s(x, "child_name"));
            o.put("address", s(x, "address"));
            o.put("logo", s(x, "logo"));
            o.put("attention", follows.contains(s(x, "shopid")) ? 1 : 0);
            o.put("youhui", x.getIntValue("youhui"));
            out.add(o);
        }
        return page(out, r, 10);
    }

    /** shopid, attention "1" follow | "0" unfollow. */
    private Object follow(ReplacementServer.Req r) {
        JSONArray follows = strings(r.user(), "follows");
        String id = r.str("shopid");
        if (srv.shop(id) == null)
            return fail("门店不存在");
        if (!r.str("attention").matches("[01]"))
            return fail("参数错误");
        follows.remove(id);
        if (r.str("attention").equals("1")) {
            follows.add(id);
            return reply(0, "关注成功");
        }
        return reply(0, "已取消关注");
    }
}
