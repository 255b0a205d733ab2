/*
 * Posts runnables to an Android Handler through wrappers that hold them only weakly, while a
 * lock-guarded doubly linked list keeps each posted runnable strongly reachable until it runs or
 * is removed. wrapRunnable links a new node right after the head node taskList, and the handler
 * receives that node's wrapper; when the wrapper runs, it unlinks its node before calling the
 * task. removeCallbacks walks the list for the node whose runnable is the same object, unlinks it
 * and removes its wrapper from the handler. Every node shares the queue's single lock.
 */
package ad.loader;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainHandlerQueue {
    @VisibleForTesting
    public final TaskNode taskList;
    public final WeakCallbackHandler handler;
    /**
     * Shared by every node; being a ReentrantLock lets findWrapper call unlink while it already
     * holds the lock.
     */
    public Lock lock = new ReentrantLock();

    public MainHandlerQueue() {
        // Head sentinel with no runnable; wrapRunnable always links real tasks after it.
        this.taskList = new TaskNode(this.lock, null);
        this.handler = new WeakCallbackHandler();
    }

    public final boolean postDelayed(Runnable r, long delay) {
        return handler.postDelayed(this.wrapRunnable(r), delay);
    }

    /**
     * Matches by identity, so only a runnable posted as the same object is cancelled; if that
     * object was posted twice, only the most recent post is found, because new nodes go nearest
     * the head.
     */
    public final void removeCallbacks(Runnable target) {
        WeakTaskRunnable wrapper = this.taskList.findWrapper(target);
        if (wrapper != null) {
            this.handler.removeCallbacks(wrapper);
        }

    }

    public final WeakTaskRunnable wrapRunnable(@NonNull Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            TaskNode node = new TaskNode(this.lock, r);
            this.taskList.insertAfter(node);
            return node.wrapper;
        }
    }

    public static class WeakTaskRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        /**
         * Unlinking first drops the list's strong hold, so after the run the node and task can be
         * collected; if either weak reference is already cleared, that step is skipped.
         */
        @Override
        public void run() {
            Runnable r = this.runnableRef.get();
            TaskNode node = this.nodeRef.get();
            if (node != null) {
                node.unlink();
            }

            if (r != null) {
                r.run();
            }

        }
    }

    public static class WeakCallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef = null;

        public WeakCallbackHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
            } else {
                Callback callback = this.callbackRef.get();
                if (callback == null) {
                } else {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    public static class TaskNode {
        @NonNull
        public final Runnable runnable;
        @NonNull
        public final WeakTaskRunnable wrapper;
        @Nullable
        public TaskNode next;
        @Nullable
        public TaskNode prev;
        @NonNull
        public Lock lock;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.wrapper = new WeakTaskRunnable(new WeakReference<Runnable>(runnable), new WeakReference<TaskNode>(this));
        }

        /**
         * Splices newNode between this node and its old successor, so head<->A becomes
         * head<->newNode<->A.
         */
        public void insertAfter(@NonNull TaskNode newNode) {
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = newNode;
                }
                newNode.next = this.next;
                this.next = newNode;
                newNode.prev = this;
            } finally {
                this.lock.unlock();
            }

        }

        public WeakTaskRunnable unlink() {
            this.lock.lock();

            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                // With both links cleared, a second unlink of the same node changes nothing.
                this.prev = this.next = null;
            } finally {
                this.lock.unlock();
            }

            return this.wrapper;
        }

        @Nullable
        public WeakTaskRunnable findWrapper(Runnable r) {
            this.lock.lock();

            try {
                for (TaskNode curr = this.next; curr != null; curr = curr.next) {
                    if (curr.runnable == r) {
                        return curr.unlink();
                    }
                }
            } finally {
                this.lock.unlock();
            }

            return null;
        }
    }
}
