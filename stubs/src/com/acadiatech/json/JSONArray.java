package com.acadiatech.json;

/**
 * Stand-in for com.acadiatech.json.JSONArray: a JSON array read by fastjson, with the members
 * the app calls (parseArray, size, getString).
 */
public class JSONArray {
    private final com.alibaba.fastjson.JSONArray array;

    private JSONArray(com.alibaba.fastjson.JSONArray array) {
        this.array = array;
    }

    public static JSONArray parseArray(String text) {
        return new JSONArray(com.alibaba.fastjson.JSON.parseArray(text));
    }

    public int size() {
        return array.size();
    }

    /** An object or array element comes back as its JSON text. */
    public String getString(int index) {
        return array.getString(index);
    }
}
