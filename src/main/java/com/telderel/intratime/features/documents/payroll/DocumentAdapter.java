/*
 * Shows stored documents in a RecyclerView, one row per document with its title, comment and end
 * month, plus download and open buttons. The adapter is given an ordered Realm collection and an
 * action listener. Binding fills each view holder and wires both buttons to pass the document's
 * id, title and MIME type to that listener. The view holder looks up its views once, so binding
 * only sets text and click handlers.
 */
package com.telderel.intratime.features.documents.payroll;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telderel.intratime.R;
import com.telderel.intratime.database.Document;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Locale;

public class DocumentAdapter extends RealmRecyclerViewAdapter<Document, RecyclerView.ViewHolder> {

    private final Context context;
    private final DocumentActionListener listener;

    DocumentAdapter(Context context, OrderedRealmCollection<Document> data, DocumentActionListener listener) {
        // The true flag lets the Realm adapter refresh rows itself when the collection changes;
        // callers swap to a different collection with updateData.
        super(data, true);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reports zero rows while no collection is attached, rather than failing on a null collection.
     */
    @Override
    public int getItemCount() {
        //noinspection ConstantConditions
        return getData() != null ? getData().size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getData() != null) {
            final DocumentViewHolder viewHolder = (DocumentViewHolder) holder;
            final Document document = getData().get(position);
            viewHolder.document = document;

            // A missing or empty title or comment is shown as a single dash, so neither field is
            // left blank.
            viewHolder.codeText.setText(((document.getTitle() != null) && (!TextUtils.isEmpty(document.getTitle()))) ? document.getTitle() : "-");
            viewHolder.descriptionText.setText(((document.getComment() != null) && (!TextUtils.isEmpty(document.getComment()))) ? document.getComment() : "-");

            // The end month is formatted with the first locale of the current configuration, which
            // is read again on every bind.
            Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
            viewHolder.endDateText.setText(document.formatEndMonth(locale));

            // Both handlers capture the document bound here. PayrollActivity replaces an empty
            // MIME type with one guessed from the title.
            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.downloadDocument(document.getId(), document.getTitle(), document.getMimeType());
                }
            });

            viewHolder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openDocument(document.getId(), document.getTitle(), document.getMimeType());
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen; each call passes the document id, title and MIME type in
     * that order.
     */
    public interface DocumentActionListener {
        void openDocument(final String id, final String code, final String label);

        void downloadDocument(final String id, final String code, final String label);
    }

    static class DocumentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reassigned on every bind, so it always refers to the document the row currently shows.
         */
        public Document document;
        final View rootView;
        final TextView endDateText;
        final TextView descriptionText;
        final TextView codeText;
        final Button downloadButton;
        final Button openButton;

        DocumentViewHolder(View view) {
            super(view);
            rootView = view;
            endDateText = view.findViewById(R.id.tv_end_date);
            descriptionText = view.findViewById(R.id.tv_description);
            codeText = view.findViewById(R.id.tv_code);
            downloadButton = view.findViewById(R.id.btn_download);
            openButton = view.findViewById(R.id.btn_open);
        }
    }

}
