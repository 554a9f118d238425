package com.pelrerix.view.convenience.lostandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.SWZL;
import com.pelrerix.tool.XListView;
import com.pelrerix.view.convenience.LostFoundTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/** 失物招领: the list with its paging, publishing with photos, searching, claiming and withdrawing. */
public class LostAndFoundTest extends LostFoundTestBase {

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listPagesAndRefreshes() throws Exception {
        login("13800000002", "654321");
        SWZLActivity list = Robolectric.buildActivity(SWZLActivity.class).setup().get();
        XListView view = (XListView) list.findViewById(R.id.lv_xinwuzhaolinglist);
        waitFor(() -> rows(view) == 10);
        assertTrue(list.hasMore);
        screenshot(list, "lostfound_list");
        view.setSelection(view.getCount() - 1);
        screenshot(list, "lostfound_list_end");
        drag(view, -200);
        waitFor(() -> rows(view) == 12);
        assertFalse(list.hasMore);
        assertTrue(shown(list, R.id.loadingNoMore));
        toEnd(view);
        drag(view, -200);  // nothing more to load
        view.setSelection(0);
        screenshot(list, "lostfound_list_top");
        drag(view, 300);
        waitFor(() -> rows(view) == 10);
        toEnd(view);
        drag(view, -200);  // after the refresh, load more pages again
        waitFor(() -> rows(view) == 12);
    }

    @Test
    public void publishWithPhotosAfterARefusalShowsThemInTheList() throws Exception {
        sdcard();
        login("13800000001", "123456");
        AddLostAndFoundActivity form = Robolectric.buildActivity(AddLostAndFoundActivity.class).setup().get();
        RecyclerView photos = (RecyclerView) form.findViewById(R.id.recycler);
        screenshot(form, "lostfound_add");
        photos.getChildAt(0).performClick();
        pickPhotos(form);
        assertEquals(3, photos.getAdapter().getItemCount());
        type(form, R.id.good_name_edittext, "红色围巾");
        type(form, R.id.find_goods_phone_edittext, "13912345678");
        type(form, R.id.find_goods_name_edittext, "李四");
        type(form, R.id.find_goods_address_edittext, "北门");
        form.findViewById(R.id.promulgate_button).performClick();
        assertEquals(form.getString(R.string.tips_findgoods_named_default), ShadowToast.getTextOfLatestToast());
        type(form, R.id.find_goods_name_edittext, "李");
        refusedByServer(form, R.id.find_goods_phone_edittext, R.id.promulgate_button);
        form.findViewById(R.id.promulgate_button).performClick();
        waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ApiConfig.refreshFlag);

        SWZLActivity list = Robolectric.buildActivity(SWZLActivity.class).setup().get();
        ListView view = (ListView) list.findViewById(R.id.lv_xinwuzhaolinglist);
        waitFor(() -> rows(view) > 0);
        SWZL first = (SWZL) view.getAdapter().getItem(1);
        assertEquals("红色围巾", first.getSwzl_swxx());
        assertEquals(2, first.getTpList().size());  // the two in the form, once each
        view.performItemClick(view.getChildAt(1), 1, 1);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("WRL", details.getStringExtra("isFamily"));
        LostDetailsActivity shown = Robolectric.buildActivity(LostDetailsActivity.class, details).setup().get();
        assertTrue(shown(shown, R.id.layout_lostcontact));
        assertFalse(shown(shown, R.id.layout_Pendingclaims));
        screenshot(shown, "lostfound_details");
        ((RecyclerView) shown.findViewById(R.id.lostlist_imagrecycler)).getChildAt(0).performClick();
        assertViewerShows(shadowOf(shown).getNextStartedActivity(), first.getTpList().get(0));
    }

    @Test
    public void searchFindsByWords() throws Exception {
        login("13800000002", "654321");
        QueryLostAndFoundActivity query = Robolectric.buildActivity(QueryLostAndFoundActivity.class,
                new Intent(app, QueryLostAndFoundActivity.class).putExtra("isFamily", "WRL")).setup().get();
        ListView view = (ListView) query.findViewById(R.id.lv_lostandfound);
        type(query, R.id.et_searchlost, "钥匙");
        waitFor(() -> rows(view) == 1);
        assertEquals("钥匙一串", ((SWZL) view.getAdapter().getItem(0)).getSwzl_swxx());
        assertTrue(shown(query, R.id.btn_deleteXinWuClear));
        screenshot(query, "lostfound_query");
        query.findViewById(R.id.btn_deleteXinWuClear).performClick();
        assertEquals(0, rows(view));
    }

    /** The user's own records: claiming one, withdrawing another, and a claim the server refuses. */
    @Test
    public void claimAndWithdrawOwnRecords() throws Exception {
        login("13800000001", "123456");
        FQJLActivity records = Robolectric.buildActivity(FQJLActivity.class).setup().get();
        ListView view = (ListView) records.findViewById(R.id.recordList);
        waitFor(() -> rows(view) >= 4);
        screenshot(records, "lostfound_records");
        LostDetailsActivity details = open(view, "黑色钱包");
        assertTrue(shown(details, R.id.layout_Pendingclaims));
        details.findViewById(R.id.btn_enter).performClick();
        Intent claimIntent = shadowOf(details).getNextStartedActivity();
        ClaimantInformationActivity claim = Robolectric.buildActivity(ClaimantInformationActivity.class, claimIntent).setup().get();
        type(claim, R.id.name, "赵六");
        type(claim, R.id.phone_number, "13811112222");
        type(claim, R.id.idcard_number, "110101199003071234");
        claim.findViewById(R.id.save_button).performClick();
        assertEquals(claim.getString(R.string.tips_cplimant_idcardnum_invalid), ShadowToast.getTextOfLatestToast());
        type(claim, R.id.idcard_number, "11010519491231002X");
        screenshot(claim, "lostfound_claim");
        claim.findViewById(R.id.save_button).performClick();
        waitFor(claim::isFinishing);
        assertEquals(claim.getString(R.string.tips_claim_success), ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // claimed already: a second claim is refused
        ClaimantInformationActivity again = Robolectric.buildActivity(ClaimantInformationActivity.class, claimIntent).setup().get();
        type(again, R.id.name, "赵六");
        type(again, R.id.phone_number, "13811112222");
        type(again, R.id.idcard_number, "11010519491231002X");
        again.findViewById(R.id.save_button).performClick();
        waitFor(() -> !claim.getString(R.string.tips_claim_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该信息已认领或已撤回", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        records = Robolectric.buildActivity(FQJLActivity.class).setup().get();
        ListView reloaded = (ListView) records.findViewById(R.id.recordList);
        waitFor(() -> rows(reloaded) >= 4);
        LostDetailsActivity claimed = open(reloaded, "黑色钱包");
        assertTrue(shown(claimed, R.id.layout_yilingqu));
        screenshot(claimed, "lostfound_claimed");
        LostDetailsActivity other = open(reloaded, "身份证");
        other.findViewById(R.id.btn_queren).performClick();
        waitFor(other::isFinishing);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ApiConfig.refreshFlag);
    }

    private LostDetailsActivity open(ListView view, String thing) {
        int position = 1;
        while (!thing.equals(((SWZL) view.getAdapter().getItem(position)).getSwzl_swxx())) {
            position++;
        }
        view.performItemClick(null, position, position);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("BRFQ", intent.getStringExtra("isFamily"));
        return Robolectric.buildActivity(LostDetailsActivity.class, intent).setup().get();
    }
}
