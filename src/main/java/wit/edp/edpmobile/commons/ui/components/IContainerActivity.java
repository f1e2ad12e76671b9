/*
 * Lets fragments ask their host activity to swap the displayed fragment.
 */
package wit.edp.edpmobile.commons.ui.components;

import android.support.v4.app.Fragment;

public interface IContainerActivity {

	void switchFragment(Fragment fragment, boolean stack);

}
