/*
 * Binds fifteen child views of a form under a ScrollView root: texts, three text inputs with their
 * TextInputLayouts, a RadioGroup with two RadioButtons, two MaterialButtons and a ConstraintLayout
 * Barrier. bind looks them up by resource id in one fixed chain and records the id being tried.
 * The first absent view is named in a NullPointerException. Only when all are found does bind cast
 * the root and build the object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;

public final class ScrollFormBinding {
    private final ScrollView rootView;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextInputEditText nameInput;
    public final TextInputEditText valueInput;
    public final TextInputEditText noteInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout valueLayout;
    public final TextInputLayout noteLayout;
    public final RadioGroup radioGroup;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    /**
     * Barrier is a ConstraintLayout helper that is still a View, so it is found and null-checked
     * like the widgets.
     */
    public final Barrier barrier;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final TextView footerText;

    /**
     * Sixteen positional parameters, many sharing a type: three TextInputEditText, three
     * TextInputLayout, three TextView, and two each of button and radio. The argument list in bind
     * must follow exactly this order; a swap compiles and binds the wrong view.
     */
    private ScrollFormBinding(ScrollView rootView, Barrier barrier, MaterialButton firstButton, MaterialButton secondButton, RadioButton firstRadio, RadioButton secondRadio, RadioGroup radioGroup, TextInputEditText nameInput, TextInputEditText valueInput, TextInputEditText noteInput, TextInputLayout nameLayout, TextInputLayout valueLayout, TextInputLayout noteLayout, TextView titleText, TextView subtitleText, TextView footerText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.radioGroup = radioGroup;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.noteInput = noteInput;
        this.nameLayout = nameLayout;
        this.valueLayout = valueLayout;
        this.noteLayout = noteLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public static ScrollFormBinding bind(View rootView) {
        // The chain starts with barrier, and id moves to the next id as each lookup succeeds. For
        // example, with barrier and both buttons found but first_radio absent, the throw reports
        // first_radio and nothing after it is searched.
        int id = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
        if (barrier != null) {
            id = R.id.form_first_button;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, R.id.form_first_button);
            if (firstButton != null) {
                id = R.id.form_second_button;
                MaterialButton secondButton = ViewBindings.findChildViewById(rootView, R.id.form_second_button);
                if (secondButton != null) {
                    id = R.id.first_radio;
                    // The radio buttons are looked up before their RadioGroup, and every search
                    // starts from the root. The checks therefore prove only that each id exists
                    // somewhere under the root, not that the buttons sit inside radio_group.
                    RadioButton firstRadio = ViewBindings.findChildViewById(rootView, R.id.first_radio);
                    if (firstRadio != null) {
                        id = R.id.second_radio;
                        RadioButton secondRadio = ViewBindings.findChildViewById(rootView, R.id.second_radio);
                        if (secondRadio != null) {
                            id = R.id.radio_group;
                            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
                            if (radioGroup != null) {
                                id = R.id.name_input;
                                // name_input and name_layout are ids InputListBinding also uses.
                                // The value pair here uses form_value_input and form_value_layout
                                // instead of value_input and value_layout.
                                TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, R.id.name_input);
                                if (nameInput != null) {
                                    id = R.id.form_value_input;
                                    TextInputEditText valueInput = ViewBindings.findChildViewById(rootView, R.id.form_value_input);
                                    if (valueInput != null) {
                                        id = R.id.note_input;
                                        TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, R.id.note_input);
                                        if (noteInput != null) {
                                            id = R.id.name_layout;
                                            // Each TextInputLayout is looked up only after all
                                            // three inputs, so a layout missing both note_input
                                            // and note_layout is reported as missing note_input.
                                            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, R.id.name_layout);
                                            if (nameLayout != null) {
                                                id = R.id.form_value_layout;
                                                TextInputLayout valueLayout = ViewBindings.findChildViewById(rootView, R.id.form_value_layout);
                                                if (valueLayout != null) {
                                                    id = R.id.note_layout;
                                                    TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, R.id.note_layout);
                                                    if (noteLayout != null) {
                                                        id = R.id.form_title_text;
                                                        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.form_title_text);
                                                        if (titleText != null) {
                                                            id = R.id.form_subtitle_text;
                                                            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.form_subtitle_text);
                                                            if (subtitleText != null) {
                                                                id = R.id.form_footer_text;
                                                                TextView footerText = ViewBindings.findChildViewById(rootView, R.id.form_footer_text);
                                                                if (footerText != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null, but the ScrollView cast can still throw
                                                                    // ClassCastException. Every field of the result is
                                                                    // non-null because no other path calls the private
                                                                    // constructor.
                                                                    return new ScrollFormBinding((ScrollView) rootView, barrier, firstButton, secondButton, firstRadio, secondRadio, radioGroup, nameInput, valueInput, noteInput, nameLayout, valueLayout, noteLayout, titleText, subtitleText, footerText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Single exit for all failed checks; getResourceName converts the int id into its full
        // resource name so the message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
