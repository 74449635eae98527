package com.welvavia.asynclog.types;

import com.welvavia.asynclog.interfaces.DBLoggeable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Representación de un LinkLog
 * El LinkLog sirve para registrar datos a nivel de uso de los servicios (los que no le haya dado con B2B)
 * de Link
 */
public class LinkLog extends LogBase implements DBLoggeable {

    private String enterprise;
    private String user;
    private String action;
    private String message;
    private String tags;

    public LinkLog() {
        // Every constructor goes through here, so a LinkLog is always of type Link.
        super(Type.Link);
    }

    public LinkLog(String enterprise, String user, String action, String message) {
        this();
        this.enterprise = enterprise;
        this.user = user;
        this.action = action;
        this.message = message;
    }

    public LinkLog(String enterprise, String user, String action, String message, String tags) {
        this();
        this.enterprise = enterprise;
        this.user = user;
        this.action = action;
        this.message = message;
        this.tags = tags;
    }

    /**
     * Get prepare statement string to be a valid sql statatement.
     *
     * @return the String representing the sql statatement
     */
    @Override
    public String getPrepareStatementString() {
        // Eight placeholders. getPrepareStatementValues must supply indexes 1 to 8 in this column
        // order.
        return "insert into service_log " +
                "(aplication, module_app, enterprise, username, ts,  action, message, tags) " +
                "values " +
                "(?,?,?,?,?,?,?,?)";
    }

    /**
     * Get the list of values ordered
     *
     * @return list of the values (Sorted by LogEntry index parameter)
     */
    @Override
    public List<LogEntry> getPrepareStatementValues() {

        List<LogEntry> params = new ArrayList<LogEntry>();

        // The first two columns are the same fixed strings for every LinkLog, not taken from
        // fields.
        params.add(new LogEntry(ValuesType.String, "B2B", 1));
        params.add(new LogEntry(ValuesType.String, "Link", 2));
        params.add(new LogEntry(ValuesType.String, this.getEnterprise(), 3));
        params.add(new LogEntry(ValuesType.String, this.getUser(), 4));
        // The timestamp is taken when the values are built on the processor thread, not when the
        // log was created or queued.
        params.add(new LogEntry(ValuesType.DateTime, new Timestamp(System.currentTimeMillis()), 5));
        params.add(new LogEntry(ValuesType.String, this.getAction(), 6));
        params.add(new LogEntry(ValuesType.String, this.getMessage(), 7));
        // tags is null unless set through the five-argument constructor or setTags, and is then
        // passed to setString as null.
        params.add(new LogEntry(ValuesType.String, this.getTags(), 8));

        return params;
    }

    /**
     * The getters are private, so the values are read only through getPrepareStatementValues.
     */
    private String getEnterprise() {
        return enterprise;
    }

    private String getUser() {
        return user;
    }

    private String getAction() {
        return action;
    }

    private String getMessage() {
        return message;
    }

    private String getTags() {
        return tags;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
