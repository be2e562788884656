/*
 * Gson model of the target of a clocking request: a record with a start and end date, an all-day
 * flag, a type id, a justified flag, attached images, and employee and user comments. It is filled
 * only by deserialization and exposed through getters, with no setters. Total time comes as a
 * display string, as a count of seconds and as a yearly string, and nothing here keeps them in
 * step.
 */
package com.telderel.intratime.network.objects.new_api;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ClockingRequestTargetDataObject {

	@SerializedName("all_day")
	private boolean allDay;
	@SerializedName("date_end")
	private Date dateEnd;
	@SerializedName("date_start")
	private Date dateStart;
	@SerializedName("employee_comment")
	private String employeeComment;
	@SerializedName("employee_id")
	private long employeeId;
	private long id;
	private String image;
	@SerializedName("image_delivered")
	private String imageDelivered;
	private boolean justified;
	private int source;
	@SerializedName("total_time")
	private String totalTime;
	@SerializedName("total_time_second")
	private long totalTimeSecond;
	@SerializedName("total_time_year")
	private String totalTimeYear;
	@SerializedName("type_id")
	private int typeId;
	@SerializedName("user_comment")
	private String userComment;

	public Date getDateEnd() {
		return dateEnd;
	}

	public Date getDateStart() {
		return dateStart;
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

	public String getImageDelivered() {
		return imageDelivered;
	}

	public int getSource() {
		return source;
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

	public int getTypeId() {
		return typeId;
	}

	public String getUserComment() {
		return userComment;
	}

	public boolean isAllDay() {
		return allDay;
	}

	public boolean isJustified() { return justified;
	}

}
