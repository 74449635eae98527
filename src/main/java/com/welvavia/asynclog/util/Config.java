/*
 * Loads database connection settings from a properties file in the server's configuration
 * directory and keeps them in one static Properties object that every getter reads. The class
 * initializer loads them once, and reload can replace them later. If the file cannot be read, the
 * settings become empty instead of raising an error.
 */
package com.welvavia.asynclog.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	private static final String JBOSS_SERVER_CONFIG_DIR = "jboss.server.config.dir";
	private static final String FILE_NAME = "asynclog.properties";

	private static final String DB_USE_DATASOURCE = "db.use.datasource";
	private static final String DB_DATASOURCE_NAME = "db.datasource.name";
	private static final String DB_USERNAME = "db.username";
	private static final String DB_PASSWORD = "db.password";
	private static final String DB_DRIVER_CLASS = "db.driver_class";
	private static final String DB_URL = "db.url";

	static {
		reload();
	}

	/**
	 * This field has no initializer, so the value set by the static block above is not overwritten
	 * when this declaration is reached.
	 */
	private static Properties prop;

	public static void reload() {
		try {
			prop = getProperties(FILE_NAME);
		} catch (IOException e) {
			// No se puede cargar archivo de configuracion
			prop = new Properties();
		}
	}

	public static Properties getProperties(String fileName) throws IOException {
		// If this system property is unset, the path becomes "null/asynclog.properties", opening
		// the file fails, and the caller gets an IOException.
		final String basePath = System.getProperty(JBOSS_SERVER_CONFIG_DIR);
		final Properties prop = new Properties();

		InputStream bif = null;
		try {
			bif = new FileInputStream(basePath + "/" + fileName);
			prop.load(bif);
		} finally {
			if (bif != null)
				bif.close();
		}
		return prop;
	}

	public static boolean isUseDataSource() {
		return Boolean.parseBoolean(prop.getProperty(DB_USE_DATASOURCE));
	}

	public static String getDataSourceName() {
		return prop.getProperty(DB_DATASOURCE_NAME);
	}

	public static String getDbDriverClass() {
		return prop.getProperty(DB_DRIVER_CLASS);
	}

	public static String getDbUrl() {
		return prop.getProperty(DB_URL);
	}

	public static String getDbUser() {
		return prop.getProperty(DB_USERNAME);
	}

	public static String getDbPassword() {
		return prop.getProperty(DB_PASSWORD);
	}

    public static boolean isEmpty() {
        return prop.isEmpty();
    }
}
