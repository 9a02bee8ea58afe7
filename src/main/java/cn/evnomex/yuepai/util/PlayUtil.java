package cn.evnomex.yuepai.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;

import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.UserInformationBean;

/**
 * The app's general helpers: null-safe strings, phone check, OSS object names, the city table,
 * version, login state and logging.
 */
public class PlayUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Covers whitespace and ASCII and full-width punctuation; hyphen, underscore and the ASCII
     * double quote are not in the set.
     */
    private static final Pattern SPECIAL_CHARS =
            Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\\s]");

    /**
     * City ids are the national division codes: NN0000 a province, NNNN00 a city.
     */
    private static final Map<String, String> AREAS = new LinkedHashMap<>();

    static {
        // The array holds id and name pairs, so its length must stay even. Table order matters,
        // because getCityId returns the first matching city entry.
        String[] areas = {
                "110000", "北京市", "110100", "北京市", "120000", "天津市", "120100", "天津市",
                "130000", "河北省", "130100", "石家庄市", "140000", "山西省", "140100", "太原市",
                "150000", "内蒙古自治区", "150100", "呼和浩特市", "210000", "辽宁省", "210100", "沈阳市",
                "210200", "大连市", "220000", "吉林省", "220100", "长春市", "230000", "黑龙江省",
                "230100", "哈尔滨市", "310000", "上海市", "310100", "上海市", "320000", "江苏省",
                "320100", "南京市", "320500", "苏州市", "330000", "浙江省", "330100", "杭州市",
                "330200", "宁波市", "340000", "安徽省", "340100", "合肥市", "350000", "福建省",
                "350100", "福州市", "350200", "厦门市", "360000", "江西省", "360100", "南昌市",
                "370000", "山东省", "370100", "济南市", "370200", "青岛市", "410000", "河南省",
                "410100", "郑州市", "420000", "湖北省", "420100", "武汉市", "430000", "湖南省",
                "430100", "长沙市", "440000", "广东省", "440100", "广州市", "440300", "深圳市",
                "450000", "广西壮族自治区", "450100", "南宁市", "460000", "海南省", "460100", "海口市",
                "460200", "三亚市", "500000", "重庆市", "500100", "重庆市", "510000", "四川省",
                "510100", "成都市", "520000", "贵州省", "520100", "贵阳市", "530000", "云南省",
                "530100", "昆明市", "540000", "西藏自治区", "540100", "拉萨市", "610000", "陕西省",
                "610100", "西安市", "620000", "甘肃省", "620100", "兰州市", "630000", "青海省",
                "630100", "西宁市", "640000", "宁夏回族自治区", "640100", "银川市",
                "650000", "新疆维吾尔自治区", "650100", "乌鲁木齐市",
        };
        for (int i = 0; i < areas.length; i += 2) {
            AREAS.put(areas[i], areas[i + 1]);
        }
    }

    public static String getNotNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * The OSS object key for a new picture: "type/yyyyMMdd/userId_time_nnnn.jpg". time is the
     * given timestamp, or now when it is 0.
     */
    public static String createOSSImagePath(String pictureType, long timestamp) {
        long time = timestamp > 0 ? timestamp : System.currentTimeMillis();
        // The cast expects user_id to be stored as a String.
        String userId = (String) SPUtils.get("user_id", "");
        // The suffix runs from 1000 to 9999, so it always has four digits. With no stored user_id
        // the id part is "0".
        return pictureType + "/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time)) + "/"
                + (userId.isEmpty() ? "0" : userId) + "_" + time + "_" + (1000 + new Random().nextInt(9000)) + ".jpg";
    }

    /**
     * The cache of chat user infos (RongUserInfo under "user_info_key<id>").
     */
    public static ACache getMessageCache() {
        return ACache.get(PaiApplication.getInstance(), "message_cache");
    }

    /**
     * The name of a city or province id, "" when unknown.
     */
    public static String getCityName(String cityId) {
        // A province id names the province: "440000" gives 广东省 and "110000" gives 北京市.
        return getNotNull(cityId == null ? null : AREAS.get(cityId));
    }

    /**
     * The id of a city named with or without its 市 suffix; "" when unknown.
     */
    public static String getCityId(String cityName) {
        if (cityName == null || cityName.isEmpty()) {
            return "";
        }
        // "广州" and "广州市" both match 广州市 (440100).
        String plain = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        for (Map.Entry<String, String> e : AREAS.entrySet()) {
            // Province ids (NN0000) are skipped, so a province name gives "" and a municipality
            // name gives its city id: 北京 gives 110100.
            if (!e.getKey().endsWith("0000") && (e.getValue().equals(cityName) || e.getValue().equals(plain + "市"))) {
                return e.getKey();
            }
        }
        return "";
    }

    /**
     * "广东省 广州市" for a city id; a municipality or a province id gives its one name; "" when
     * unknown.
     */
    public static String getProvinceCityName(String cityId) {
        String city = getCityName(cityId);
        // An empty name returns here first, so cityId is non-null in the checks after it.
        if (city.isEmpty() || cityId.length() != 6 || cityId.endsWith("0000")) {
            return city;
        }
        String province = getCityName(cityId.substring(0, 2) + "0000");
        // Municipalities use the same name for province and city, so "110100" gives just 北京市,
        // while "440100" gives "广东省 广州市".
        return province.isEmpty() || province.equals(city) ? city : province + " " + city;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return getNotNull(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void log(String tag, String msg) {
        Log.d(tag, getNotNull(msg));
    }

    /**
     * True when nobody is logged in (no stored user_id).
     */
    public static boolean loginOut() {
        return ((String) SPUtils.get("user_id", "")).isEmpty();
    }

    /**
     * Takes the logged-in user's role, verify state and VIP level from account/info.
     */
    public static void setUser(UserInformationBean bean) {
        PaiApplication.identity = getNotNull(bean.getIdentity());
        PaiApplication.verify = getNotNull(bean.getVerify());
        PaiApplication.vipLevel = getNotNull(bean.getVipLevel());
    }

    /**
     * Forgets the logged-in user's role and state held in memory and the cached identity.
     */
    public static void reset(Context context) {
        PaiApplication.identity = "";
        PaiApplication.verify = "0";
        PaiApplication.vipLevel = "0";
        PaiApplication.myLevel = 0;
        PaiApplication.category = "";
        PaiApplication.rongConnected = false;
        ACache.get(context).remove("identity");
    }

    /**
     * "1" 男, "2" 女, anything else "".
     */
    public static String parseSex(String sexCode) {
        if ("1".equals(sexCode)) {
            return "男";
        } else if ("2".equals(sexCode)) {
            return "女";
        }
        return "";
    }

    /**
     * Keeps punctuation, symbols and spaces out of the field (nicknames).
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the input as typed. Otherwise the input comes back with
                // every listed character removed, so "a b!" becomes "ab".
                return SPECIAL_CHARS.matcher(source).find() ? SPECIAL_CHARS.matcher(source).replaceAll("") : null;
            }
        };
        // This replaces all filters on the field, including any length limit set in the layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Glide options: placeholder and error picture while loading.
     */
    public static RequestOptions loadingRequestOptions() {
        return new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.image_loading);
    }

    /**
     * Opens the store page of the package (market:// link, else the web page).
     */
    public static void jumpToAppStore(String pkg, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NEW_TASK lets a context that is not an activity open the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When neither a store nor a browser can open the link, nothing happens.
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * The platforms an H5 page may name in its Share.action call, by SHARE_MEDIA name.
     */
    public static Map<String, SHARE_MEDIA> getShareRange() {
        Map<String, SHARE_MEDIA> range = new LinkedHashMap<>();
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE}) {
            // The keys are the enum names "WEIXIN", "WEIXIN_CIRCLE", "QQ" and "QZONE".
            range.put(media.name(), media);
        }
        return range;
    }

    /**
     * Drops the entry at position from a map keyed by grid position and moves the entries after it
     * down by one, so they follow their photos after a delete.
     */
    public static void shiftSizeKeys(Map<Integer, String> map, int position) {
        // The new map is built first, because renumbering in place would overwrite entries not yet
        // moved. For example, {0:a, 1:b, 2:c} at position 1 becomes {0:a, 1:c}.
        Map<Integer, String> shifted = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            int key = entry.getKey();
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, entry.getValue());
            }
        }
        map.clear();
        map.putAll(shifted);
    }
}
