/*
 * Gson model of a clocking request, an employee's request with a type, status, date range,
 * comment, file and optional client, project and target, plus conversion into the Realm
 * ClockRequest entity. The Realm Type is not derived from the payload: callers supply it, alone or
 * paired with each request in the list conversion. Unlike the clocking conversion, client and
 * project are passed through as data objects rather than converted here. A non-empty device uid
 * becomes the local key; otherwise the server id does.
 */
package com.telderel.intratime.network.objects.new_api;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Type;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClockingRequestsDataObject {

	@SerializedName("absence_is_justified")
	private boolean absenceIsJustified;
	private String action;
	@SerializedName("all_day")
	private boolean allDay;
	private String avatar;
	private ClientDataObject client;
	private String comment;
	@SerializedName("created_at")
	private Date createdAt;
	private boolean deleted;
	@SerializedName("deleted_at")
	private Date deletedAt;
	private String employee;
	@SerializedName("employee_id")
	private long employeeId;
	private String file;
	private long id;
	@SerializedName("device_uid")
	private String localId;
	private ProjectDataObject project;
	@SerializedName("solicitude_date_end")
	private Date solicitudeDateEnd;
	@SerializedName("solicitude_date_start")
	private Date solicitudeDateStart;
	private String status;
	@SerializedName("status_id")
	private int statusId;
	private ClockingRequestTargetDataObject target;
	@SerializedName("target_id")
	private int targetId;
	@SerializedName("total_time")
	private String totalTime;
	@SerializedName("total_time_second")
	private long totalTimeSecond;
	@SerializedName("total_time_year")
	private String totalTimeYear;
	private String type;
	@SerializedName("type_id")
	private int typeId;
	@SerializedName("updated_at")
	private Date updatedAt;
	@SerializedName("user_comment")
	private String userComment;
	@SerializedName("user_review")
	private String userReview;
	private String version;

	@Nullable
	public static ClockRequest asRealmObject(@Nullable final ClockingRequestsDataObject network, @Nullable final Type type) {
		if (network != null) {
			// The last argument is always true; the target object, status text, deleted flag, user
			// comment and review fields are not passed.
			return new ClockRequest(
					(int) network.getId(),
					network.getLocalIdOrId(),
					network.getTargetId(),
					network.getAction(),
					(int) network.getEmployeeId(),
					network.getTypeId(),
					network.getStatusId(),
					network.getSolicitudeDateStart(),
					network.getSolicitudeDateEnd(),
					network.getComment(),
					network.getCreatedAt(),
					network.getUpdatedAt(),
					network.getClient(),
					network.getProject(),
					type,
					network.getFile(),
					network.isAllDay(),
					network.getTotalTimeSecond(),
					network.getVersion(),
					true
			);
		}
		// Reached only for a null request, which yields null.
		return null;
	}

	@Nullable
	public static RealmList asRealmObjectList(@Nullable final List<Pair<ClockingRequestsDataObject, Type>> networkList) {
		final RealmList realmList = new RealmList();
		if (networkList == null) {
			return realmList;
		}
		for (final Pair<ClockingRequestsDataObject, Type> network : networkList) {
			if (network != null) {
				realmList.add(ClockingRequestsDataObject.asRealmObject(network.first, network.second));
			}
		}
		return realmList;
	}

	/**
	 * Returns the same flag as isAbsenceIsJustified.
	 */
	public boolean getAbsenceIsJustified() {
		return absenceIsJustified;
	}

	public String getAction() {
		return action;
	}

	public String getAvatar() {
		return avatar;
	}

	public ClientDataObject getClient() {
		return client;
	}

	public String getComment() {
		return comment;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getDeletedAt() {
		return deletedAt;
	}

	public String getEmployee() {
		return employee;
	}

	public long getEmployeeId() {
		return employeeId;
	}

	public String getFile() {
		return file;
	}

	public long getId() {
		return id;
	}

	/**
	 * Returns the local id.
	 *
	 * @return The local id
	 */
	public String getLocalId() {
		return this.localId;
	}

	/**
	 * Returns the local or the regular id as string.
	 *
	 * @return The local or the regular id as string
	 */
	public String getLocalIdOrId() {
		// E.g. an empty local id with id 15 gives "15".
		if (!TextUtils.isEmpty(this.localId)) {
			return this.localId;
		} else {
			return Long.toString(this.id);
		}
	}

	public ProjectDataObject getProject() {
		return project;
	}

	public Date getSolicitudeDateEnd() {
		return solicitudeDateEnd;
	}

	public Date getSolicitudeDateStart() {
		return solicitudeDateStart;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusId() {
		return statusId;
	}

	public ClockingRequestTargetDataObject getTarget() {
		return target;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public long getTotalTimeSecond() {
		return totalTimeSecond;
	}

	public String getTotalTimeYear() {
		return totalTimeYear;
	}

	public String getType() {
		return type;
	}

	public int getTypeId() {
		return typeId;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public String getUserComment() {
		return userComment;
	}

	public String getUserReview() {
		return userReview;
	}

	public String getVersion() {
		return version;
	}

	public boolean isAbsenceIsJustified() {
		return absenceIsJustified;
	}

	public boolean isAllDay() { return allDay;
	}

	public boolean isDeleted() {
		return deleted;
	}
}
