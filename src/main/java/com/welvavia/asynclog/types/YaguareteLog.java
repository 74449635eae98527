package com.welvavia.asynclog.types;

import com.welvavia.asynclog.interfaces.DBLoggeable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Representación de un logs de yaguarete
 * Los YaguareteLogs sirven para llevar el registro de lo que va pasando en una sesión de
 * Yaguarete por lo que sirve tanto para comandos invocados por el sistema (link, b2b),
 * errores de comandos, errores de negocio, etc
 */
public class YaguareteLog extends LogBase implements DBLoggeable{

    /**
     * Boxed, so it may be null. A null sessionId, as left by the no-arg constructor, throws on
     * unboxing when bound, and the log is dropped.
     */
    private Integer sessionId;
    private String command;
    private String message;
    private String error;

    public YaguareteLog() {
        super(Type.Yaguarete);
    }

    public YaguareteLog(Integer sessionId, String command, String message, String error) {
        this();
        this.sessionId = sessionId;
        this.command = command;
        this.message = message;
        this.error = error;
    }

    /**
     * Get prepare statement string to be a valid sql statatement.
     *
     * @return the String representing the sql statatement
     */
    @Override
    public String getPrepareStatementString() {
        // Five placeholders, matched by indexes 1 to 5 in getPrepareStatementValues.
        return "insert into ybe_session_detail (session_id, tstamp, command, message, error) values (?,?,?,?,?)";
    }

    /**
     * Get the list of values ordered
     *
     * @return list of the values (Sorted by LogEntry index parameter)
     */
    @Override
    public List<LogEntry> getPrepareStatementValues() {

        List<LogEntry> params = new ArrayList<LogEntry>();

        params.add(new LogEntry(ValuesType.Integer, this.getSessionId(), 1));
        // tstamp is taken when the processor builds the values, so it marks the write time, not
        // when the log was created.
        params.add(new LogEntry(ValuesType.DateTime, new Timestamp(System.currentTimeMillis()), 2));
        params.add(new LogEntry(ValuesType.String, this.getCommand(), 3));
        params.add(new LogEntry(ValuesType.String, this.getMessage(), 4));
        params.add(new LogEntry(ValuesType.String, this.getError(), 5));

        return params;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
