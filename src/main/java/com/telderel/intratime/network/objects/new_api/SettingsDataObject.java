/*
 * Groups the settings returned by the API, each under its snake_case key. Every setting is a
 * SettingsItemDataObject whose type parameter tells Gson how to read that item's value. That value
 * is a Boolean for on/off settings, a ClockingValueDataobject for clocking ones and a
 * VacationDaysValueDataobject for vacation days. A key missing from the JSON leaves its field
 * null, so check the item before reading its value.
 */
package com.telderel.intratime.network.objects.new_api;

import com.google.gson.annotations.SerializedName;

public class SettingsDataObject {
    /**
     * Five items carry a ClockingValueDataobject: autoclose_clocking, block_entry_clockings,
     * clock_in_reminder, clock_out_reminder and clocking_margin.
     */
    @SerializedName("autoclose_clocking")
    private SettingsItemDataObject<ClockingValueDataobject> autocloseClocking;
    @SerializedName("block_entry_clockings")
    private SettingsItemDataObject<ClockingValueDataobject> blockEntryClockings;
    /**
     * Boolean items read their value as a boxed Boolean, which is null rather than false when the
     * JSON value is null.
     */
    @SerializedName("block_vacation_request")
    private SettingsItemDataObject<Boolean> blockVacationRequest;
    /**
     * This is the only item whose value is a VacationDaysValueDataobject.
     */
    @SerializedName("vacation_days")
    private SettingsItemDataObject<VacationDaysValueDataobject> vacationDays;
    @SerializedName("calendar_days")
    private SettingsItemDataObject<Boolean> calendarDays;
    @SerializedName("clock_in_reminder")
    private SettingsItemDataObject<ClockingValueDataobject> clockInReminder;
    @SerializedName("clock_out_reminder")
    private SettingsItemDataObject<ClockingValueDataobject> clockOutReminder;
    @SerializedName("clocking_margin")
    private SettingsItemDataObject<ClockingValueDataobject> clockingMargin;
    @SerializedName("force_location")
    private SettingsItemDataObject<Boolean> forceLocation;
    @SerializedName("has_telecommuting")
    private SettingsItemDataObject<Boolean> hasTelecommuting;
    @SerializedName("not_save_coordinates")
    private SettingsItemDataObject<Boolean> notSaveCoordinates;
    @SerializedName("use_server_time")
    private SettingsItemDataObject<Boolean> useServerTime;
    @SerializedName("api_comments")
    private SettingsItemDataObject<Boolean> apiComments;
    @SerializedName("user_change_password")
    private SettingsItemDataObject<Boolean> userChangePassword;

    /**
     * The getters return the whole item, not just its value, so callers reach the setting itself
     * through getValue.
     */
    public SettingsItemDataObject<Boolean> getApiComments() {
        return apiComments;
    }

    public SettingsItemDataObject<ClockingValueDataobject> getAutocloseClocking() {
        return autocloseClocking;
    }

    public SettingsItemDataObject<ClockingValueDataobject> getBlockEntryClockings() {
        return blockEntryClockings;
    }

    public SettingsItemDataObject<Boolean> getBlockVacationRequest() {
        return blockVacationRequest;
    }

    public SettingsItemDataObject<Boolean> getCalendarDays() {
        return calendarDays;
    }

    public SettingsItemDataObject<ClockingValueDataobject> getClockInReminder() {
        return clockInReminder;
    }

    public SettingsItemDataObject<ClockingValueDataobject> getClockOutReminder() {
        return clockOutReminder;
    }

    public SettingsItemDataObject<ClockingValueDataobject> getClockingMargin() {
        return clockingMargin;
    }

    public SettingsItemDataObject<Boolean> getForceLocation() {
        return forceLocation;
    }

    public SettingsItemDataObject<Boolean> getHasTelecommuting() {
        return hasTelecommuting;
    }

    public SettingsItemDataObject<Boolean> getNotSaveCoordinates() {
        return notSaveCoordinates;
    }

    public SettingsItemDataObject<Boolean> getUseServerTime() {
        return useServerTime;
    }

    public SettingsItemDataObject<Boolean> getUserChangePassword() {
        return userChangePassword;
    }

    public SettingsItemDataObject<VacationDaysValueDataobject> getVacationDays() {
        return vacationDays;
    }
}
