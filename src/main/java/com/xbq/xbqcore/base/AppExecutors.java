/*
 * Runs every network call on one fixed pool of three threads, so at most three run at once and
 * later ones queue.
 */
package com.xbq.xbqcore.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final ExecutorService networkIO = Executors.newFixedThreadPool(3);

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
