package app.core.request;

import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.text.TextUtils;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.mine.CashConfigResponse;

import app.core.http.ResponseCallback;
import app.answer.fragment.MineFragment;
import app.core.UserInfo;

/**
 * Stores the cash configuration in the fragment, restores the earlier selection, then signals the
 * fragment's handler.
 */
public class CashConfigCallback extends ResponseCallback<CashConfigResponse> {
    public final ApiClient.CashConfigListener listener;

    public CashConfigCallback(final ApiClient apiClient, final ApiClient.CashConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(final HttpQuestionResponse response) {
        if(response != null && response instanceof CashConfigResponse) {
            final CashConfigResponse cashConfigResponse = (CashConfigResponse) response;
            final MineFragment.CashConfigHandler configListener = (MineFragment.CashConfigHandler) listener;
            configListener.fragment.cashConfig = cashConfigResponse;
            // The scan runs only when an id was selected before and the reply has a list.
            // Otherwise selectedIndex keeps its prior value.
            if (!TextUtils.isEmpty(configListener.selectedId) && cashConfigResponse.getData() != null
                    && cashConfigResponse.getData().getList() != null) {
                // Finds the 1-based position of the previously selected item
                final int size = configListener.fragment.cashConfig.getData().getList().size();
                // The loop has no break, so if several items share the id the last one wins. For
                // example, ids [a, b, a] with "a" selected give 3. With no match, selectedIndex
                // is unchanged.
                for (int position = 1; position <= size; position++) {
                    final String id = configListener.fragment.cashConfig.getData().getList().get(position - 1).getId();
                    if (configListener.selectedId.equals(id)) {
                        configListener.fragment.selectedIndex = position;
                    }
                }
            }
            // Message 0 is sent after cashConfig and selectedIndex are set, so the handler sees
            // both.
            configListener.fragment.handler.sendEmptyMessage(0);
            // Message 1 follows only while "is_first_v" is absent or true, and is skipped when
            // there is no activity.
            if (configListener.fragment.getActivity() != null
                    && configListener.fragment.getActivity().getSharedPreferences("app_info", Context.MODE_PRIVATE).getBoolean("is_first_v", true)) {
                configListener.fragment.handler.sendEmptyMessage(1);
            }
            UserInfo.instance.updateFromResponse(response);
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(final String text) {
        final HttpQuestionResponse response;
        try {
            response = (CashConfigResponse) JSON.parseObject(text, getType());
        } catch (final Exception e) {
            return null;
        }
        return response;
    }
}
