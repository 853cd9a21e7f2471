package com.sap.i18n.cpbase;

/**
 * Status codes of the SAP language data, passed to {@link SAPLanguageInfo#init SAPLanguageInfo.init}.
 */
public class SAPLangAvailabilityStatus
{
    /** SAPLanguageInfo.init has not been called yet */
    public static final int NOT_INITIALIZED = 0;

    /** The language data has been loaded */
    public static final int AVAILABLE = 1;

    /** The backend system delivered no language data */
    public static final int NOT_AVAILABLE = 2;

    /**
     * Indexed by status code, so the order must match the constants: 0 NOT_INITIALIZED, 1
     * AVAILABLE, 2 NOT_AVAILABLE.
     */
    private static final String[] m_Descriptions = {
        "SAP language data not initialized",
        "SAP language data available",
        "SAP language data not available from the backend system",
    };

    /**
     * @param statuscode one of the status codes above
     * @return the description of the status code, "unknown status code" for any other value
     */
    public static String getCodeDescription(int statuscode)
    {
        // A negative code, or one past the table such as 3, gets the generic text instead of an
        // index error.
        if (statuscode < 0 || statuscode >= m_Descriptions.length)
            return "unknown status code " + statuscode;
        return m_Descriptions[statuscode];
    }
}
