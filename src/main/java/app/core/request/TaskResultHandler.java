/*
 * Turns a task list reply into rows for TaskFragment. Each server item's counts and status become
 * a TaskEntry, a swap of the fragment's taskItems and then an adapter refresh are posted to the
 * fragment's handler, and UserInfo is refreshed last. The listener must be a
 * TaskFragment.TaskLoadListener, whose fragment field supplies the handler and the list.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import android.text.TextUtils;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.task.TaskItem;
import com.drabelix.provider.task.TaskResponse;
import com.cy.androidacts.a.R;

import java.util.ArrayList;
import java.util.List;

import app.answer.fragment.AdapterRefreshTask;
import app.answer.fragment.TaskFragment;
import app.core.UserInfo;
import app.core.http.ResponseCallback;

public class TaskResultHandler extends ResponseCallback<TaskResponse> {
    public final ApiClient.TaskListListener listener;

    @Override
    public HttpQuestionResponse parseResponse(String normalizedResp) {
        TaskResponse response = null;
        try {
            response = (TaskResponse) JSON.parseObject(normalizedResp, getType());
        } catch (Exception e) {}
        return response;
    }

    @Override
    public void onResponse(HttpQuestionResponse resp) {
        if (resp != null && resp instanceof TaskResponse) {
            TaskResponse taskResponse = (TaskResponse) resp;
            final TaskFragment.TaskLoadListener taskListener = (TaskFragment.TaskLoadListener) listener;
            // A reply without data or list (an error) goes to UserInfo for its code.
            if (taskResponse.getData() == null || taskResponse.getData().getList() == null) {
                UserInfo.instance.updateFromResponse(resp);
                return;
            }
            // Each reply builds its own list here, and the main thread, where the list view reads
            // the adapter's list, swaps it in; overlapping replies never interleave their entries.
            final List<TaskFragment.TaskEntry> entries = new ArrayList<>();
            synchronized (taskListener) {
                // A non-numeric finish_num or num throws out of the loop, leaving the shown list
                // as it was with no refresh posted.
                for (TaskItem item : taskResponse.getData().getList()) {
                    // Null or empty strings count as 0, e.g. finish_num "" and num "5" give 0 of
                    // 5.
                    int finishNum = TextUtils.isEmpty(item.getFinish_num()) ? 0 : Integer.parseInt(item.getFinish_num());
                    int num = TextUtils.isEmpty(item.getNum()) ? 0 : Integer.parseInt(item.getNum());
                    // 服务端任务状态转换为列表显示状态
                    int state;
                    // Mapping: task_stat 2 becomes state 3, 3 becomes 1, and 1 or any other value
                    // becomes 2.
                    if (item.getTask_stat() != 1) {
                        if (item.getTask_stat() == 2) {
                            state = 3;
                        } else if (item.getTask_stat() == 3) {
                            state = 1;
                        } else {
                            state = 2;
                        }
                    } else {
                        state = 2;
                    }
                    // Every entry uses the red_package drawable; TaskEntry is an inner class of
                    // the fragment, hence fragment.new.
                    TaskFragment.TaskEntry entry = taskListener.fragment.new TaskEntry(item.getCode(), R.drawable.red_package, item.getTitle(),
                            finishNum, num, state, item.getMoney());
                    entries.add(entry);
                }
                taskListener.fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskListener.fragment.taskItems.clear();
                        taskListener.fragment.taskItems.addAll(entries);
                    }
                });
                // Posted after the swap on the same handler, so the refresh runs once the new
                // entries are in place.
                taskListener.fragment.handler.post(new AdapterRefreshTask(taskListener));
            }
            // Runs outside the lock and does not wait for the posted tasks to run.
            UserInfo.instance.updateFromResponse(resp);
        }
    }

    public TaskResultHandler(ApiClient client, ApiClient.TaskListListener listener) {
        this.listener = listener;
    }

}
