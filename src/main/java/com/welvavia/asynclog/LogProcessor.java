/*
 * Runnable that drains a shared queue of LogBase objects and writes each one as an SQL insert
 * through the DAO. The run loop calls doLog repeatedly while keepAlive is true. Each call waits
 * for one log and skips it unless it is a DBLoggeable with statement text and a non-empty value
 * list. Otherwise doLog prepares the statement, binds each entry through its ValuesType, and
 * returns the row count. The single dao instance is reused on every call, and setDao replaces it.
 */
package com.welvavia.asynclog;

import com.welvavia.asynclog.dao.YaguareteBEDAO;
import com.welvavia.asynclog.interfaces.DBLoggeable;
import com.welvavia.asynclog.types.LogBase;

import java.sql.PreparedStatement;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Hilo que se encarga de quedarse esperando a que hayan registros por insertar en la base de datos
 * de manera a realizar lo más rapido posible el log
 */
public class LogProcessor implements Runnable {

    private BlockingQueue<LogBase> queue;
    private boolean keepAlive = true;
    /**
     * Milliseconds each poll waits, so that when the queue is idle doLog returns 0 and the loop
     * checks keepAlive about once a second.
     */
    private int timeout = 1000;
    private YaguareteBEDAO dao;

    public LogProcessor(BlockingQueue<LogBase> queue) {
        this.queue = queue;
        this.dao = new YaguareteBEDAO();
    }

    @Override
    public void run() {
        while (this.keepAlive) {
            try {
                // Any exception escaping doLog is absorbed here, and the loop goes on to the next
                // log. Examples are a NullPointerException when the DAO returns a null statement,
                // or a ClassCastException when a value does not match its ValuesType.
                doLog();
            } catch (Exception e) {

            }

        }

    }

    public int doLog() {

        int rowsAffected = 0;

        LogBase log = null;
        try {
            log = queue.poll(this.timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return 0;
        }

        if (log == null) {
            return 0;
        }

        if (!(log instanceof DBLoggeable)) {
            return 0;
        }

        if (((DBLoggeable) log).getPrepareStatementString() == null) {
            return 0;
        }

        List<DBLoggeable.LogEntry> list = null;

        if (((DBLoggeable) log).getPrepareStatementValues() == null || ((DBLoggeable) log).getPrepareStatementValues().isEmpty()) {

            return 0;
        } else {
            list = ((DBLoggeable) log).getPrepareStatementValues();

            PreparedStatement ps = dao.getPreparedStatement(((DBLoggeable) log).getPrepareStatementString());

            for (DBLoggeable.LogEntry le : list) {

                le.getType().setValue(le, ps);

            }
            rowsAffected = dao.executeUpdate(ps);
        }

        return rowsAffected;

    }

    public void setDao(YaguareteBEDAO dao) {
        this.dao = dao;
    }
}
