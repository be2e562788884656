/*
 * Gson model of a clocking event (in, exit, pause, return) with its client, project and employee,
 * plus conversion into the Realm Action entity. Conversion builds the nested client and project
 * through their own data objects, so a client without projects may trigger a local database
 * lookup. Coordinates arrive as one comma-separated string and are split on demand by the latitude
 * and longitude getters, which fall back to "0". A non-empty device uid takes precedence over the
 * server id as the action's local key.
 */
package com.telderel.intratime.network.objects.new_api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.Project;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClockingDataObject {

	/**
	 * These four codes are the only values isAction accepts; any other actionId makes it return
	 * false.
	 */
	public static final int EXIT = 1;
	public static final int IN = 0;
	public static final int PAUSE = 2;
	public static final int RETURN = 3;
	private String action;
	@SerializedName("action_id")
	/* 0 = in, 1 = exit, 2 = pause, 3 = return */
	private int actionId;
	@SerializedName("admin_comment")
	private String adminComment;
	private ClientDataObject client;
	@SerializedName("client_id")
	private long clientId;
	private String coordinates;
	private String date;
	@SerializedName("date_time")
	private Date dateTime;
	private UserDataObject employee;
	@SerializedName("employee_comment")
	private String employeeComment;
	@SerializedName("employee_id")
	private long employeeId;
	private long id;
	private String image;
	@SerializedName("device_uid")
	public String localId;
	private ProjectDataObject project;
	@SerializedName("project_id")
	private long projectId;
	@SerializedName("request_type")
	private int requestType;
	private String source;
	private boolean telecommuting;
	private String time;
	private String version;

	/**
	 * Converting a client that has no projects opens and queries the default Realm, and the
	 * annotation marks this method for worker threads.
	 */
	@Nullable
	@WorkerThread
	public static Action asRealmObject(@Nullable final ClockingDataObject network) {
		if (network != null) {
			final ProjectDataObject project = network.getProject();
			final ClientDataObject client = network.getClient();
			// The server id becomes the first key as a string and the local-or-server id the
			// second, e.g. id 42 with no device uid gives "42" twice. Latitude and longitude are
			// parsed from the coordinates string, and a part that is not a number makes
			// Double.parseDouble throw NumberFormatException. A missing project gives an empty
			// project name, a missing version an empty string, and telecommuting is stored as 1 or
			// 0.
			return new Action(
					Long.toString(network.getId()),
					network.getLocalIdOrId(),
					network.getActionId(),
					network.getDateTime(),
					network.getEmployeeComment(),
					network.getCoordinates(),
					Double.parseDouble(network.getLatitude()),
					Double.parseDouble(network.getLongitude()),
					1.0f,
					client != null ? ClientDataObject.asRealmObject(client) : null,
					project != null ? ProjectDataObject.asRealmObject(project) : null,
					Boolean.FALSE,
					true,
					network.isTelecommuting() ? 1 : 0,
					(int)network.getProjectId(),
					project != null ? project.getName() : "",
					network.getVersion() != null ? network.getVersion() : ""
			);
		} else {
			return null;
		}
	}

	@WorkerThread
	@NonNull
	public static RealmList asRealmObjectList(@Nullable final List<ClockingDataObject> networkList) {
		// A null list gives an empty list; null entries are skipped.
		final RealmList realmList = new RealmList();
		if (networkList == null) {
			return realmList;
		}
		for (final ClockingDataObject network : networkList) {
			if (network != null) {
				realmList.add(ClockingDataObject.asRealmObject(network));
			}
		}
		return realmList;
	}

	public String getAction() {
		return action;
	}

	public int getActionId() {
		return actionId;
	}

	public String getAdminComment() {
		return adminComment;
	}

	public ClientDataObject getClient() {
		return client;
	}

	public long getClientId() {
		return clientId;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public String getDate() {
		return date;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public UserDataObject getEmployee() {
		return employee;
	}

	public String getEmployeeComment() {
		return employeeComment;
	}

	public long getEmployeeId() {
		return employeeId;
	}

	public long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Convenience getter for the latitude part.
	 */
	public String getLatitude() {
		if (this.coordinates != null) {
			// Splits on commas and returns the first part trimmed, e.g. "40.4, -3.7" gives "40.4";
			// fewer than two parts or null coordinates give "0", which parses as 0.0.
			final String[] split = this.coordinates.split(",");
			if (split.length >= 2) {
				return split[0].trim();
			} else {
				return "0";
			}
		} else {
			return "0";
		}
	}

	public String getLocalId() {
		return this.localId;
	}

	/**
	 * An empty or null local id falls back to the server id, e.g. id 7 gives "7".
	 */
	public String getLocalIdOrId() {
		if (!TextUtils.isEmpty(this.localId)) {
			return this.localId;
		} else {
			return Long.toString(this.id);
		}
	}

	/**
	 * Convenience getter for the longitude part.
	 */
	public String getLongitude() {
		if (this.coordinates != null) {
			final String[] split = this.coordinates.split(",");
			if (split.length >= 2) {
				// Same split as getLatitude but returns the second part, so "40.4, -3.7" gives
				// "-3.7"; any third part is ignored.
				return split[1].trim();
			} else {
				return "0";
			}
		} else {
			return "0";
		}
	}

	public ProjectDataObject getProject() {
		return project;
	}

	public long getProjectId() {
		return projectId;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Whether the action id is one of the clocking actions.
	 */
	public Boolean isAction() {
		// Returns a boxed Boolean that is true only for action ids 0 to 3; any other value, such
		// as 4, gives false.
		return this.actionId == IN || this.actionId == EXIT || this.actionId == PAUSE || this.actionId == RETURN;

	}

	public boolean isTelecommuting() {
		return telecommuting;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public void setActionId(final int actionId) {
		this.actionId = actionId;
	}

	public void setAdminComment(final String adminComment) {
		this.adminComment = adminComment;
	}

	public void setClient(final ClientDataObject client) {
		this.client = client;
	}

	public void setClientId(final long clientId) {
		this.clientId = clientId;
	}

	public void setCoordinates(final String coordinates) {
		this.coordinates = coordinates;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setDateTime(final Date dateTime) {
		this.dateTime = dateTime;
	}

	public void setEmployee(final UserDataObject employee) {
		this.employee = employee;
	}

	public void setEmployeeComment(final String employeeComment) {
		this.employeeComment = employeeComment;
	}

	public void setEmployeeId(final long employeeId) {
		this.employeeId = employeeId;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public void setLocalId(final String localId) {
		this.localId = localId;
	}

	public void setProject(final ProjectDataObject project) {
		this.project = project;
	}

	public void setProjectId(final long projectId) {
		this.projectId = projectId;
	}

	public void setRequestType(final int requestType) {
		this.requestType = requestType;
	}

	public void setSource(final String source) {
		this.source = source;
	}

	public void setTelecommuting(final boolean telecommuting) {
		this.telecommuting = telecommuting;
	}

	public void setTime(final String time) {
		this.time = time;
	}

}
