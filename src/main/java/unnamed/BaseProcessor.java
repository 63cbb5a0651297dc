/*
 * Runs ApiTask objects on a fixed thread pool. Each task is kept in two maps keyed by a request
 * id, so that it can be cancelled while running. Every task receives this processor's response
 * handler before it is submitted. Each entry is removed when its task finishes, whether it
 * succeeds or throws.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs tasks on worker threads (threadCount threads); each task executes its call synchronously
 * there and hands the reply to its callback. Known failure codes go to the response handler.
 */
public abstract class BaseProcessor {
    private static final Logger LOG = Logger.getLogger(BaseProcessor.class);

    /**
     * The counter is static, so request ids are unique across all processor instances in the
     * process.
     */
    private static final AtomicLong requestIds = new AtomicLong();

    protected final Context context;
    private final ExecutorService executor;
    /**
     * running holds each task's Future for interruption, and tasks holds the ApiTask so its HTTP
     * call can be cancelled. Reusing a request id replaces the earlier entry.
     */
    private final Map<Long, Future<?>> running = new ConcurrentHashMap<>();
    private final Map<Long, ApiTask> tasks = new ConcurrentHashMap<>();
    private final ResponseHandler responseHandler;

    protected BaseProcessor(Context context, int threadCount) {
        this.context = context;
        // A threadCount of zero or less still gives one thread.
        this.executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
        // This is called from the base constructor, so a subclass implementation runs before the
        // subclass's own fields are assigned.
        this.responseHandler = createResponseHandler();
    }

    /**
     * @return a new key for one request
     */
    public static long getRequestId() {
        return requestIds.incrementAndGet();
    }

    protected abstract ApiTask createTask(Context context);

    protected abstract ResponseHandler createResponseHandler();

    public void execute(ApiTask task) {
        execute(getRequestId(), task);
    }

    public void execute(final long requestId, final ApiTask task) {
        LOG.debug("execute() invoked: " + task.getClass().getSimpleName());
        // The handler must be in place before the task runs, because ApiTask.run reads it when it
        // checks for known failure codes.
        task.setResponseHandler(responseHandler);
        tasks.put(requestId, task);
        running.put(requestId, executor.submit(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                LOG.error(e);
            } finally {
                running.remove(requestId);
                tasks.remove(requestId);
            }
        }));
    }

    /**
     * Interrupts all running requests; their callbacks get the interruption in onFailure.
     */
    public void cancelRequests() {
        LOG.info("cancelRequests() invoked");
        for (ApiTask task : tasks.values()) {
            // Cancelling the Retrofit call first makes a blocked execute() fail. ApiTask.run then
            // reports that failure to the callback.
            task.cancel();
        }
        for (Future<?> future : running.values()) {
            // With true, running tasks are interrupted, and queued ones never start.
            future.cancel(true);
        }
        running.clear();
        tasks.clear();
    }

    public boolean release() {
        cancelRequests();
        executor.shutdown();
        // shutdown stops new submissions but does not wait for running tasks, so this returns true
        // as soon as shutdown has been called.
        return executor.isShutdown();
    }
}
