/*
 * Shows a tappable list of four localized request-status labels. When one is tapped, it passes
 * that label's text, not its index, to the host activity's onStatusSelected. If the host does not
 * implement StatusListener, the tap only closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telderel.intratime.R;

/**
 * Lists the request statuses (all, pending, approved, rejected) and hands the chosen label to the
 * host activity, which must implement StatusListener.
 */
public class UserStatusDialogFragment extends DialogFragment {

    public interface StatusListener {
        void onStatusSelected(String status);
    }

    public static UserStatusDialogFragment newInstance() {
        return new UserStatusDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] labels = {getString(R.string.request_status_all), getString(R.string.pending),
                getString(R.string.approved), getString(R.string.rejected)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.request_status_title)
                .setItems(labels, (dialog, which) -> {
                    // The activity is looked up at tap time, so a host recreated since the dialog
                    // opened is the one notified.
                    if (getActivity() instanceof StatusListener)
                        ((StatusListener) getActivity()).onStatusSelected(labels[which]);
                })
                .create();
    }
}
