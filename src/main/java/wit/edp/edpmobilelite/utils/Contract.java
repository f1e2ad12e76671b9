/*
 * Holds one contract's CIL, CPE, description, tariff type and company index, all set once in the
 * constructor and read through getters. The CPE is shown as the id when present, otherwise the
 * CIL.
 */
package wit.edp.edpmobilelite.utils;

import android.text.TextUtils;

public class Contract {

	/**
	 * CPE associated to this contract
	 */
	private String cpe = "";

	/**
	 * CIL associated to this contract
	 */
	private String cil = "";
	
	private String description = "";
	
	private int tariffType = -1;

    private int company;
	
	/**
	 * The empty-string and -1 defaults are always overwritten here, so a null argument leaves a
	 * null field.
	 */
	public Contract(String cil, String cpe, String description, int type, int company) {
		this.cil = cil;
		this.cpe = cpe;
		this.description = description;
		tariffType = type;
        this.company = company;
	}

	
    public int getTariffType() {
		return tariffType;
	}
    
    
    public String getCil() {
    	return cil;
    }
    
    
    public String getCpe() {
    	return cpe;
    }
    
    
    public String getDescription() {
    	return this.description;
    }

    public int getCompany() {
        return company;
    }
    
    
    public String getDisplayId() {
    	
    	if (TextUtils.isEmpty(cpe))
    		return cil;
    	else
    		return cpe;
    }
    
    
    /**
     * True exactly when getDisplayId returns the CIL, including a null CPE.
     */
    public boolean shouldUseCIL() {
    	
    	return TextUtils.isEmpty(cpe);
    }
    


}
