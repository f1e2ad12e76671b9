/*
 * Application subclass that creates the app-wide preference, contract and logging managers once
 * when the process starts. It hands them out through getters, and the logging one also through the
 * IApplication interface.
 */
package wit.edp.edpmobilelite;

import android.app.Application;

import wit.edp.edpmobile.commons.IApplication;
import wit.edp.edpmobile.commons.managers.LoggingManager;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobilelite.config.constants.AppConstants;
import wit.edp.edpmobilelite.managers.ContractsManager;
import wit.edp.edpmobilelite.managers.PreferencesManager;

public class ApplicationBase extends Application implements IApplication {

    private PreferencesManager preferencesManager;
    private ContractsManager contractsManager;
    private LoggingManager mLoggingManager;

    @Override
    public void onCreate() {
        Log.d(this, "onCreate");
        super.onCreate();
        // Managers receive the application context, so they are not tied to any activity; the
        // getters return null if called before onCreate has run.
        preferencesManager = new PreferencesManager(getApplicationContext());
        contractsManager = new ContractsManager(getApplicationContext());
        mLoggingManager = new LoggingManager(AppConstants.APP_TYPE);

    }

    public PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    public ContractsManager getContractsManager() {
        return contractsManager;
    }

    @Override
    public LoggingManager getLoggingManager() {
        return mLoggingManager;
    }
}
