package com.pelrerix.view.convenience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleActivity;
import com.pelrerix.view.convenience.householdbusiness.RuleContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A business's rules, a rule's text and the rule search. */
public class RulesTest extends ConvenienceTestBase {

    private RuleActivity settlementRules() {
        click(household().findViewById(R.id.list_view), 0);
        RuleActivity rules = next(RuleActivity.class);
        ListView list = rules.findViewById(R.id.rule_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        return rules;
    }

    @Test
    public void rulesListOpensARulesText() throws Exception {
        RuleActivity rules = settlementRules();
        screenshot(rules, "rules");
        assertEquals("落户类业务", ((TextView) rules.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.act_button).getVisibility());
        click(rules.findViewById(R.id.rule_list), 1);
        RuleContentActivity content = next(RuleContentActivity.class);
        assertEquals("人才引进落户办理须知", ((TextView) content.findViewById(R.id.txt_rule_title)).getText().toString());
        content.findViewById(R.id.back_button).performClick();
        assertEquals(true, content.isFinishing());
    }

    @Test
    public void searchShowsTheMatchingRulesOfThatBusinessOnly() throws Exception {
        settlementRules().findViewById(R.id.search_layout).performClick();
        RetrievalActivity search = next(RetrievalActivity.class);
        ListView list = search.findViewById(R.id.rule_list);
        EditText input = search.findViewById(R.id.input_search_text);
        input.setText("人才");
        waitFor(() -> list.getAdapter().getCount() == 1);
        screenshot(search, "rule_search");
        input.setText("姓名变更");
        waitFor(() -> app.getString(R.string.no_rule_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        search.findViewById(R.id.clear_button).performClick();
        assertEquals(View.INVISIBLE, search.findViewById(R.id.clear_button).getVisibility());
    }
}
