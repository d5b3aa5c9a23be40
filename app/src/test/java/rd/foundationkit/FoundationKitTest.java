/*
 * Checks small helpers of the foundation kit: object storage in SharedPreferences, lenient JSON
 * getters, single-line Base64, relative time text and the external save path. Each assertion feeds
 * in a fixed input and compares the helper's output. The default time zone is swapped only around
 * one call.
 */
package rd.foundationkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import rd.foundationkit.imageloader.util.FileManager;

@RunWith(RobolectricTestRunner.class)
public class FoundationKitTest {

    @Test
    public void spfKeepsASerializableObject() {
        // putObject and getObject round-trip a Serializable list under a key, and an unknown key
        // gives null.
        SharedPreferences spf = RDSPFObjectUtil.getSharedPreferences("kit", RuntimeEnvironment.getApplication());
        ArrayList<String> posts = new ArrayList<>(Arrays.asList("店长", "店员"));
        RDSPFObjectUtil.putObject(RDSPFObjectUtil.getEditor(spf), posts, "posts");
        assertEquals(posts, RDSPFObjectUtil.getObject(spf, "posts"));
        assertNull(RDSPFObjectUtil.getObject(spf, "absent"));
    }

    @Test
    public void foundationRules() throws Exception {
        JSONObject json = new JSONObject("{\"a\":null,\"b\":\"null\",\"n\":\"12\",\"x\":\"abc\"}");
        // JSON null, the text null and a missing key all read as empty, and a non-numeric value
        // reads as 0 when asked for an int.
        assertEquals("", RDJSONUtil.getJsonString(json, "a"));
        assertEquals("", RDJSONUtil.getJsonString(json, "b"));
        assertEquals("", RDJSONUtil.getJsonString(json, "missing"));
        assertEquals(12, RDJSONUtil.getJsonInt(json, "n"));
        assertEquals(0, RDJSONUtil.getJsonInt(json, "x"));

        // The text is longer than 76 characters, the width at which MIME Base64 breaks lines, so
        // the encoder must still produce a single line.
        String text = "a long enough text to pass the seventy-six character line of base64 output";
        String encoded = RDBase64Util.getEncodeStr(text);
        assertFalse(encoded.contains("\n"));
        assertEquals(text, RDBase64Util.getDecodeStr(encoded));

        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        // A zero difference is reported as one second, 30 days counts as 4 weeks and 364 days as
        // 11 months.
        assertEquals("1秒前", RDCalculateTimeDifference.timeDifference(String.valueOf(now)));
        assertEquals("3天前", RDCalculateTimeDifference.timeDifference(String.valueOf(now - 3 * day)));
        assertEquals("4周前", RDCalculateTimeDifference.timeDifference(String.valueOf(now - 30 * day)));
        assertEquals("11个月前", RDCalculateTimeDifference.timeDifference(String.valueOf(now - 364 * day)));
        assertEquals("1年前", RDCalculateTimeDifference.timeDifference(String.valueOf(now - 800 * day)));
        // A second before UTC midnight is already today where the clock is 2 s ahead of UTC.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone(2_000, "UTC+2s"));
        // now minus now%day is the latest UTC midnight, so one second earlier is 23:59:59 UTC
        // yesterday, which is 00:00:01 today in the +2 s zone.
        String sinceUtcMidnight = RDCalculateTimeDifference.timeDifference(String.valueOf(now - now % day - 1_000));
        // The zone is restored before the assertion so that a failure does not leave it set for
        // other tests.
        TimeZone.setDefault(zone);
        assertFalse(sinceUtcMidnight, sinceUtcMidnight.endsWith("天前"));

        // Storage is first marked as mounted; the expected path is the storage directory followed
        // by /rd/.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileManager.path = "rd";
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/rd/", FileManager.getSaveFilePath());
    }
}
