/*
 * Loads a wizard's steps from an XML asset and serves them by id. The constructor opens the asset
 * and passes the stream to StepArrayStructure.fromXml, which returns each step as an ordered map
 * from field name to raw value. createWizardSteps turns each map into a Step and stores it in
 * wizardSteps. All loading happens in the constructor, so getStep can be called as soon as the
 * object exists.
 */
package wit.edp.edpmobile.commons.structures.wizard;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import wit.edp.edpmobile.commons.handlers.Step;
import wit.edp.edpmobile.commons.structures.wizard.xml.StepArrayStructure;
import wit.edp.edpmobile.commons.utils.Log;

public class BreakdownWizardHandler {
    private static final String ID_TAG = "id";
    private static final String YES_NEXT_ID_TAG = "yesNextId";
    private static final String NO_NEXT_ID_TAG = "noNextId";
    private static final String TEXT_TAG = "text";
    private static final String HELP_TITLE_TAG = "helpTitle";
    private static final String HELP_TEXT_TAG = "helpText";
    private static final String HELP_IMAGES_TAG = "helpImages";
    private static final String TYPE_TAG = "type";
    private static final String NO_OPTION_BUTTON_TAG = "noOptionsButton";
    private static final String CODE_TAG = "code";

    private Hashtable<Integer, Step> wizardSteps;
    ArrayList<String> fields;

    public BreakdownWizardHandler(AssetManager assetManager, String sourceFile) throws IOException {
        InputStream inputReader = assetManager.open(sourceFile);
        StepArrayStructure structure = new StepArrayStructure();
        wizardSteps = new Hashtable<>();
        // This order must match the order in which StepArrayStructure.processNode inserts its ten
        // keys, because createWizardSteps pairs the j-th name here with switch case j.
        fields = new ArrayList<>(Arrays.asList(ID_TAG, YES_NEXT_ID_TAG, NO_NEXT_ID_TAG, TEXT_TAG, TYPE_TAG, HELP_TITLE_TAG, HELP_TEXT_TAG, HELP_IMAGES_TAG, NO_OPTION_BUTTON_TAG, CODE_TAG));
        Hashtable<Integer, LinkedHashMap<String, Object>> rawStepsList = structure.fromXml(inputReader, null);
        // fromXml catches its own parse errors and returns whatever steps it collected, so the
        // stream is closed here even after a malformed file.
        inputReader.close();
        createWizardSteps(rawStepsList);
        Log.d(this, "Wizard successfully loaded");
    }

    /**
     * Returns null for an id that was not loaded.
     */
    public Step getStep(int id){
        return wizardSteps.get(id);
    }

    /**
     * rawStepsList must hold keys 1 through size() with no gaps, because each step is fetched by
     * the loop counter; for example, ids 1, 2 and 3 give lookups for i=1..3. A field whose value
     * is null keeps Step's default. The values for id, yesNextId and noNextId arrive as strings
     * and are parsed here, so non-numeric text raises NumberFormatException.
     */
    private void createWizardSteps(Hashtable<Integer, LinkedHashMap<String, Object>> rawStepsList){
        LinkedHashMap<String, Object> rawStep;
        for(int i=1; i<=rawStepsList.size(); i++){
            rawStep = rawStepsList.get(i);
            Step step = new Step();
            for(int j=0; j<rawStep.size(); j++){
                if(rawStep.get(fields.get(j))!=null){
                    switch (j){
                        case 0:
                            step.setId( Integer.parseInt((String) rawStep.get(fields.get(0))));
                            break;
                        case 1:
                            step.setYesNextId( Integer.parseInt((String) rawStep.get(fields.get(1))));
                            break;
                        case 2:
                            step.setNoNextId( Integer.parseInt((String) rawStep.get(fields.get(2))));
                            break;
                        case 3:
                            step.setText((String) rawStep.get(fields.get(3)));
                            break;
                        case 4:
                            step.setType((String) rawStep.get(fields.get(4)));
                            break;
                        case 5:
                            step.setHelpTitle((String) rawStep.get(fields.get(5)));
                            break;
                        case 6:
                            step.setHelpText((String) rawStep.get(fields.get(6)));
                            break;
                        case 7:
                            step.setHelpImages((String[]) rawStep.get(fields.get(7)));
                            break;
                        case 8:
                            step.setNoOptionbutton((String) rawStep.get(fields.get(8)));
                            break;
                        case 9:
                            step.setCode((String) rawStep.get(fields.get(9)));
                            break;
                    }
                }
            }
            // Key i equals the step's own id, because fromXml keyed each map by its parsed id.
            wizardSteps.put(i, step);
        }
    }
}
