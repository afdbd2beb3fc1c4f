/*
 * Stand-in for the CityPicker library's city entry, which no registry serves: its name.
 */
package com.lljjcoder.bean;

public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
