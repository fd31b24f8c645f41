/*
 * Replacement for the app's REST server, files area: the cloud PUT upload (/cloudv2.php), uploaded
 * files, generated placeholder pictures (/pic/..., solid-colour PNG; the thumbnail name "s123.jpg" of
 * "123.jpg" is served too), placeholder voice clips, the apk of the current version, news pages and
 * the user agreement page.
 */
package com.calvilin.server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.calvilin.server.ReplacementServer.s;

final class Files {

    private final ReplacementServer srv;
    private final Map<String, byte[]> stored = new HashMap<>();

    Files(ReplacementServer srv) {
        this.srv = srv;
        srv.route("/cloudv2.php", this::cloudPut);
        srv.prefix("/files/", r -> {
            byte[] b = stored.get(r.path);
            if (b == null)
                b = stored.get(r.path.replaceAll("/s(\\d+\\.jpg)$", "/$1"));
            return serve(r, b, typeOf(r.path));
        });
        srv.prefix("/pic/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.\\w+$", "");
            boolean thumb = name.matches("s\\d+");
            return serve(r, png(thumb ? 60 : 240, thumb ? 60 : 240, (thumb ? name.substring(1) : name).hashCode()), "image/png");
        });
        srv.prefix("/media/", r -> serve(r, amr(r.path.matches(".*-\\d{1,2}\\.amr") ? Integer.parseInt(
                r.path.replaceAll(".*-(\\d+)\\.amr", "$1")) : 3), "audio/amr"));
        srv.prefix("/apk/", r -> {
            for (Object v : srv.list("versions"))
                if (s((JSONObject) v, "verurl").endsWith(r.path))
                    return serve(r, apk((JSONObject) v), "application/vnd.android.package-archive");
            return serve(r, null, null);
        });
        srv.prefix("/news/", r -> {
            JSONObject n = srv.find("news", "id", r.path.replaceAll("^/news/|\\.html$", ""));
            return serve(r, n == null ? null : html(s(n, "title"), "<img src=\"" + s(n, "picture")
                    + "\" width=\"100%\"/><p>" + s(n, "introduce") + "</p>"), "text/html; charset=UTF-8");
        });
        srv.route("/gukexieyi.html", r -> serve(r, html("用户协议", AGREEMENT), "text/html; charset=UTF-8"));
    }

    void clear() {
        stored.clear();
    }

    /** Keeps bytes under a path and answers their absolute URL. */
    String store(String path, byte[] bytes) {
        stored.put(path, bytes);
        return srv.baseUrl() + path;
    }

    private static String typeOf(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
    }

    private static Object serve(ReplacementServer.Req r, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            r.sendJson(404, ReplacementServer.reply(404, "文件不存在"));
        } else {
            r.send(200, type, bytes);
        }
        return null;
    }

    /**
     * PUT of the raw file bytes (header calvilin: {"type":"png",...}): keeps the file and answers
     * UploadResult {server, url, state, status, msg}, so that "http://"+server+"/"+url serves it.
     */
    private Object cloudPut(ReplacementServer.Req r) throws IOException {
        JSONObject out = new JSONObject(true);
        if (r.body.length == 0) {
            out.put("state", 0);
            out.put("status", 1);
            out.put("msg", "empty file");
            r.sendJson(400, out);
            return null;
        }
        String type = "jpg";
        try {
            JSONObject opts = JSONObject.parseObject(r.ex.getRequestHeaders().getFirst("calvilin"));
            if (opts != null && s(opts, "type").matches("\\w{1,5}"))
                type = s(opts, "type");
        } catch (RuntimeException ignored) {
            // no options: jpg
        }
        String path = "/files/" + srv.nextId() + "." + type;
        store(path, r.body);
        out.put("server", srv.baseUrl().substring("http://".length()));
        out.put("url", path.substring(1));
        out.put("state", 1);
        out.put("status", 0);
        out.put("msg", "ok");
        r.sendJson(200, out);
        return null;
    }

    // ------------------------------------------------------------------ generated content

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int seed) {
        try {
            int rgb = 0x404040 | (seed & 0xBFBFBF);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++)
                    z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[] { 8, 2, 0, 0, 0 });
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** AMR-NB clip of the given seconds (12.2 kbit/s frames with empty payload); /media/name-7.amr lasts 7 s. */
    static byte[] amr(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < seconds * 50; i++) {
            out.write(0x3C);
            out.writeBytes(new byte[31]);
        }
        return out.toByteArray();
    }

    /** The package of a version: a zip with its description. */
    static byte[] apk(JSONObject v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(("V" + s(v, "name") + " (" + s(v, "number") + ")\n" + s(v, "remark") + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static final String AGREEMENT = "<p>欢迎使用本应用。注册或使用本应用即表示您同意以下条款。</p>"
            + "<p>一、您应妥善保管账号和密码，因保管不善造成的损失由您自行承担。</p>"
            + "<p>二、您的手机号仅用于登录验证、找回密码和预约通知，我们不会向第三方提供。</p>"
            + "<p>三、预约提交后需等待发型师确认；取消预约后在一定时间内不能再次预约。</p>"
            + "<p>四、会员卡的余额、次数与折扣以门店记录为准，卡密码请勿告诉他人。</p>"
            + "<p>五、请勿发布违法或侵犯他人权益的内容，否则我们有权停止服务。</p>";
}
