/*
 * Gson-filled chair state: cmdRsps holds key/value string pairs, and the list stays null if the
 * reply leaves it out.
 */
package com.melrirex.base.network.bean;

import java.util.List;

/**
 * 椅子状态：每项为一个状态键和它的值
 */
public class BeanStateInfo {
    private List<ExtData> cmdRsps;

    public List<ExtData> getCmdRsps() {
        return cmdRsps;
    }

    public static class ExtData {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
