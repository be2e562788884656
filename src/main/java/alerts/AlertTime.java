package alerts;

import java.util.Date;

/**
 * A reminder instant built from a schedule: type 0 is the start (clock in), 1 the end (clock out).
 */
public class AlertTime {
    private final Date date;
    /**
     * Only 0 (start) and 1 (end) are used; the constructor does not check the value.
     */
    private final int type;

    public AlertTime(Date date, int type) {
        this.date = date;
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}
