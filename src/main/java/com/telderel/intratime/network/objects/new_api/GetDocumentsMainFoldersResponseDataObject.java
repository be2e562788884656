/*
 * Gson response wrapper that holds the folders list of a main-folders reply.
 */
package com.telderel.intratime.network.objects.new_api;

import java.util.List;

public class GetDocumentsMainFoldersResponseDataObject {
    private List<DocumentFolderDataObject> folders;
}
