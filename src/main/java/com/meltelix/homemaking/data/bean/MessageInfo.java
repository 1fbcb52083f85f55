package com.meltelix.homemaking.data.bean;

import java.io.Serializable;

/**
 * A message of the cleaner's; type 20 is a shift swap request whose relation object is the leave,
 * type 10 a company notice with its title, text, publisher and remark.
 */
public class MessageInfo implements Serializable {

    /**
     * Choose by type, not by typeStr. Only the values 10 and 20 are described, and they decide
     * which fields carry data.
     */
    private int type;
    private String typeStr;
    /**
     * Only a swap request (type 20) is described as having one. For a notice, read the notice
     * fields and don't rely on this.
     */
    private LeavingInfo relationObj;
    private String noticeNo;
    private String title, content, nickName, remark, createdAtStr;

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public LeavingInfo getRelationObj() {
        return relationObj;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }
}
