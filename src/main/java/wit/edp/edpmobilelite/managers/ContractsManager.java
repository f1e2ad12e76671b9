package wit.edp.edpmobilelite.managers;

import android.content.Context;

import java.util.Hashtable;

import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.config.constants.AppConstants;
import wit.edp.edpmobilelite.utils.Contract;

/**
 * Class to handle contracts. All the adds, edit and deletes. Also manages contract details like
 * name
 */
public class ContractsManager {

	// constants
	private final static String TAG = "ContractsManager";
	private final static String SERVICE = "Reading";

	// local variable
	private PreferencesManager preferencesManager;
	// need to keep track of the contracts order, so it is stored separately from the contracts table
    private String[] contractsOrder = {};
	private Hashtable<String,Contract> contractsList;
	private String name;
	private String email;


	/**
	 * Constructor of the class. Gets the preferences manager from the application context,
	 * reads all the contracts saved on preferences and adds them to a local list.
	 * Contract values are separated using the ";" char
	 *
	 * @param context Application context used to reference the preferences manager
	 */
	public ContractsManager(Context context) {
		preferencesManager = ((ApplicationBase)context).getPreferencesManager();

		contractsList = new Hashtable<String, Contract>();

		if (preferencesManager.hasContracts()) {
			contractsOrder = preferencesManager.getContractsList();
			// contractsOrder comes straight from the stored list, so an id whose details fail to
			// parse stays in the order but is missing from contractsList.
			for(int i=0;i<contractsOrder.length;i++) {
				String valueRaw = preferencesManager.getContractData(contractsOrder[i]);
				// Stored as "description;tariff;company;cpe". Two fields means tariff defaults to
				// trihourly, three adds the tariff, four adds the CPE. A non-numeric tariff throws
				// NumberFormatException here.
				String[] contractsData = valueRaw.split(";");

				if (contractsData.length == 2) { // legacy contract no special kind info
					contractsList.put(contractsOrder[i], new Contract(contractsOrder[i], "", contractsData[0], Integer.parseInt(contractsData[1]),AppConstants.TARIFF_TRIHOURLY));
				} else if (contractsData.length == 3) { // legacy contract special kind info
					contractsList.put(contractsOrder[i], new Contract(contractsOrder[i], "", contractsData[0], Integer.parseInt(contractsData[1]),Integer.parseInt(contractsData[2])));
				} else if (contractsData.length == 4) { // new contract details including CPE
					contractsList.put(contractsOrder[i], new Contract(contractsOrder[i], contractsData[3], contractsData[0], Integer.parseInt(contractsData[1]),Integer.parseInt(contractsData[2])));
				} else { // unexpected value
					Log.w(this, "problem fetching contract. Contract=" + valueRaw);
				}
			}
		}

		// User details are stored as "name;email". A value without ";" yields one element and
		// index 1 throws.
		if (preferencesManager.hasUserDetails()) {
			String[] userDetailsRaw = preferencesManager.getUserDetails();
			name = userDetailsRaw[0];
			email = userDetailsRaw[1];
		}

	}

	/**
	 * Saves a contract object on preferences by adding the contract cil to the list of
	 * contracts on preferences and adding also the contract details on preferences
	 *
	 * @param contract contract to add to preferences
	 */
	public void addContract(Contract contract) {
		// The local list changes only if the preferences commit succeeded, so memory never runs
		// ahead of storage.
		if(preferencesManager.addContractToList(contract.getCil(), contract.getCpe(), contract.getDescription(), contract.getTariffType(), contract.getCompany())) {
            // Order is re-read from preferences, not appended locally, so it matches what was
            // persisted.
            contractsOrder = preferencesManager.getContractsList();
            contractsList.put(contract.getCil(),contract);
		}
	}
	
	/**
	 * Delete a contract from preferences and also from the local list of contracts
	 * 
	 * @param childID id of the contract to delete
	 */
	public void deleteContract(String childID) {
		if(preferencesManager.removeContractFromList(childID)) {
            contractsOrder = preferencesManager.getContractsList();
			contractsList.remove(childID);
		}
	}

	/**
	 * Update a contract stored preferences and also from the local list of contracts
	 *
	 * @param contract Contract with updated details
	 * @param oldCil contract cil to be updated
	 */
	public void updatedContract(String oldCil, Contract contract) {
		if(preferencesManager.updatedContractDetails(oldCil, contract.getCil(), contract.getCpe(), contract.getDescription(), contract.getTariffType(), contract.getCompany())) {
			contractsOrder = preferencesManager.getContractsList();
            // Removing oldCil before the put keeps the new entry when the cil is unchanged.
            contractsList.remove(oldCil);
			contractsList.put(contract.getCil(),contract);
		}
	}

	/**
	 * Gets a contract by a child id
	 * 
	 * @param childID id of the contract been searched
	 * @return contract
	 */
	public Contract getContract(String childID) {
		return contractsList.get(childID);
	}
	
	public void cleanContractsList() {
		contractsList.clear();
	}
	
	/**
	 * Returns contracts in stored order, leaving out ids whose details could not be read.
	 */
	public Contract[] getContractsList() {
		Contract[] contracts = new Contract[contractsList.size()];
		for(int i = 0, j = 0; i < contractsOrder.length; i++) {
            if (contractsList.containsKey(contractsOrder[i])) {
                contracts[j++] = contractsList.get(contractsOrder[i]);
            }
		}
		return contracts;
	}

	/**
	 * True only after both name and email were loaded or set.
	 */
	public boolean hasContractDetails() {
		return getName() != null && getEmail() != null;
	}

	public boolean hasContracts() {
		return !contractsList.isEmpty();
	}

	public void setUserDetails(String name, String email) {
		if(preferencesManager.setUserDetails(name, email)) {
			this.name = name;
			this.email = email;
		}
	}

	public String getName() {
		return name;
	}
	public String getEmail() {
		return email;
	}

}
