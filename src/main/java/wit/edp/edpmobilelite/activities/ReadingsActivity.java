/*
 * Shows a confirmation screen for meter readings that arrive in the intent, then submits them.
 * onCreate lists the contract identifier and one row per equipment with its reading to submit,
 * showing a warning on any row whose reading falls below a positive minimum or above a positive
 * maximum. The button at the bottom starts the SubmitReadings task, which sends the readings from
 * a background thread. On success it shows a dialog, optionally with a rounded simulation value,
 * and its OK button returns RESULT_OK with a finish marker to the caller; failures show a network
 * or generic error dialog.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import wit.edp.edpmobile.commons.constants.ExtraConstants;
import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.managers.CommonReadingsManager;
import wit.edp.edpmobile.commons.managers.EquipmentManager;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobile.commons.ui.components.LoadingAsyncTask;
import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.NetworkUtils;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;

public class ReadingsActivity extends Activity {

    private Contract mContract;
    private ArrayList<EquipmentInfo> mEquipments;
    private String mContractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_base_double);
        Log.d(this, "onCreate()");
        // The id is used twice: to look up the contract for display and as the contract id sent
        // with the submission.
        mContractId = getIntent().getStringExtra(ExtraConstants.ID);
        mContract = ((ApplicationBase) getApplication()).getContractsManager().getContract(mContractId);
        // Each equipment in this list must already carry the reading to submit, since this screen
        // only displays and sends it.
        mEquipments = (ArrayList<EquipmentInfo>) getIntent().getSerializableExtra(ExtraConstants.EQUIPMENTS);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.section_readings_confirmation));

        putTitleView(getResources().getString(R.string.data), (LinearLayout) findViewById(R.id.top));
        putRulerBar();
        // The row label is the CIL string when the contract says to use CIL, otherwise the CPE
        // string.
        setListRow(getString(mContract.shouldUseCIL() ? R.string.cil : R.string.cpe), mContract.getDisplayId());
        putRulerBar();
        // Set when any reading lies outside a bound in either direction; it only switches the
        // button text from confirm to next.
        boolean isVariationBigger = false;
        for (EquipmentInfo equipment : mEquipments) {
            View group = setListRow(
                    EquipmentManager.getTextForRegisterType(equipment.getRegisterType(), getApplicationContext()),
                    String.valueOf(equipment.getReadingToSubmit()));
            TextView rowWarning = (TextView) group.findViewById(R.id.rowWarning);
            Log.d(this,
                    "minimum=" + equipment.getMinimum() + ";maximum=" + equipment.getMaximum() + ";value="
                            + equipment.getReadingToSubmit());
            // A bound of zero or less counts as absent. Example: minimum 0, maximum 500 and
            // reading 600 skips the first test and shows the bigger warning. The minimum test runs
            // first, so a reading below the minimum is never also checked against the maximum.
            if (equipment.getMinimum() > 0 && equipment.getReadingToSubmit() < equipment.getMinimum()) {
                rowWarning.setVisibility(View.VISIBLE);
                rowWarning.setText(R.string.readings_variation_smaller);
                isVariationBigger = true;
            } else if (equipment.getMaximum() > 0 && equipment.getReadingToSubmit() > equipment.getMaximum()) {
                rowWarning.setText(R.string.readings_variation_bigger);
                rowWarning.setVisibility(View.VISIBLE);
                isVariationBigger = true;
            }
            putRulerBar();
        }

        // Added after every equipment row, so this title appears below the list in the top
        // container.
        putTitleView(getString(R.string.readings_submit_confirmation), (LinearLayout) findViewById(R.id.top));
        // Inflated with attachToRoot false so it gets the bottom container's layout params, then
        // added explicitly below.
        Button button = (Button) getLayoutInflater().inflate(R.layout.button, (ViewGroup) findViewById(R.id.bottom),
                false);
        button.setText(isVariationBigger ? R.string.next : R.string.confirm);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click starts a new task; the task reads the contract id and equipment list
                // from the activity fields.
                new SubmitReadings().execute();
            }
        });
        ((ViewGroup) findViewById(R.id.bottom)).addView(button);
    }

    private void putTitleView(String title, LinearLayout layout) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.list_title, layout, false);
        view.setText(title);
        layout.addView(view);
    }

    private void putRulerBar() {
        // With a non-null root and no attach flag, inflate attaches the bar straight to the top
        // container.
        getLayoutInflater().inflate(R.layout.horizontal_bar, (ViewGroup) findViewById(R.id.top));
    }

    /**
     * @return the group layout that's generated in order to be able to extract
     *         other views (rowWarning)
     */
    private View setListRow(String subTitle, String content) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.content_warning_row,
                (ViewGroup) findViewById(R.id.top), false);
        // Rows are display-only, so clicks are turned off.
        layout.setClickable(false);
        ((TextView) layout.findViewById(R.id.rowTitle)).setText(subTitle);
        TextView rowText = (TextView) layout.findViewById(R.id.rowText);
        rowText.setText(content);
        rowText.setTextColor(getResources().getColor(R.color.fieldValueColor));

        ((ViewGroup) findViewById(R.id.top)).addView(layout);
        return layout;
    }

    /**
     * Runs the submission with a sending-data message; its result pairs the request status with an
     * optional simulation value as text.
     */
    private class SubmitReadings extends LoadingAsyncTask<Void, Void, Pair<RequestResult, String>> {

        public SubmitReadings() {
            super(ReadingsActivity.this, getString(R.string.sending_data));
        }

        @Override
        protected Pair<RequestResult, String> doInBackground(Void... arg0) {
            // Runs off the UI thread; the first two arguments are passed as null.
            return CommonReadingsManager.submitReadings(null, null, mContractId, "SEP", mEquipments,
                    getApplicationContext());
        }

        @Override
        protected void onPostExecute(Pair<RequestResult, String> result) {
            // The base class handling runs before any dialog is shown.
            super.onPostExecute(result);
            Activity activity = ReadingsActivity.this;
            if (activity != null) {
                if (result.first == RequestResult.VALID) {
                    String message;
                    // An empty value gives the plain success text; otherwise it is parsed as a
                    // float and rounded, so "12.6" is shown as 13.
                    if (TextUtils.isEmpty(result.second)) {
                        message = getString(R.string.success_msg);
                    } else {
                        try {
                            message = getString(R.string.readings_simulation,
                                    Math.round(Float.parseFloat(result.second)));
                        } catch (Exception ex) {
                            // A value that cannot be parsed falls back to the plain success text,
                            // because the submission itself already succeeded.
                            Log.w(this, "problem rounding simulation value", ex);
                            message = getString(R.string.success_msg);
                        }
                    }
                    // The dialog cannot be cancelled, so OK is the only way out, and it is what
                    // sets the result and finishes this screen.
                    new AlertDialog.Builder(ReadingsActivity.this).setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(R.string.success).setMessage(message).setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent returnData = new Intent();
                                    // A caller such as SubmitReadingsActivity checks this marker
                                    // in onActivityResult and finishes itself too.
                                    returnData.putExtra(Constants.EXTRA_ON_RESULT, Constants.INTENT_FINISH);
                                    setResult(RESULT_OK, returnData);
                                    finish();
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else if (result.first == RequestResult.NETWORK_PROBLEM && !NetworkUtils.hasNetworkData(activity)) {
                    ActivityUtils.showNetworkDialog(activity, false);
                } else {
                    ActivityUtils.showErrorDialog(activity, getString(R.string.generic_error_message), false);
                }
            }
        }
    }
}
