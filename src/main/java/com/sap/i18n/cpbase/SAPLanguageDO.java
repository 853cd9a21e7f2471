package com.sap.i18n.cpbase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the SAP language tables delivered by a bridge, each a list of rows keyed by its table
 * name (e.g. "T002V").
 */
public class SAPLanguageDO
{
    /**
     * Raw map: rows are not checked when added, only cast when read.
     */
    private HashMap m_Tables = new HashMap();

    /**
     * @param tableName name of the table
     * @param table     the rows, each an ArrayList of the column values
     */
    public void addTable(String tableName, ArrayList table)
    {
        // A second table under the same name replaces the first.
        m_Tables.put(tableName, table);
    }

    /**
     * @param tableName name of the table
     * @return the rows of the table, null if no table of that name was added
     */
    public Object getTable(String tableName)
    {
        return m_Tables.get(tableName);
    }
}
