/*
 * Base class for the money tests: JUnit runs its @Before and @After methods around every test in
 * each subclass, starting and stopping the server from TestSupport. login sets the current user
 * and role. texts and row turn a view tree into comparable strings. api posts straight to the
 * server in the same form, so tests can check stored state apart from the screens.
 */
package cn.evnomex.yuepai.money;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.util.SPUtils;

/** The API server stand-in for each test, a logged-in user, screen texts and the server's own answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class MoneyTestBase {
    apiserver.ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        // A failed start leaves server null; the null check keeps stopServer from hiding that
        // failure behind a NullPointerException.
        if (server != null) server.stop();
    }

    void login(String userId, String identity) {
        // Stores the user id under user_id and the role in the static identity field; nothing is
        // sent to the server.
        SPUtils.put("user_id", userId);
        PaiApplication.identity = identity;
    }

    /** Every text shown under the view, in tree order. */
    static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A TextView counts only if it and all its ancestors are visible, as isShown requires.
        // Groups are walked whatever their visibility.
        if (v instanceof android.widget.TextView && v.isShown()) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** A record row's texts, its time (now) shown as "now". */
    static String row(android.view.View v) {
        // Replaces every timestamp of the form yyyy-MM-dd HH:mm:ss in the joined list. A record
        // made during the test then compares as, for example, [label, now, +100, label], whatever
        // the clock says.
        return texts(v).toString().replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "now");
    }

    /** The server's own answer to a call by this user, for checking state outside the screens. */
    static JsonObject api(String path, String userId, String extraJson) throws Exception {
        // extraJson must be a JSON object. userId is added last, so it overrides any userId that
        // extraJson carries.
        JsonObject body = extraJson == null ? new JsonObject() : JsonParser.parseString(extraJson).getAsJsonObject();
        body.addProperty("userId", userId);
        // Enabling output makes this a POST. The body is the JSON as UTF-8, Base64 encoded, then
        // URL encoded as the data form field.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            String data = Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8));
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks until read reports the end of the stream. An error status
        // makes getInputStream throw instead.
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        // The whole answer must be one JSON object, including the code and msg fields the tests
        // read.
        return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
    }
}
