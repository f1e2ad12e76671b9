/*
 * Shows a start screen while a background task gets ready and then routes the user. The task waits
 * one second and opens a log file named with the app version and today's date. It then starts the
 * configuration screen when there are neither stored contracts nor contract details, and otherwise
 * starts the contract list after logging a successful login event with the stored name and email.
 * Analytics activity tracking runs only while logging is enabled.
 */
package wit.edp.edpmobilelite.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Date;

import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.utils.DateUtils;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.LoggingUtils;
import wit.edp.edpmobilelite.ApplicationBase;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.utils.Constants;

public class StartActivity extends Activity {
    private Task task;
    private ContractsManager contractManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(this, "onCreate");
        setContentView(R.layout.start_screen);
        // The background task reads this manager, so it must be set before the task starts.
        contractManager = ((ApplicationBase) getApplicationContext()).getContractsManager();
        task = new Task();
        task.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Log.isLogEnabled()) {
            EasyTracker.getInstance(this).activityStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Log.isLogEnabled()) {
            EasyTracker.getInstance(this).activityStop(this);
        }
    }

    private class Task extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Keeps the start screen up for at least a second; an interruption is only printed
                // and the task carries on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // If the package lookup fails, no log file is opened, but routing still goes
                // ahead.
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = pinfo.versionName;
                Log.openLogFile("lite", versionName, DateUtils.formatLogFileDate(new Date()));
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(this, "Name not found exception", e);
            }
            Intent intent;
            // Configuration is chosen only when both are missing; either contracts or details
            // alone lead to the contract list.
            if (!contractManager.hasContracts() && !contractManager.hasContractDetails()) {
                Log.d(this, "No contracts and no details");
                intent = new Intent(StartActivity.this, ConfigurationActivity.class);
                intent.putExtra(Constants.EXTRA_SECTION, Constants.SECTION_START);
            } else {
                intent = new Intent(StartActivity.this, ContractsListActivity.class);
                LoggingUtils.doLog(getApplicationContext(),
                        new Event().addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_LOGIN)
                                .addAttribute(LoggingConstants.PARAMETER_RESULT, LoggingConstants.RESULT_SUCCESS)
                                .addAttribute(LoggingConstants.PARAMETER_USERNAME, contractManager.getName())
                                .addAttribute(LoggingConstants.PARAMETER_EMAIL, contractManager.getEmail()));
            }
            // Finishing right after starting the next screen keeps the start screen out of the
            // back stack.
            startActivity(intent);
            finish();
            return null;
        }

    }
}
