package cn.evnomex.yuepai.browse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Helpers of the browsing screens' tests: find a shown text, ask the API stand-in directly. */
final class Browse {
    private Browse() {
    }

    /** A request as the app sends it (form field data = Base64 of the JSON body); the raw answer. */
    static String post(String path, String json) throws Exception {
        // Same host and port as the app's own requests in these tests.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8765/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String data = java.util.Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
        // The Base64 text is URL-encoded as well; otherwise its '+', '/' and '=' would be altered
        // as form data.
        c.getOutputStream().write(("data=" + java.net.URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
        // getInputStream throws IOException on an error status, so a failed call surfaces as an
        // exception and not as a body.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The first TextView under root showing exactly text, or null. */
    static TextView findText(View root, String text) {
        // contentEquals compares the CharSequence directly, spans included. The search is
        // depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
