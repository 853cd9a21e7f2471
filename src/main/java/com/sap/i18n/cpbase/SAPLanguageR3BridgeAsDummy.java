package com.sap.i18n.cpbase;

import com.sap.i18n.cache.BackendDO;

/**
 * Dummy class for the LanguageR3Bridge. It delivers no data but keeps
 * the interface of the bridge.
 */
class SAPLanguageR3BridgeAsDummy
{
	/* SINGLETON pattern */

	private SAPLanguageR3BridgeAsDummy() { }
	
	private static SAPLanguageR3BridgeAsDummy r3bridgeAsDummy = null;
	
	/**
	 * Created lazily on first call; the instance holds no state.
	 */
	public static SAPLanguageR3BridgeAsDummy getInstance()
	{
		if (r3bridgeAsDummy == null)
			r3bridgeAsDummy = new SAPLanguageR3BridgeAsDummy();
		
		return r3bridgeAsDummy;
	}
	
	/* public interface */
	
	public synchronized BackendDO executeGetData() {
			// Always null, so no backend data is ever provided by this class.
			return null;
		}
	
	/**
	 * @return old SAPLanguageDO implementation that comes as null since it won't be filled.
	 */
	public synchronized SAPLanguageDO executeGetDataOld()
	{
		// Always null; passing this to SAPLanguageInfo.init leaves language data unavailable.
		return null;
	}

}
