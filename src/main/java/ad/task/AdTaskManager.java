/*
 * Runs or defers ad tasks for each unit. postTask runs a task at once when the queue is empty;
 * otherwise it posts the task to a main-looper Handler. cancelTask drops a unit's entries for one
 * target and posts the callback of the next remaining entry.
 */
package ad.task;

import android.os.Handler;
import android.os.Looper;

import com.platform.core.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按广告位保存排队中的广告任务
 */
public class AdTaskManager {

    /**
     * A single shared instance; the map and the Handler are not synchronized.
     */
    public static final AdTaskManager instance = new AdTaskManager();
    public Handler handler;

    public final Map<String, List<TaskEntry>> pendingTasks = new HashMap<>();

    public static class TaskEntry{
        public String unitId;
        public Object target;
        public Runnable callback;

        public TaskEntry(String unitId, Object target, Runnable callback){
            this.unitId = unitId;
            this.target = target;
            this.callback = callback;
        }
    }

    /**
     * When emptyQueue is true, the task runs synchronously on the caller's thread. When it is
     * false, the task runs on the main thread after the messages already queued there.
     */
    public final void postTask(String unitId, final Runnable runnable, boolean emptyQueue){
        if(emptyQueue){
            Logger.v("AdTaskManager", "当前广告位:"+unitId+", 队列中没有任务请求, 直接执行");
            runnable.run();
            return;
        }

        Logger.v("AdTaskManager", "当前广告位:"+unitId+", 队列中任务请求, 等待执行");
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    public void cancelTask(String unitId, Object target){
        List<TaskEntry> unitTasks = pendingTasks.get(unitId);
        for(Iterator<TaskEntry> iterator = unitTasks.iterator(); iterator.hasNext();){
            // Targets are compared by reference, so an equal but distinct object is kept.
            if(iterator.next().target == target){
                iterator.remove();
            }
        }
        if(unitTasks.isEmpty()){
            return;
        }
        // The head entry is only posted, not removed, so it stays in the list after its callback
        // is queued.
        TaskEntry taskEntry = unitTasks.get(0);
        postTask(taskEntry.unitId, taskEntry.callback, false);
    }

}
