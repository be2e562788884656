package com.telderel.intratime.network.objects.new_api;

import java.util.Date;

import w3.c_2;

/**
 * Target record of a clocking request, with its dates, totals and type.
 */
public class ClockingRequestTargetDataObject {

	@c_2("all_day")
	private boolean allDay;
	@c_2("date_end")
	private Date dateEnd;
	@c_2("date_start")
	private Date dateStart;
	@c_2("employee_comment")
	private String employeeComment;
	@c_2("employee_id")
	private long employeeId;
	private long id;
	private String image;
	@c_2("image_delivered")
	private String imageDelivered;
	private boolean justified;
	private int source;
	@c_2("total_time")
	private String totalTime;
	@c_2("total_time_second")
	private long totalTimeSecond;
	@c_2("total_time_year")
	private String totalTimeYear;
	@c_2("type_id")
	private int typeId;
	@c_2("user_comment")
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
