package com.welvavia.asynclog;

import com.welvavia.asynclog.util.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Points Config at other settings, and back at the shipped ones.
 */
public class TestSettings {

    private static final String CONFIG_DIR = "jboss.server.config.dir";
    private static final String SHIPPED = System.getProperty(CONFIG_DIR);

    /**
     * Writes asynclog.properties with the given lines into dir, then has Config read that folder.
     */
    public static void use(File dir, String... lines) throws IOException {
        FileWriter out = new FileWriter(new File(dir, "asynclog.properties"));
        for (String line : lines) {
            out.write(line + "\n");
        }
        out.close();
        useFolder(dir);
    }

    public static void useFolder(File dir) {
        System.setProperty(CONFIG_DIR, dir.getPath());
        Config.reload();
    }

    public static void restore() {
        System.setProperty(CONFIG_DIR, SHIPPED);
        Config.reload();
    }

}
