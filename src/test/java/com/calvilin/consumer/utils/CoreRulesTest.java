package com.calvilin.consumer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void datesAreGivenInSeconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2015, Calendar.MARCH, 7, 23, 59);
        long seconds = c.getTimeInMillis() / 1000;
        assertEquals("2015年03月07日", CommonUtils.formatDate(seconds));
        c.set(2015, Calendar.MARCH, 7, 0, 0);
        assertEquals(c.getTimeInMillis(), CommonUtils.getDayStartMillis(seconds));
    }

    @Test
    public void replyDataIsParsedIntoBeans() throws Exception {
        JSONObject list = new JSONObject("{\"status\":0,\"data\":[{\"photo\":\"a.png::b.png\",\"time\":3},{\"photo\":\"c.png\"}]}");
        List<ZuoPinInfo> works = CommonUtils.parseJsonList(list, ZuoPinInfo.class);
        assertEquals(2, works.size());
        assertEquals("a.png::b.png", works.get(0).getPhoto());
        assertEquals("3", works.get(0).getTime());

        JSONObject one = new JSONObject("{\"status\":0,\"data\":{\"nickname\":\"Ann\",\"sex\":1}}");
        assertEquals("Ann", CommonUtils.parseJsonField(one, "data", Hairdresser.class).getNickname());
        // a reply whose data is not an object gives null, not an exception
        assertNull(CommonUtils.parseJsonField(new JSONObject("{\"data\":\"[1,\"}"), "data", Hairdresser.class));
    }

    @Test
    public void qrCodeReadsBackAsTheText() throws Exception {
        BitMatrix m = new CommonUtils().encode("Mjo6MTAwMQ==", BarcodeFormat.QR_CODE, 240, 240);
        assertEquals(240, m.getWidth());
        assertEquals(240, m.getHeight());
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals("Mjo6MTAwMQ==", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void usernameRules() {
        assertTrue(RegexUtils.matches("a_12", RegexUtils.usernameRegex));
        assertTrue(RegexUtils.matches("abcdefghij123456", RegexUtils.USERNAME_REGEX));
        assertFalse(RegexUtils.matches("abc", RegexUtils.usernameRegex));
        assertFalse(RegexUtils.matches("abcdefghij1234567", RegexUtils.usernameRegex));
        assertFalse(RegexUtils.matches("1abcd", RegexUtils.usernameRegex));
        assertTrue(RegexUtils.containsMatch("ab@cd", RegexUtils.specialCharRegex));
        assertTrue(RegexUtils.containsMatch("ab，cd", RegexUtils.specialCharRegex));
        assertFalse(RegexUtils.containsMatch("ab_cd", RegexUtils.specialCharRegex));
    }
}
