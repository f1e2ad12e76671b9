/*
 * Runs the breakdown helper screen: on creation it inflates the layout, sets up a title-bar
 * flashlight toggle, shows the initial fragment and logs a start event. The flashlight controller
 * is created once and is kept only if the device has a flash; otherwise it is released and nulled,
 * and each later lifecycle callback checks it for null. The activity also listens for the
 * controller's state changes so the toggle's selected state follows the flash. Two public methods
 * change the fragment in the main container or stack an overlay fragment over it.
 */
package wit.edp.edpmobilelite.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.flash.FlashlightController;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.LoggingUtils;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.ui.fragments.BreakdownInitialFragment;

public class BreakdownActivity extends FragmentActivity
        implements FlashlightController.OnFlashlightStateListener
{

    private ImageView mTitleActionButton; //toggle flashlight

    /**
     * Null when the device has no flash or after onDestroy, so every use is null-checked.
     */
    private FlashlightController mFlashlightController;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breakdown);


        // This order is required because setUIComponents reads mTitleActionButton, which
        // bindComponents assigns.
        bindComponents();
        setUIComponents();
        setTopMenu();

        // Passing false clears the back stack. When the activity is recreated, the restored
        // fragment has the same class, so nothing new is added.
        switchMainFragment(new BreakdownInitialFragment(), false);

        LoggingUtils.doLog(getApplicationContext(), new Event()
                .addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_BREAKDOWN_START)
                .addAttribute(LoggingConstants.PARAMETER_RESULT, LoggingConstants.RESULT_SUCCESS)
                .addAttribute(LoggingConstants.PARAMETER_USERID, "TBD"));
	}

    private void bindComponents(){
        mTitleActionButton = (ImageView) findViewById(R.id.iv_title_action);
    }

    private void setUIComponents(){

        mFlashlightController = new FlashlightController(this);
        boolean flashAvailable = mFlashlightController.isFlashlightAvailable(getApplicationContext());
        mTitleActionButton.setVisibility(flashAvailable?View.VISIBLE:View.GONE);

        if(flashAvailable) {
            // The flash is switched on as soon as the screen opens.
            mFlashlightController.setFlashlightState(getApplicationContext(), true);
            mTitleActionButton.setImageResource(R.drawable.selector_flashlight_action);
            mTitleActionButton.setEnabled(true);
            mTitleActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This inverts the current state, then reads the state back so the button
                    // shows whatever the controller actually reached.
                    mFlashlightController.setFlashlightState(getApplicationContext(), !mFlashlightController.isFlashlightOn());
                    mTitleActionButton.setSelected(mFlashlightController.isFlashlightOn());
                }
            });
            mTitleActionButton.setSelected(mFlashlightController.isFlashlightOn());
        }else{
            // With no flash, the controller is dropped so later callbacks skip all flash work.
            mFlashlightController.release();
            mFlashlightController = null;
        }

    }

    private void setTopMenu(){
        ((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.section_breakdown_helper));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flash may have changed while paused, for example after onUserLeaveHint released it.
        onFlashlightState();    //refresh state
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Unlike onDestroy, this keeps the controller reference, so a later tap still reaches it.
        if(mFlashlightController != null) {
            mFlashlightController.release();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch while the flash is lit restarts the controller's inactivity timer.
        if(mFlashlightController != null && mFlashlightController.isFlashlightOn()){
            mFlashlightController.restartInactivityTimer(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mFlashlightController != null) {
            mFlashlightController.release();
            mFlashlightController = null;
        }
    }

    @Override
    public void onFlashlightState() {
        // Both checks cover the no-flash case and a callback arriving before the button is bound.
        if(mFlashlightController != null && mTitleActionButton != null){
            mTitleActionButton.setSelected(mFlashlightController.isFlashlightOn());
        }
    }

    /**
     * Switches the main fragment.
     * The new fragment is added if there isn't one already.
     *
     * @param newFragment
     */
    public void switchMainFragment(Fragment newFragment, boolean addToBackStack){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // For example, the first call finds the container empty and adds the fragment. A second
        // call with the same class neither adds nor replaces, so only the back stack step below
        // takes effect.
        if(currentFragment == null) {
            Log.d(this, "Added fragment");
            fragmentTransaction.add(R.id.fragment_container, newFragment);
        }
        else if(!currentFragment.getClass().equals(newFragment.getClass())) {
            Log.d(this, "Replaced fragment");
            fragmentTransaction.replace(R.id.fragment_container, newFragment);
        }

        //clear
        if(addToBackStack){
            fragmentTransaction.addToBackStack(null);
        }else{
            // This pops every entry inclusively, which makes the new fragment the root and also
            // drops overlays pushed by showOverlayFragment.
            fragmentManager.popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        fragmentTransaction.commit();

    }

    public void showOverlayFragment (Fragment newFragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container_two);
        Fragment mainFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The main fragment is hidden so that only the overlay shows. An overlay of the same class
        // is left in place, and only an empty back stack entry is pushed.
        if(currentFragment == null) {
            Log.d(this, "Added fragment" + newFragment);
            fragmentTransaction.add(R.id.fragment_container_two, newFragment);
            fragmentTransaction.hide(mainFragment);
        }
        else if(!currentFragment.getClass().equals(newFragment.getClass())) {
            Log.d(this, "Replaced fragment");
            fragmentTransaction.hide(mainFragment);
            fragmentTransaction.replace(R.id.fragment_container_two, newFragment);
        }
        // The entry is always pushed, so back reverses this transaction and shows the main
        // fragment again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

}
