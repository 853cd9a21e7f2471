// Stand-in for the outside logging library (no registry serves it): only the members this code
// calls. A Category writes its messages at info level to the java.util.logging logger of the
// Location given.
package com.sap.tc.logging;

import java.util.logging.Level;

public class Category {

    public static final Category SYS_SERVER = new Category("/System/Server");

    private final String name;

    private Category(String name) {
        this.name = name;
    }

    public void infoT(Location location, String message) {
        location.logger.log(Level.INFO, "{0}: {1}", new Object[] {name, message});
    }

    public void infoT(Location location, String subject, String message) {
        location.logger.log(Level.INFO, "{0}: {1}: {2}", new Object[] {name, subject, message});
    }
}
