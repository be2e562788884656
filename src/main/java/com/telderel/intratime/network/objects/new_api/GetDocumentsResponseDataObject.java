/*
 * Gson response wrapper that exposes the documents array as DocumentDataObject instances.
 */
package com.telderel.intratime.network.objects.new_api;

import java.util.List;

public class GetDocumentsResponseDataObject {
    private List<DocumentDataObject> documents;

    public List<DocumentDataObject> getDocuments() {
        return documents;
    }
}
