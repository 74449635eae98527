/*
 * Drives LogProcessor.doLog directly on a queue the test fills, without the worker thread, and
 * checks the count it returns. Logs that lack a statement or values return 0 and write no row. A
 * log that fails before execute or on binding throws, yet H2's session count stays as it was, so
 * its connection was released.
 */
package com.welvavia.asynclog;

import com.welvavia.asynclog.interfaces.DBLoggeable;
import com.welvavia.asynclog.types.LinkLog;
import com.welvavia.asynclog.types.LogBase;
import com.welvavia.asynclog.types.YaguareteLog;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * doLog takes a log and writes nothing when the log gives it nothing to write.
 */
public class LogProcessorTest {

    @BeforeClass
    public static void createTables() throws Exception {
        AsyncLogExample.createTables();
    }

    /**
     * A fresh processor over a one-item queue, so each call takes the given log and returns how
     * many rows it wrote.
     */
    private static int doLog(LogBase log) {
        LinkedBlockingQueue<LogBase> queue = new LinkedBlockingQueue<LogBase>();
        queue.add(log);
        return new LogProcessor(queue).doLog();
    }

    @Test
    public void doLogWritesNothingForLogsWithoutStatementOrValues() throws Exception {
        assertEquals(0, doLog(new LogBase(LogBase.Type.Link) {
        }));

        assertEquals(0, doLog(new LinkLog("no-statement", "jdoe", "login", "logged in") {
            @Override
            public String getPrepareStatementString() {
                return null;
            }
        }));
        assertNull(Rows.first("select * from service_log where enterprise = ?", "no-statement"));

        // The statement would insert a row by itself, so the missing row below shows doLog skips
        // execution when the value list is empty.
        assertEquals(0, doLog(new LinkLog() {
            @Override
            public String getPrepareStatementString() {
                return "insert into service_log (enterprise) values ('no-values')";
            }

            @Override
            public List<DBLoggeable.LogEntry> getPrepareStatementValues() {
                return new ArrayList<DBLoggeable.LogEntry>();
            }
        }));
        assertNull(Rows.first("select * from service_log where enterprise = ?", "no-values"));
    }

    /**
     * Counts open H2 sessions of user SA; the count includes the connection Rows.first holds for
     * this query, which is there in every call, so two counts compare.
     */
    private static Object sessions() throws Exception {
        return Rows.first("select count(*) as n from information_schema.sessions where user_name = ?", "SA").get("n");
    }

    @Test
    public void logThatFailsBeforeExecuteReleasesItsConnection() throws Exception {
        Object before = sessions();
        LinkedBlockingQueue<LogBase> queue = new LinkedBlockingQueue<LogBase>();
        LogProcessor processor = new LogProcessor(queue);

        queue.add(new LinkLog("no-table", "jdoe", "login", "logged in") {
            @Override
            public String getPrepareStatementString() {
                return "insert into no_such_table values (?,?,?,?,?,?,?,?)";
            }
        });
        try {
            processor.doLog();
            // Preparing against a missing table leaves no statement, so binding throws
            // NullPointerException; the unchanged session count shows the connection went back
            // anyway.
            fail("no statement was prepared to bind the values to");
        } catch (NullPointerException e) {
            assertEquals(before, sessions());
        }

        // The null session id fails on binding; its connection is released by the next prepare.
        queue.add(new YaguareteLog(null, "unbound", null, null));
        try {
            processor.doLog();
            fail("a null session id can't be bound");
        } catch (NullPointerException e) {
        }

        queue.add(new YaguareteLog(103, "after-release", null, null));
        // A good log after the two failures is written as one row, and the session count is back
        // where it began.
        assertEquals(1, processor.doLog());
        assertEquals(before, sessions());
    }

}
