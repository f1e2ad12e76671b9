/*
 * Builds the home screen at runtime inside the root view group of screen_base. It shows the
 * contracts held by the application-wide ContractsManager, or a bold notice when there are none,
 * and then fixed rows for highlight themes and a full-version link. Contract rows and options-menu
 * items start their screens with request code 1. When such a screen returns EXTRA_ON_RESULT equal
 * to INTENT_FINISH, this activity starts a fresh copy of itself and finishes, because rows are
 * built once in onCreate and never updated in place.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.IntentCreator;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.config.constants.AppConstants;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;

/**
 * This activity displays the list of contracts.
 */
public class ContractsListActivity extends Activity {

	/**
	 * Cast from the application context in onCreate; it is only used to reach the shared
	 * ContractsManager.
	 */
	private ApplicationBase application;
	/**
	 * Fetched once in onCreate and read again by onCreateOptionsMenu to decide whether the edit
	 * item appears.
	 */
	private ContractsManager contractManager;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(this, "onCreate");

		setContentView(R.layout.screen_base);
		// The cast only succeeds when the application class is ApplicationBase; otherwise it
		// throws ClassCastException.
		application = (ApplicationBase) getApplicationContext();
		contractManager = application.getContractsManager();

		// Must run after setContentView, because it looks up R.id.title inside the layout that was
		// just set.
		setupActionBar();

		final ViewGroup root = (ViewGroup) findViewById(R.id.root);

		//Print list of Contracts
		final Contract[] contractsList = contractManager.getContractsList();
		if(contractsList.length==0){
			TextView textView = new TextView(this);
			
			textView.setText(this.getResources().getString(R.string.contract_list_empty));
			
			// setPadding takes raw pixels, so the inset does not scale with screen density.
			textView.setPadding(15, 20, 10, 0);
			textView.setTextSize(Constants.FONT_SIZE_SUBTILE);
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setTextColor(this.getResources().getColor(R.color.listTitle));
			root.addView(textView);
			
		} else{
			// Layout order is title, bar, then each row followed by its own bar, so every row sits
			// between two bars.
			putListTitle(getString(R.string.section_contracts_menu));
			putRulerBar();
			for (int i = 0; i < contractsList.length; i++) {
				final Contract contract = contractsList[i];
				// Null entries are skipped entirely, getting neither a row nor a trailing bar.
				if (contract != null) {
					// Inflating against root with attachToRoot false gives the row root's layout
					// params, but the row is only added after it is filled.
					final LinearLayout listRow = (LinearLayout) getLayoutInflater()
							.inflate(R.layout.content_row, root, false);
					listRow.setClickable(true);
					listRow.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(final View v) {
							final Intent intent = new Intent(ContractsListActivity.this, OpMenuActivity.class);
							intent.putExtra(Constants.EXTRA_CONTRACT_CIL, contract.getCil());
							// The alias is read back from the row's title text, which holds the
							// contract description set below, and is passed on as a CharSequence.
							intent.putExtra(Constants.EXTRA_CONTRACT_ALIAS, ((TextView)v.findViewById(R.id.rowTitle)).getText());
							// Request code 1. OpMenuActivity answers a back press with
							// INTENT_FINISH, which makes onActivityResult rebuild this screen.
							startActivityForResult(intent, 1);
							
						}
					});
					((TextView) listRow.findViewById(R.id.rowTitle)).setText(contract.getDescription());
					((TextView) listRow.findViewById(R.id.rowText)).setText(contract.getDisplayId());
					// The arrow is appended as the last child, after the title and text views from
					// content_row.
					final ImageView arrow = (ImageView) getLayoutInflater().inflate(R.layout.arrow, listRow, false);
					listRow.addView(arrow);
					root.addView(listRow);
					putRulerBar();
				}
			}
		}
		
		//Important Themes
		getLayoutInflater().inflate(R.layout.list_title, (ViewGroup)findViewById(R.id.root));
		// The list_title layout inflated just above is attached as-is, so it shows whatever text
		// the layout defines.
		putRulerBar();
		
		// This row uses plain startActivity, so returning from highlights never reaches
		// onActivityResult.
		final LinearLayout highlightsRow = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.list_row, root, false);
		highlightsRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(IntentCreator.createHighlightThemesIntent(getApplicationContext()));
			}
		});
		((TextView)highlightsRow.findViewById(R.id.operationText)).setText(R.string.section_highlights_option);
		((ImageView)highlightsRow.findViewById(R.id.rowImage)).setImageResource(R.drawable.highlights);
		root.addView(highlightsRow);
		putRulerBar();
		
		
		final LinearLayout updateRow = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.list_row, root, false);
		updateRow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent built from FULL_VERSION_LINK is passed to
				// ActivityUtils.startActivityOrWarn together with the google_play_not_available
				// message string.
				final Intent linkIntent = IntentCreator.createLinkIntent(ContractsListActivity.this, AppConstants.FULL_VERSION_LINK);
		        ActivityUtils.startActivityOrWarn(ContractsListActivity.this, linkIntent,
		                getString(R.string.google_play_not_available));
			}
		});
		((TextView)updateRow.findViewById(R.id.operationText)).setText(R.string.app_update_text);
		((ImageView)updateRow.findViewById(R.id.rowImage)).setImageResource(R.drawable.icon_full_version);
		root.addView(updateRow);
		putRulerBar();
		

	}

	/**
	 * Sets the header text view from the shared screen_base layout to the app name.
	 */
	private void setupActionBar() {
		final TextView actionTitle = (TextView) findViewById(R.id.title);
		actionTitle.setText(this.getResources().getString(R.string.app_name));
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		final MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);

		// Item ids 0, 1 and 2 must match the cases in onOptionsItemSelected. Item 0 (new) opens
		// configuration at the contracts-list section.
		menu.add(0, 0, 0, R.string.new_item).setIcon(android.R.drawable.ic_menu_add);

		// Evaluated when the menu is built, so the edit item appears only if the manager held
		// contracts at that moment.
		if (contractManager.getContractsList().length != 0) {
			menu.add(0, 1, 1, R.string.edit).setIcon(android.R.drawable.ic_menu_edit);

		}
		menu.add(0, 2, 2, R.string.configure).setIcon(android.R.drawable.ic_menu_manage);

		setTitleColor(this.getResources().getColor(R.color.rulerColor));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent intent = null;
		// Ids 0 and 2 both open ConfigurationActivity and differ only in the EXTRA_SECTION value.
		switch (item.getItemId()) {
		case 0:
			intent = new Intent(this, ConfigurationActivity.class);
			intent.putExtra(Constants.EXTRA_SECTION, Constants.SECTION_CONTRACTSLIST);
			break;
		case 1:
			intent = new Intent(this, EditContractsListActivity.class);
			break;
		case 2:
			intent = new Intent(this, ConfigurationActivity.class);
			intent.putExtra(Constants.EXTRA_SECTION, Constants.SECTION_USERDETAILS);
			break;

		}
		// Every case uses request code 1, so results from all three screens go through the same
		// restart check.
		startActivityForResult(intent, 1);

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {

			// For example, returning from EditContractsListActivity after deletions yields
			// INTENT_FINISH. A new instance then builds its rows from the manager's current list,
			// and this one finishes.
			if (data.getStringExtra(Constants.EXTRA_ON_RESULT).equalsIgnoreCase(Constants.INTENT_FINISH)) {

				final Intent intent = new Intent(this, ContractsListActivity.class);
				startActivity(intent);
				finish();
			}

		}
	}

	/**
	 * The two-argument inflate attaches the bar to root immediately, so call order decides where
	 * each bar appears.
	 */
	private void putRulerBar() {
		getLayoutInflater().inflate(R.layout.horizontal_bar, (ViewGroup) findViewById(R.id.root));
	}

	private void putListTitle(final String title) {

		// Inflating with a null parent drops the layout_ attributes of list_title; addView then
		// applies root's default layout params.
		final TextView contractTitle = (TextView) getLayoutInflater().inflate(R.layout.list_title, null);
		contractTitle.setText(title);

		((ViewGroup) findViewById(R.id.root)).addView(contractTitle);

	}
	
}
