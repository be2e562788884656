package com.telderel.intratime.network.objects.new_api;

import w3.c_2;

/**
 * Server settings. Each entry is wrapped in SettingsItemDataObject, and the type parameter fixes
 * how its value is read: Boolean for switches, ClockingValueDataobject for clocking settings, and
 * VacationDaysValueDataobject for vacation days. A missing key leaves its item null, so callers
 * should check the item before reading its value.
 */
public class SettingsDataObject {
    @c_2("autoclose_clocking")
    private SettingsItemDataObject<ClockingValueDataobject> autocloseClocking;
    @c_2("block_entry_clockings")
    private SettingsItemDataObject<ClockingValueDataobject> blockEntryClockings;
    @c_2("block_vacation_request")
    private SettingsItemDataObject<Boolean> blockVacationRequest;
    @c_2("vacation_days")
    private SettingsItemDataObject<VacationDaysValueDataobject> vacationDays;
    @c_2("calendar_days")
    private SettingsItemDataObject<Boolean> calendarDays;
    @c_2("clock_in_reminder")
    private SettingsItemDataObject<ClockingValueDataobject> clockInReminder;
    @c_2("clock_out_reminder")
    private SettingsItemDataObject<ClockingValueDataobject> clockOutReminder;
    @c_2("clocking_margin")
    private SettingsItemDataObject<ClockingValueDataobject> clockingMargin;
    @c_2("force_location")
    private SettingsItemDataObject<Boolean> forceLocation;
    @c_2("has_telecommuting")
    private SettingsItemDataObject<Boolean> hasTelecommuting;
    @c_2("not_save_coordinates")
    private SettingsItemDataObject<Boolean> notSaveCoordinates;
    @c_2("use_server_time")
    private SettingsItemDataObject<Boolean> useServerTime;
    @c_2("api_comments")
    private SettingsItemDataObject<Boolean> apiComments;
    @c_2("user_change_password")
    private SettingsItemDataObject<Boolean> userChangePassword;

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
