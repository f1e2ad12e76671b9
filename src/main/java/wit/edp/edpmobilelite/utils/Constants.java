/*
 * Shared literals: field names, service, section and contract codes, font sizes, Intent extra keys
 * and wizard step types, so every sender and reader of a value uses the same string or number.
 */
package wit.edp.edpmobilelite.utils;

public class Constants {

	/**
	 * Servlet name and host are kept as separate strings, with no scheme or path joined in here.
	 */
	public static final String servlet = "EnergyReadingsServlet";
	public static final String url = "dev.vendor.example";

    // Field names
    public static final String field_name = "name";
    /**
     * Keys paired with per-contract values; field_r1 to field_r3 are three numbered keys of the
     * same kind.
     */
    public static final String field_cil = "cil";
    public static final String field_email = "email";
    public static final String field_tariff = "tarif";
    public static final String field_r1 = "r1";
    public static final String field_r2 = "r2";
    public static final String field_r3 = "r3";

    public static final String request_type = "leituras";

    /**
     * Service codes 0 to 2 are distinct so a receiver can switch on them; EXTRA_REQUESTED_SERVICE
     * names the extra that can carry one.
     */
    public final static int CONTRACTS_SERVICE = 0;
    public final static int INVOICES_SERVICE = 1;
    public final static int READINGS_SERVICE = 2;

    public static final String INTENT_FINISH = "finish";
    public static final String INTENT_UPDATE = "update";

    /**
     * Contract kinds start at 1, so a zero int does not match either kind.
     */
    public final static int CONTRACT_LIGHT = 1;
    public final static int CONTRACT_GAS = 2;

    /**
     * Title, content and button text share size 16, while dialog and edit text use larger sizes.
     */
    public final static int FONT_SIZE_TITLE = 16;
    public final static int FONT_SIZE_CONTENT = 16;
    public final static int FONT_SIZE_BUTTON = 16;

    public final static int FONT_SIZE_DIALOGTITLE = 22;
    public final static int FONT_SIZE_DIALOGTEXT = 18;
    public final static int FONT_SIZE_EDITTEXT = 22;

    public final static int FONT_SIZE_SUBTILE = 19;

    public static final String EXTRA_CONTRACT_ALIAS = "contractAlias";
    public static final String EXTRA_CONTRACT_CIL = "contractCIL";
    public static final String EXTRA_CONTRACT_OLDCIL = "contractOldCIL";
    public static final String EXTRA_CONTRACT_EMAIL = "contractEmail";
    public static final String EXTRA_CONTRACT_TARIFF = "contractTariff";
    /**
     * Section names are plain strings that can be passed under EXTRA_SECTION; their values match
     * class-style names.
     */
    public static final String SECTION_START = "StartActivity";
    public static final String SECTION_CONTRACTSLIST = "ContractsListActivity";
    public static final String SECTION_EDITCONTRACTSLIST = "EditContractsListActivity";

    public static final String SECTION_CONTRACTDETAILS = "ContractDetails";
    public static final String SECTION_USERDETAILS = "UserDetailsActivity";

    public static final String WIZARD_NO_SOLUTION = "WizardStepTypeNoSolution";
    public static final String WIZARD_NOT_SOLVED = "WizardStepTypeNotSolved";
    public static final String WIZARD_NO_BUTTONS = "WizardStepTypeNoOptions";
    public static final String WIZARD_ONE_BUTTONS = "WizardStepTypeOneOption";
    public static final String WIZARD_TWO_BUTTONS = "WizardStepTypeTwoOptions";
    public static final String WIZARD_THREE_BUTTONS = "WizardStepTypeThreeOptions";
    public static final String WIZARD_SOLVED = "WizardStepTypeSolved";

    /**
     * These hold the same strings as WIZARD_NO_BUTTONS, WIZARD_TWO_BUTTONS and
     * WIZARD_THREE_BUTTONS, so a step type read under either name compares equal with equals.
     */
    public static final String NO_BUTTONS = "WizardStepTypeNoOptions";
    public static final String TWO_BUTTONS = "WizardStepTypeTwoOptions";
    public static final String THREE_BUTTONS = "WizardStepTypeThreeOptions";

    public static final String EXTRA_STEP_TEXT = "stepText";
    public static final String EXTRA_STEP_TYPE = "stepType";
    public static final String EXTRA_STEP_CODE = "stepCode";
    public static final String EXTRA_STEP_NUMBER = "stepNumber";
    public static final String EXTRA_STEP_BUTTON_TEXT = "stepButtonText";

    public static final String EXTRA_HELP_TITLE = "helpTitle";
    public static final String EXTRA_HELP_TEXT = "helpText";
    public static final String EXTRA_HELP_IMAGES = "helpImages";
    public static final String EXTRA_ON_RESULT = "onResult";

    public static final String EXTRA_REQUESTED_SERVICE = "requestedService";

    public static final String EXTRA_SECTION = "section";

    /**
     * Numeric section ids run from 0 to 3, with login as 0.
     */
    public static final int LOGIN_SECTION_ID = 0;
    public static final int READINGS_SECTION_ID = 1;
    public static final int INVOICES_SECTION_ID = 2;
    public static final int BREAKDOWN_SECTION_ID = 3;

    /**
     * Lists sections 1, 2 and 3, which are readings, invoices and breakdown, and leaves out
     * LOGIN_SECTION_ID 0; the literals are not tied to the constants, so changing an id means
     * editing both places.
     */
    public static final int[] SECTIONS_IDS = new int[] {1, 2, 3};

    /**
     * Tariff meter kinds are numbered 1 to 3, from simple through three-rate.
     */
    public final static int TARIFF_METER_SIMPLE = 1;
    public final static int TARIFF_METER_TWORATE = 2;
    public final static int TARIFF_METER_THREERATE = 3;
}
