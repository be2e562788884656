/*
 * Gson model of an absence type that converts into the Realm Type entity, singly or as a list;
 * companyId is read but not carried into the Type.
 */
package com.telderel.intratime.network.objects.new_api;

import androidx.annotation.Nullable;

import com.telderel.intratime.database.Type;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AbsenceTypeDataObject {

	@SerializedName("company_id")
	private long companyId;
	private long id;
	private String name;
	private String slug;

	@Nullable
	public static Type asRealmObject(@Nullable final AbsenceTypeDataObject network) {
		if (network != null) {
			// The id is narrowed from long to int, and both Date arguments are set to the
			// conversion time rather than taken from the payload.
			return new Type((int)network.getId(), network.getSlug(), network.getName(), new Date(), new Date());
		} else {
			return null;
		}
	}

	@Nullable
	public static RealmList asRealmObjectList(@Nullable final List<AbsenceTypeDataObject> networkList) {
		// A null list gives an empty list, and null entries are skipped.
		final RealmList realmList = new RealmList();
		if (networkList == null) {
			return realmList;
		}
		for (final AbsenceTypeDataObject network : networkList) {
			if (network != null) {
				realmList.add(AbsenceTypeDataObject.asRealmObject(network));
			}
		}
		return realmList;
	}

	public long getCompanyId() {
		return companyId;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSlug() {
		return slug;
	}
}
