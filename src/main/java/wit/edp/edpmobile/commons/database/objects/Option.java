package wit.edp.edpmobile.commons.database.objects;

/**
 * Option object with a text and an icon resource.
 */
public class Option {

	/**
	 * Mutable public fields; icon holds a drawable resource id.
	 */
	public String text;
	public int icon;

	public Option(String text, int icon) {
		this.text = text;
		this.icon = icon;
	}

}
