/*
 * Generic list envelope holding a success flag, a message, meta data and the data list of T.
 * Because T is erased at runtime, Gson needs the full parameterized type to build typed elements.
 */
package com.telderel.intratime.network.objects.new_api;

import java.util.List;

public class ResponseObjectList <T> {
    private List<T> data;
    private MetaResponseDataObject meta;
    private boolean success;
    private String message;

    public List<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public MetaResponseDataObject getMeta() {
        return meta;
    }

    public boolean isSuccess() {
        return success;
    }

}
