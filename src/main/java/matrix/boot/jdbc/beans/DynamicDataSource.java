/*
 * Routes JDBC connections between a "master" and a "slave" target by a per-thread key.
 * switchDataSource sets that key from the intercepted method's name, and clearDataSourceKey
 * removes it.
 */
package matrix.boot.jdbc.beans;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        // A null key, meaning nothing is set on this thread, makes the routing use the default
        // target.
        return DynamicDataSourceHolder.DATA_SOURCE_KEY.get();
    }

    public static class DynamicDataSourceHolder {

        private static final ThreadLocal<String> DATA_SOURCE_KEY = new ThreadLocal<>();

        private static final String[] READ_PREFIXES = {"find", "get", "read", "query", "search", "stream", "count", "exists"};

        public static void switchDataSource(JoinPoint joinPoint) {
            String methodName = joinPoint.getSignature().getName();
            // Names starting with a read prefix go to "slave", for example findById, and all
            // others go to "master", for example save.
            DATA_SOURCE_KEY.set(Arrays.stream(READ_PREFIXES).anyMatch(methodName::startsWith) ? "slave" : "master");
        }

        public static void clearDataSourceKey() {
            // Removing the key stops a reused thread from carrying a stale route into later calls.
            DATA_SOURCE_KEY.remove();
        }
    }
}
