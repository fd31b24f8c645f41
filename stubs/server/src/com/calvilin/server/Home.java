/*
 * Replacement for the app's REST server, home area: hairdresser and shop lists with the user's pins,
 * hairdresser profiles and works, shops with prices, stylists and chain shops, working hours and
 * bookings (day schedule, booking checks, new bookings), staff ids for chat.
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calvilin.server.ReplacementServer.fail;
import static com.calvilin.server.ReplacementServer.now;
import static com.calvilin.server.ReplacementServer.ok;
import static com.calvilin.server.ReplacementServer.page;
import static com.calvilin.server.ReplacementServer.reply;
import static com.calvilin.server.ReplacementServer.s;
import static com.calvilin.server.ReplacementServer.strings;

final class Home {

    /** YuYuePro types the app offers. */
    static final List<Integer> PROJECTS = Arrays.asList(100, 101, 102, 103, 104, 105, 106, 4, 200, 201, 202, 203,
            204, 205, 206, 300, 301, 302, 303, 305);
    static final String AGENDA = "行程";
    static final String BOOKED = "预约";
    static final ZoneId ZONE = ZoneId.systemDefault();

    private final ReplacementServer srv;

    Home(ReplacementServer srv) {
        this.srv = srv;
        srv.route("/guke-home/index/index", r -> page(dressers(r.userOrNull()), r, 10));
        srv.route("/guke-home/index/hairdresserIsTop", r -> pin(r, "topDressers", "staffid"));
        srv.route("/guke-home/index/shopList", r -> page(shops(r.userOrNull()), r, 10));
        srv.route("/guke-home/index/shopIsTop", r -> pin(r, "topShops", "shopid"));
        srv.route("/guke-home/hairdresser/index", this::dresserInfo);
        srv.route("/guke-home/hairdresser/workInfo", this::works);
        srv.route("/guke-home/hairdresser/getAppointment", this::daySchedule);
        srv.route("/guke-home/hairdresser/checkAppointment", r -> {
            String block = bookingBlock(r.user());
            return block == null ? reply(0, "可以预约") : fail(block);
        });
        srv.route("/guke-home/hairdresser/appointment", this::book);
        srv.route("/guke-home/hairdresser/getStaffid", this::staffId);
        srv.route("/guke-home/shop/index", this::shopInfo);
        srv.route("/guke-home/shop/priceList", r -> {
            if (srv.shop(r.str("shopid")) == null)
                return fail("门店不存在");
            JSONArray data = new JSONArray();
            for (JSONObject p : srv.all("prices", p -> s(p, "shopid").equals(r.str("shopid")))) {
                JSONObject o = new JSONObject(true);
                o.put("xiangmu", s(p, "xiangmu"));
                o.put("price", s(p, "price"));
                data.add(o);
            }
            return ok(data);
        });
        srv.route("/guke-home/shop/dresserList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : srv.all("dressers", d -> s(d, "shopid").equals(r.str("shopid"))))
                out.add(stylistJson(d));
            return page(out, r, 10);
        });
        srv.route("/guke-home/shop/multipleShop", this::chainShops);
    }

    // ------------------------------------------------------------------ lists and pins

    /** Items of a list with the user's pins (latest first) moved to the front. */
    private List<JSONObject> ordered(String list, String idKey, JSONObject u, String pinKey) {
        List<JSONObject> items = srv.all(list, x -> true);
        if (u != null) {
            JSONArray pins = strings(u, pinKey);
            for (int i = pins.size() - 1; i >= 0; i--)
                for (JSONObject x : items)
                    if (s(x, idKey).equals(pins.getString(i))) {
                        items.remove(x);
                        items.add(0, x);
                        break;
                    }
        }
        return items;
    }

    List<JSONObject> dressers(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : ordered("dressers", "dresserid", u, "topDressers"))
            out.add(dresserJson(d, 1));
        return out;
    }

    List<JSONObject> shops(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : ordered("shops", "shopid", u, "topShops"))
            out.add(shopJson(x));
        return out;
    }

    /** staffid/shopid, curpage=1, pagesize: puts the item first in the user's list and answers that list. */
    private Object pin(ReplacementServer.Req r, String pinKey, String param) {
        JSONObject u = r.user();
        String id = r.str(param);
        boolean dresser = pinKey.equals("topDressers");
        if ((dresser ? srv.dresser(id) : srv.shop(id)) == null)
            return fail(dresser ? "发型师不存在" : "门店不存在");
        JSONArray pins = strings(u, pinKey);
        pins.remove(id);
        pins.add(0, id);
        return page(dresser ? dressers(u) : shops(u), r, 10);
    }

    // ------------------------------------------------------------------ beans as the app reads them

    /** Hairdresser bean. The app reads sex as 1 = male on the home list but 0 = male on the profile. */
    JSONObject dresserJson(JSONObject d, int male) {
        JSONObject shop = srv.shop(s(d, "shopid"));
        JSONObject o = new JSONObject(true);
        o.put("dresserid", s(d, "dresserid"));
        o.put("nickname", s(d, "nickname"));
        o.put("photo", s(d, "photo"));
        o.put("sex", d.getIntValue("sex") == 1 ? male : 1 - male);
        o.put("department", d.getIntValue("department"));
        o.put("station", s(d, "station"));
        o.put("specialty", s(d, "specialty"));
        o.put("sign", s(d, "sign"));
        o.put("worktime", d.getIntValue("worktime"));
        o.put("mtel", s(d, "mtel"));
        o.put("shopid", s(d, "shopid"));
        o.put("shop_name", s(shop, "name") + s(shop, "child_name"));
        o.put("shop_logo", s(shop, "logo"));
        o.put("faxingshiId", s(d, "user").isEmpty() ? "0" : s(d, "user"));
        o.put("isrest", onDuty(d) ? 1 : 0);
        return o;
    }

    /** Stylist bean of dresserList (sex 0 = male). */
    JSONObject stylistJson(JSONObject d) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[] { "dresserid", "nickname", "photo", "specialty", "station" })
            o.put(k, s(d, k));
        o.put("department", d.getIntValue("department"));
        o.put("isrest", onDuty(d) ? 1 : 0);
        o.put("sex", d.getIntValue("sex") == 1 ? 0 : 1);
        o.put("description", s(d, "sign"));
        return o;
    }

    JSONObject shopJson(JSONObject x) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[] { "shopid", "name", "child_name", "address", "logo", "photo", "opening_time",
                "mtel", "specialty", "feature" })
            o.put(k, s(x, k));
        o.put("hot", x.getFloatValue("hot"));
        o.put("youhui", x.getIntValue("youhui"));
        o.put("picture", x.getJSONArray("picture") == null ? new JSONArray() : x.getJSONArray("picture"));
        return o;
    }

    private Object dresserInfo(ReplacementServer.Req r) {
        JSONObject d = srv.dresser(r.str("id"));
        return d == null ? fail("发型师不存在") : ok(dresserJson(d, 0));
    }

    /** id, curpage, pagesize: ZuoPinInfo (photo = URLs joined by "::", time = voice length in seconds). */
    private Object works(ReplacementServer.Req r) {
        if (srv.dresser(r.str("id")) == null)
            return fail("发型师不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : srv.all("works", w -> s(w, "dresserid").equals(r.str("id")))) {
            JSONObject o = new JSONObject(true);
            o.put("id", s(w, "id"));
            o.put("photo", String.join("::", w.getJSONArray("photos").toJavaList(String.class)));
            o.put("introduction", s(w, "introduction"));
            o.put("time", w.getIntValue("time"));
            o.put("voice", s(w, "voice"));
            out.add(o);
        }
        return page(out, r, 12);
    }

    private Object shopInfo(ReplacementServer.Req r) {
        JSONObject x = srv.shop(r.str("shopid"));
        return x == null ? fail("门店不存在") : ok(shopJson(x));
    }

    /** shopid: every shop of the same chain (the shop alone when it has none). */
    private Object chainShops(ReplacementServer.Req r) {
        JSONObject x = srv.shop(r.str("shopid"));
        if (x == null)
            return fail("门店不存在");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject y : srv.all("shops", y -> y == x || !s(x, "chain").isEmpty() && s(x, "chain").equals(s(y, "chain")))) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[] { "shopid", "name", "child_name", "province", "city", "logo" })
                o.put(k, s(y, k));
            out.add(o);
        }
        return page(out, r, 100);
    }

    private Object staffId(ReplacementServer.Req r) {
        for (JSONObject d : srv.all("dressers", d -> s(d, "user").equals(r.str("id"))))
            return ok(d.getIntValue("dresserid"));
        return fail("该用户不是发型师");
    }

    // ------------------------------------------------------------------ working hours and bookings

    static LocalDate dayOf(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
    }

    static long at(LocalDate day, int hour) {
        return (hour == 24 ? day.plusDays(1).atStartOfDay(ZONE) : day.atTime(hour, 0).atZone(ZONE)).toEpochSecond();
    }

    boolean worksOn(JSONObject d, LocalDate day) {
        for (Object o : strings(d, "restdays"))
            if (dayOf(((Number) o).longValue()).equals(day))
                return false;
        return true;
    }

    boolean onDuty(JSONObject d) {
        ZonedDateTime t = ZonedDateTime.now(ZONE);
        JSONArray h = d.getJSONArray("hours");
        return worksOn(d, t.toLocalDate()) && t.getHour() >= h.getIntValue(0) && t.getHour() < h.getIntValue(1);
    }

    /** The 24 hours of a day: null = free, else {xtype, id} (off hours and agenda = 行程, bookings = 预约). */
    String[][] slots(JSONObject d, LocalDate day) {
        refresh();
        String[][] t = new String[24][];
        JSONArray h = d.getJSONArray("hours");
        for (int i = 0; i < 24; i++) {
            long start = at(day, i), end = at(day, i + 1);
            if (i < h.getIntValue(0) || i >= h.getIntValue(1))
                t[i] = new String[] { AGENDA, "" };
            for (JSONObject a : srv.all("agenda", a -> s(a, "dresserid").equals(s(d, "dresserid"))))
                if (a.getLongValue("start") < end && a.getLongValue("end") > start)
                    t[i] = new String[] { AGENDA, s(a, "id") };
            for (JSONObject a : srv.all("appointments", a -> s(a, "dresserid").equals(s(d, "dresserid"))))
                if (a.getLongValue("time") >= start && a.getLongValue("time") < end && isActive(a))
                    t[i] = new String[] { BOOKED, s(a, "id") };
        }
        return t;
    }

    /** id, time (the day's midnight in seconds): Journey {isrest 1 = works that day, list of busy blocks}. */
    private Object daySchedule(ReplacementServer.Req r) {
        JSONObject d = srv.dresser(r.str("id"));
        if (d == null)
            return fail("发型师不存在");
        LocalDate day = dayOf(r.lng("time", now()));
        JSONObject data = new JSONObject(true);
        JSONArray list = new JSONArray();
        boolean works = worksOn(d, day);
        if (works) {
            String[][] t = slots(d, day);
            for (int i = 0; i < 24; i++) {
                if (t[i] == null)
                    continue;
                int j = i;
                while (j + 1 < 24 && Arrays.equals(t[j + 1], t[i]))
                    j++;
                JSONObject b = new JSONObject(true);
                b.put("xtype", t[i][0]);
                b.put("starttime", at(day, i));
                b.put("endtime", at(day, j + 1) - 1);
                b.put("id", t[i][1]);
                list.add(b);
                i = j;
            }
        }
        data.put("isrest", works ? 1 : 0);
        data.put("list", list);
        return ok(data);
    }

    /** id, time (slot start in seconds), project: a booking waiting for the hairdresser (status 2). */
    private Object book(ReplacementServer.Req r) {
        JSONObject u = r.user();
        JSONObject d = srv.dresser(r.str("id"));
        if (d == null)
            return fail("发型师不存在");
        long time = r.lng("time", -1);
        if (time <= 0 || Instant.ofEpochSecond(time).atZone(ZONE).getMinute() != 0 || time % 60 != 0)
            return fail("预约时间无效");
        if (time <= now())
            return fail("不能预约已经过去的时间");
        LocalDate day = dayOf(time);
        if (!worksOn(d, day))
            return fail("发型师当天休息");
        if (slots(d, day)[Instant.ofEpochSecond(time).atZone(ZONE).getHour()] != null)
            return fail("该时段已被占用，请选择其他时段");
        if (!PROJECTS.contains(r.num("project", -1)))
            return fail("请选择预约项目");
        String block = bookingBlock(u);
        if (block != null)
            return fail(block);
        JSONObject a = new JSONObject(true);
        a.put("id", srv.nextId());
        a.put("user", s(u, "id"));
        a.put("dresserid", s(d, "dresserid"));
        a.put("time", time);
        a.put("project", r.num("project", 4));
        a.put("status", 2);
        a.put("created", now());
        a.put("seen", false);
        srv.list("appointments").add(a);
        return reply(0, "预约申请已提交，等待发型师确认");
    }

    /** Pending (2) or confirmed (1) and not yet past: the slot is taken. */
    static boolean isActive(JSONObject a) {
        int st = a.getIntValue("status");
        return (st == 1 || st == 2) && a.getLongValue("time") > now();
    }

    /** Cooldown after a cancellation: 30 min after cancelling a pending booking (4), 60 after a confirmed one (5). */
    static long cooldownEnd(JSONObject a) {
        int st = a.getIntValue("status");
        return st == 4 ? a.getLongValue("cancelled") + 1800 : st == 5 ? a.getLongValue("cancelled") + 3600 : 0;
    }

    /** A pending booking whose time has passed expires (3). */
    void refresh() {
        for (Object o : srv.list("appointments")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("status") == 2 && a.getLongValue("time") <= now()) {
                a.put("status", 3);
                a.put("seen", false);
            }
        }
    }

    /** Why the user may not book now, or null. */
    String bookingBlock(JSONObject u) {
        refresh();
        for (JSONObject a : srv.all("appointments", a -> s(a, "user").equals(s(u, "id")))) {
            if (isActive(a))
                return "您已有一个未完成的预约，请先取消或等待完成";
            if (cooldownEnd(a) > now())
                return "取消预约后" + ((cooldownEnd(a) - now() + 59) / 60) + "分钟内不能再次预约";
        }
        return null;
    }

    /** The user's latest booking (by creation), or null. */
    JSONObject latestAppointment(JSONObject u) {
        refresh();
        JSONObject last = null;
        for (JSONObject a : srv.all("appointments", a -> s(a, "user").equals(s(u, "id"))))
            if (last == null || a.getLongValue("created") >= last.getLongValue("created"))
                last = a;
        return last;
    }
}
