/*
 * Runs each submitted task on a cached thread pool, which reuses idle threads and starts new ones
 * when none are free.
 */
package ma.ocp.otalent.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundThreadExecutor implements Executor {
    private Executor executorService;

    public BackgroundThreadExecutor() {
        executorService = Executors.newCachedThreadPool();
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
