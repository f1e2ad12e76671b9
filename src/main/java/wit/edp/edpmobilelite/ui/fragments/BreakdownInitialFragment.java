/*
 * Shows the first breakdown-helper screen. It inflates its layout, logs a successful
 * breakdown-start event each time the view is created, and on the start button asks the host
 * activity to swap in the breakdown wizard.
 */
package wit.edp.edpmobilelite.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.utils.LoggingUtils;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.activities.BreakdownActivity;

public class BreakdownInitialFragment extends Fragment {

	/**
	 * Android needs a public no-argument constructor here to rebuild the fragment after
	 * recreation.
	 */
	public BreakdownInitialFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_breakdown_initial, container, false);

		setUIComponents(rootView);

		// log the breakdown start event
		LoggingUtils.doLog(getActivity().getApplicationContext(), new Event()
				.addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_BREAKDOWN_START)
				.addAttribute(LoggingConstants.PARAMETER_RESULT, LoggingConstants.RESULT_SUCCESS)
				.addAttribute(LoggingConstants.PARAMETER_USERID, "TBD"));

		return rootView;
	}

	private void setUIComponents(View rootView) {
		// The cast means this fragment works only when hosted by BreakdownActivity; any other host
		// throws ClassCastException on click.
		rootView.findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BreakdownActivity)getActivity()).switchMainFragment(new BreakdownWizardFragment(), false);
			}
		});
	}
}
