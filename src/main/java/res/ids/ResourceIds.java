/*
 * Exposes one layout view id as a constant assigned once at class load.
 */
package res.ids;

import com.telderel.intratime.R;

public abstract class ResourceIds {

    public final static int resourceId;

    static {

        resourceId = R.id.clocking_request_type_text_view;

    }
}
