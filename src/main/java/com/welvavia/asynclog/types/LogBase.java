package com.welvavia.asynclog.types;

/**
 * Base for any log that can be queued through AsyncLog
 */
public abstract class LogBase {

    private Type type;

    public LogBase(Type type) {
        this.type = type;
    }

    public Type getType() {
        return this.type;
    }

    /**
     * Identifies the log kind. Each subclass passes its constant to the LogBase constructor.
     */
    public enum Type {

        Link, Yaguarete, SERVICE_METRIC

    }

}
