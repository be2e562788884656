/*
 * Stores an alarm message in Realm and records when it was shown. The primary key is built from
 * the message's date, message id and text. shownDate starts null in the full constructor;
 * updateShownDate sets it, and isShown tests it for null. Two messages with the same date to the
 * second, the same message id and the same text hash get the same key.
 */
package com.telderel.intratime.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_AlarmMessageRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmMessage extends RealmObject implements com_telderel_intratime_models_AlarmMessageRealmProxyInterface {
    @PrimaryKey
    public String id;
    private Long messageId;
    private Date date;
    private String message;
    private Date shownDate;

    public AlarmMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * date and message must be non-null, because format and hashCode are called on them. A null
     * messageId becomes the text "null" in the id.
     */
    public AlarmMessage(Long messageId, Date date, String message) {
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // For a messageId of 42, the id is the 14-digit timestamp, then "_42_", then
        // message.hashCode(). The timestamp uses the device's default time zone.
        this.setId(
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date) +
                        "_" + messageId + "_" +
                        message.hashCode()
        );
        this.setMessageId(messageId);
        this.setDate(date);
        this.setMessage(message);
        this.setShownDate(null);
    }

    public void updateShownDate(Date shownDate) {
        this.setShownDate(shownDate);
    }

    public String getId() {
        return this.realmGet$id();
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getMessageId() {
        return this.realmGet$messageId();
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Date getDate() {
        return this.realmGet$date();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMessage() {
        return this.realmGet$message();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShown() {
        return this.realmGet$shownDate() != null;
    }

    public void setShownDate(Date shownDate) {
        this.shownDate = shownDate;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public Long realmGet$messageId() {
        return this.messageId;
    }

    @Override
    public Date realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$message() {
        return this.message;
    }

    @Override
    public Date realmGet$shownDate() {
        return this.shownDate;
    }
}
