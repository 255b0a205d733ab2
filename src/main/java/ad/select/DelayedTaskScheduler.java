package ad.select;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler 任务调度封装类。
 * <p>
 * 内部维护一个 pendingTasks 映射表，用于：
 * <ul>
 *   <li>记录已提交的任务及其包装 Runnable；</li>
 *   <li>在周期任务中重新调度自身。</li>
 * </ul>
 * <p>
 * 业务方只需提交一个 Runnable，
 * Scheduler 负责后续的“执行完毕→重新入队”循环。
 */
public class DelayedTaskScheduler {
    /**
     * 底层 Handler，用于调度延时和周期任务。
     */
    public Handler handler;

    /**
     * 待执行任务映射表：原始 Runnable → 包装后的 Runnable。
     * 用于在重新调度时查找包装对象。
     */
    public Map<Runnable, Runnable> pendingTasks;

    /**
     * 构造方法，传入一个 Handler。
     * @param handler 用于调度延时和周期任务的 Handler。
     */
    public DelayedTaskScheduler(Handler handler) {
        this.pendingTasks = new HashMap<>();
        this.handler = handler;
    }

    public static void rescheduleTask(DelayedTaskScheduler scheduler, Runnable task, long delayMillis) {
        scheduler.reschedule(task, delayMillis);
    }

    /**
     * 重新调度方法：
     * 从 pendingTasks 中找出原始任务的包装 Runnable，先取消后再延时执行。
     *
     * @param originalTask 原始业务 Runnable。
     * @param delayMillis  下次执行前的延迟(ms)。
     */
    public final void reschedule(Runnable originalTask, long delayMillis) {
        Runnable wrappedTask = this.pendingTasks.get(originalTask);
        // 先取消可能存在的旧调度
        this.handler.removeCallbacks(wrappedTask);
        this.handler.postDelayed(wrappedTask, delayMillis);
    }

    /**
     * 提交一个任务到调度器，并按延时周期执行。
     * 如果任务未包装，则创建对应的包装 Runnable 并加入 pendingTasks。
     *
     * @param workTask      要执行的业务 Runnable。
     * @param delayMillis   自动重复执行的间隔(ms)。
     * @param executeFirst  是否在注册时立即执行一次。
     */
    public void postTask(Runnable workTask, long delayMillis, boolean executeFirst) {
        // Runs synchronously on the caller's thread, before the first delay.
        if (executeFirst) {
            // 立即执行
            workTask.run();
        }

        // The old wrapper repeats at the interval it was made with, so a new post replaces it.
        this.handler.removeCallbacks(this.pendingTasks.remove(workTask));
        Runnable wrappedTask = this.pendingTasks.get(workTask);
        if (wrappedTask == null) {
            // 创建匿名内部类包装：每次执行后都会重新调度自己
            wrappedTask = new Runnable() {
                @Override
                public void run() {
                    workTask.run(); // 执行业务逻辑
                    DelayedTaskScheduler.rescheduleTask(DelayedTaskScheduler.this, workTask, delayMillis);
                }
            };
            this.pendingTasks.put(workTask, wrappedTask);
        }

        // 按延时调度包装任务
        reschedule(workTask, delayMillis);
    }
}
