/*
 * Runnable that tells the task fragment's adapter its data changed, reaching that adapter through
 * the given TaskLoadListener.
 */
package app.answer.fragment;

public class AdapterRefreshTask implements Runnable {
    public final TaskFragment.TaskLoadListener owner;

    public AdapterRefreshTask(TaskFragment.TaskLoadListener listener) {
        this.owner = listener;
    }


    @Override
    public void run() {
        owner.fragment.taskAdapter.notifyDataSetChanged();
    }
}
