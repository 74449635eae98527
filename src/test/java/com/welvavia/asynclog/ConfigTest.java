/*
 * Checks that Config reads asynclog.properties from the folder named by jboss.server.config.dir,
 * set through TestSettings. The shipped settings are put back after each test, because Config
 * state outlives a test.
 */
package com.welvavia.asynclog;

import com.welvavia.asynclog.util.Config;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreShippedSettings() {
        TestSettings.restore();
    }

    @Test
    public void readsTheFileInTheServerConfigFolder() throws Exception {
        // TRUE in capitals still counts as true.
        TestSettings.use(folder.getRoot(), "db.url=jdbc:h2:mem:elsewhere", "db.use.datasource=TRUE");

        assertFalse(Config.isEmpty());
        assertEquals("jdbc:h2:mem:elsewhere", Config.getDbUrl());
        assertTrue(Config.isUseDataSource());
    }

    @Test
    public void reloadWithoutAFileLeavesNoSettings() throws Exception {
        // A fresh empty subfolder with no asynclog.properties in it, so reload finds nothing.
        TestSettings.useFolder(folder.newFolder());

        assertTrue(Config.isEmpty());
    }

}
