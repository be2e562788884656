/*
 * Gson model of a company, with its plan type, timezone and contact details, plus a conversion
 * into the Realm Company entity. Only some fields reach the entity; registry codes, phone, region,
 * signature, payment method, user count and deletion data stay in this object.
 */
package com.telderel.intratime.network.objects.new_api;

import androidx.annotation.Nullable;

import com.telderel.intratime.database.Company;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class CompanyDataObject {

	private String address;
	private String ccc;
	private String cif;
	private String coordinates;
	private String country;
	@SerializedName("country_id")
	private int countryId;
	@SerializedName("created_at")
	private Date createdAt;
	private boolean deleted;
	@SerializedName("deleted_at")
	private Date deletedAt;
	private String email;
	private long id;
	private String logo;
	@SerializedName("method_payment")
	private int methodPayment;
	private String name;
	@SerializedName("number_user")
	private int numberUser;
	private String phone;
	/**
	 * Deserialized as a nested object whose id is what the Realm entity stores.
	 */
	@SerializedName("plan_type")
	private PlanType planType;
	private String population;
	private String postcode;
	private String region;
	private String signature;
	@SerializedName("timezone_id")
	private String timezoneId;
	private String uid;

	/**
	 * Returns null for a null input, although the result carries no nullability annotation.
	 */
	public static Company asRealmObject(@Nullable final CompanyDataObject network) {
		if (network != null) {
			// The uid, not the numeric id, becomes the first argument. Plan type is read through
			// getPlanType().getId(), so a payload without plan_type throws NullPointerException
			// here. Two arguments are fixed at 0.
			return new Company(
					network.getUid(),
					network.getName(),
					network.getAddress(),
					network.getCountry(),
					network.getPopulation(),
					network.getPostcode(),
					network.getCoordinates(),
					network.getPlanType().getId(),
					network.getEmail(),
					0,
					network.getLogo(),
					0,
					network.getTimezoneId()
			);
		} else {
			return null;
		}
	}

	public String getAddress() {
		return address;
	}

	public String getCcc() {
		return ccc;
	}

	public String getCif() {
		return cif;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public String getCountry() {
		return country;
	}

	public int getCountryId() {
		return countryId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public Date getDeletedAt() {
		return deletedAt;
	}

	public String getEmail() {
		return email;
	}

	public long getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public int getMethodPayment() {
		return methodPayment;
	}

	public String getName() {
		return name;
	}

	public int getNumberUser() {
		return numberUser;
	}

	public String getPhone() {
		return phone;
	}

	public PlanType getPlanType() {
		return planType;
	}

	public String getPopulation() {
		return population;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getRegion() {
		return region;
	}

	public String getSignature() {
		return signature;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public String getUid() {
		return uid;
	}
}
