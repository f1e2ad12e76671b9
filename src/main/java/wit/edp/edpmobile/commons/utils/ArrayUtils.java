package wit.edp.edpmobile.commons.utils;

import java.util.Comparator;
import java.util.List;

/**
 * Array util methods
 */
public class ArrayUtils {

	/**
	 * Descendant long array comparator
	 */
	public static final Comparator<Long> LONG_DESCENDENT_COMPARATOR = new Comparator<Long>() {
		@Override
		public int compare(Long lhs, Long rhs) {
			// The difference is reduced to its sign. For example, comparing 1 and 3 gives 3-1=2,
			// which becomes 1, so the larger value sorts first.
			Long result = rhs - lhs;
			return result == 0 ? 0 : result > 0 ? 1 : -1;
		}
	};

	/**
	 * true if the given array is null or empty
	 * @param array tested array
	 * @return true if the array is null or has no elements
	 */
	public static boolean isEmpty(List array) {
		// A null list is treated the same as an empty list.
		return array == null || array.size() == 0;
	}
	
}
