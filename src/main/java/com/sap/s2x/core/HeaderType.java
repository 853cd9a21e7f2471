/*
 * Holds the three header children, Skl, PhaseGroup and S2x, each created fresh so a new header can
 * be marshalled or validated without setup; the setters replace a child reference, null included.
 */
package com.sap.s2x.core;

import java.io.Serializable;

public abstract class HeaderType implements Serializable
{
 
	
	
    private Skl _skl;
    private PhaseGroup _phaseGroup = new PhaseGroup();
    private S2x _s2x;


    public HeaderType() {
        super();
        _skl = new Skl();
        _s2x = new S2x();
    }

   
    public PhaseGroup getPhaseGroup()
    {
        return this._phaseGroup;
    }
    
       
    public S2x getS2x()
    {
        return this._s2x;
    }

      
    public Skl getSkl()
    {
        return this._skl;
    }

    
    public void setPhaseGroup(PhaseGroup vPhaseGroup)
    {
        this._phaseGroup = vPhaseGroup;
    } 

   
    public void setS2x(S2x s2x)
    {
        this._s2x = s2x;
    }

 
    public void setSkl(Skl skl)
    {
        this._skl = skl;
    }

}
