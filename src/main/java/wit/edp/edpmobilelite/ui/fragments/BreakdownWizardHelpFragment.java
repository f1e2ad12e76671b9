/*
 * Builds a help page for one wizard step from its arguments: a title, a text, and image drawable
 * names. The text is split on '$' into parts. Each part is added in order as a text view, or as an
 * image for an "img" marker, into the root layout. The activity title is then set to the help
 * title.
 */
package wit.edp.edpmobilelite.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.utils.Constants;

public class BreakdownWizardHelpFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get data and setup vars
        View content = inflater.inflate(R.layout.fragment_base, container, false);
        String helpTitle= this.getArguments().getString(Constants.EXTRA_HELP_TITLE);
        String helpText= this.getArguments().getString(Constants.EXTRA_HELP_TEXT);
        String[] helpImages= this.getArguments().getStringArray(Constants.EXTRA_HELP_IMAGES);
        // help text is split on '$'; "img" parts are replaced by the next help image
        String[] helpContent = helpText.split("\\$");
        for(int i =0,j=0; i < helpContent.length; i++)
        {
            // Each "img" marker uses the next name in helpImages. The name is resolved as a
            // drawable in this package's resources.
            if(helpContent[i].equalsIgnoreCase("img")) {
                ImageView img = (ImageView) inflater.inflate(R.layout.simple_image, null, false);
                int imgId = getResources().getIdentifier(helpImages[j], "drawable", "wit.edp.edpmobilelite");
                img.setImageResource(imgId);
                ((LinearLayout)content.findViewById(R.id.root)).addView(img);
                j++;
            }
            else {
                // Parts that are a single space are skipped. Example: "Check$img$ $Then" gives
                // text, image, then text.
                if (!helpContent[i].equalsIgnoreCase(" ")) {
                    TextView text = (TextView) inflater.inflate(R.layout.simple_text, null, false);
                    text.setText(helpContent[i]);
                    ((LinearLayout)content.findViewById(R.id.root)).addView(text);
                }
            }

        }



        TextView titleView = (TextView) getActivity().findViewById(R.id.title);
        titleView.setText(helpTitle);
        return content;
    }
}
