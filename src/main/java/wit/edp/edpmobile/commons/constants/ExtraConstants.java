/*
 * Shared keys for passing values between screens, plus two integer loader ids.
 */
package wit.edp.edpmobile.commons.constants;

/**
 * Commons extra for Intent objects to pass to activities
 */
public class ExtraConstants {
	
    public static final String ID = "id";

    /**
     * The two shop loader ids hold different values so the loaders can be told apart.
     */
    public static final int LOADER_SHOPS = 1;
    public static final int LOADER_CACHE_SHOPS = 2;

    public static final String EMAIL_EXTRA = "email";
    public static final String EQUIPMENTS = "equipments";
    public static final String HIGHLIGHT_INDEX_EXTRA = "highlight_index_extra";
    public static final String HIGHLIGHT_OBJ_EXTRA = "highlight_obj_extra";

    public static final String THEME_NAME_EXTRA = "theme_name_extra";



}
