/*
 * Holds a settings pair made of an active flag and a day count.
 */
package com.telderel.intratime.network.objects.new_api;

public class VacationDaysValueDataobject {

    private SettingsItemDataObject<Boolean> active;
    private SettingsItemDataObject<Integer> days;

}
