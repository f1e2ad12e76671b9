/*
 * Lists every contract from the shared ContractsManager as a row with a delete icon; confirming
 * the dialog deletes the contract from the manager and hides its row. Each row is tagged with its
 * contract's CIL, and both deletion and onActivityResult use that tag to find it. Pressing back,
 * or deleting the last contract, returns RESULT_OK with INTENT_FINISH so that
 * ContractsListActivity rebuilds its list. hasChanges only controls whether a saved toast is shown
 * on back.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.utils.Constants;
import wit.edp.edpmobilelite.utils.Contract;

public class EditContractsListActivity extends Activity {

	private ApplicationBase application;
	/**
	 * Set to true only when onActivityResult receives INTENT_UPDATE; the back handler reads it to
	 * decide on the toast. Deletions do not set it.
	 */
	private boolean hasChanges;

	private ContractsManager contractManager;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(this, "onCreate");

		setContentView(R.layout.screen_base);

		// Passing 0 gives the window no animation style resource.
		getWindow().setWindowAnimations(0);

		hasChanges = false;

		final TextView title = (TextView) findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.section_contracts_edit));

		application = (ApplicationBase) getApplicationContext();
		contractManager = application.getContractsManager();
		final Contract[] contractsList = contractManager.getContractsList();

        // Only one bar is added at the top. Each row carries its own bar inside it, so hiding a
        // row also hides the bar under it.
        putRulerBar();
		// Entries are used without a null check, unlike the main list screen, so every element
		// must be non-null.
		for (int i = 0; i < contractsList.length; i++) {

			final LinearLayout listRow = (LinearLayout) getLayoutInflater().inflate(R.layout.delete_content_row,
					(ViewGroup) findViewById(R.id.root), false);
			final Contract contract = contractsList[i];
			// The CIL tag is the row's key: the delete listener, removeView and onActivityResult
			// all look the row up by it.
			listRow.setTag(contract.getCil());
			addRowContainer(listRow, contract);
			// Using listRow as the root attaches the bar inside the row rather than to the screen.
			getLayoutInflater().inflate(R.layout.horizontal_bar, listRow);

			((LinearLayout) findViewById(R.id.root)).addView(listRow);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean isKeyDown = false;

		// Only the first back event is handled here; auto-repeated key events go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			if (hasChanges) {
				final Toast toast = Toast.makeText(this, getResources().getString(R.string.saved_message),
						Toast.LENGTH_SHORT);
				toast.show();
			}

			final Intent resultIntent = new Intent();
			// INTENT_FINISH is sent even when nothing changed, so the list screen always rebuilds
			// after this one.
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

			// Example: if a contract's CIL changed from A to B, the extras are CIL=B and OLDCIL=A.
			// Any row already tagged B is hidden so that only one row shows B, the row tagged A is
			// retagged B, and then its texts are refreshed. Without OLDCIL, the row tagged with
			// CIL is refreshed in place.
			if (data.getStringExtra(Constants.EXTRA_ON_RESULT).equalsIgnoreCase(Constants.INTENT_UPDATE)) {
				hasChanges = true;
				View view;
				final String ciltxt = data.getStringExtra(Constants.EXTRA_CONTRACT_CIL);
				final String oldCiltxt = data.getStringExtra(Constants.EXTRA_CONTRACT_OLDCIL);
				if (oldCiltxt != null) {
					if (((ViewGroup) findViewById(R.id.root)).findViewWithTag(ciltxt) != null) {
						((ViewGroup) findViewById(R.id.root)).findViewWithTag(ciltxt).setVisibility(View.GONE);
					}
					view = ((ViewGroup) findViewById(R.id.root)).findViewWithTag(oldCiltxt);
					view.setTag(ciltxt);

				} else {
					view = ((ViewGroup) findViewById(R.id.root)).findViewWithTag(ciltxt);

				}

				// The inner views are found by tags equal to the boxed resource ids title_tag and
				// value_tag, not by the view ids that onCreate uses.
				final TextView textView = (TextView) view.findViewWithTag(R.string.title_tag);
				textView.setText(contractManager.getContract(ciltxt).getDescription());
				final TextView cilView = (TextView) view.findViewWithTag(R.string.value_tag);
				// Here the value view shows the raw CIL, whereas onCreate fills the same row with
				// getDisplayId().
				cilView.setText(ciltxt);

			}
		}
	}

	/**
	 * Fills the row's title and text, then appends a delete icon whose tap opens a confirmation
	 * dialog.
	 */
	private void addRowContainer(final LinearLayout container, final Contract contract) {

		/*
		 * RowTitle
		 */
		((TextView) container.findViewById(R.id.rowTitle)).setText(contract.getDescription());

		/*
		 * RowText
		 */
		((TextView) container.findViewById(R.id.rowText)).setText(contract.getDisplayId());

		/*
		 * Delete
		 */
		final LinearLayout content = (LinearLayout) container.findViewById(R.id.rowContent);
		// The content area is made non-clickable, so only the delete icon added below reacts to
		// taps.
		content.setClickable(false);

		final ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.delete_icon, content, false);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(EditContractsListActivity.this);
				// setCancelable(false) means the dialog can only be closed through its two
				// buttons.
				builder.setTitle(EditContractsListActivity.this.getResources().getString(R.string.contact_remove_msg))
						.setCancelable(false)
						.setPositiveButton(EditContractsListActivity.this.getResources().getString(R.string.remove),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog, final int id) {
										dialog.dismiss();
										// The tag is read when the button is pressed, so a CIL
										// already retagged by onActivityResult is the one deleted.
										// The manager is updated first so that removeView's
										// hasContracts check sees the new count.
										contractManager.deleteContract(container.getTag().toString());

										removeView(container.getTag().toString());
									}
								})
						.setNegativeButton(EditContractsListActivity.this.getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog, final int id) {
										dialog.dismiss();
									}
								}).setIcon(android.R.drawable.ic_dialog_alert);
				final AlertDialog dialog = builder.create();
				dialog.show();

			}
		});

		content.addView(image);

	}

	private void putRulerBar() {
		// The bar is inflated without attaching and then added explicitly, which gives the same
		// result as the one-step inflate used on other screens.
		final View ruler = getLayoutInflater().inflate(R.layout.horizontal_bar, (ViewGroup) findViewById(R.id.root), false);
		((ViewGroup) findViewById(R.id.root)).addView(ruler);
	}

	/**
	 * Hides the tagged row with GONE instead of removing it, so the row stays in the tree with its
	 * tag. When this leaves the manager empty, it returns INTENT_FINISH and finishes. An unknown
	 * tag is only logged.
	 */
	private void removeView(final String tag) {
		final View view = ((ViewGroup) findViewById(R.id.root)).findViewWithTag(tag);
		if (view != null) {
			view.setVisibility(View.GONE);
			if (!contractManager.hasContracts()) {

				final Intent resultIntent = new Intent();
				resultIntent.putExtra(Constants.EXTRA_ON_RESULT, Constants.INTENT_FINISH);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();

			}
		} else {
			Log.e(this, "no view with tag:" + tag);
		}

	}

}
