/*
 * Wraps a task that DelayedTaskManager posts, so that when the handler runs it, its id leaves the
 * manager's tasks map before the task itself runs.
 */
package sdk.ad.loader.task;

/**
 * A task of DelayedTaskManager: leaves its table, then runs.
 */
public class Poster implements Runnable {
    private final DelayedTaskManager manager;
    private final int taskId;
    private final Runnable task;

    public Poster(DelayedTaskManager manager, int taskId, Runnable task) {
        this.manager = manager;
        this.taskId = taskId;
        this.task = task;
    }

    @Override
    public void run() {
        // Removed first, so a cancel from inside the task finds nothing, and the map never holds a
        // task that has already fired.
        manager.tasks.remove(taskId);
        task.run();
    }
}
