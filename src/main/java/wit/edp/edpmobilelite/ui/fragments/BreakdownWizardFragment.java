/*
 * Builds a step-by-step breakdown troubleshooting wizard as a vertical stack of step cards in one
 * LinearLayout, with the step graph loaded from an XML asset through BreakdownWizardHandler. Each
 * card's buttons look up the next step id, remove any cards after the current one, and then either
 * append a new question or solution card or open a solution or help overlay through
 * BreakdownActivity. tagsQueue lists the on-screen cards in order by step id, and stepNumber rises
 * and falls with it. Focus on a card drives its fade and re-shows its buttons. onHiddenChanged
 * pauses that while an overlay covers the fragment and restores focus afterwards.
 */
package wit.edp.edpmobilelite.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import wit.edp.edpmobile.commons.handlers.Step;
import wit.edp.edpmobile.commons.structures.wizard.BreakdownWizardHandler;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.activities.BreakdownActivity;
import wit.edp.edpmobilelite.utils.Constants;

public class BreakdownWizardFragment extends Fragment
{
    /**
     * Layout that receives every card. It is static, so it is shared by all instances;
     * onCreateView sets it, and the click handlers find and remove cards through it.
     */
    private static LinearLayout root;
    /**
     * Step ids, as strings, of the cards currently in root, oldest first. The same strings are the
     * cards' view tags, so an entry's position tells which cards come after a given step.
     */
    private ArrayList<String> tagsQueue;
    /**
     * Contract id taken from the hosting activity's intent and passed on to the not-solved
     * overlay.
     */
    private String cil;
    /**
     * Number shown on the next question card. setStepContainer and setSolution each add one per
     * card, and every trim subtracts one per removed queue entry, so it stays equal to the number
     * of queued cards.
     */
    private int stepNumber;
    private BreakdownWizardHandler breakdownWizardHandler;
    /**
     * True while the fragment is hidden behind an overlay, so the focus listener neither animates
     * nor overwrites mCurrentFocus.
     */
    private boolean mIgnoreFocusChanges = false;
    /**
     * View id, which is the step id, of the question card that last gained focus. onHiddenChanged
     * uses it to put focus back.
     */
    private int mCurrentFocus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get data and setup vars
        View content = inflater.inflate(R.layout.fragment_base, container, false);
        tagsQueue = new ArrayList<>();
        root = (LinearLayout) content.findViewById(R.id.root);
        // Read from the activity intent rather than from fragment arguments.
        cil= this.getActivity().getIntent().getStringExtra(Constants.EXTRA_CONTRACT_CIL);

        //create handler
        try {
            breakdownWizardHandler = new BreakdownWizardHandler(getActivity().getAssets(), "wizardStepsList.xml");
            // Reset before the first step is added, because setStepContainer increments it to give
            // the visible step number 1.
            stepNumber = 0;
            //set the first step
            Step step = breakdownWizardHandler.getStep(1); // 1 is the first id
            // Appends and focuses the first card. Later cards are only added by the yes/no
            // handlers.
            setStepContainer(root, step);
        } catch (IOException e) {
            // On a load failure the user sees a message and the activity is closed. The title line
            // below still runs.
            Toast.makeText(getActivity(), getResources().getString(R.string.loading_wizard_problems), Toast.LENGTH_LONG).show();
            getActivity().finish();
            e.printStackTrace();
        }
        //set activity title
        ((TextView)this.getActivity().findViewById(R.id.title)).setText(R.string.section_breakdown_helper);


        return content;
    }
    /**
     * Method to creta a new step, creates its container and all his elements
     *
     * @param step   step to start the layout
     */
    private void setStepContainer(final ViewGroup layout, final Step step)
    {

        // Unfocused cards fade to half opacity and stay there because of setFillAfter. The fade-in
        // has no fill, so once it ends the card shows at its normal opacity.
        final AlphaAnimation out = new AlphaAnimation(1.0f, 0.5f);
        final AlphaAnimation in = new AlphaAnimation(0.5f, 1.0f);
        out.setDuration(500);
        out.setFillAfter(true);

        in.setDuration(500);
        final LinearLayout container = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.step, layout, false);
        // Tag and id both carry the step id: the tag serves findViewWithTag and tagsQueue, and the
        // id serves findViewById in onHiddenChanged.
        container.setTag(Integer.toString(step.getId()));
        container.setId(step.getId());
        // Registers the card so the button handlers can find it and trim everything after it.
        addTagToQueue(container.getTag().toString());
        // Pre-incremented, so the first card shows 1, the second 2, and so on.
        stepNumber++;
        LinearLayout textLayout = (LinearLayout) container.findViewById(R.id.textLayout);
        ((TextView) textLayout.findViewById(R.id.stepId)).setText(String.valueOf(stepNumber));
        ((TextView) textLayout.findViewById(R.id.stepText)).setText(step.getText());
        // Step type decides how many buttons are usable: three gives help, no and yes; one gives
        // only the yes button, labelled OK.
        setButtonsView((LinearLayout) container.findViewById(R.id.buttonsLayout), step, step.getType());
        // Separator appended at the bottom of the card, after the buttons.
        putRulerBar(container);
        container.setClickable(true);
        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Tapping a card focuses it. The focus listener then re-shows its buttons and
                // fades it in, while the previous card fades out.
                container.requestFocus();

            }
        });

        container.setFocusableInTouchMode(true);
        container.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(this, "onFocus change ignore="+mIgnoreFocusChanges);
                // While hidden, focus moves caused by the overlay are ignored, so mCurrentFocus
                // keeps the card to restore.
                if(!mIgnoreFocusChanges) {

                    if (hasFocus) {
                        // Remembered so focus can return here after an overlay is dismissed.
                        mCurrentFocus = container.getId();

                        LinearLayout buttonsLayout = (LinearLayout) container.findViewById(R.id.buttonsLayout);
                        // Re-shows buttons that an earlier answer on this card hid. The start
                        // index picks them from the help, no, yes order: three-button steps start
                        // at 0 (all three), one-button steps at 2 (yes only), and any other type
                        // at 1 (no and yes).
                        if (!step.getType().equalsIgnoreCase(Constants.WIZARD_NO_BUTTONS)) {
                            View[] childView = {buttonsLayout.findViewById(R.string.hbutton_id), buttonsLayout.findViewById(R.string.nbutton_id), buttonsLayout.findViewById(R.string.ybutton_id)};
                            int j = 0;
                            if (!step.getType().equalsIgnoreCase(Constants.WIZARD_THREE_BUTTONS))
                                j = 1;
                            if (step.getType().equalsIgnoreCase(Constants.WIZARD_ONE_BUTTONS))
                                j = 2;

                            for (; j < childView.length; j++) {
                                // A null check keeps the loop going even if a button id is not
                                // found in the layout.
                                if (childView[j] != null)
                                    childView[j].setVisibility(View.VISIBLE);

                            }
                        }
                        container.startAnimation(in);
                    } else {
                        container.startAnimation(out);
                    }

                }
            }
        });

        // Adding and then focusing the card makes it current. The previously focused card loses
        // focus and fades out.
        layout.addView(container);
        container.requestFocus();
    }

    /**
     * Method to creta a new solution step with his container and all his elements
     *
     * @param step   step with the solution
     */

    private void setSolutionContainer(final ViewGroup layout, final Step step)
    {
        // Solution cards fade deeper, to 0.4, than question cards.
        final AlphaAnimation out = new AlphaAnimation(1.0f, 0.4f);
        final AlphaAnimation in = new AlphaAnimation(0.4f, 1.0f);
        out.setDuration(500);
        out.setFillAfter(true);

        in.setDuration(500);

        final LinearLayout container = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.solution_step, layout, false);
        // Only a tag is set, not a view id, and this card's focus listener does not update
        // mCurrentFocus. onHiddenChanged therefore only ever restores focus to question cards.
        container.setTag(Integer.toString(step.getId()));
        container.setClickable(true);
        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                container.requestFocus();
            }
        });
        container.setFocusableInTouchMode(true);
        container.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               // On focus, any child hidden by an earlier answer is made visible, and every child
               // fades in together with the card.
               if(hasFocus) {
                   for(int i = 0; i < container.getChildCount(); i++) {
                       View childView = container.getChildAt(i);
                       if(childView.getVisibility() == View.INVISIBLE) {
                           childView.setVisibility(View.VISIBLE);
                       }
                       childView.startAnimation(in);
                   }
                   container.startAnimation(in);
               }
                else {
                   // On losing focus, only the visible children fade out, then the card itself.
                   for(int i = 0; i < container.getChildCount(); i++) {
                       View childView = container.getChildAt(i);
                       if(childView.getVisibility() == View.VISIBLE) {
                           container.getChildAt(i).startAnimation(out);
                       }

                   }
                   container.startAnimation(out);
               }
            }
        });
        // Queued like a question card, so answering an earlier step removes this card as well.
        addTagToQueue(String.valueOf(step.getId()));

        // Card contents are appended top to bottom: title, separator, solution text, separator,
        // closing button.
        putSolutionTitle(container, step.getType());
        putRulerBar(container);
        setSolution(container, step.getText(), step.getType());
        putRulerBar(container);
        // The step's no-option text becomes the label of the button that ends the wizard.
        putSolutionButton(container, step.getNoOptionbutton(), step.getType());

        layout.addView(container);
    }

    /**
     * Method to create a solution text container
     *
     * @param type   solved or not
     */
    private void setSolution(ViewGroup layout, String text, String type)
    {
        TextView solutionText = (TextView) getActivity().getLayoutInflater().inflate(R.layout.simple_text, layout, false);
        solutionText.setText(text);
        solutionText.setGravity(Gravity.CENTER);
        // Solved and no-solution outcomes get different row colours. Any other type keeps the
        // layout's default background.
        if (type.equalsIgnoreCase(Constants.WIZARD_SOLVED))
            solutionText.setBackgroundColor(getResources().getColor(R.color.solvedRowColor));
        else if (type.equalsIgnoreCase(Constants.WIZARD_NO_SOLUTION))
            solutionText.setBackgroundColor(getResources().getColor(R.color.noSolutionRowColor));
        // No number is shown on a solution card, but counting it keeps stepNumber matched to
        // tagsQueue. Trimming subtracts one for every removed entry, including this one.
        stepNumber++;
        layout.addView(solutionText);
    }

    /**
     * Method to create step confirmations buttons and set the quantity needed
     *
     * @param step            current step
     */
    private void setButtonsView(final LinearLayout layout, final Step step, final String numberOfButtons)
    {
        //create buttons and add them to layout
        Button yButton = (Button) getActivity().getLayoutInflater().inflate(R.layout.step_button, layout, false);
        Button nButton = (Button) getActivity().getLayoutInflater().inflate(R.layout.step_button, layout, false);
        // Buttons are added in the order help, no, yes. Hidden ones are set INVISIBLE, not GONE,
        // so they keep their place in the row.
        Button hButton = (Button) getActivity().getLayoutInflater().inflate(R.layout.step_button, layout, false);
        // set the help button
        hButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_h_layout));
        hButton.setText(getResources().getString(R.string.help));
        // String resource ids are used as view ids. The focus listener in setStepContainer and the
        // other handlers look the buttons up by these same ids.
        hButton.setId(R.string.hbutton_id);
        hButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Finds this step's position in tagsQueue. Every card after it is then removed
                // from the end backwards, with stepNumber lowered once per card. Example: queue
                // ["1","4","7"] and help on step 4 gives index 1, so card "7" is removed.
                int index = -1;
                for (int i = 0; i < tagsQueue.size(); i++) {
                    if (tagsQueue.get(i).equalsIgnoreCase(Integer.toString(step.getId())))
                        index = i;

                }
                //some Steps are opened
                if (tagsQueue.size() > index + 1) {
                    for (int i = tagsQueue.size() - 1; i > index; i--) {
                        root.removeView(root.findViewWithTag(tagsQueue.get(i)));
                        tagsQueue.remove(i);
                        stepNumber--;
                    }
                }

               // Help content travels in the arguments: title, text and the image names that the
               // help fragment places at its "img" markers.
               Fragment fragment = new BreakdownWizardHelpFragment();
                Bundle args = new Bundle();
                args.putString(Constants.EXTRA_HELP_TITLE, step.getHelpTitle());
                args.putString(Constants.EXTRA_HELP_TEXT, step.getHelpText());
                args.putStringArray(Constants.EXTRA_HELP_IMAGES,  step.getHelpImages());
               fragment.setArguments(args);
                ((BreakdownActivity)getActivity()).showOverlayFragment(fragment);
            }
        });
        //if numberOfButtons<3 the button is not visible
        if (!numberOfButtons.equalsIgnoreCase(Constants.WIZARD_THREE_BUTTONS)) {
            hButton.setVisibility(View.INVISIBLE);
            hButton.setClickable(false);
        }
        layout.addView(hButton);

        nButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_n_layout));
        nButton.setText(getResources().getString(R.string.no));
        nButton.setId(R.string.nbutton_id);
        nButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Next step for a "no" answer. The null check before the card is hidden covers ids
                // the handler cannot find.
                Step nextStep = breakdownWizardHandler.getStep(step.getNoNextId());
                // If the answer leads on to another card, the other choices (yes, and help on
                // three-button steps) are hidden, leaving the chosen button visible until the card
                // is focused again.
                if (nextStep != null && !nextStep.getType().equalsIgnoreCase(Constants.WIZARD_NOT_SOLVED)) {
                    layout.findViewById(R.string.ybutton_id).setVisibility(View.INVISIBLE);
                    if (numberOfButtons.equalsIgnoreCase(Constants.WIZARD_THREE_BUTTONS)) {
                        layout.findViewById(R.string.hbutton_id).setVisibility(View.INVISIBLE);
                    }
                }

                // index is this step's queue position. nextid is the position of the target card
                // if it is already on screen, or -1 if it is not.
                int index = -1;
                int nextid = -1;


                for (int i = 0; i < tagsQueue.size(); i++) {
                    if (tagsQueue.get(i).equalsIgnoreCase(Integer.toString(step.getId())))
                        index = i;
                    if (tagsQueue.get(i).equalsIgnoreCase(Integer.toString(step.getNoNextId())))
                        nextid = i;
                }

                // Target not on screen yet: drop every card after this one, then show the target.
                // Example: queue ["1","3","5"] and "no" on step 3 leading to 8 removes "5", then
                // adds 8.
                if (nextid == -1) {

                    if (tagsQueue.size() >= index + 1) {
                        if (tagsQueue.size() > index + 1) {
                            for (int i = tagsQueue.size() - 1; i > index; i--) {
                                root.removeView(root.findViewWithTag(tagsQueue.get(i)));
                                tagsQueue.remove(i);
                                stepNumber--;
                            }
                        }
                    }
                    // A not-solved target is shown as an overlay. No card is added, so tagsQueue
                    // and stepNumber are left as trimmed.
                    if (nextStep != null && nextStep.getType().equalsIgnoreCase(Constants.WIZARD_NOT_SOLVED)) {
                        Fragment fragment = new BreakdownWizardSolutionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.EXTRA_STEP_TYPE, nextStep.getType());
                        bundle.putString(Constants.EXTRA_STEP_TEXT, nextStep.getText());
                        bundle.putString(Constants.EXTRA_STEP_CODE, nextStep.getCode());
                        bundle.putString(Constants.EXTRA_STEP_BUTTON_TEXT, nextStep.getNoOptionbutton());
                        bundle.putString(Constants.EXTRA_CONTRACT_CIL, cil);
                        fragment.setArguments(bundle);
                        ((BreakdownActivity) getActivity()).showOverlayFragment(fragment);
                    }
                    else {
                        // A target with non-empty no-option text is an outcome and gets a solution
                        // card. Otherwise it gets a new question card. Either way, it is then
                        // focused by its tag.
                        if (nextStep.getNoOptionbutton().length() > 0)
                            setSolutionContainer(root, nextStep);
                        else
                            setStepContainer(root, nextStep);
                        root.findViewWithTag(Integer.toString(step.getNoNextId())).requestFocus();
                    }

                }else {

                    // Target already on screen, for example when re-answering step 1 whose "no"
                    // leads to card 3 that is further down. It is only focused; no cards are
                    // removed.
                    root.findViewWithTag(Integer.toString(step.getNoNextId())).requestFocus();
                }
                // Drops focus from the button row.
                layout.clearFocus();
            }

        });
        //if number of buttons is 1 the no button is not visible
        if (numberOfButtons.equalsIgnoreCase(Constants.WIZARD_ONE_BUTTONS)) {
            nButton.setVisibility(View.INVISIBLE);
            nButton.setClickable(false);
        }
        layout.addView(nButton);

        yButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_y_layout));
        if (numberOfButtons.equalsIgnoreCase(Constants.WIZARD_ONE_BUTTONS)) {
            // On a single-button step the yes button acts as a plain continue and is labelled OK.
            yButton.setText(getResources().getString(R.string.ok));
        } else
            yButton.setText(getResources().getString(R.string.yes));
        yButton.setId(R.string.ybutton_id);
        yButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Mirrors the "no" handler using the yes target id. It hides the no button, trims
                // later cards, then adds, overlays or focuses the target in the same way.
                Step nextStep = breakdownWizardHandler.getStep(step.getYesNextId());
                if (nextStep != null && !nextStep.getType().equalsIgnoreCase(Constants.WIZARD_NOT_SOLVED)) {
                    layout.findViewById(R.string.nbutton_id).setVisibility(View.INVISIBLE);
                    if (numberOfButtons.equalsIgnoreCase(Constants.WIZARD_THREE_BUTTONS)) {
                        layout.findViewById(R.string.hbutton_id).setVisibility(View.INVISIBLE);
                    }
                }
                int index = -1;
                int nextid = -1;

                for (int i = 0; i < tagsQueue.size(); i++) {
                    if (tagsQueue.get(i).equalsIgnoreCase(Integer.toString(step.getId())))
                        index = i;
                    if (tagsQueue.get(i).equalsIgnoreCase(Integer.toString(step.getYesNextId())))
                        nextid = i;
                }

                if (nextid == -1) {
                    // Same trim as in the "no" handler: every card after this step's position is
                    // removed from the end backwards.
                    if (tagsQueue.size() > index + 1) {
                        for (int i = tagsQueue.size() - 1; i > index; i--) {
                            root.removeView(root.findViewWithTag(tagsQueue.get(i)));
                            tagsQueue.remove(i);
                            stepNumber--;

                        }
                    }

                    if (nextStep != null && nextStep.getType().equalsIgnoreCase(Constants.WIZARD_NOT_SOLVED)) {
                        Fragment fragment = new BreakdownWizardSolutionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.EXTRA_STEP_TYPE, nextStep.getType());
                        bundle.putString(Constants.EXTRA_STEP_TEXT, nextStep.getText());
                        bundle.putString(Constants.EXTRA_STEP_CODE, nextStep.getCode());
                        bundle.putString(Constants.EXTRA_STEP_BUTTON_TEXT, nextStep.getNoOptionbutton());
                        bundle.putString(Constants.EXTRA_CONTRACT_CIL, cil);
                        fragment.setArguments(bundle);
                        ((BreakdownActivity) getActivity()).showOverlayFragment(fragment);

                    } else {

                        // Same choice as in the "no" handler: non-empty no-option text means a
                        // solution card, otherwise a question card.
                        if (nextStep.getNoOptionbutton().length() > 0)
                            setSolutionContainer(root, nextStep);
                        else
                            setStepContainer(root, nextStep);

                        root.findViewWithTag(Integer.toString(step.getYesNextId())).requestFocus();
                    }
                } else {

                    root.findViewWithTag(Integer.toString(step.getYesNextId())).requestFocus();
                }
                layout.clearFocus();
            }
        });
        layout.addView(yButton);

    }

    /**
     * Method to creta a solution button
     *
     * @param type   solved or not
     */
    private void putSolutionButton(ViewGroup layout, String text, String type)
    {
        Button registerButton = (Button) getActivity().getLayoutInflater().inflate(R.layout.start_button, layout, false);
        // No-solution outcomes reuse the help button's drawable. Others keep the layout's own
        // background.
        if (type.equalsIgnoreCase(Constants.WIZARD_NO_SOLUTION))
            registerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_h_layout));
        registerButton.setText(text);
        registerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Finishing the activity ends the wizard.
                getActivity().finish();
            }
        });

        layout.addView(registerButton);
    }

    private void putRulerBar(ViewGroup container)
    {
        // Passing the container as root attaches the inflated bar to it directly.
        getActivity().getLayoutInflater().inflate(R.layout.horizontal_bar, container);

    }

    private void putSolutionTitle(ViewGroup layout, String type)
    {
        TextView solutionTitle = (TextView) getActivity().getLayoutInflater().inflate(R.layout.list_title, null);
        // Only the no-solution type gets the technical-problem title. Every other type is titled
        // as solved.
        if (type.equalsIgnoreCase(Constants.WIZARD_NO_SOLUTION)) {
            solutionTitle.setText(getResources().getString(R.string.technical_problem));
            solutionTitle.setTextColor(getResources().getColor(R.color.noSolutionTitleColor));
        } else {
            solutionTitle.setText(getResources().getString(R.string.problem_solved));
            solutionTitle.setTextColor(getResources().getColor(R.color.solvedTitleColor));
        }
        layout.addView(solutionTitle);
    }

    private void addTagToQueue(String tag)
    {
        tagsQueue.add(tag);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        View view = getView();
        if(view != null) {
            // Set only when a view exists, so it pauses focus handling while an overlay hides the
            // fragment.
            mIgnoreFocusChanges = hidden;

            if(!hidden) {
                Log.d(this, "onHiddenChanged currentFocus="+mCurrentFocus);
                // Looks the last focused question card up by its id, which equals its step id. If
                // it is no longer present, nothing is focused.
                View focusView = view.findViewById(mCurrentFocus);
                if(focusView!=null) {
                    focusView.requestFocus();
                }
            }
        }
    }
}
