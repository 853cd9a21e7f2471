// Stand-in for the outside logging library (no registry serves it): only the members this code
// calls. A Location names the source of a message and hands it on to java.util.logging.
package com.sap.tc.logging;

import java.util.logging.Logger;

public class Location {

    final Logger logger;

    private Location(String name) {
        logger = Logger.getLogger(name);
    }

    public static Location getLocation(String name) {
        return new Location(name);
    }
}
