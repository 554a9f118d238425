package unnamed;

import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;

/**
 * A page of search results: handled as SwzlCallback's.
 */
public class QueryCallback extends SwzlCallback {

    public QueryCallback(QueryLostAndFoundActivity activity) {
        super(activity.handler);
    }

    public QueryCallback(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity activity) {
        super(activity.handler);
    }
}
