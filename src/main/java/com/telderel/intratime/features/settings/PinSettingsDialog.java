/*
 * A dialog that lets the user change their PIN, with fields for a new PIN, its confirmation and,
 * optionally, the current PIN. The host activity must implement ResetPinDialogListener, and
 * onAttach throws otherwise. The steps run in order: onCreate reads the flags, onCreateDialog
 * builds the AlertDialog and binds the fields, and onShow hides or shows the current-PIN field and
 * replaces the save button's handler. A press then runs validateInputs, and if that passes,
 * submitPinChange sends the request. The response clears the user's change-PIN flag and reports to
 * the host, or shows a wrong-PIN error on the host or under the field.
 */
package com.telderel.intratime.features.settings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.api.calls.UserApi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import io.realm.Realm;

public class PinSettingsDialog extends DialogFragment implements DialogInterface.OnShowListener
{

    private TextInputEditText newPinInput;

    private TextInputEditText confirmPinInput;

    private TextInputEditText currentPinInput;

    private TextInputLayout newPinLayout;

    private TextInputLayout confirmPinLayout;

    private TextInputLayout currentPinLayout;

    private View dialogView;

    private ResetPinDialogListener listener;

    /**
     * These flags are boxed and stay null until onCreate assigns them. They are unboxed in
     * onCreateDialog, onShow and the response handler, so that assignment has to come first.
     */
    private Boolean cancelable;

    private Boolean askActualPin;


    /**
     * Works only after onCreateDialog has inflated dialogView. The fields it sets are used by
     * onShow, the save handler and the response callback.
     */
    private void bindViews()
    {
        newPinInput = dialogView.findViewById(R.id.new_pin1_input);
        confirmPinInput = dialogView.findViewById(R.id.new_pin2_input);
        currentPinInput = dialogView.findViewById(R.id.current_pin_input);

        newPinLayout = dialogView.findViewById(R.id.new_pin1_input_layout);
        confirmPinLayout = dialogView.findViewById(R.id.new_pin2_input_layout);
        currentPinLayout = dialogView.findViewById(R.id.current_pin_input_layout);
    }

    /**
     * Checks run in order and only the first failing case sets errors. Both fields empty marks
     * both; "12"/"12" fails the length check; "1234"/"1235" fails the match check; only
     * "1234"/"1234" or longer matching PINs reach submitPinChange. The current PIN is checked in
     * onShow, not here.
     */
    private void validateInputs(String currentPin, String newPin, String confirmPin)
    {
        if (TextUtils.isEmpty(newPin) || TextUtils.isEmpty(confirmPin))
        {
            if (TextUtils.isEmpty(newPin))
            {
                newPinLayout.setError(getString(R.string.settings_pin_change_empty));
            }

            if (TextUtils.isEmpty(confirmPin))
            {
                confirmPinLayout.setError(getString(R.string.settings_pin_change_empty));
            }

        }
        else if (newPin.length() < 4)
        {
            // Check if user pin is correct length
            newPinLayout.setError(getString(R.string.settings_pin_change_not_correct));
        }
        else if (!newPin.equals(confirmPin))
        {
            // Check if pins are the same
            confirmPinLayout.setError(getString(R.string.settings_pin_change_not_same));
        }
        else
        {
            submitPinChange(currentPin, newPin);
        }
    }

    public static PinSettingsDialog newInstance()
    {
        // Both flags are true: the dialog can be cancelled and it asks for the current PIN.
        return newInstanceWithOptions(true, true);
    }

    /**
     * Both flags go into the arguments; onCreate reads them back under the same keys with a
     * default of true.
     */
    public static PinSettingsDialog newInstanceWithOptions(boolean cancelable, boolean askActualPin)
    {
        PinSettingsDialog dialog = new PinSettingsDialog();

        Bundle args = new Bundle();
        args.putBoolean("ResetPinDialogFragment.args.IS_CANCELABLE", cancelable);
        args.putBoolean("ResetPinDialogFragment.args.ASK_ACTUAL_PIN", askActualPin);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Reads the first stored User from the default Realm. With no user it closes the Realm and
     * returns without any message. Otherwise the Realm stays open across the asynchronous call and
     * is closed in onResponse or onFailure. askActualPin is sent with the request along with the
     * user's token.
     */
    private void submitPinChange(String currentPin, String newPin)
    {
        Realm realm = Realm.getDefaultInstance();
        final User user = realm.where(User.class).findFirst();

        if (user != null)
        {
            Call pendingCall = UserApi.changePin(newPin, currentPin, askActualPin, user.getToken());
            pendingCall.enqueue(new Callback()
            {
                @Override
                public void onResponse(Call apiCall, Response response)
                {
                    if (response.isSuccessful())
                    {
                        // Stays empty when the body is null, and in that case the user's
                        // change-PIN flag is left as it was.
                        String msg = "";
                        ResponseObject responseObject = (ResponseObject) response.body();
                        if (responseObject != null)
                        {
                            msg = responseObject.getMessage();

                            realm.executeTransaction(new Realm.Transaction()
                            {
                                @Override
                                public void execute(Realm realm)
                                {
                                    user.setChangePin(false);
                                }
                            });
                        }

                        // listener is null once onDetach has run, so a result arriving after that is not
                        // delivered.
                        if (listener != null)
                        {
                            listener.onPinChanged(msg);
                        }

                        // Dismiss dialog
                        try
                        {
                            // Any exception from dismiss is swallowed, so the callback still goes
                            // on to close the Realm below.
                            dismiss();
                        }
                        catch (Exception ignored)
                        {
                        }
                    }
                    else
                    {
                        // If getActivity() returns null, the error is not shown anywhere.
                        if (getActivity() != null)
                        {
                            String errorMsg = getActivity().getString(R.string.settings_pin_wrong_actual_pin);

                            // A non-cancelable dialog, or one whose current-PIN field is hidden,
                            // reports a wrong PIN to the host. Otherwise the error appears under
                            // the current-PIN field.
                            if (!cancelable || !askActualPin)
                            {
                                if (listener != null)
                                {
                                    listener.onPinError(errorMsg);
                                }
                            }
                            else
                            {
                                currentPinLayout.setError(errorMsg);
                            }
                        }
                    }
                    // Runs after both the success and the error branch.
                    realm.close();
                }

                @Override
                public void onFailure(Call apiCall, Throwable e)
                {
                    // Closes the Realm before any listener call. The message is the cause's
                    // message, or empty when there is no cause, and the dialog is dismissed even
                    // when it was created as non-cancelable.
                    realm.close();
                    String msgCause = e.getCause() != null ? e.getCause().getMessage() : "";
                    if (listener != null)
                    {
                        listener.onPinError(msgCause);
                    }
                    try
                    {
                        dismiss();
                    }
                    catch (Exception ex)
                    {
                    }
                }
            });
        }
        else
        {
            realm.close();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The host activity is the listener; a host that does not implement the interface
            // fails here with a message naming it.
            listener = (ResetPinDialogListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context + " must implement ResetPinDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Defaults used when the dialog was created without arguments.
        askActualPin = cancelable = true;

        if (getArguments() != null)
        {
            cancelable = getArguments().getBoolean("ResetPinDialogFragment.args.IS_CANCELABLE", true);
            askActualPin = getArguments().getBoolean("ResetPinDialogFragment.args.ASK_ACTUAL_PIN", true);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The fragment instance is kept across configuration changes, so its fields, including the
        // flags, survive a rotation.
        setRetainInstance(true);

        // Applied to both the fragment and the dialog, so when false, neither the back key nor a
        // touch outside closes it.
        setCancelable(cancelable);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // Inflated with a null root because the AlertDialog supplies the parent.
        dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_settings_pin, null);

        bindViews();

        builder.setView(dialogView);

        // The empty listener still makes AlertDialog create a positive button. onShow then
        // replaces that button's click handler, so a failed validation does not close the dialog.
        builder.setPositiveButton(R.string.settings_pin_start_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        });

        Dialog dialog = builder.create();

        // onShow is used because getButton returns the button only once the dialog is showing.
        dialog.setOnShowListener(this);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        return dialog;
    }


    @Override
    public void onShow(DialogInterface dialog)
    {
        if (askActualPin)
        {
            currentPinInput.setVisibility(View.VISIBLE);
            currentPinLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            currentPinInput.setVisibility(View.GONE);
            currentPinLayout.setVisibility(View.GONE);
        }

        // This handler replaces the builder's listener, so only dismiss calls in the response
        // callbacks close the dialog.
        final Button saveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clears errors from the previous press so that only the current problems are
                // shown.
                currentPinLayout.setError(null);
                newPinLayout.setError(null);
                confirmPinLayout.setError(null);

                // A field with no Editable counts as an empty string.
                String newPinInputText = newPinInput.getText() != null
                        ? newPinInput.getText().toString() : "";
                String confirmPinInputText = confirmPinInput.getText() != null
                        ? confirmPinInput.getText().toString() : "";
                String currentPinInputText = currentPinInput.getText() != null
                        ? currentPinInput.getText().toString() : "";

                // An empty current PIN blocks submission only when that field is shown, and
                // otherwise the hidden field's text is passed on as it is.
                if (TextUtils.isEmpty(currentPinInputText) && askActualPin)
                {
                    currentPinLayout.setError(PinSettingsDialog.this.getString(R.string.settings_pin_change_current_pin_empty));
                }
                else
                {
                    validateInputs(currentPinInputText, newPinInputText, confirmPinInputText);
                }
            }
        });
    }

    public interface ResetPinDialogListener
    {
        void onPinChanged(String msg);

        void onPinError(String msg);
    }
}
