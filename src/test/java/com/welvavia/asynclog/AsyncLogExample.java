package com.welvavia.asynclog;

import com.welvavia.asynclog.types.LinkLog;
import com.welvavia.asynclog.types.ServiceMetric;
import com.welvavia.asynclog.types.YaguareteLog;
import com.welvavia.asynclog.util.DbConnManager;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Scanner;

/**
 * Example of a caller: creates the tables from the shipped schema, queues one log of each type
 * with AsyncLog.log and prints the rows once the worker has written them. README.md has the
 * command that runs it.
 */
public class AsyncLogExample {

    private static final String[] TABLES = {"service_log", "ybe_session_detail", "ybe_services_metrics"};

    public static void main(String[] args) throws Exception {
        createTables();

        AsyncLog.log(new LinkLog("ACME", "jdoe", "login", "User logged in"));
        AsyncLog.log(new YaguareteLog(42, "balance", "Balance requested", null));
        AsyncLog.log(new ServiceMetric("balance", new Timestamp(System.currentTimeMillis()), 120L, 200, "web", "42"));

        // The logs are written by the worker thread in order, so wait for the last one.
        Rows.await("select * from ybe_services_metrics where service = ?", "balance");
        Connection conn = DbConnManager.getConnection();
        try {
            Statement st = conn.createStatement();
            for (String table : TABLES) {
                System.out.println(table + ":");
                ResultSet rs = st.executeQuery("select * from " + table);
                while (rs.next()) {
                    StringBuilder row = new StringBuilder(" ");
                    for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                        row.append(' ').append(rs.getMetaData().getColumnName(c).toLowerCase()).append('=').append(rs.getObject(c));
                    }
                    System.out.println(row);
                }
            }
        } finally {
            DbConnManager.releaseConnection(conn);
        }
        // The worker thread is not a daemon, so the JVM does not end by itself.
        System.exit(0);
    }

    /**
     * Runs asynclog-schema.sql, statement by statement, on a connection from DbConnManager.
     */
    public static void createTables() throws Exception {
        InputStream in = AsyncLogExample.class.getResourceAsStream("/asynclog-schema.sql");
        String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        Connection conn = DbConnManager.getConnection();
        try {
            for (String sql : schema.split(";")) {
                if (!sql.trim().isEmpty()) {
                    conn.createStatement().execute(sql);
                }
            }
        } finally {
            DbConnManager.releaseConnection(conn);
        }
    }

}
