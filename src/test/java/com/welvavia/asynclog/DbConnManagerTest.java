/*
 * Binds an H2 data source in JNDI and points Config at it with db.use.datasource. It then checks
 * that a log reaches its table through that data source. It also checks that a name with nothing
 * bound makes getConnection fail, while the worker drops that log and keeps taking others.
 * Settings are swapped per test through a temporary asynclog.properties and restored after each
 * test.
 */
package com.welvavia.asynclog;

import com.welvavia.asynclog.types.LinkLog;
import com.welvavia.asynclog.types.LogBase;
import com.welvavia.asynclog.util.Config;
import com.welvavia.asynclog.util.DbConnManager;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.naming.InitialContext;
import java.sql.SQLException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * db.use.datasource=true: the connection comes from the JNDI data source, which simple-jndi
 * (set up by jndi.properties) provides here as the server would.
 */
public class DbConnManagerTest {

    private static final String DATA_SOURCE = "java:/AsyncLogDS";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void bindDataSource() throws Exception {
        AsyncLogExample.createTables();
        // The data source gets the URL and credentials of the shipped settings, so connections
        // through JNDI reach the same database where createTables just built the tables.
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL(Config.getDbUrl());
        ds.setUser(Config.getDbUser());
        ds.setPassword(Config.getDbPassword());
        new InitialContext().bind(DATA_SOURCE, ds);
    }

    @After
    public void restoreShippedSettings() {
        TestSettings.restore();
    }

    @Test
    public void logIsWrittenThroughTheDataSource() throws Exception {
        TestSettings.use(folder.getRoot(), "db.use.datasource=true", "db.datasource.name=" + DATA_SOURCE);

        AsyncLog.log(new LinkLog("through-jndi", "jdoe", "login", "logged in"));

        // Rows also gets its connection from DbConnManager, so under these settings the read goes
        // through the data source too.
        assertNotNull(Rows.await("select * from service_log where enterprise = ?", "through-jndi"));
    }

    @Test
    public void unboundDataSourceDropsTheLogAndTheWorkerGoesOn() throws Exception {
        TestSettings.use(folder.getRoot(), "db.use.datasource=true", "db.datasource.name=java:/Missing");
        try {
            DbConnManager.getConnection();
            fail("no data source is bound under the name");
        } catch (SQLException e) {
            assertEquals("Can't start DBOperations JBoss", e.getMessage());
        }

        AsyncLog.log(new LinkLog("no-jndi", "jdoe", "login", "logged in"));
        // The worker takes this one only when it is done with the log before it.
        AsyncLog.log(new LogBase(LogBase.Type.Link) {
        });
        // Waits up to five seconds, fifty sleeps of 100 ms, for the worker to take both logs.
        for (int i = 0; i < 50 && !AsyncLog.isQueueEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(AsyncLog.isQueueEmpty());

        // Shipped settings come back before the next log, so it is written; its row proves the
        // worker survived, and the no-jndi row must be absent.
        TestSettings.restore();
        AsyncLog.log(new LinkLog("after-no-jndi", "jdoe", "login", "logged in"));
        assertNotNull(Rows.await("select * from service_log where enterprise = ?", "after-no-jndi"));
        assertNull(Rows.first("select * from service_log where enterprise = ?", "no-jndi"));
    }

}
