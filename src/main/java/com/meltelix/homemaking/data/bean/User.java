package com.meltelix.homemaking.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The logged-in cleaner, and each cleaner of a swap list. Serializable because SwapUser holds a
 * list of them.
 */
public class User implements Serializable {

    private String userId;
    private String nickName;
    private String mobile;
    private String headUrl;
    /**
     * Boxed Long, so it can be null when no update time was given.
     */
    private Long updateAt;
    private String token;
    /**
     * Filled on the phone from the nickname, never sent by the server.
     */
    private transient String pinyin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Because the field is transient, a User restored by Java serialization has no pinyin.
     * getSection then gives "#" until the pinyin is set again.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The index letter of the cleaner list: the first letter of the pinyin, upper case, or "#".
     */
    public String getSection() {
        // "#" covers a null or empty pinyin and one that starts with a digit or a symbol, so every
        // user lands in some section.
        if (TextUtils.isEmpty(pinyin) || !Character.isLetter(pinyin.charAt(0))) {
            return "#";
        }
        // Only the first character is used, e.g. "zhang" gives "Z".
        return pinyin.substring(0, 1).toUpperCase();
    }
}
