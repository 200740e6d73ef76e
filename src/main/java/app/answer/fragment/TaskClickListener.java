package app.answer.fragment;

import android.content.Intent;
import android.view.View;

import com.drabelix.MainActivity;
import com.drabelix.activity.AnswerRightDialog;

/**
 * A task's button: a task ready to claim opens the reward dialog (from 2, the task's code and
 * reward); one in progress goes to the quiz.
 */
public class TaskClickListener implements View.OnClickListener {
    private final TaskFragment.TaskAdapter adapter;
    private final int position;

    public TaskClickListener(TaskFragment.TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TaskFragment.TaskEntry item = adapter.items.get(position);
        TaskFragment fragment = adapter.fragment;
        if (item.status == 3) {
            Intent intent = new Intent(fragment.getActivity(), AnswerRightDialog.class);
            intent.putExtra("reward_money", item.reward);
            intent.putExtra("from", 2);
            intent.putExtra("code", item.name);
            fragment.startActivityForResult(intent, 10001);
        } else if (item.status == 2) {
            ((MainActivity) fragment.getActivity()).selectTab(0);
        }
    }
}
