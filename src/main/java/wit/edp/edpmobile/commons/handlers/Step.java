/*
 * Mutable holder for one step: its id, two follow-up step ids named for yes and no, and its text,
 * type, help title, help text, help images, a button label and a code. It does no validation or
 * lookup of its own. The only behaviour is plain get and set access.
 */
package wit.edp.edpmobile.commons.handlers;

public class Step {

    private int id;
    private int yesNextId;
    private int noNextId;
    private String text;
    private String type;
    private String helpTitle;
    private String helpText;
    private String[] helpImages;
    private String noOptionbutton;
    private String code;

    // Empty constructor
    public Step(){
        this.id = -1;
        this.yesNextId = -1;
        this.noNextId = -1;
        this.text = "";
        this.type = "";
        this.helpTitle = "";
        this.helpText = "";
        this.helpImages = null;
        this.noOptionbutton = "";
        this.code = "";

    }

    /**
     * Stores every argument as given; null strings or a null image array are accepted, and nothing
     * is copied.
     */
    public Step(int id, int yesNextId, int noNextId, String text, String type, String helpTitle,
                String helpText,String[] helpImages, String noOptionbutton, String code){
        this.id = id;
        this.yesNextId = yesNextId;
        this.noNextId = noNextId;
        this.text = text;
        this.type = type;
        this.helpTitle = helpTitle;
        this.helpText = helpText;
        this.helpImages = helpImages;
        this.noOptionbutton = noOptionbutton;
        this.code= code;

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYesNextId() {
        return yesNextId;
    }

    /**
     * Changes only the yes link; setNoNextId sets the other one separately.
     */
    public void setYesNextId(int nextId) {
        this.yesNextId = nextId;
    }

    public int getNoNextId() {
        return noNextId;
    }

    public void setNoNextId(int nextId) {
        this.noNextId = nextId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getHelpTitle() {return helpTitle;}

    public void setHelpTitle(String helpTitle) {this.helpTitle = helpTitle;}

    public String getHelpText() {return helpText;}

    public void setHelpText(String helpText) {this.helpText = helpText;}

    /**
     * Returns the stored array itself, so changes to its elements are seen by this step;
     * setHelpImages likewise keeps the caller's array.
     */
    public String[] getHelpImages() {return helpImages;}

    public void setHelpImages(String[] helpImages) {this.helpImages = helpImages;}

    public String getNoOptionbutton() {return noOptionbutton;}

    public void setNoOptionbutton(String noOptionbutton) {this.noOptionbutton = noOptionbutton;}

    public String getCode() {return code;}

    public void setCode(String code) {this.code = code;}
}
