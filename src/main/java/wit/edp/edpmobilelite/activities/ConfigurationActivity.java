/*
 * Builds a settings screen whose sections depend on the intent's EXTRA_SECTION value: user name
 * and email, and a contract with a description and an ID. onCreate adds the rows, and every text
 * change re-runs submissionValidation, which dims or enables the single save button. Saving user
 * details alone stores them at once. Saving a contract first runs ValidateCILTask, which rejects a
 * CIL already held by another contract and then checks the equipment remotely. Only after that
 * check does it create or update the contract and return a result through finishConfiguration.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.managers.EquipmentManager;
import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.IntentCreator;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.NetworkUtils;
import wit.edp.edpmobile.commons.utils.ValidationUtils;
import wit.edp.edpmobile.commons.utils.ValidationUtils.ValidationResult;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.managers.ErrorMessageManager;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;

/**
 * An activity that allows the user to configure a contract.
 */
public class ConfigurationActivity extends Activity {
	/**
	 * Shared application-wide manager; holds the stored contracts and the user's name and email.
	 */
	private ContractsManager contractManager;
	/**
	 * True for SECTION_START and SECTION_USERDETAILS; decides whether name and email rows exist
	 * and are validated.
	 */
	private boolean detailsSection;
	/**
	 * True for every section except SECTION_USERDETAILS, so SECTION_START shows both sections.
	 */
	private boolean contractSection;
	/**
	 * Contract being edited, or null when the intent names no CIL or the manager has no match;
	 * null means a new contract.
	 */
	private Contract contract;
	private EditText name;
	private EditText email;
	private EditText description;
	private EditText mETId;
	private Button submitButton;
	private View mHelpId;
	private TextView mTitle;
	private Resources resources;

	/**
	 * Dims the save button to 70% opacity; fill-after keeps it dimmed once the 1 ms animation
	 * ends.
	 */
	final AlphaAnimation out = new AlphaAnimation(1.0f, 0.7f);
	/**
	 * Restores full opacity; without fill-after the view simply returns to its normal alpha
	 * afterwards.
	 */
	final AlphaAnimation in = new AlphaAnimation(0.7f, 1.0f);

	/**
	 * Builds the rows for the chosen sections, prefills them, then creates the save button. The
	 * intent must carry EXTRA_SECTION, because its value is used without a null check.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_base_double);
		Log.d(this, "onCreate");
		resources = getResources();
		getWindow().setBackgroundDrawable(
				resources.getDrawable(R.drawable.screen_standard_bw));

		contractManager = ((ApplicationBase) getApplicationContext())
				.getContractsManager();

		out.setDuration(1);
		out.setFillAfter(true);
		in.setDuration(1);
		contract = null;
		// If a contract ID was sent in the intent, then prefill in the fields,
		// so that it can be edited.
		if (getIntent().getStringExtra(Constants.EXTRA_CONTRACT_CIL) != null) {
			// The CIL extra is an editing request; the loaded contract prefills the description
			// and ID rows and supplies the old CIL on save.
			contract = contractManager.getContract(getIntent().getStringExtra(
					Constants.EXTRA_CONTRACT_CIL));
		}

		detailsSection = false;
		contractSection = false;
		String section = getIntent().getStringExtra(Constants.EXTRA_SECTION);
		
		if (section.equalsIgnoreCase(Constants.SECTION_START)
				|| section.equalsIgnoreCase(Constants.SECTION_USERDETAILS)) {
			detailsSection = true;
		}

		if (!section.equalsIgnoreCase(Constants.SECTION_USERDETAILS)) {
			contractSection = true;
		}
		
		
		// Must run before any row exists, because the description watcher writes into mTitle.
		setupActionBar(section);

		if (detailsSection) {
			putTitleView(getResources().getString(R.string.user_details),
					(LinearLayout) findViewById(R.id.top));
			putRulerBar();

			name = putEditableRow((LinearLayout) findViewById(R.id.top),
					resources.getString(R.string.name)).first;
			// One 100-character length filter is shared by the name and email fields.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(100);
			name.setFilters(FilterArray);
			// Validates only when focus leaves the field, turning it red on invalid input;
			// regaining focus resets it to the default look.
			name.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (ValidationUtils.validateAlphaNumeric(name.getText()
								.toString()) == ValidationResult.VALID) {
							name.setBackgroundResource(R.drawable.default_edit_text);
						} else {
							name.setBackgroundResource(R.drawable.red_edit_text);
						}
					} else {
						name.setBackgroundResource(R.drawable.default_edit_text);
					}
				}
			});

			putRulerBar();

			email = putEditableRow((LinearLayout) findViewById(R.id.top),
					resources.getString(R.string.email)).first;
			email.setFilters(FilterArray);
			email.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (ValidationUtils
								.validateEmail(email.getText().toString()) == ValidationResult.VALID) {
							email.setBackgroundResource(R.drawable.default_edit_text);
						} else {
							email.setBackgroundResource(R.drawable.red_edit_text);
						}
					} else {
						email.setBackgroundResource(R.drawable.default_edit_text);
					}
				}
			});

			// setText fires the text watchers, but submitButton is still null here, so they only
			// compute validity without touching the button.
			if (contractManager.hasContractDetails()) {
				name.setText(contractManager.getName());
				email.setText(contractManager.getEmail());
			}

			putRulerBar();
			// Empty layout with 10 px bottom padding, added to the bottom area before the save
			// button so it sits above it.
			LinearLayout space = new LinearLayout(this);
			space.setPadding(0, 0, 0, 10);
			((LinearLayout) findViewById(R.id.bottom)).addView(space);

		}


		if (contractSection) {
			LinearLayout titleLayout = new LinearLayout(this);
			putTitleView(getResources().getString(R.string.contract_details),
					titleLayout);
			((LinearLayout) findViewById(R.id.top)).addView(titleLayout);

			putRulerBar();

			description = putEditableRow((LinearLayout) findViewById(R.id.top),
					resources.getString(R.string.description)).first;
			if (contract != null) {
				description.setText(contract.getDescription());
			}
			// Set after the prefill above, so the filter does not shorten an existing description.
			description
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							100) });
			description.setInputType(InputType.TYPE_CLASS_TEXT);
			description.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (ValidationUtils.validateAlphaNumeric(description
								.getText().toString()) == ValidationResult.VALID) {
							description
									.setBackgroundResource(R.drawable.default_edit_text);

						} else {
							description
									.setBackgroundResource(R.drawable.red_edit_text);
						}
					} else {
						description
								.setBackgroundResource(R.drawable.default_edit_text);
					}
				}
			});

			putRulerBar();
			putIdRow((LinearLayout) findViewById(R.id.top));
			putRulerBar();
		} else { //put app version
			// Without a contract section (user details only), the screen shows the app version
			// and, when logging to file is on, a link to mail the log.
			try {
				
				View layout = getLayoutInflater().inflate(
						R.layout.item_version, null, false);
				View tvSendLogs = layout.findViewById(R.id.tv_send_report);
				String versionName = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				TextView versionTv = (TextView) layout
						.findViewById(R.id.tv_version);
				versionTv.setText(getResources().getString(
						R.string.app_version_long, versionName));

				if (Log.hasLogToFile()) {					
					tvSendLogs.setVisibility(View.VISIBLE);
					tvSendLogs.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(IntentCreator.createLogsReportIntent(ConfigurationActivity.this, Log.getLogFilePath(), getString(R.string.logs_report_subject)));
						}
					});
				} else {
					tvSendLogs.setVisibility(View.GONE);
				}
				((LinearLayout) findViewById(R.id.top)).addView(layout);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The button starts dimmed and not clickable; enabling it for valid prefilled data must
		// happen here, because the watchers ran while the field was still null.
		submitButton = putButtonView(getIntent().getStringExtra(Constants.EXTRA_SECTION));
		if (submissionValidation()) {
			if (submitButton != null) {
				if (submitButton.isClickable() == false) {
					submitButton.startAnimation(in);
					submitButton.setClickable(true);
				}
			}
		}
	}

	/**
	 * Chooses the header text: "new contract" for contract sections without an existing contract,
	 * the contract description when editing via SECTION_CONTRACTDETAILS, else the generic
	 * configuration title.
	 */
	private void setupActionBar(String section) {
		Log.d(this, "section=" + section + ";contract Null="
				+ (contract == null));
		mTitle = (TextView) findViewById(R.id.title);
		if (contract == null && !section.equalsIgnoreCase(Constants.SECTION_START)
				&& !section.equalsIgnoreCase(Constants.SECTION_USERDETAILS)) {
			mTitle.setText(resources.getString(R.string.new_contract));
		} else if (contract != null
				&& section.equalsIgnoreCase(Constants.SECTION_CONTRACTDETAILS)) {
			mTitle.setText(contract.getDescription());
		} else {
			mTitle.setText(resources.getString(R.string.section_configuration));
		}
	}

	/**
	 * Adds the ID row: its text changes toggle the save button, and the red or default look is
	 * refreshed on focus loss or the Done key.
	 */
	private void putIdRow(LinearLayout layout) {
		LinearLayout row = (LinearLayout) getLayoutInflater().inflate(
				R.layout.row_config_with_info, layout, false);
		mETId = (EditText) row.findViewById(R.id.et_value);
		mETId.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		if (contract != null) {
			mETId.setText(contract.getDisplayId());
		}
		// Mirrors the watcher in putEditTextView, minus the title update, so typing an ID enables
		// or dims the save button at once.
		mETId.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (submissionValidation()) {
					if (submitButton != null
							&& submitButton.isClickable() == false) {
						submitButton.startAnimation(in);
						submitButton.setClickable(true);
					}
				} else {
					if (submitButton != null
							&& submitButton.isClickable() == true) {
						submitButton.startAnimation(out);
						submitButton.setClickable(false);
					}

				}
			}
		});
		mETId.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					updateIdValidation();
				} else {
					mETId.setBackgroundResource(R.drawable.default_edit_text);
				}
			}
		});
		mETId.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mETId.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					updateIdValidation();
				}
				// Returning false lets the default Done handling, such as closing the keyboard,
				// still run after validation.
				return false;
			}
		});
		// Forces capital letters while typing the ID.
		mETId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		TextView tv = (TextView) row.findViewById(R.id.tv_text);
		tv.setText(R.string.cpe);
		layout.addView(row);
		mHelpId = row.findViewById(R.id.iv_help);
		// The help icon opens a themed dialog with a fixed layout; nothing in it is read back.
		mHelpId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				View helpLayout = getLayoutInflater().inflate(
						R.layout.dialog_help_cil_cpe, null, false);
				Dialog helpDialog = new Dialog(ConfigurationActivity.this,
						R.style.CustomDialogTheme);
				helpDialog.setContentView(helpLayout);
				helpDialog.show();
			}
		});
		mHelpId.setVisibility(View.VISIBLE);
	}

	/**
	 * Colours the ID field only; the save button's state is handled separately by
	 * submissionValidation.
	 */
	private void updateIdValidation() {
		String id = mETId.getText().toString();
		ValidationResult result = ValidationUtils.validateCPE(id);
		Log.d(this, "Validated id=" + id + ";result=" + result);
		switch (result) {
		case INVALID_SIZE:
		case INVALID_VALUE:
		case INVALID_FORMAT:
			mETId.setBackgroundResource(R.drawable.red_edit_text);
			break;
		case VALID:
		// VALID and any other result not listed above both leave the default look.
		default:
			mETId.setBackgroundResource(R.drawable.default_edit_text);
			break;
		}
	}

	/**
	 * Inflates a labelled row, adds an edit field to it and appends it to the given layout; the
	 * pair exposes both the field and its row.
	 */
	private Pair<EditText, LinearLayout> putEditableRow(
			LinearLayout layout, String subtitle) {
		LinearLayout listRow = (LinearLayout) getLayoutInflater().inflate(
				R.layout.config_row, layout, false);
		TextView rowTitle = (TextView) listRow.findViewById(R.id.rowTitle);
		rowTitle.setText(subtitle);

		EditText reference = putEditTextView(listRow, subtitle);
		// The tag holds the visible label, which lets the shared watcher recognise the description
		// field by comparing strings.
		reference.setTag(subtitle);
		layout.addView(listRow);
		return new Pair<EditText, LinearLayout>(reference, listRow);
	}

	/**
	 * Every field made here re-runs the full-form validation on each edit, so a change in one
	 * section can enable or disable saving for the whole screen.
	 */
	private EditText putEditTextView(LinearLayout layout, String subtitle) {
		final EditText field = (EditText) getLayoutInflater().inflate(
				R.layout.edit_text, layout, false);
		field.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (submissionValidation()) {
					if (submitButton != null
							&& submitButton.isClickable() == false) {
						submitButton.startAnimation(in);
						submitButton.setClickable(true);
					}
				} else {
					if (submitButton != null
							&& submitButton.isClickable() == true) {
						submitButton.startAnimation(out);
						submitButton.setClickable(false);
					}

				}
				// Editing the description updates the header live, including when the prefill sets
				// it in onCreate.
				if (field.getTag().equals(
						resources.getString(R.string.description))) {
					mTitle.setText(description.getText().toString());
				}

			}
		});
		layout.addView(field);
		return field;
	}

	/**
	 * The local submitButton is assigned to the field of the same name only by the caller.
	 */
	private Button putButtonView(final String section) {
		final Button submitButton = (Button) getLayoutInflater().inflate(
				R.layout.button, (ViewGroup) findViewById(R.id.bottom), false);
		submitButton.setText(resources.getString(R.string.save));
		submitButton.startAnimation(out);
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// User details need no remote check and are saved straight away; every other
				// section goes through ValidateCILTask.
				if (section.equalsIgnoreCase(Constants.SECTION_USERDETAILS)) {
					
					String emailtxt = email.getText().toString();
					String nametxt = name.getText().toString();
					contractManager.setUserDetails(nametxt, emailtxt);
					finishConfiguration(null, contract, section);
				} else {
					new ValidateCILTask(section).execute();
				}
			}
		});

		((ViewGroup) findViewById(R.id.bottom)).addView(submitButton);
		// Must follow setOnClickListener, which makes a view clickable again on Android.
		submitButton.setClickable(false);
		return submitButton;
	}

	/**
	 * Inflating with a root attaches the bar to the top layout directly.
	 */
	private void putRulerBar() {
		getLayoutInflater().inflate(R.layout.horizontal_bar,
				(ViewGroup) findViewById(R.id.top));
	}

	/**
	 * Adding a title view to the layout.
	 * 
	 * @param title
	 *            , the shown title.
	 */
	private void putTitleView(String title, LinearLayout layout) {
		TextView titleView = (TextView) getLayoutInflater().inflate(
				R.layout.list_title, null);
		titleView.setText(title);
		layout.addView(titleView);

	}

	/**
	 * A set of methods to create a dialog informing the user that their
	 * contract information has been saved.
	 * 
	 * @return an Alert dialog with a message and an ok button
	 */
	private AlertDialog.Builder createAlertDialog(final Contract newContract,
			final String section) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message;
		// Only SECTION_CONTRACTDETAILS gets the "contract updated" wording; all others say
		// "saved".
		if (section.equalsIgnoreCase(Constants.SECTION_CONTRACTDETAILS)) {
			message = getString(R.string.contract_update);
		} else {
			message = getString(R.string.saved);
		}
		// Both OK and cancelling the dialog, for example with back, end the screen through
		// finishConfiguration.
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialogClicked,
									final int id) {
								finishConfiguration(dialogClicked, newContract,
										section);

							}
						})
				.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finishConfiguration(dialog, newContract, section);
					}
				});
		return builder;
	}

	/**
	 * Creating the appropriate contract, either new, or update. This method
	 * also stores the user details when the details section is shown.
	 */
	private void createContract(Contract newContract, String section) {
		// An update is keyed by the old contract's CIL, so this branch requires contract to be
		// non-null; the CIL itself may change.
		if (section.equalsIgnoreCase(Constants.SECTION_CONTRACTDETAILS)) {

			contractManager.updatedContract(contract.getCil(), newContract);
		} else {
			// user is setting the details.
			if (detailsSection) {
				// In SECTION_START both steps run: user details are stored and the contract is
				// added.
				String emailtxt = email.getText().toString();
				String nametxt = name.getText().toString();
				contractManager.setUserDetails(nametxt, emailtxt);
			}
			// User has opted to add another contract
			if (contractSection) {
				contractManager.addContract(newContract);
			}

		}
	}

	/**
	 * validate the submission of the data.
	 * 
	 * @return a boolean stating whether the input is valid.
	 */
	private boolean submissionValidation() {

		// Each section counts only when shown. Example: in SECTION_USERDETAILS contractSection is
		// false, so only the email, non-empty alphanumeric name checks apply. The description and
		// mETId null checks let the check run while onCreate is still building rows; a null mETId
		// makes any contract section invalid.
		return (((!detailsSection //check user details section 
				|| (ValidationUtils.validateEmail(email.getText().toString()) == ValidationResult.VALID
						&& ValidationUtils.validateAlphaNumeric(name.getText().toString())
						== ValidationResult.VALID && !TextUtils
						.isEmpty(name.getText())))) //end of details section
				&&

				((!contractSection //check if contract 
				|| ((description == null || ValidationUtils.validateAlphaNumeric(description.getText().toString())
						== ValidationResult.VALID)
						&& mETId != null && ValidationUtils
							.validateCPE(mETId.getText().toString()) == ValidationResult.VALID))));//end of contract section
	}

	/**
	 * A set of tasks to be performed upon completion of the user information
	 * stage.
	 * 
	 * @param dialogClicked
	 *            , the alert dialog window.
	 */
	private void finishConfiguration(final DialogInterface dialogClicked,
			final Contract newContract, String section) {
		// A null dialog means the caller showed none, as with direct user-detail saves and
		// SECTION_START.
		if (dialogClicked != null) {
			dialogClicked.dismiss();
		}
		// The first-run flow moves on to the contracts list before this screen closes.
		if (section.equalsIgnoreCase(Constants.SECTION_START)) {
			Intent intent = new Intent(this, ContractsListActivity.class);
			startActivity(intent);
		}
		if (section.equalsIgnoreCase(Constants.SECTION_USERDETAILS)) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(Constants.EXTRA_ON_RESULT, Constants.INTENT_FINISH);
			setResult(Activity.RESULT_OK, resultIntent);
		} else {
			Intent resultIntent = new Intent();
			// Callers that edit contracts get INTENT_UPDATE plus the old CIL when the ID change
			// produced a different CIL, so they can replace the old entry; these sections need
			// contract to be non-null.
			if (section.equalsIgnoreCase(Constants.SECTION_EDITCONTRACTSLIST)
					|| section.equalsIgnoreCase(Constants.SECTION_CONTRACTDETAILS)) {
				resultIntent.putExtra(Constants.EXTRA_ON_RESULT, Constants.INTENT_UPDATE);

				// Example: editing a contract whose CIL was A into one extracted as B adds
				// EXTRA_CONTRACT_OLDCIL = A alongside EXTRA_CONTRACT_CIL = B.
				if (!TextUtils.equals(newContract.getCil(), contract.getCil())) {
					resultIntent.putExtra(Constants.EXTRA_CONTRACT_OLDCIL, contract.getCil());
				}

			} else if (section.equalsIgnoreCase(Constants.SECTION_CONTRACTSLIST)) {
				resultIntent.putExtra(Constants.EXTRA_ON_RESULT, Constants.INTENT_FINISH);
			}
			resultIntent.putExtra(Constants.EXTRA_CONTRACT_CIL, newContract.getCil());

			// When hosted inside a parent activity, the result must be set on the parent to reach
			// its caller.
			if (getParent() == null) {
				setResult(Activity.RESULT_OK, resultIntent);
			} else {
				getParent()
						.setResult(Activity.RESULT_OK, resultIntent)
						;
			}

		}

		finish();
	}

	/**
	 * Runs the duplicate check and loading dialog on the UI thread, the equipment lookup in the
	 * background, then saves or shows an error back on the UI thread.
	 */
	private class ValidateCILTask extends AsyncTask<Void, Void, RequestResult> {
		private String mSection;
		private String mCil;
		/**
		 * Raw text typed by the user; mCil is the CIL derived from it, and both are stored in the
		 * new contract.
		 */
		private String mId;
		private Dialog mDialog;

		public ValidateCILTask(String section) {
			super();
			mSection = section;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mId = mETId.getText().toString();
			mCil = ValidationUtils.extractCIL(mId);
			Log.d(this, "onPreExecute id=" + mId + ";cil=" + mCil);
			// Editing a contract without changing its CIL is allowed; any other match against an
			// existing contract is a duplicate.
			if (contractManager.getContract(mCil) != null //if contract with the same CIL exists
					&& (contract == null //and either contract is empty (new contract) 
							|| !TextUtils.equals(mCil,contract.getCil())) //or new cil is different than old cil.
					) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ConfigurationActivity.this);
				builder.setMessage(
						resources.getString(R.string.invalid_cpe_already_exists,
								contractManager.getContract(mCil).getDescription()))
						.setTitle(resources.getString(R.string.warning))
						.setIcon(
								getResources().getDrawable(
										android.R.drawable.ic_dialog_alert))
						.setCancelable(false)
						.setPositiveButton(
								resources.getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				// Cancelling here means onPostExecute is not called, so the unset mDialog is never
				// touched; only the warning remains.
				this.cancel(true);
			} else {
				mDialog = ActivityUtils.createLoadingDialog(
						ConfigurationActivity.this,
						getString(R.string.validating));
				mDialog.show();
			}
		}

		@Override
		protected RequestResult doInBackground(Void... params) {
			Log.d(this, "id=" + mCil);
			// Network lookup off the UI thread; only the RequestResult half of the returned pair
			// is kept.
			return EquipmentManager.fetchEquipmentDetails(mCil,
					getApplicationContext()).first;
		}

		@Override
		protected void onPostExecute(RequestResult result) {
			Activity activity = ConfigurationActivity.this;
			if (activity != null) {
				// Dismissing a dialog after the activity has begun finishing is skipped.
				if (!activity.isFinishing()) {
					mDialog.dismiss();
				}

				if (result == RequestResult.VALID) {
					// The description field exists here because this task only runs for sections
					// with a contract section.
					Contract newContract = new Contract(mCil, mId, description
							.getText().toString(), 1, 1);
					createContract(newContract, mSection);

					// First-run setup skips the confirmation dialog and goes straight to the
					// contracts list.
					if (mSection.equalsIgnoreCase(Constants.SECTION_START)) {
						finishConfiguration(null, newContract, mSection);
					} else {
						AlertDialog.Builder savedDialogBuilder = createAlertDialog(
								newContract, mSection);
						AlertDialog alert = savedDialogBuilder.create();
						alert.show();
					}

				} else {
					// A network problem with no data connection shows the network dialog; with a
					// connection it falls through to the generic error message.
					if (result == RequestResult.NETWORK_PROBLEM
							&& !NetworkUtils.hasNetworkData(activity)) {
						ActivityUtils.showNetworkDialog(activity, false);
					} else {
						// Server problems map the result's error code to a specific message; any
						// other failure gets the generic one.
						if (result == RequestResult.SERVER_PROBLEM) {
							ActivityUtils.showErrorDialog(
									activity,
									ErrorMessageManager
											.getEquipmentDetailsErrorMessage(
													result.getErrorCode(),
													getApplicationContext()),
									false);
						} else {
							ActivityUtils
									.showErrorDialog(
											activity,
											getString(R.string.generic_error_message),
											false);
						}
					}
				}
			}
		}
	}
}
