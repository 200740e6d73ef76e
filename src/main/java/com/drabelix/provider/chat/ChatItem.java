/*
 * Holds one chat message's type, content, user_logo and an int code, with plain accessors.
 */
package com.drabelix.provider.chat;

/**
 * One message of the group chat.
 */
public class ChatItem {
    private String type;
    private String content;
    private String user_logo;
    /**
     * An int per message, distinct from the envelope's code on ChatReponse.
     */
    private int code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
