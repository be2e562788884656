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

/**
 * Holds the ScrollView root and the fifteen child views found under it, so a caller looks each
 * view up once. Every field is set only by bind, which never builds an instance with a null view.
 */
public final class ScrollFormBinding2 {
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
    public final Barrier barrier;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final TextView footerText;

    /**
     * Parameters arrive grouped by view type, not in field order, so a new view must be added to
     * this list and to the call in bind at the same position.
     */
    private ScrollFormBinding2(ScrollView rootView, Barrier barrier, MaterialButton firstButton, MaterialButton secondButton, RadioButton firstRadio, RadioButton secondRadio, RadioGroup radioGroup, TextInputEditText nameInput, TextInputEditText valueInput, TextInputEditText noteInput, TextInputLayout nameLayout, TextInputLayout valueLayout, TextInputLayout noteLayout, TextView titleText, TextView subtitleText, TextView footerText) {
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

    /**
     * Looks up each child by its fixed resource id and returns a binding only when all fifteen are
     * found. The root is cast to ScrollView without a check, so any other root type throws
     * ClassCastException after every lookup has already passed.
     */
    public static ScrollFormBinding2 bind(View rootView) {
        // id always holds the resource being looked up, so when a lookup returns null the
        // exception below names that exact view, not the first or the last one.
        int id = 2131296360;
        Barrier barrier = ViewBindings.findChildViewById(rootView, 2131296360);
        if (barrier != null) {
            id = 2131296375;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, 2131296375);
            if (firstButton != null) {
                id = 2131296389;
                MaterialButton secondButton = ViewBindings.findChildViewById(rootView, 2131296389);
                if (secondButton != null) {
                    id = 2131296790;
                    RadioButton firstRadio = ViewBindings.findChildViewById(rootView, 2131296790);
                    if (firstRadio != null) {
                        id = 2131296791;
                        RadioButton secondRadio = ViewBindings.findChildViewById(rootView, 2131296791);
                        if (secondRadio != null) {
                            id = 2131296797;
                            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, 2131296797);
                            if (radioGroup != null) {
                                id = 2131296923;
                                TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, 2131296923);
                                if (nameInput != null) {
                                    id = 2131296927;
                                    TextInputEditText valueInput = ViewBindings.findChildViewById(rootView, 2131296927);
                                    if (valueInput != null) {
                                        id = 2131296928;
                                        TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, 2131296928);
                                        if (noteInput != null) {
                                            id = 2131296934;
                                            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, 2131296934);
                                            if (nameLayout != null) {
                                                id = 2131296938;
                                                TextInputLayout valueLayout = ViewBindings.findChildViewById(rootView, 2131296938);
                                                if (valueLayout != null) {
                                                    id = 2131296939;
                                                    TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, 2131296939);
                                                    if (noteLayout != null) {
                                                        id = 2131296983;
                                                        TextView titleText = ViewBindings.findChildViewById(rootView, 2131296983);
                                                        if (titleText != null) {
                                                            id = 2131296984;
                                                            TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131296984);
                                                            if (subtitleText != null) {
                                                                id = 2131296985;
                                                                TextView footerText = ViewBindings.findChildViewById(rootView, 2131296985);
                                                                if (footerText != null) {
                                                                    // Reached only when every lookup above returned a
                                                                    // non-null view, so no field of the binding is ever
                                                                    // null.
                                                                    return new ScrollFormBinding2((ScrollView) rootView, barrier, firstButton, secondButton, firstRadio, secondRadio, radioGroup, nameInput, valueInput, noteInput, nameLayout, valueLayout, noteLayout, titleText, subtitleText, footerText);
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

        // The first missing view stops the search, so one exception reports only that view even
        // when several are missing. The message shows the resource name rather than the number,
        // and getResourceName throws its own exception if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
