/*
 * Reads app flags from SPUtils preferences. While the city-free flag holds (default true),
 * charging is off; otherwise the login data's ischarge setting decides, defaulting false.
 */
package com.brivinor.location;

import com.brivinor.location.utils.SPUtils;
import com.xbq.xbqcore.utils.CacheUtils;

public class AppConfig {


    public static boolean isToll() {
        Boolean isCityFree = (Boolean) SPUtils.getParam("save_is_city_free", true);

        if (isCityFree) { // 城市免费期内不收费
            return false;
        }
        // 判断是否收费
        return CacheUtils.getLoginData().getConfigBoolean("ischarge", false);
    }

    public static boolean isNeedSmsCode() {
        return (Boolean) SPUtils.getParam("save_need_sms_code", false);
    }
}
