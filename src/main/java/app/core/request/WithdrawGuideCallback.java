/*
 * Fills the withdraw guide dialog's task list from a reply. It clears dialog.tasks, builds one
 * TaskEntry per item with a tip text chosen from the item's counts, and asks the dialog to refresh
 * its adapter on the UI thread. Unlike the other callbacks here, it never refreshes UserInfo. The
 * listener must be a WithdrawGuideDialog.GuideTaskListener.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.activity.WithdrawGuideDialog;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.withdrawtask.WdTaskItem;
import com.drabelix.provider.withdrawtask.WdTaskResponse;
import com.cy.androidacts.a.R;

import app.ads.AdapterRefreshTask;
import app.core.http.ResponseCallback;

public class WithdrawGuideCallback extends ResponseCallback<WdTaskResponse> {
    public final ApiClient.WithdrawGuideListener listener;

    @Override
    public HttpQuestionResponse parseResponse(String normalizedResp) {
        WdTaskResponse response = null;
        try {
            response = (WdTaskResponse) JSON.parseObject(normalizedResp, getType());
        } catch (Exception e) {}
        return response;
    }

    @Override
    public void onResponse(HttpQuestionResponse resp) {
        if (resp != null && resp instanceof WdTaskResponse) {
            WdTaskResponse taskResponse = (WdTaskResponse) resp;
            WithdrawGuideDialog.GuideTaskListener guideListener = (WithdrawGuideDialog.GuideTaskListener) listener;
            // A reply without data or list leaves the current tasks untouched and skips the
            // refresh.
            if (taskResponse.getData() != null && taskResponse.getData().getList() != null) {
                guideListener.dialog.tasks.clear();
                for (WdTaskItem item : taskResponse.getData().getList()) {
                    // Per-item try: an item whose right_num or point is not an integer, e.g. point
                    // "", is dropped without notice and the loop goes on.
                    try {
                        // Tip choice: hongbao_need_num 0 picks the first text, otherwise point
                        // "30" picks the second, otherwise the third text embeds the remaining
                        // hongbao_need_num.
                        String tip = item.getHongbao_need_num() == 0 ? "\u5df2\u5b8c\u6210"
                                : "30".equals(item.getPoint()) ? "\u65b0\u7528\u6237\u4e13\u4eab"
                                : "\u518d\u7b54" + item.getHongbao_need_num() + "\u9898\u5373\u53ef\u63d0\u73b0";
                        WithdrawGuideDialog.TaskEntry task = guideListener.dialog.new TaskEntry(item.getCode(), R.drawable.red_package, tip,
                                Integer.parseInt(item.getRight_num()), Integer.parseInt(item.getPoint()),
                                item.getStat(), item.getMoney(), item.getType(), item.getCash_id());
                        guideListener.dialog.tasks.add(task);
                    } catch (Exception e) {}
                }
                guideListener.dialog.runOnUiThread(new AdapterRefreshTask(guideListener));
            }
        }
    }

    public WithdrawGuideCallback(ApiClient client, ApiClient.WithdrawGuideListener listener) {
        this.listener = listener;
    }

}
