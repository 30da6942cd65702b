/*
 * Serializable user record with id, mobile and nickname, plus a masked form of the mobile number.
 */
package com.nortedex.qht.model;

import java.io.Serializable;

/**
 * 用户，随AccessToken一起序列化保存
 */
public class User implements Serializable {
    private long id;
    private String mobile;
    private String nickname;

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * 隐藏中间数字的手机号，如13800138000得到138****8000
     */
    public String getHMobile() {
        // Null or numbers shorter than 8 characters come back unmasked; for "12345678" the loop
        // runs once, giving "123*5678".
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < mobile.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(mobile.length() - 4)).toString();
    }

    public String getNickname() {
        return nickname;
    }
}
