/*
 * Stores contracts and user details in one private SharedPreferences file. Contract ids (cils) are
 * kept as one ';'-joined list under the prefixed contracts key. Each contract's details sit under
 * its own cil as "description;tariff;company;cpe". Add, remove and update change the list and call
 * the detail methods, and each of those commits its own editor, so the detail write and the list
 * write are separate commits. User details are kept as "name;email" under the bare prefix key.
 */
package wit.edp.edpmobilelite.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

	// constants
	private final static String EDPMOBILELITE= "edpMobileLite";
	private final static String CONTRACTS = "contracts";

	// local variables
	private final SharedPreferences preferences;
	
	
	public PreferencesManager(Context context){
		// Cil keys share this file with the list key and the user-details key.
		preferences =  context.getSharedPreferences("MEDP_PREFS", Context.MODE_PRIVATE);
	}

	// contracts lists

	public boolean addContractToList(String cil, String cpe, String description, int tariffType, int company) {
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		
		String contractsList = preferences.getString(EDPMOBILELITE+CONTRACTS, "");
		
		// An empty list gets the cil alone, so no leading ';' is stored; adding "B" to "A" gives
		// "A;B".
		if(contractsList.length()>0){
			preferencesEditor.putString(EDPMOBILELITE+CONTRACTS, contractsList+";"+cil);
		}
		else{
			preferencesEditor.putString(EDPMOBILELITE+CONTRACTS, cil);
		}

		// This commits on its own and its result is ignored; only the list commit decides the
		// return value.
		setContractDetails(cil, cpe, description, tariffType, company);
		
		return preferencesEditor.commit();
	}
	
	public boolean setContractDetails(String cil, String cpe, String description, int tariffType, int company) {

		SharedPreferences.Editor preferencesEditor = preferences.edit();

		String contractDetails = description + ";" + tariffType + ";" + company + ";" + cpe;

		preferencesEditor.putString(cil, contractDetails);
		
		return preferencesEditor.commit();
	}
	
	public boolean removeContractFromList(String cil) {
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		
		String raw = preferences.getString(EDPMOBILELITE+CONTRACTS, ""); 
		// Every id equal to cil, ignoring case, is dropped and the rest are joined again. For
		// example, "A;B;C" without "b" gives "A;C", and removing the last id stores an empty
		// string.
		String[] contractslist = raw.split(";");

		String updatedValues = "";
		int counter = 0;

		for (int i = 0; i < contractslist.length; i++) {
			if (!contractslist[i].equalsIgnoreCase(cil)) {
				if (counter == 0) {
					updatedValues += contractslist[i];
				} else {
					updatedValues += ";" + contractslist[i];
				}
				counter++;
			}
		}

		clearContractDetails(cil);

		preferencesEditor.putString(EDPMOBILELITE+CONTRACTS, updatedValues);

		return preferencesEditor.commit();
	}

	public boolean clearContractDetails(String cil) {
		SharedPreferences.Editor preferencesEditor = preferences.edit();

		preferencesEditor.remove(cil);

		return preferencesEditor.commit();
	}

	public boolean updatedContractDetails(String oldChildID, String cil, String cpe, String description, int tariffType, int company) {
		SharedPreferences.Editor preferencesEditor = preferences.edit();

		String raw = preferences.getString(EDPMOBILELITE+CONTRACTS, "");
		String[] contractslist = raw.split(";");

		// When the cil changes, matching ids are replaced in place, so the contract keeps its
		// position in the order.
		if (!oldChildID.equals(cil)) {
			for (int i = 0; i < contractslist.length; i++) {
				if (contractslist[i].equalsIgnoreCase(oldChildID)) {
					contractslist[i] = cil;
				}
			}
		}

		// An empty stored list splits into one empty entry, so index 0 always exists.
		String updatedValues = contractslist[0];
		
		for (int i = 1; i < contractslist.length; i++) {
			updatedValues += ";"+ contractslist[i];
		}

		// Old details are cleared before the new ones are written, so when the cil is unchanged
		// the rewrite under the same key survives.
		clearContractDetails(oldChildID);
		setContractDetails(cil, cpe, description, tariffType, company);

		preferencesEditor.putString(EDPMOBILELITE+CONTRACTS, updatedValues);

		return preferencesEditor.commit();
	}
	
	public boolean hasContracts() {
		return !preferences.getString(EDPMOBILELITE+CONTRACTS, "").equalsIgnoreCase("");
	}
	
	public String[] getContractsList() {
		// An empty list returns one empty string rather than an empty array, so check hasContracts
		// first.
		return preferences.getString(EDPMOBILELITE+CONTRACTS, "").split(";");
	}

	public String getContractData(String cil) {
		return preferences.getString(cil, "");
	}

	// user data

	public boolean setUserDetails(String name, String email) {
		SharedPreferences.Editor preferencesEditor = preferences.edit();

		String userDetails = name + ";" + email;

		preferencesEditor.putString(EDPMOBILELITE, userDetails);

		return preferencesEditor.commit();
	}

	public String[] getUserDetails() {
		// Index 0 is the name and index 1 the email, as written by setUserDetails.
		return preferences.getString(EDPMOBILELITE, "").split(";");
	}

	public boolean hasUserDetails() {
		return !preferences.getString(EDPMOBILELITE, "").equalsIgnoreCase("");
	}
}
