/*
 * Treats VIP status as whether the cached account may use the LOCATION feature.
 */
package com.brivinor.location.utils;

import com.xbq.xbqcore.constants.FeatureEnum;
import com.xbq.xbqcore.utils.CacheUtils;

public class AppValidationMgr {
    public static boolean isVIP() {
        return CacheUtils.canUse(FeatureEnum.LOCATION);
    }
}
