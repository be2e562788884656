/*
 * Carries one document as received from the server and converts it into the Realm Document entity
 * kept on the device. Gson fills the fields from JSON. asRealmObjectList walks a response list and
 * calls asRealmObject on each non-null entry. asRealmObject reads the getters and passes a subset
 * of the fields to the Document constructor. Apart from three fixed category codes, the class
 * holds no shared state.
 */
package com.telderel.intratime.network.objects.new_api;

import com.telderel.intratime.database.Document;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Response model for one document, filled by field name; the SerializedName annotations map the
 * snake_case JSON keys onto the camelCase fields.
 */
public class DocumentDataObject {
    /**
     * Fixed category codes, also returned by the static getters getPayrolls, getTimeReport and
     * getDocuments.
     */
    public static final int PAYROLLS = 1;
    public static final int TIME_REPORT = 2;
    public static final int DOCUMENTS = 3;
    /**
     * Parsed as a boolean, but isSigned exposes it as 1 or 0.
     */
    private boolean signed;
    private int report;
    @SerializedName("report_type")
    private String reportType;
    private String state;
    private String percentage;
    @SerializedName("mime_type")
    private String mimeType;
    @SerializedName("is_public")
    private boolean isPublic;
    private long id;
    private Date period;
    @SerializedName("folder_id")
    private int folderId;
    private DocumentFolderDataObject folder;
    @SerializedName("deleted_at")
    private Date deletedAt;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    private String title;
    @SerializedName("job_id")
    private String jobId;
    private String description;
    private boolean deleted;
    private double size;
    private String url;

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public DocumentFolderDataObject getFolder() {
        return folder;
    }

    public int getFolderId() {
        return folderId;
    }

    public long getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPercentage() {
        return percentage;
    }

    public Date getPeriod() {
        return period;
    }

    public int getReport() {
        return report;
    }

    public String getReportType() {
        return reportType;
    }

    public double getSize() {
        return size;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * Maps the flag to an int, true to 1 and false to 0; asRealmObject passes this int, not the
     * boolean, to Document.
     */
    public int isSigned() {
        return signed ? 1 : 0;
    }

    public static int getDocuments() { return DOCUMENTS; }

    public static int getPayrolls() { return PAYROLLS; }

    public static int getTimeReport() { return TIME_REPORT; }

    /**
     * Returns null for a null input. Otherwise it copies id, title, createdAt, description, url,
     * folderId, the nested folder's name, mimeType, the signed flag as 1 or 0, and period. The
     * long id becomes text, so 1024 gives "1024". The fields report, reportType, state,
     * percentage, isPublic, deletedAt, updatedAt, jobId, deleted and size are not carried into
     * Document.
     */
    public static Document asRealmObject(DocumentDataObject dataObject) {
        if (dataObject != null)
            return new Document(
                    Long.toString(dataObject.getId()),
                    dataObject.getTitle(),
                    dataObject.getCreatedAt(),
                    dataObject.getDescription(),
                    dataObject.getUrl(),
                    dataObject.getFolderId(),
                    dataObject.getFolder().getName(),
                    dataObject.getMimeType(),
                    dataObject.isSigned(),
                    dataObject.getPeriod()
            );
        return null;
    }

    /**
     * Converts each element in order and skips null ones, so an empty input, or one holding only
     * nulls, yields an empty RealmList; objectList itself must be non-null for the for-each loop.
     */
    public static RealmList asRealmObjectList(List<DocumentDataObject> objectList) {
        RealmList realmObjectList = new RealmList<>();

        for (DocumentDataObject dataObject : objectList) {
            if (dataObject != null)
                realmObjectList.add(asRealmObject(dataObject));
        }

        return realmObjectList;
    }

}
