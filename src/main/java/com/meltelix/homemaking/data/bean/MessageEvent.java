/*
 * Mutable event carrier: a classname set at construction, plus free public fields what, arg1 to
 * arg4 and obj.
 */
package com.meltelix.homemaking.data.bean;

public class MessageEvent {
    public String classname;
    public long arg1;
    public long arg2;

    public Object obj;

    public MessageEvent(String classname) {
        this.classname = classname;
    }

    public int what;

    public String arg3;
    public int arg4;

}
