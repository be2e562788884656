/*
 * Describes one setting as the API sends it. It holds group, name, description, type, source, tag
 * and permission texts, plus a value of type T that the declaring field in SettingsDataObject
 * chooses.
 */
package com.telderel.intratime.network.objects.new_api;

public class SettingsItemDataObject<T> {
    private String group;
    private String name;
    private String description;
    private T value;
    private String type;
    private String source;
    private String tag;
    private String permission;

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    /**
     * T holds only at compile time; at runtime the value is whatever Gson built from the declaring
     * field's generic type.
     */
    public T getValue() {
        return value;
    }
}
