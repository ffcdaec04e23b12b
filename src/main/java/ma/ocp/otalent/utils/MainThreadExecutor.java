package ma.ocp.otalent.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread, in the order given, by posting it to a main-Looper
 * Handler.
 */
public class MainThreadExecutor implements Executor {
    private final Handler mainThreadHandler;

    public MainThreadExecutor() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        mainThreadHandler.post(command);
    }
}
