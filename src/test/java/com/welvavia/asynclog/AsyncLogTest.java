/*
 * Queues one log of each type through AsyncLog.log, then polls with Rows.await until the worker
 * thread has written the row, and checks each column it should fill. Each test keys its row on a
 * value no other test uses, such as the enterprise link-job or session 101, so the tests share the
 * tables without seeing each other's rows. The last test shows that a log which fails is dropped
 * without stopping the worker.
 */
package com.welvavia.asynclog;

import com.welvavia.asynclog.types.LinkLog;
import com.welvavia.asynclog.types.ServiceMetric;
import com.welvavia.asynclog.types.YaguareteLog;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Timestamp;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each log type queued with AsyncLog.log lands as its row through the worker thread.
 */
public class AsyncLogTest {

    @BeforeClass
    public static void createTables() throws Exception {
        // Runs the shipped schema once before any test, so the three tables exist when the worker
        // writes.
        AsyncLogExample.createTables();
    }

    @Test
    public void linkLogIsWrittenToServiceLog() throws Exception {
        assertTrue(AsyncLog.log(new LinkLog("link-job", "jdoe", "login", "logged in")));

        Map<String, Object> row = Rows.await("select * from service_log where enterprise = ?", "link-job");
        assertNotNull(row);
        // aplication and module_app are not passed to the constructor: LinkLog fills them with B2B
        // and Link itself, and tags stays null.
        assertEquals("B2B", row.get("aplication"));
        assertEquals("Link", row.get("module_app"));
        assertEquals("jdoe", row.get("username"));
        assertNotNull(row.get("ts"));
        assertEquals("login", row.get("action"));
        assertEquals("logged in", row.get("message"));
        assertNull(row.get("tags"));
    }

    @Test
    public void yaguareteLogIsWrittenToSessionDetail() throws Exception {
        AsyncLog.log(new YaguareteLog(101, "balance", "asked", "none"));

        Map<String, Object> row = Rows.await("select * from ybe_session_detail where session_id = ?", 101);
        assertNotNull(row);
        assertNotNull(row.get("tstamp"));
        assertEquals("balance", row.get("command"));
        assertEquals("asked", row.get("message"));
        assertEquals("none", row.get("error"));
    }

    @Test
    public void serviceMetricIsWrittenToServicesMetrics() throws Exception {
        Timestamp callTime = Timestamp.valueOf("2026-01-02 03:04:05");
        AsyncLog.log(new ServiceMetric("metric-job", callTime, 250L, 404, "web", "s-1"));

        Map<String, Object> row = Rows.await("select * from ybe_services_metrics where service = ?", "metric-job");
        assertNotNull(row);
        // Compared with Timestamp equals, so the stored call_date must come back as the same
        // instant that was logged.
        assertEquals(callTime, row.get("call_date"));
        assertEquals(250L, row.get("duration"));
        assertEquals(404, row.get("status_response"));
        assertEquals("web", row.get("channel"));
        assertEquals("s-1", row.get("session_id"));
    }

    @Test
    public void logThatFailsWhenBoundIsDroppedAndTheNextIsWritten() throws Exception {
        AsyncLog.log(new YaguareteLog(null, "unbound", null, null));
        AsyncLog.log(new YaguareteLog(102, "after-unbound", null, null));

        // Logs are written in queue order, so once the later row is there the null-id log has
        // already been handled, and first can check at once that it left no row.
        assertNotNull(Rows.await("select * from ybe_session_detail where command = ?", "after-unbound"));
        assertNull(Rows.first("select * from ybe_session_detail where command = ?", "unbound"));
    }

}
