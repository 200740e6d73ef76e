package app.answer.fragment;

/**
 * Refreshes the task list wherever it is posted. RecyclerView adapters must be notified on the
 * main thread.
 */
public class AdapterRefreshTask implements Runnable {
    public final TaskOwner owner;

    public AdapterRefreshTask(TaskOwner TaskOwner) {
        this.owner = TaskOwner;
    }


    @Override
    public void run() {
        owner.fragment.taskAdapter.notifyDataSetChanged();
    }
}
