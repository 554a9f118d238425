package com.zw.express.tool;

import com.pelrerix.domain.GongNeng;
import com.pelrerix.domain.QingBao;
import com.pelrerix.domain.QingBaoDetail;
import com.pelrerix.domain.UserInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the domain holders from one JSON row: each String field takes the value of the key with
 * the same name (GNID, QBMC, HFNR ...); keys the row lacks leave the field null.
 */
public class JsonUtil {

    public static GongNeng jsonToGongNeng(JSONObject json) {
        return fill(json, new GongNeng());
    }

    public static QingBao jsonToQingBao(JSONObject json) {
        return fill(json, new QingBao());
    }

    public static QingBaoDetail jsonToQingBaoDetail(JSONObject json) {
        return fill(json, new QingBaoDetail());
    }

    public static UserInfo jsonToUserInfo(JSONObject json) {
        return fill(json, new UserInfo());
    }

    private static <T> T fill(JSONObject json, T target) {
        if (json == null) {
            return null;
        }
        for (Field f : target.getClass().getDeclaredFields()) {
            if (f.getType() != String.class || Modifier.isStatic(f.getModifiers())
                    || !json.has(f.getName()) || json.isNull(f.getName())) {
                continue;
            }
            try {
                f.setAccessible(true);
                f.set(target, json.optString(f.getName()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target;
    }
}
