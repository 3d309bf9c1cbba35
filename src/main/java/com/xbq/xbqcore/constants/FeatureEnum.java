/*
 * Features a login may unlock; CacheUtils.canUse matches each constant's name against the login's
 * feature list.
 */
package com.xbq.xbqcore.constants;

public enum FeatureEnum {
    LOCATION
}
