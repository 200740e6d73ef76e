/*
 * Runnable that rebuilds the chat screen from a server response. It sets the title from the
 * response's people count and replaces the activity's messages with one ChatMessage per item. It
 * then refreshes the adapter and moves to the end of the list. Because it touches views and the
 * adapter, it must run on the UI thread.
 */
package app.ads;

import com.drabelix.activity.ChatActivity;
import com.drabelix.provider.chat.ChatItem;
import com.drabelix.provider.chat.ChatReponse;

import app.core.message.ChatMessage;
import app.common.util.helper.AdHelper;

public class ChatRefreshTask implements Runnable {

    public final ChatActivity activity;
    public final ChatReponse response;

    public ChatRefreshTask(ChatActivity activity, ChatReponse response) {
        this.activity=activity;
        this.response=response;
    }

    @Override
    public void run() {
        activity.titleView.setText(AdHelper.newBuilder("同城红包群(").append(response.getData().getObject().getPeoples()).append(")").toString());
        // Clearing first means each response replaces the shown messages rather than adding to
        // them.
        activity.messages.clear();
        for (ChatItem chatItem : response.getData().getList()) {
            // map the server message type to the list item type
            int messageType;
            switch (chatItem.getType()) {
                case "msg_txt_to":
                    messageType = 1;
                    break;
                case "msg_txt_from":
                    messageType = 0;
                    break;
                case "welcome":
                    messageType = 3;
                    break;
                // Any other type, for example "image", falls through to 2.
                default:
                    messageType = 2;
                    break;
            }
            activity.messages.add(new ChatMessage(chatItem.getContent(),messageType, chatItem.getUser_logo(), chatItem.getCode()));
        }
        activity.messageAdapter.notifyDataSetChanged();
        // Passes the count, one past the last index, so the selection goes to the end of the list.
        activity.messageList.setSelection(activity.messages.size());
    }
}
