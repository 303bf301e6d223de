// Stand-in for the OpenInstall SDK's worker: runs its tasks on threads made by the SDK's own
// thread factory g.
package com.fm.openinstall.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f {
    private static final f instance = new f();
    private final ExecutorService executor = Executors.newCachedThreadPool(new g(this));

    public static void execute(Runnable task) {
        instance.executor.execute(task);
    }
}
