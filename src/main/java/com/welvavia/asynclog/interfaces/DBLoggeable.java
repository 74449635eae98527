/*
 * Contract a queued log meets to be written as one SQL statement: it supplies the statement text
 * and a list of LogEntry values. Each entry holds a ValuesType, the value and its placeholder
 * index. The processor prepares the text and then asks each entry's type to bind that entry's
 * value, so every type must match the Java class of its value.
 */
package com.welvavia.asynclog.interfaces;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public interface DBLoggeable {

    /**
     * Get prepare statement string to be a valid sql statement.
     *
     * @return the String representing the sql statatement
     */
    public String getPrepareStatementString();

    /**
     * Get the list of values ordered
     * @return list of the values (Sorted by LogEntry index parameter)
     */
    public List<LogEntry> getPrepareStatementValues();

    /**
     * Each constant casts the entry's value to its class and calls the matching PreparedStatement
     * setter. An SQLException is swallowed and leaves that parameter unbound, while a value of
     * another class throws ClassCastException to the caller.
     */
    enum ValuesType {
        Integer {
            @Override
            public void setValue(LogEntry le, PreparedStatement ps) {
                try {
                    // The cast unboxes the value, so a null Integer throws NullPointerException
                    // here. The same happens for a null Long.
                    ps.setInt(le.getIndex(), (Integer) le.getValue());
                } catch (SQLException e) {
                }
            }
        },
        String {
            @Override
            public void setValue(LogEntry le, PreparedStatement ps) {
                try {
                    ps.setString(le.getIndex(), (String) le.getValue());
                } catch (SQLException e) {
                }
            }
        },
        BigDecimal {
            @Override
            public void setValue(LogEntry le, PreparedStatement ps) {
                try {
                    ps.setBigDecimal(le.getIndex(), (BigDecimal) le.getValue());
                } catch (SQLException e) {
                }
            }
        },
        DateTime {
            @Override
            public void setValue(LogEntry le, PreparedStatement ps) {
                try {
                    ps.setTimestamp(le.getIndex(), (Timestamp) le.getValue());
                } catch (SQLException e) {
                }
            }
        },
        Long {
            @Override
            public void setValue(LogEntry le, PreparedStatement ps) {
                try {
                    ps.setLong(le.getIndex(), (Long) le.getValue());
                } catch (SQLException e) {
                }
            }
        };

        public abstract void setValue(LogEntry le, PreparedStatement ps);

    }

    /**
     * Immutable triple whose index is the JDBC placeholder position, counted from 1.
     */
    class LogEntry {

        private ValuesType type;
        private Object value;
        private int index;

        public LogEntry(ValuesType type, Object value, int index) {
            this.type = type;
            this.value = value;
            this.index = index;
        }

        public ValuesType getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }

    }

}
