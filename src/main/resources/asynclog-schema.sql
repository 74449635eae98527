-- Tables written by the three log types that ship with asynclog.

CREATE TABLE IF NOT EXISTS service_log (
    aplication VARCHAR(255),
    module_app VARCHAR(255),
    enterprise VARCHAR(255),
    username VARCHAR(255),
    ts TIMESTAMP,
    action VARCHAR(255),
    message VARCHAR(4000),
    tags VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS ybe_session_detail (
    session_id INTEGER,
    tstamp TIMESTAMP,
    command VARCHAR(255),
    message VARCHAR(4000),
    error VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS ybe_services_metrics (
    service VARCHAR(255),
    call_date TIMESTAMP,
    duration BIGINT,
    status_response INTEGER,
    channel VARCHAR(255),
    session_id VARCHAR(255)
);
