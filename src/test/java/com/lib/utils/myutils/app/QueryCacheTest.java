/*
 * Tests the cached query path of BaseActivity's QueryMethod and the cache key from
 * MyVolleyTools.initParmas. The key must ignore parameter order but change with the url, with a
 * parameter value or with the stored uid. A cached query must first deliver the stored reply,
 * flagged fromCache, and then a fresh one from a local HTTP server whose reply body counts the
 * requests it has served.
 */
package com.lib.utils.myutils.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.lib.utils.myutils.myVolleyUtils.MyVolleyTools;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QueryCacheTest {
    /**
     * A minimal concrete BaseActivity, so the test can build one and use its userSPF and its inner
     * QueryMethod; the lifecycle hooks do nothing.
     */
    public static class Screen extends BaseActivity {
        public void initView() {}
        public void initData() {}
        public void initViewData() {}
        public void initEvent() {}
        public void onClick(View v) {}
    }

    @Test
    public void cacheKeyIsTheSameQueryOfTheSameUser() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        SharedPreferences spf = screen.userSPF;
        Map<String, String> ab = new LinkedHashMap<>();
        ab.put("a", "1");
        ab.put("b", "2");
        Map<String, String> ba = new LinkedHashMap<>();
        ba.put("b", "2");
        ba.put("a", "1");
        String key = MyVolleyTools.initParmas(spf, "http://h/x", ab);
        assertEquals(key, MyVolleyTools.initParmas(spf, "http://h/x", ba));
        ba.put("a", "3");
        assertNotEquals(key, MyVolleyTools.initParmas(spf, "http://h/x", ba));
        assertNotEquals(key, MyVolleyTools.initParmas(spf, "http://h/y", ab));
        // Changing uid in the same preferences must change the key, so a reply cached under one
        // uid does not match the same query under another.
        spf.edit().putString("uid", "7").commit();
        assertNotEquals(key, MyVolleyTools.initParmas(spf, "http://h/x", ab));
    }

    @Test
    public void storedReplyComesFirstThenTheNewOne() throws Exception {
        // Port 0 lets the system pick a free port; request k gets the body {"n":k}, so each reply
        // shows which request produced it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int[] served = {0};
        server.createContext("/", exchange -> {
            byte[] body = ("{\"n\":" + (++served[0]) + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
            List<String> replies = new ArrayList<>();
            query(screen, url, "1", replies);
            waitFor(replies, 1);
            // The same page again: the cached copy of reply 1 must already be the second entry
            // when toQuery returns, before the looper runs; the network then adds n:2 as the
            // third.
            query(screen, url, "1", replies);
            assertEquals("cache:{\"n\":1}", replies.get(1));
            waitFor(replies, 3);
            // Page 2 has no stored reply, so only the network answer n:3 arrives.
            query(screen, url, "2", replies);
            waitFor(replies, 4);
            assertEquals("[net:{\"n\":1}, cache:{\"n\":1}, net:{\"n\":2}, net:{\"n\":3}]", replies.toString());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Each success appends net: or cache: plus the body, so the list records both the order and
     * the source of the replies.
     */
    private static void query(Screen screen, String url, String page, final List<String> replies) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", page);
        screen.new QueryMethod().setUrl(url).setNeedCache(true)
                .setParamsMap(() -> params)
                .setSuccessCallBack((response, fromCache) -> replies.add((fromCache ? "cache:" : "net:") + response))
                .toQuery();
    }

    private static void waitFor(List<String> replies, int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, running the tasks posted to the main looper each time so
        // that callbacks delivered there can fire; it then asserts the exact count.
        for (int i = 0; i < 500 && replies.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, replies.size());
    }
}
