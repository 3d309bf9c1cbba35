/*
 * Login result: the token later sent as a header, server configs as strings, and the names of
 * unlocked features.
 */
package com.xbq.xbqcore.net.common.vo;

import java.util.List;
import java.util.Map;

public class LoginVO {
    private String token;
    private Map<String, String> configs;
    private List<String> features;

    public String getToken() {
        return token;
    }

    public List<String> getFeatures() {
        return features;
    }

    /**
     * A missing map or key gives defaultValue; otherwise only "true" in any letter case reads as
     * true, so "yes" gives false.
     */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        if (configs == null || !configs.containsKey(key)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(configs.get(key));
    }
}
