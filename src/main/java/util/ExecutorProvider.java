/*
 * On the first call to getExecutor it creates one single-thread executor and then returns that
 * same one. Tasks submitted through it run one at a time, in order.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {

    public static Executor executor;

    public static Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
