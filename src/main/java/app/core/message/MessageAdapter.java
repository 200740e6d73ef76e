/*
 * Recycles row views inflated from one layout. A message's type picks both its row gravity and
 * whether the avatar shows: types 2 and 3 are centred without one.
 */
package app.core.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.androidacts.a.R;

import java.util.List;

import app.core.common.util.AdCacheUtil;

/**
 * The chat's rows: the user's messages on the right, other members' on the left, notices centred.
 */
public class MessageAdapter extends ArrayAdapter<ChatMessage> {
    private final int layout;

    public MessageAdapter(Context context, int layout, List<ChatMessage> messages) {
        super(context, layout, messages);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; inflating with attachToRoot false leaves adding it to
        // the parent to the list.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ChatMessage message = getItem(position);
        ((TextView) view.findViewById(R.id.msg_text)).setText(message.content);
        ImageView head = view.findViewById(R.id.msg_head);
        // The avatar shows only for type 0 or 1.
        head.setVisibility(message.type == 0 || message.type == 1 ? View.VISIBLE : View.GONE);
        // A head image is loaded only when one is given.
        if (message.headImage != null) {
            AdCacheUtil.loadImage(getContext(), head, message.headImage);
        }
        ((LinearLayout) view).setGravity(message.type == 1 ? Gravity.END : message.type == 0 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        return view;
    }
}
