/*
 * Log record for one service call, written by the processor as one row of ybe_services_metrics.
 * The constructor sets all six fields and the type SERVICE_METRIC. The statement text and the
 * entry list must stay aligned, with the nth entry binding the nth column at index n.
 */
package com.welvavia.asynclog.types;

import com.welvavia.asynclog.interfaces.DBLoggeable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ServiceMetric extends LogBase implements DBLoggeable {

    private String service;
    private Timestamp callTime;
    private long duration;
    private int statusResponse;
    private String channel;
    private String sessionID;

    public ServiceMetric(String service, Timestamp callTime, long duration,
                         int statusResponse, String channel, String sessionID) {
        super(Type.SERVICE_METRIC);
        this.service = service;
        this.callTime = callTime;
        this.duration = duration;
        this.statusResponse = statusResponse;
        this.channel = channel;
        this.sessionID = sessionID;
    }

    @Override
    public String getPrepareStatementString() {
        return "insert into ybe_services_metrics " +
                "(service, call_date, duration, status_response, channel, session_id) " +
                "values (?,?,?,?,?,?)";
    }

    @Override
    public List<LogEntry> getPrepareStatementValues() {

        List<LogEntry> params = new ArrayList<LogEntry>();

        params.add(new LogEntry(ValuesType.String, this.service, 1));
        params.add(new LogEntry(ValuesType.DateTime, this.callTime, 2));
        // The primitive fields autobox to Long and Integer, which the Long and Integer binders
        // cast back. Changing a field's Java type therefore requires changing its ValuesType as
        // well.
        params.add(new LogEntry(ValuesType.Long, this.duration, 3));
        params.add(new LogEntry(ValuesType.Integer, this.statusResponse, 4));
        params.add(new LogEntry(ValuesType.String, this.channel, 5));
        params.add(new LogEntry(ValuesType.String, this.sessionID, 6));

        return params;
    }

}
