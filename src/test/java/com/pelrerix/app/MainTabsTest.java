package com.pelrerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.find.FindFragment;
import com.pelrerix.view.function.FunctionFragment;
import com.pelrerix.view.mine.MineFragment;
import com.pelrerix.view.xiaoxi.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main tabs, reached by logging in with a complete profile. */
public class MainTabsTest extends AppTestBase {

    private static Fragment shown(ExpressActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue("one tab at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void eachTabOpensItsFragmentAndRecentNoticesSetTheRedDot() throws Exception {
        try {
            Intent next = login("13800000001", "123456");

            ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class, next).setup().get();
            View dot = main.findViewById(R.id.image_oval);
            waitFor(() -> dot.getVisibility() == View.VISIBLE && shown(main) != null);
            assertTrue(shown(main) instanceof MessageFragment);
            android.widget.ListView messages = main.findViewById(R.id.mlistView);
            waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
            assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.message_count)).getText().toString());
            screenshot(main, "3-main-messages");

            main.findViewById(R.id.deal_layout).performClick();
            waitFor(() -> shown(main) instanceof FunctionFragment);
            main.findViewById(R.id.tool_layout).performClick();
            waitFor(() -> shown(main) instanceof FindFragment);
            main.findViewById(R.id.user_layout).performClick();
            waitFor(() -> shown(main) instanceof MineFragment);
            screenshot(main, "4-main-mine");
            main.findViewById(R.id.ask_layout).performClick();
            waitFor(() -> shown(main) instanceof MessageFragment);
            assertEquals(View.VISIBLE, main.findViewById(R.id.tool_layout).getVisibility());
        } finally {
            System.clearProperty("bxaq.longitude");
            System.clearProperty("bxaq.latitude");
        }
    }
}
