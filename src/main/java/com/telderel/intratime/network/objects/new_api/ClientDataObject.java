/*
 * Gson model of a client and its projects, converted into the Realm Client entity. When the
 * payload carries no projects, the conversion fills them from the client already stored locally
 * with the same id, so a refresh without projects keeps the stored ones. The list conversion
 * applies this to each non-null entry.
 */
package com.telderel.intratime.network.objects.new_api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.Project;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClientDataObject {

	private boolean active;
	private String address;
	private String city;
	@SerializedName("company_unique")
	private String companyUnique;
	private String coordinates;
	@SerializedName("country_id")
	private int countryId;
	private boolean deleted;
	@SerializedName("deleted_at")
	private Date deletedAt;
	private long id;
	private String name;
	private String notes;
	private String postcode;
	private List<ProjectDataObject> projects;
	private String region;

	@Nullable
	public static Client asRealmObject(@Nullable final ClientDataObject dataObject) {
		if (dataObject != null) {
			// Only a null project list triggers the local lookup; an empty list does not, and
			// yields a client with no projects.
			if (dataObject.getProjects() == null) {
				// The projects are copied out, so the Realm opened here is closed right after.
				try (Realm realm = Realm.getDefaultInstance()) {
					// Matches the stored client on its id field using the payload's long id.
					final Client localClient = realm.where(Client.class).equalTo("id", dataObject.getId()).findFirst();
					if (localClient != null) {
						final RealmList<Project> localProjects = localClient.getProjects();
						// This changes the passed data object, so later calls to getProjects on it
						// return the copied local projects.
						dataObject.setProjects(Project.toDataObjects(localProjects));
					}
				}
			}
			// The id is narrowed to int and countryId becomes its decimal string, e.g. 34 becomes
			// "34"; active, deleted, deletedAt and notes are not passed.
			return new Client(
					(int)dataObject.getId(),
					dataObject.getCompanyUnique(),
					dataObject.getName(),
					Integer.toString(dataObject.getCountryId()),
					dataObject.getRegion(),
					dataObject.getCity(),
					dataObject.getAddress(),
					dataObject.getPostcode(),
					dataObject.getCoordinates(),
					dataObject.getProjects() != null ?
							ProjectDataObject.asRealmObjectList(dataObject.getProjects()) : new RealmList<>()
			);
		} else {
			return null;
		}
	}

	@NonNull
	public static RealmList asRealmObjectList(@Nullable final List<ClientDataObject> networkList) {
		final RealmList realmList = new RealmList();
		// A null list gives an empty list; null entries are skipped rather than added.
		if (networkList == null) {
			return realmList;
		}
		for (final ClientDataObject network : networkList) {
			if (network != null) {
				realmList.add(ClientDataObject.asRealmObject(network));
			}
		}
		return realmList;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyUnique() {
		return companyUnique;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public int getCountryId() {
		return countryId;
	}

	public Date getDeletedAt() {
		return deletedAt;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNotes() {
		return notes;
	}

	public String getPostcode() {
		return postcode;
	}

	public List<ProjectDataObject> getProjects() {
		return projects;
	}

	public String getRegion() {
		return region;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setProjects(final List<ProjectDataObject> projects) {
		this.projects = projects;
	}

}
