/*
 * Checks the search screen. Text sent by the button or by the keyboard's search action queries the
 * server. Picking a result finishes the screen with that song as the songinfo extra and adds its
 * name to the history. The next screen opened shows that history in the flow layout, and tapping a
 * history entry searches for it again. The history holds five names without repeats, dropping the
 * oldest.
 */
package com.torrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestBase {

	private static SearchActivity open() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	/**
	 * Waits for exactly count rows, since a bare non-null adapter could still be empty or stale.
	 */
	private static ListView results(SearchActivity search, int count) {
		ListView list = (ListView) search.findViewById(R.id.mlist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	private static TextView item(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	@Test
	public void pickedResultJoinsHistoryAndGoesBack() {
		// Searches go to session paths on the server, so the test logs in first; the history test
		// never queries and skips this.
		login();
		SearchActivity search = open();
		((EditText) search.findViewById(R.id.et_search)).setText("王芳");
		search.findViewById(R.id.search).performClick();
		ListView list = results(search, 4);
		// Position 1 picks the second of the four results; its map comes back through the result
		// intent.
		list.performItemClick(null, 1, 1);
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		Map<?, ?> song = (Map<?, ?>) shadowOf(search).getResultIntent().getSerializableExtra("songinfo");
		assertEquals("幸福舞步", song.get("musicname"));

		// A new activity must see the history the finished one saved, so the history outlives a
		// single screen.
		SearchActivity again = open();
		assertEquals(View.VISIBLE, again.findViewById(R.id.flowlayout).getVisibility());
		assertEquals("幸福舞步", item(again, R.id.item1).getText().toString());
		// The history entry's text becomes the query, and only one song matches it.
		item(again, R.id.item1).performClick();
		assertEquals("幸福舞步", ((Map<?, ?>) results(again, 1).getAdapter().getItem(0)).get("musicname"));
	}

	@Test
	public void keyboardActionSearchesAndEmptyTextDoesNothing() {
		login();
		SearchActivity search = open();
		EditText text = (EditText) search.findViewById(R.id.et_search);
		shadowOf(search).setCurrentFocus(text);
		// With the field empty, neither the search action nor the button queries, so the list
		// keeps no adapter at all.
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		search.findViewById(R.id.search).performClick();
		assertNull(((ListView) search.findViewById(R.id.mlist)).getAdapter());
		text.setText("春风");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("王芳", ((Map<?, ?>) results(search, 1).getAdapter().getItem(0)).get("singername"));
	}

	@Test
	public void historyKeepsFiveWithoutRepeatsAndDropsTheOldest() {
		SearchActivity search = open();
		// Repeats are ignored, not moved: A and B are kept, the second A is skipped, C, D and E
		// fill five, the second B is skipped, and F drops the oldest, A, leaving B, C, D, E, F.
		for (String name : new String[] { "A", "B", "A", "C", "D", "E", "B", "F" }) {
			search.setSearchItems(name);
		}
		SearchActivity again = open();
		int[] items = { R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5 };
		String[] expected = { "B", "C", "D", "E", "F" };
		for (int i = 0; i < items.length; i++) {
			assertEquals(expected[i], item(again, items[i]).getText().toString());
		}
	}
}
