package com.welvavia.asynclog;

import com.welvavia.asynclog.util.DbConnManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads back with plain JDBC the rows that the worker thread writes.
 */
public class Rows {

    /**
     * Waits (at most five seconds) for the first row of the query, which takes one parameter.
     *
     * @return the row by lower case column name, or null if none came
     */
    public static Map<String, Object> await(String sql, Object param) throws Exception {
        for (int i = 0; i < 50; i++) {
            Map<String, Object> row = first(sql, param);
            if (row != null) {
                return row;
            }
            Thread.sleep(100);
        }
        return null;
    }

    public static Map<String, Object> first(String sql, Object param) throws Exception {
        Connection conn = DbConnManager.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setObject(1, param);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            ResultSetMetaData md = rs.getMetaData();
            Map<String, Object> row = new HashMap<String, Object>();
            for (int c = 1; c <= md.getColumnCount(); c++) {
                row.put(md.getColumnName(c).toLowerCase(), rs.getObject(c));
            }
            return row;
        } finally {
            DbConnManager.releaseConnection(conn);
        }
    }

}
