/*
 * Stand-in for the CityPicker library's settings, which no registry serves: the province listed
 * first.
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    private String province;

    public String getProvince() {
        return province;
    }

    public static class Builder {

        private final CityConfig config = new CityConfig();

        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
