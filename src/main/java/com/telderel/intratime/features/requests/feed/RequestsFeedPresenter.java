/*
 * Presenter whose one check reports that location is required only for a non-null user with server
 * time enabled.
 */
package com.telderel.intratime.features.requests.feed;

import app.ui.base.BasePresenter;

import com.telderel.intratime.database.User;

class RequestsFeedPresenter extends BasePresenter
{
    RequestsFeedPresenter() {}

    boolean requiresLocation(User user)
    {
        return user != null && user.isUseServerTimeEnabled();
    }
}
