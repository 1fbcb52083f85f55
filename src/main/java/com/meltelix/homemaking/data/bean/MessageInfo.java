package com.meltelix.homemaking.data.bean;

import java.io.Serializable;

/**
 * A message of the cleaner's; type 20 is a shift swap request whose relation object is the leave.
 */
public class MessageInfo implements Serializable {

    private int type;
    private String typeStr;
    private LeavingInfo relationObj;
    private String noticeNo;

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
}
