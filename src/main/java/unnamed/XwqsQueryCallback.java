package unnamed;

import com.pelrerix.view.convenience.searchforthings.XWQSActivity;

/**
 * A page of search notices: handled as SwzlCallback's.
 */
public class XwqsQueryCallback extends SwzlCallback {

    public XwqsQueryCallback(XWQSActivity activity) {
        super(activity.handler);
    }
}
