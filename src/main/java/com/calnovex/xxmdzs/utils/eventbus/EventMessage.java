package com.calnovex.xxmdzs.utils.eventbus;

/**
 * An event told apart by its type: 31 WeChat auth failed, 32 WeChat token (content is a
 * WXTokenInfoBean), 34 logged in.
 */
public class EventMessage {
    private int msgType;
    private Object content;

    public EventMessage(int msgType) {
        this.msgType = msgType;
    }

    public EventMessage(int msgType, Object content) {
        this.msgType = msgType;
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getContent() {
        return content;
    }
}
