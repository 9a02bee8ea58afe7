// Stand-in data for the WeChat and QQ sign-in stand-ins (com.umeng.socialize.UMShareAPI,
// com.tencent.tauth.Tencent, com.tencent.connect.UserInfo): the account signed in on each platform,
// read from signin/accounts.properties at each sign-in; a system property signin.<platform>.<key>
// overrides a line.
package signin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class SignedInAccount {
    private SignedInAccount() {
    }

    /** The keys and values of this platform's account ("weixin", "qq"); empty for a platform it does not name. */
    public static Map<String, String> of(String platform) {
        Properties file = new Properties();
        try (Reader in = new InputStreamReader(SignedInAccount.class.getResourceAsStream("/signin/accounts.properties"), StandardCharsets.UTF_8)) {
            file.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> account = new HashMap<>();
        for (String key : file.stringPropertyNames()) {
            if (key.startsWith(platform + ".")) {
                account.put(key.substring(platform.length() + 1), System.getProperty("signin." + key, file.getProperty(key)));
            }
        }
        return account;
    }
}
