/*
 * Opens JDBC connections from the Config settings, either through a container DataSource found by
 * its JNDI name or through DriverManager with a URL and credentials; releaseConnection closes what
 * getConnection returns.
 */
package com.welvavia.asynclog.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DbConnManager {

    public static Connection getConnection() throws SQLException {
        Connection conn = null;
        if (Config.isUseDataSource()) {
            try {
                InitialContext ictx = new InitialContext();
                DataSource ds = (DataSource) ictx.lookup(Config.getDataSourceName());
                conn = ds.getConnection();
            } catch (Exception e) {
                // Any lookup or connection failure, such as an unbound name, is wrapped, so
                // callers only handle SQLException.
                throw new SQLException("Can't start DBOperations JBoss", e);
            }

        } else {
            try {
                // A missing driver class is ignored here, and DriverManager then fails by itself
                // if no registered driver accepts the URL.
                Class.forName(Config.getDbDriverClass());
            } catch (ClassNotFoundException e) {
            }
            conn = DriverManager.getConnection(Config.getDbUrl(), Config.getDbUser(), Config.getDbPassword());
        }
        return conn;
    }

    public static void releaseConnection(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
            }
        }
    }
}
