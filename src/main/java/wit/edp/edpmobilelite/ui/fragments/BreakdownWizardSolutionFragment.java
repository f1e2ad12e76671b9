/*
 * Shows the "not solved" outcome of the wizard. The page holds the step text, a procedure-code
 * row, a contract-id row, a call button and a free-call note, separated by rulers and all appended
 * to the root layout. The contract comes from the application's contracts manager, using the CIL
 * from the activity intent. Its row is labelled CIL or CPE depending on shouldUseCIL and shows
 * getDisplayId. The call button dials the assistance number only when the device has telephony.
 * Otherwise it is disabled and faded.
 */
package wit.edp.edpmobilelite.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.NetworkUtils;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;

public class BreakdownWizardSolutionFragment extends Fragment
{
    /**
     * Used only for the disabled call button. setFillAfter keeps the button at half opacity after
     * the 500 ms fade.
     */
    final AlphaAnimation out = new AlphaAnimation(1.0f, 0.5f);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get data and setup vars

        View content = inflater.inflate(R.layout.fragment_base, null, false);

        Log.d(this,"onCreate()");
        String stepText = this.getArguments().getString(Constants.EXTRA_STEP_TEXT);
        String stepButtonText = this.getArguments().getString(Constants.EXTRA_STEP_BUTTON_TEXT);
        ApplicationBase app = (ApplicationBase) this.getActivity().getApplication();
        // The contract is looked up by the CIL in the activity intent, not by the CIL placed in
        // this fragment's arguments.
        Contract contract = app.getContractsManager().getContract(getActivity().getIntent().getStringExtra(Constants.EXTRA_CONTRACT_CIL));


        TextView text = (TextView) inflater.inflate(R.layout.simple_text, null, false);
        text.setText(stepText);
        ((ViewGroup)content.findViewById(R.id.root)).addView(text);

        putRulerBar(content, inflater);
        // Procedure code comes from the step that led to this outcome.
        this.setRowView(getResources().getString(R.string.procedure_code), this.getArguments().getString(Constants.EXTRA_STEP_CODE), content, inflater);

        putRulerBar(content, inflater);
        // Label follows the contract's id scheme: the CIL label when shouldUseCIL is true,
        // otherwise CPE.
        this.setRowView(contract.shouldUseCIL()?getResources().getString(R.string.cil):getResources().getString(R.string.cpe), contract.getDisplayId(), content, inflater);

        putRulerBar(content, inflater);

        // The button label is the step's no-option text, passed in by the wizard.
        putCallButton((ViewGroup)content.findViewById(R.id.root), stepButtonText, inflater);

        TextView text1 = (TextView) inflater.inflate(R.layout.simple_text, null, false);
        text1.setText(getResources().getString(R.string.free_call));
        text1.setGravity(Gravity.CENTER);
        ((ViewGroup)content.findViewById(R.id.root)).addView(text1);

        return content;
    }

    private void putRulerBar(View content, LayoutInflater inflater) {
        // Passing root as parent attaches the bar immediately.
        inflater.inflate(R.layout.horizontal_bar, (ViewGroup)content.findViewById(R.id.root));
    }

    private void setRowView(String subtitle, String content, View contentView, LayoutInflater inflater) {
        LinearLayout row = (LinearLayout)inflater.inflate(R.layout.horizontal_content_row, null, false);
        row.setClickable(false);
        ((TextView)row.findViewById(R.id.rowTitle)).setText(subtitle);
        TextView text = ((TextView)row.findViewById(R.id.rowText));
        text.setText(content);
        text.setTextColor(getResources().getColor(R.color.fieldValueColor));
        ((ViewGroup)contentView.findViewById(R.id.root)).addView(row);
    }

    private void putCallButton(ViewGroup layout, String text, LayoutInflater inflater) {
        Button callButton = (Button) inflater.inflate(R.layout.start_button, layout, false);
        callButton.setText(text);

        // Only devices with telephony get a click handler. Elsewhere the button is disabled and
        // never dials.
        if(NetworkUtils.hasTelephony(this.getActivity().getApplicationContext())) {
            //he is able to call
            callButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    // Number comes from a string resource. ACTION_CALL starts the call directly
                    // rather than opening the dialer.
                    String number = "tel:" + getResources().getString(R.string.assistance_number);
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
                    startActivity(callIntent);
                }
            });
        }
        else {
            //he is not able to call
            out.setDuration(500);
            out.setFillAfter(true);
            callButton.setEnabled(false);
            callButton.startAnimation(out);
        }

        layout.addView(callButton);
    }


}
