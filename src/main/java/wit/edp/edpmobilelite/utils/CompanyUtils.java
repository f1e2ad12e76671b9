/*
 * Integer indexes for company kinds; isOldCompany reports whether an index equals the old-company
 * value, 3.
 */
package wit.edp.edpmobilelite.utils;

public class CompanyUtils {

    public static final int COMPANY_EDP_UNIVERSAL_INDEX = 0;
    public static final int COMPANY_EDP_COMERCIAL_INDEX = 1;
    public static final int COMPANY_OTHER_INDEX = 2;
    public static final int COMPANY_OLD_INDEX = 3;

    public static boolean isOldCompany(int companyIndex) {
        return COMPANY_OLD_INDEX == companyIndex;
    }
}
