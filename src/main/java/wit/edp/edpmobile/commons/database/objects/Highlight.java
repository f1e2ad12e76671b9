/*
 * Serializable holder for one highlight's theme, product, title, teaser and description strings,
 * so a whole highlight can be stored as a Serializable value, such as an Intent extra.
 */
package wit.edp.edpmobile.commons.database.objects;

import java.io.Serializable;

public class Highlight implements Serializable {
    /**
     * Fixed serial version id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8268209293799525945L;

    private String mTheme;
    private String mProduct;
    private String mTitle;
    private String mTeaser;
    private String mDescription;

	public String getTheme() {
		return mTheme;
	}
	public void setTheme(String mTheme) {
		this.mTheme = mTheme;
	}
	public String getProduct() {
		return mProduct;
	}
	public void setProduct(String mProduct) {
		this.mProduct = mProduct;
	}
	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public String getTeaser() {
		return mTeaser;
	}
	public void setTeaser(String mTeaser) {
		this.mTeaser = mTeaser;
	}
	public String getDescription() {
		return mDescription;
	}
	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}
}
