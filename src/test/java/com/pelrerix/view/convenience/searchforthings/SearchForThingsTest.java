package com.pelrerix.view.convenience.searchforthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.SWZL;
import com.pelrerix.view.convenience.LostFoundTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** 寻物启事: publishing with photos, the list and search, and a claim from the user's records. */
public class SearchForThingsTest extends LostFoundTestBase {

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void publishWithPhotosAfterARefusalThenListAndSearch() throws Exception {
        sdcard();
        login("13800000002", "654321");
        XWQSActivity list = Robolectric.buildActivity(XWQSActivity.class).setup().get();
        ListView view = (ListView) list.findViewById(R.id.lvLostAndFoundList);
        waitFor(() -> rows(view) == 3);
        list.findViewById(R.id.rl_title).performClick();
        AddSearchActivity form = Robolectric.buildActivity(AddSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((RecyclerView) form.findViewById(R.id.recycler)).getChildAt(0).performClick();
        pickPhotos(form);
        type(form, R.id.editText_title, "黑色雨衣");
        type(form, R.id.editText_phone, "1391234567");
        type(form, R.id.editText_name, "周");
        type(form, R.id.editText_address, "西门");
        form.findViewById(R.id.button_submit).performClick();
        assertEquals(form.getString(R.string.FSYC_VALIDATOR_ERROR_3), ShadowToast.getTextOfLatestToast());
        refusedByServer(form, R.id.editText_phone, R.id.button_submit);
        screenshot(form, "search_add");
        form.findViewById(R.id.button_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File("/sdcard/xwqs").exists());  // nothing left to ride along with the next notice
        assertFalse(new File("/sdcard/13800000002_XWQS.zip").exists());

        list.findViewById(R.id.queryLayout).performClick();
        Intent queryIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("WRL", queryIntent.getStringExtra("isFamily"));
        QueryLostAndFoundActivity query = Robolectric.buildActivity(QueryLostAndFoundActivity.class, queryIntent).setup().get();
        ListView found = (ListView) query.findViewById(R.id.lvLostAndFoundList);
        type(query, R.id.query_et, "雨衣");
        waitFor(() -> rows(found) == 1);
        SWZL item = (SWZL) found.getAdapter().getItem(0);
        assertEquals(2, item.getTpList().size());  // the two in the form, once each
        screenshot(query, "search_query");
        found.performItemClick(null, 0, 0);
        LostDetailsActivity details = open(LostDetailsActivity.class, shadowOf(query).getNextStartedActivity());
        screenshot(details, "search_details_photo");
        ((RecyclerView) details.findViewById(R.id.has_image)).getChildAt(0).performClick();
        assertViewerShows(shadowOf(details).getNextStartedActivity(), item.getTpList().get(0));
    }

    @Test
    public void claimFromOwnRecords() throws Exception {
        login("13800000001", "123456");
        FQJLActivity records = Robolectric.buildActivity(FQJLActivity.class).setup().get();
        ListView view = (ListView) records.findViewById(R.id.list_view);
        waitFor(() -> rows(view) >= 1);
        screenshot(records, "search_records");
        int footer = rows(view) + 1;
        view.performItemClick(null, footer, footer);  // nothing opens
        assertNull(shadowOf(app).getNextStartedActivity());
        view.performItemClick(null, 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LostDetailsActivity.class.getName(), intent.getComponent().getClassName());
        LostDetailsActivity details = Robolectric.buildActivity(LostDetailsActivity.class, intent).setup().get();
        assertTrue(shown(details, R.id.no_reclaima));
        screenshot(details, "search_details");
        details.findViewById(R.id.claim).performClick();
        ClaimantInformationActivity claim = Robolectric.buildActivity(ClaimantInformationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        type(claim, R.id.editText_claimant_name, "钱七");
        type(claim, R.id.editText_claimant_phone, "13822223333");
        type(claim, R.id.editText_id_card, "11010519491231002X");
        claim.findViewById(R.id.button_confirm).performClick();
        waitFor(claim::isFinishing);
        assertEquals(claim.getString(R.string.FSYC_REQUEST_CHENGGONG), ShadowToast.getTextOfLatestToast());

        XWQSActivity list = Robolectric.buildActivity(XWQSActivity.class).setup().get();
        ListView unclaimed = (ListView) list.findViewById(R.id.lvLostAndFoundList);
        waitFor(() -> rows(unclaimed) > 0);
        for (int i = 1; i <= rows(unclaimed); i++) {
            assertTrue(!"棕色小狗".equals(((SWZL) unclaimed.getAdapter().getItem(i)).getSwzl_swxx()));
        }
    }
}
