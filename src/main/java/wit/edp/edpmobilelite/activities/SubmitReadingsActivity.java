/*
 * Lets the user type meter readings for one contract, identified by a CIL extra, and passes them
 * on for confirmation. onCreate looks up the contract, sets the title, hides the bottom bar and
 * starts FetchEquipmentDetails. When that returns one to three equipments, setupUI builds a
 * numeric field per equipment, an optional last-reading section, and the send button. The button
 * is enabled only while every field has text. On click it copies the parsed values into the
 * equipments and starts the confirmation intent for a result, and a result carrying the finish
 * marker closes this screen as well.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.managers.EquipmentManager;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobile.commons.ui.components.LoadingAsyncTask;
import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.DateUtils;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.NetworkUtils;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.managers.ErrorMessageManager;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;
import wit.edp.edpmobilelite.utils.IntentCreatorEDPLite;

public class SubmitReadingsActivity extends Activity {

    private ApplicationBase application;
    private ContractsManager contractManager;

    /**
     * Index i matches mEquipments.get(i); both stay null until the details load and setupUI runs.
     */
    private EditText[] mRegisters;
    private Contract contract = null;
    private ViewGroup mBottom;
    /**
     * Assigned at the end of setupUI, after all fields exist, and read by every field's text
     * watcher.
     */
    private Button submitButton;
    private ArrayList<EquipmentInfo> mEquipments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_base_double);
        Log.d(this, "onCreate()");

        application = (ApplicationBase) getApplicationContext();
        contractManager = application.getContractsManager();

        // Without the CIL extra nothing is built and the activity closes at once.
        if (getIntent().getStringExtra(Constants.EXTRA_CONTRACT_CIL) != null) {
            contract = contractManager.getContract(getIntent().getStringExtra(Constants.EXTRA_CONTRACT_CIL));
            setupActionBar();
            bindComponents();
            new FetchEquipmentDetails().execute();
        } else {
            Log.w(this, "no id received");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example when returning with back, leaves this screen open; the
        // request code is not checked.
        if (data != null && data.getStringExtra(Constants.EXTRA_ON_RESULT).equalsIgnoreCase(Constants.INTENT_FINISH)) {
            finish();
        }
    }

    private void setupActionBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.section_submit_readings));
    }

    private void bindComponents() {
        mBottom = (ViewGroup) findViewById(R.id.bottom);
        mBottom.setVisibility(View.GONE); // hidden until the equipment
                                          // details are loaded
    }

    private void setupUI() {
        // A new LinearLayout defaults to horizontal orientation, so the title and the info icon
        // sit side by side.
        LinearLayout layout = new LinearLayout(this);
        putTitleView(getResources().getString(R.string.readings), layout);
        putInfoIcon(layout);

        ((LinearLayout) findViewById(R.id.top)).addView(layout);

        putRulerBar();

        addRowContent((LinearLayout) findViewById(R.id.top),
                getString(contract.shouldUseCIL() ? R.string.cil : R.string.cpe), contract.getDisplayId());

        // One field per equipment, with the array sized to match so canProceed and the send
        // handler can walk both lists together.
        int count = mEquipments.size();
        mRegisters = new EditText[count];
        for (int i = 0; i < count; i++) {
            putRulerBar();
            // Inflated with the top container's params but not attached; it is added only after
            // its title and field are filled in.
            LinearLayout row = (LinearLayout) getLayoutInflater().inflate(R.layout.config_row,
                    (ViewGroup) findViewById(R.id.top), false);

            ((TextView) row.findViewById(R.id.rowTitle)).setText(EquipmentManager.getTextForRegisterType(mEquipments
                    .get(i).getRegisterType(), getApplicationContext()));

            mRegisters[i] = putEditTextView(row);

            ((ViewGroup) findViewById(R.id.top)).addView(row);
        }
        putRulerBar();

        boolean showPreviousReadings = false;
        Date previousDate = null;
        for (EquipmentInfo equipment : mEquipments) {
            // Any equipment with a previous date turns on the whole "last reading" section, which
            // then lists every equipment with the first date found.
            if (equipment.getPreviousDate() != null) {
                showPreviousReadings = true;
                if (previousDate == null) {
                    previousDate = equipment.getPreviousDate();
                }
            }
        }

        // Example: if equipment A has no previous date and B has date D, the section lists the
        // previous values of both A and B and shows D as the date.
        if (showPreviousReadings) {
            putTitleView(getResources().getString(R.string.last_reading), (LinearLayout) findViewById(R.id.top));
            for (EquipmentInfo equipment : mEquipments) {
                putRulerBar();
                layout = new LinearLayout(this);
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.listrow_background));
                layout.setGravity(Gravity.CENTER_VERTICAL);
                addRowContent(
                        layout,
                        EquipmentManager.getTextForRegisterType(equipment.getRegisterType(), getApplicationContext()),
                        String.valueOf(equipment.getPreviousValue()));
                ((ViewGroup) findViewById(R.id.top)).addView(layout);
            }
            putRulerBar();
            layout = new LinearLayout(this);
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.listrow_background));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // The date row shows the first previous date found in the loop above.
            addRowContent(layout, getResources().getString(R.string.date),
                    DateUtils.formatDisplayDate(previousDate));
            ((ViewGroup) findViewById(R.id.top)).addView(layout);

            putRulerBar();
        } else {
            Log.d(this, "No readings saved");
        }

        // Created last, so the button appears only once all rows are built; it starts disabled.
        submitButton = setButtonView();
    }

    private void putRulerBar() {
        getLayoutInflater().inflate(R.layout.horizontal_bar, (ViewGroup) findViewById(R.id.top));
    }

    private EditText putEditTextView(LinearLayout layout) {
        EditText field = (EditText) getLayoutInflater().inflate(R.layout.edit_text, layout, false);
        field.setId(R.string.tariff_simple_id);
        field.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The number input class allows digits only, and the length filter caps input at 8 digits,
        // so the largest value, 99999999, still fits an int when parsed on send.
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(8);
        field.setFilters(FilterArray);

        field.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit so the button follows the current state of all
                // fields.
                submitButton.setEnabled(canProceed());
            }
        });
        layout.addView(field);
        return field;
    }

    private void putTitleView(String title, LinearLayout layout) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.list_title, layout, false);
        view.setText(title);
        layout.addView(view);
    }

    private void putInfoIcon(LinearLayout layout) {
        LinearLayout imgLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.info_icon, layout, false);
        imgLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ActivityUtils.showHelpDialog(SubmitReadingsActivity.this,
                        getString(R.string.readings_help_title), null, getString(R.string.readings_help), null);
            }
        });
        layout.addView(imgLayout);
    }

    /**
     * Returns false as soon as any field is empty; setupUI always creates at least one field.
     */
    private boolean canProceed() {
        for (EditText etRegister : mRegisters) {
            if (TextUtils.isEmpty(etRegister.getText())) {
                return false;
            }
        }
        return true;
    }

    private void addRowContent(LinearLayout listRow, String subTitle, String contentText) {
        // Inflated with the top container's params but added to the given row.
        LinearLayout subSection = (LinearLayout) getLayoutInflater().inflate(R.layout.content_row,
                (ViewGroup) findViewById(R.id.top), false);
        subSection.setClickable(false);

        ((TextView) subSection.findViewById(R.id.rowTitle)).setText(subTitle);
        TextView rowText = (TextView) subSection.findViewById(R.id.rowText);
        rowText.setText(contentText);
        rowText.setTextColor(getResources().getColor(R.color.fieldValueColor));

        listRow.addView(subSection);
    }

    private Button setButtonView() {
        Button button = (Button) getLayoutInflater().inflate(R.layout.button, (ViewGroup) findViewById(R.id.bottom),
                false);
        button.setText(getResources().getString(R.string.send));
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pass entered values to equipments
                for (int i = 0; i < mRegisters.length; i++) {
                    // The field cannot be empty here because the button stays disabled until every
                    // field has text, and digits-only input of at most 8 digits parses without
                    // error.
                    mEquipments.get(i).setReadingToSubmit(Integer.parseInt(mRegisters[i].getText().toString()));
                }

                Intent intent = IntentCreatorEDPLite.createConfirmReadingsIntent(getApplicationContext(), contract.getCil(),
                        mEquipments);
                // Request code 1; onActivityResult reacts only to the finish marker in the
                // returned data.
                startActivityForResult(intent, 1);
            }
        });
        mBottom.addView(button);
        mBottom.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        return button;
    }

    /**
     * Loads the equipment list for the contract's CIL behind an updating-data message.
     */
    private class FetchEquipmentDetails extends
            LoadingAsyncTask<Void, Void, Pair<RequestResult, ArrayList<EquipmentInfo>>> {

        public FetchEquipmentDetails() {
            super(SubmitReadingsActivity.this, getString(R.string.updating_data));
        }

        @Override
        protected Pair<RequestResult, ArrayList<EquipmentInfo>> doInBackground(Void... arg0) {
            return EquipmentManager.fetchEquipmentDetails(contract.getCil(), getApplicationContext());
        }

        @Override
        protected void onPostExecute(Pair<RequestResult, ArrayList<EquipmentInfo>> result) {
            super.onPostExecute(result);
            Activity activity = SubmitReadingsActivity.this;
            if (activity != null) {
                if (result.first == RequestResult.VALID) {
                    mEquipments = result.second;
                    // Only one to three equipments are accepted; 0 or 4 shows the fetch error
                    // dialog and builds no fields, so the button never appears.
                    if (mEquipments.size() > 0 && mEquipments.size() < 4) {
                        Log.d(this, "valid equipment count=" + mEquipments.size());
                        setupUI();
                    } else {
                        ActivityUtils.showErrorDialog(activity, getString(R.string.error_fetch_details), true);
                        Log.w(this, "invalid equipment count=" + mEquipments.size());
                    }
                } else if (result.first == RequestResult.NETWORK_PROBLEM && !NetworkUtils.hasNetworkData(activity)) {
                    ActivityUtils.showNetworkDialog(activity, true);
                } else if (result.first == RequestResult.SERVER_PROBLEM) {
                    // Server problems get a message chosen from the error code carried by the
                    // result status.
                    ActivityUtils.showErrorDialog(
                            activity,
                            ErrorMessageManager.getEquipmentDetailsErrorMessage(result.first.getErrorCode(),
                                    getApplicationContext()), true);
                } else {
                    ActivityUtils.showErrorDialog(activity, getString(R.string.generic_error_message), true);
                }
            }
        }
    }
}
