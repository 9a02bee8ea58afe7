/*
 * Checks PlayUtil's phone-number rule, that loginOut is true exactly while no user id is stored,
 * and that reset plus SPUtils.clear leave no role behind.
 */
package cn.evnomex.yuepai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.evnomex.yuepai.PaiApplication;

/** Rules the login gates rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void phoneNumberCheck() {
        // Eleven digits starting 13 or 19 pass. A 12 prefix, ten or twelve digits, a letter, and
        // null all fail without throwing.
        assertTrue(PlayUtil.isMobileNO("13800138000"));
        assertTrue(PlayUtil.isMobileNO("19912345678"));
        assertFalse(PlayUtil.isMobileNO("12800138000"));
        assertFalse(PlayUtil.isMobileNO("1380013800"));
        assertFalse(PlayUtil.isMobileNO("138001380001"));
        assertFalse(PlayUtil.isMobileNO("1380013800a"));
        assertFalse(PlayUtil.isMobileNO(null));
    }

    @Test
    public void loggedInMeansAStoredUserIdAndResetForgetsTheRole() {
        assertTrue(PlayUtil.loginOut());
        SPUtils.put("user_id", "42");
        ACache.get(RuntimeEnvironment.getApplication()).put("identity", "2");
        PaiApplication.identity = "2";
        assertFalse(PlayUtil.loginOut());

        // reset clears the role in both PaiApplication.identity and ACache, but the user id needs
        // SPUtils.clear as well.
        PlayUtil.reset(RuntimeEnvironment.getApplication());
        SPUtils.clear(RuntimeEnvironment.getApplication());
        assertTrue(PlayUtil.loginOut());
        assertEquals("", PaiApplication.identity);
        assertEquals(null, ACache.get(RuntimeEnvironment.getApplication()).getAsString("identity"));
    }
}
