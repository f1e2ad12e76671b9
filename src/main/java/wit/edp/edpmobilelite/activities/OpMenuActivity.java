/*
 * Shows the single contract named by the EXTRA_CONTRACT_CIL extra, followed by one row per entry
 * in OptionsConstants.LIGHT_OPERATIONS_TEXT. Tapping the contract row opens ConfigurationActivity
 * at the contract-details section with request code 1. On INTENT_UPDATE, the activity reloads the
 * contract from ContractsManager and refreshes the row and header, following a CIL change through
 * the row's tag. Back returns INTENT_FINISH so that the calling list rebuilds.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.config.constants.OptionsConstants;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;

public class OpMenuActivity extends Activity
{

	/**
	 * Loaded in onCreate and replaced in onActivityResult; the click listeners read this field at
	 * click time, so they always use the latest loaded contract.
	 */
	private Contract mContract;
	private ContractsManager contractManager;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_base);

		Log.d(this, "onCreate()");

		contractManager = ((ApplicationBase) getApplication()).getContractsManager();
		final String cil = this.getIntent().getStringExtra(Constants.EXTRA_CONTRACT_CIL);
		// The contract returned for the CIL is dereferenced directly for the title, so the extra
		// must name a contract the manager knows.
		mContract = contractManager.getContract(cil);
		final TextView title = (TextView) findViewById(R.id.title);
		title.setText(mContract.getDescription());

		// populate section to get operation
		putListTitle(getResources().getString(R.string.contract));
		putRulerBar();

		final LinearLayout contractRow = (LinearLayout) getLayoutInflater().inflate(R.layout.content_row,
				(ViewGroup) findViewById(R.id.root), false);
		addContractDetails(contractRow);
		((ViewGroup) findViewById(R.id.root)).addView(contractRow);
		putRulerBar();
		
		putListTitle(getResources().getString(R.string.operations));
		putRulerBar();

		// The row count comes from the text array, and LIGHT_OPERATIONS_ICON is indexed with the
		// same index, so it must be at least as long.
		final int opCount = OptionsConstants.LIGHT_OPERATIONS_TEXT.length;
		for (int i = 0; i < opCount; i++) {

			// The loop index is copied into a final local so the anonymous listener can capture
			// it.
			final int option = i; // final copy for use in the listener
			final LinearLayout optionRow = (LinearLayout) getLayoutInflater().inflate(R.layout.list_row,
					(ViewGroup) findViewById(R.id.root), false);
			optionRow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {

					Intent intent;

					// Index 0 opens SubmitReadingsActivity and index 1 opens BreakdownActivity
					// with section "LightOpMenu". Any higher index returns without starting
					// anything, so a third text entry would give an inert row.
					switch (option) {
					case 0:
						intent = new Intent(getApplicationContext(), SubmitReadingsActivity.class);
						intent.putExtra(Constants.EXTRA_CONTRACT_CIL, mContract.getCil());
						break;
					case 1:
						intent = new Intent(getApplicationContext(), BreakdownActivity.class);
						intent.putExtra(Constants.EXTRA_SECTION, "LightOpMenu");
						intent.putExtra(Constants.EXTRA_CONTRACT_CIL, mContract.getCil());
						break;

					default:
						return;
					}
					// Plain startActivity, so these operation screens never reach
					// onActivityResult.
					startActivity(intent);
				}
			});

			((TextView) optionRow.findViewById(R.id.operationText)).setText(OptionsConstants.LIGHT_OPERATIONS_TEXT[option]);
			((ImageView) optionRow.findViewById(R.id.rowImage)).setImageResource(OptionsConstants.LIGHT_OPERATIONS_ICON[option]);
			((ViewGroup) findViewById(R.id.root)).addView(optionRow);
			// Each option row is followed by its own bar.
			putRulerBar();

		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean isKeyDown = false;

		// Only the first back event is handled, and it always reports INTENT_FINISH to the caller,
		// which makes ContractsListActivity restart itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			final Intent resultIntent = new Intent();
			resultIntent.putExtra(Constants.EXTRA_ON_RESULT, Constants.INTENT_FINISH);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();

			isKeyDown = true;

		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {

			if (data.getStringExtra(Constants.EXTRA_ON_RESULT).equalsIgnoreCase(Constants.INTENT_UPDATE)) {

				final String ciltxt = data.getStringExtra(Constants.EXTRA_CONTRACT_CIL);
				final String oldCiltxt = data.getStringExtra(Constants.EXTRA_CONTRACT_OLDCIL);
				// The contract is reloaded under the new CIL before the row is located, because
				// the texts below come from the updated object.
				mContract = contractManager.getContract(ciltxt);
				View view;
				if (oldCiltxt != null) {

					// If the CIL changed, for example from A to B, the row still carries tag A, so
					// the old value is needed to find it.
					view = ((ViewGroup) findViewById(R.id.root)).findViewWithTag(oldCiltxt);
				} else {
					view = ((ViewGroup) findViewById(R.id.root)).findViewWithTag(ciltxt);

				}

				// Retagging with the current CIL lets the next update find the row using its new
				// value.
				view.setTag(mContract.getCil());

				((TextView) view.findViewById(R.id.rowTitle)).setText(mContract.getDescription());
				((TextView) view.findViewById(R.id.rowText)).setText(mContract.getDisplayId());
				((TextView) findViewById(R.id.title)).setText(mContract.getDescription());

			}
		}
	}

	/**
	 * The two-argument inflate appends the bar to root immediately.
	 */
	private void putRulerBar() {
		getLayoutInflater().inflate(R.layout.horizontal_bar, (ViewGroup) findViewById(R.id.root));
	}

	private void putListTitle(final String title) {

		// With a null parent, list_title's layout_ attributes are ignored and root's defaults
		// apply.
		final TextView contractTitle = (TextView) getLayoutInflater().inflate(R.layout.list_title, null);
		contractTitle.setText(title);

		((ViewGroup) findViewById(R.id.root)).addView(contractTitle);
	}

	/**
	 * Tags the row with the contract's CIL before anything else so that onActivityResult can find
	 * it. It fills the row's texts, appends the arrow and makes the row open the contract-details
	 * configuration for a result.
	 */
	private void addContractDetails(final LinearLayout contractRow) {
		contractRow.setTag(mContract.getCil());

		// contract
		((TextView) contractRow.findViewById(R.id.rowTitle)).setText(mContract.getDescription());

		// display cil
		((TextView) contractRow.findViewById(R.id.rowText)).setText(mContract.getDisplayId());

		// arrow
		final ImageView arrow = (ImageView) getLayoutInflater().inflate(R.layout.arrow, contractRow, false);
		contractRow.addView(arrow);

		contractRow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				final Intent intent = new Intent(OpMenuActivity.this, ConfigurationActivity.class);
				intent.putExtra(Constants.EXTRA_CONTRACT_CIL, mContract.getCil());
				intent.putExtra(Constants.EXTRA_SECTION, Constants.SECTION_CONTRACTDETAILS);
				startActivityForResult(intent, 1);

			}
		});

	}

}
