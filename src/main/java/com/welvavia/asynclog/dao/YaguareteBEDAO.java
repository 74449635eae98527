package com.welvavia.asynclog.dao;

import com.welvavia.asynclog.util.DbConnManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class YaguareteBEDAO {

    /**
     * Set by getPreparedStatement and released by executeUpdate. The two must be called in pairs
     * on one instance, because a second prepare releases the previous connection, which a log
     * that failed before executeUpdate left open.
     */
    private Connection conn;

    public int executeUpdate(PreparedStatement preparedStatement) {

        int count = 0;

        try {
            count = preparedStatement.executeUpdate();
        } catch (SQLException e) {
            // On failure the result is 0, and the finally block still releases the connection.
            return count;
        } finally {
            //TODO validar si es necesario esto o ya se libera solo cuando se cierra el PS
            DbConnManager.releaseConnection(conn);
        }

        return count;

    }

    /**
     * Opens a connection and prepares the given statement on it.
     *
     * @param statement the sql statement to prepare
     * @return the PreparedStatement, or null if it could not be prepared
     */
    public PreparedStatement getPreparedStatement(String statement) {

        PreparedStatement ps = null;

        try {
            DbConnManager.releaseConnection(conn);
            conn = DbConnManager.getConnection();
            ps = conn.prepareStatement(statement);
        } catch (SQLException e) {
            DbConnManager.releaseConnection(conn);
            return null;
        }

        return ps;
    }

}
