package wit.edp.edpmobile.commons;

import wit.edp.edpmobile.commons.managers.LoggingManager;

/**
 * Interface which forces the application to implement methods of common use
 *
 */
public interface IApplication {

    /**
     * Gets the application implementation of the logging manager.
     *
     * @return The logging manager instance.
     */
    LoggingManager getLoggingManager();

}
