package com.sap.i18n.cache;

/**
 * Data object delivered by a backend bridge. The dummy bridges deliver none.
 */
public class BackendDO
{
}
