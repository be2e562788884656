/*
 * Builds a two-button confirmation whose positive choice calls onLogout on the host activity.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telderel.intratime.R;

/**
 * Asks before logging out; on yes the host activity, a Listener, ends the session.
 */
public class LogoutDialog extends DialogFragment {

    public interface Listener {
        void onLogout();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_logout)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout_yes, (dialog, which) -> ((Listener) requireActivity()).onLogout())
                .setNegativeButton(R.string.logout_no, null)
                .create();
    }
}
