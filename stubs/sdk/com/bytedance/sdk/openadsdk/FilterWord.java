/*
 * Stand-in for the 穿山甲 (Pangle) ad SDK's dislike reason, which no registry serves.
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
