package app.core.message;

/**
 * A message of the group chat. type: 0 from another member, 1 from the user, 2 a notice, 3 the
 * welcome.
 */
public class ChatMessage {
    public final String content;
    public final int type;
    public final String headImage;
    public final int code;

    public ChatMessage(String content, int type, String headImage, int code) {
        this.content = content;
        this.type = type;
        this.headImage = headImage;
        this.code = code;
    }
}
