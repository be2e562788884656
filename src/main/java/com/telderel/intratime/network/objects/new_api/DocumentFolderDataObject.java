/*
 * Holds a document folder's id, name and files text as parsed from JSON; DocumentDataObject reads
 * the name when it builds a Document.
 */
package com.telderel.intratime.network.objects.new_api;

public class DocumentFolderDataObject {
    private long id;
    private String name;
    private String files;

    public String getFiles() {
        return files;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
