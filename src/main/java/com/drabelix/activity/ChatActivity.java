/*
 * A chat screen. Typed messages are appended to an in-memory list that MessageAdapter displays. A
 * ChatRequest is also sent through the app's ApiClient so that ChatCallback can pass a reply to a
 * ChatHandler. The messages list is shared by the activity and the adapter, so each change needs
 * notifyDataSetChanged before it appears. onCreate sends the request twice: once before the
 * adapter and button are set up, and once after.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabelix.provider.chat.ChatRequest;
import com.cy.androidacts.a.R;

import app.core.UserInfo;
import app.ads.AdBaseActivity;
import app.core.preferences.AppContext;
import app.core.message.ChatMessage;
import app.core.message.MessageAdapter;
import app.core.request.ApiClient;
import app.core.request.ChatCallback;
import app.core.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends AdBaseActivity {
    public TextView titleView;
    public EditText inputText;
    public Button sendButton;
    public ListView messageList;
    public MessageAdapter messageAdapter;
    /**
     * The list MessageAdapter reads from; add items here, then notify the adapter.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    private static final int DEFAULT_CODE = 0;

    /**
     * Takes the chat list for ChatCallback.
     */
    public class ChatHandler extends ApiClient.ChatListener {
        /**
         * Gives any holder of this listener a reference to the enclosing activity and its public
         * views and list.
         */
        public final ChatActivity activity = ChatActivity.this;
    }

    /**
     * ChatCallback hands the reply to this screen through a ChatHandler. The token comes from
     * EventLogger at send time.
     */
    public final void sendChatRequest() {
        // This ApiClient and listener only go into the ChatCallback; the request itself is sent
        // through AppContext.getApiClient().
        ApiClient apiClient = new ApiClient();
        ApiClient.ChatListener listener = new ChatHandler();
        ChatRequest chatRequest = new ChatRequest();
        chatRequest.setToken(EventLogger.getToken());
        // The code is always DEFAULT_CODE, 0, matching the code used for locally added messages.
        chatRequest.setCode(DEFAULT_CODE);
        AppContext.getApiClient().send(chatRequest, new ChatCallback(apiClient, listener));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        messageList = findViewById(R.id.msg_list_view);
        titleView = findViewById(R.id.title);
        sendChatRequest();
        messageAdapter = new MessageAdapter(ChatActivity.this, R.layout.msg_item, messages);
        messageList.setAdapter(messageAdapter);
        inputText = findViewById(R.id.input_text);
        sendButton = findViewById(R.id.send);
        //设置button控件的点击事件
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取文本框的内容
                String content = inputText.getText().toString();
                // Only an exactly empty string is rejected; text of just spaces still counts as a
                // message.
                if (!"".equals(content)) {
                    //用用户属性创建聊天项并添加到容器中
                    ChatMessage msg = new ChatMessage(content, 1, UserInfo.instance.headImage, DEFAULT_CODE);
                    messages.add(msg);
                    //通知系统底层数据更新， 点击发送按钮之后数据就有变动一个
                    messageAdapter.notifyDataSetChanged();
                    //发送信息之后，屏幕定位到最低端的位置
                    messageList.setSelection(messages.size());
                } else {
                    Toast.makeText(ChatActivity.this, "input can't be empty", Toast.LENGTH_SHORT).show();
                }
                //清空文本框
                inputText.setText("");
            }
        });
        // The second request runs after the adapter and input views exist, so a reply at this
        // point finds them set up.
        sendChatRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops focus from the input each time the screen comes back to the foreground.
        inputText.clearFocus();
    }
}
