package com.calvilin.consumer.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;
import org.junit.Test;

public class NetTest extends ServerTest {

    /** Records what the app's handler receives, in order. */
    static class Recorder extends JsonResponseHandler {
        final List<String> calls = new ArrayList<String>();
        JSONObject json;
        int failedStatus = -1;
        String failedBody;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            calls.add("success");
            json = response;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            calls.add("failure");
            failedStatus = statusCode;
            failedBody = content;
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        boolean done() {
            return calls.contains("finish");
        }
    }

    private static Recorder post(String path, RequestParams params) {
        Recorder r = new Recorder();
        AsyncHttpClient.post(path, params, r);
        waitFor(r::done);
        return r;
    }

    private static RequestParams account(String username, String pwd) {
        RequestParams p = new RequestParams();
        p.put("username", username);
        p.put("pwd", pwd);
        return p;
    }

    private static List<Cookie> cookies() {
        return UILApplication.getRequestManager().getCookies();
    }

    @Test
    public void loginCookieIsKeptAndSentBack() {
        assertEquals(0, post("/guke/login/register", account("coretest", "secret12")).json.optInt("status"));
        assertTrue(cookies().isEmpty());

        Recorder login = post("/guke/login", account("coretest", "secret12"));
        assertEquals(0, login.json.optInt("status"));
        assertEquals("coretest", login.json.optJSONObject("data").optString("username"));
        assertEquals(1, cookies().size());

        // the server knows the user only by the session cookie sent back
        Recorder info = post("/guke-me/information/getInfo", new RequestParams());
        assertEquals("coretest", info.json.optJSONObject("data").optString("username"));
        assertEquals(0, post("/guke/login/logout", new RequestParams()).json.optInt("status"));
        assertEquals(99, post("/guke-me/information/getInfo", new RequestParams()).json.optInt("status"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        post("/guke/login/register", account("coretest", "secret12"));
        Recorder login = post("/guke/login", account("coretest", "wrong99"));
        assertEquals("[start, success, finish]", login.calls.toString());
        assertEquals(1, login.json.optInt("status"));
        assertFalse(login.json.optString("msg").isEmpty());
        assertTrue(cookies().isEmpty());
    }

    @Test
    public void httpErrorGoesToOnFailureWithTheBody() {
        Recorder r = post("/no/such/call", new RequestParams());
        assertEquals("[start, failure, finish]", r.calls.toString());
        assertEquals(404, r.failedStatus);
        assertTrue(r.failedBody.contains("404"));
        assertNull(r.json);
    }

    @Test
    public void noticeIsFetchedByPlainGetOfTheAbsoluteUrl() {
        final int[] status = { -1 };
        UILApplication.getInstance().apiClient.get(AppConfig.noticeUrl, new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                status[0] = statusCode;
            }
        });
        waitFor(() -> status[0] != -1);
        assertEquals(200, status[0]);
    }

    @Test
    public void formEntityIsUtf8AndLeavesOutTheActivity() throws Exception {
        RequestParams p = new RequestParams();
        p.put("nickname", "小 明&");
        p.put("curpage", 2);
        p.put("activity", new Object());
        HttpEntity entity = p.toEntity(null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        assertEquals("nickname=%E5%B0%8F+%E6%98%8E%26&curpage=2", out.toString("UTF-8"));
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", entity.getContentType().getValue());
        assertEquals("nickname=%E5%B0%8F+%E6%98%8E%26&curpage=2", p.toQueryString());
    }
}
