/*
 * Walks MessageContentActivity through one session for type 1. It opens on the catalog served for
 * that type while the type's messages are stored locally. A catalog click lists messages from that
 * entry's jumpToOrderNum on, a pull down at the list's top shows the earlier entries, and a search
 * narrows the list. The head image steps back first to the catalog and then out to IndexActivity.
 */
package org.peldevex.messageContent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.peldevex.TestSupport.pointAppAtServer;
import static org.peldevex.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.R;
import org.peldevex.index.view.IndexActivity;
import org.peldevex.messageContent.model.MessageContentModel;
import org.peldevex.welcome.control.service.MessageContentVersionsService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageContentActivityTest {

	@Test
	public void catalogMessagesEarlierOnesSearchAndBack() throws Exception {
		pointAppAtServer();
		// The two maps are shared statics, so they are emptied to start this test from no recorded
		// state before type 1 is marked NEVER_UPDATE.
		MessageContentVersionsService.messageContentStateMap.clear();
		MessageContentVersionsService.messageContentIngMap.clear();
		MessageContentVersionsService.changeMessageContentState("1", MessageContentVersionsService.NEVER_UPDATE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentActivity.class)
				.putExtra("typeId", "1").putExtra("typeName", "Extinguishers");
		MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class, intent).setup().get();
		ListView list = (ListView) content.findViewById(R.id.contentListView);
		assertEquals("Extinguishers", ((TextView) content.findViewById(R.id.contentHeadTextView)).getText().toString());

		// the catalog comes from the server while the type's messages are stored
		waitFor(() -> list.getAdapter() != null && MessageContentVersionsService.HAS_UPDATE
				.equals(MessageContentVersionsService.messageContentStateMap.get("1")));
		assertEquals(List.of("Kinds of extinguishers", "Using an extinguisher"), titles(list));
		// Eight stored messages for type 1 is the same count MessageContentVersionsServiceTest
		// expects after a reload of that type.
		assertEquals(8, new MessageContentModel(content).findBehindMessageContents("1", 0).size());

		// a catalog entry shows the messages from its jumpToOrderNum on
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		waitFor(() -> titles(list).equals(List.of("Pull the pin", "Aim low", "Sweep")));

		// pulling down at the top shows the earlier ones
		long time = SystemClock.uptimeMillis();
		// The gesture is a down at y 20, moves from 40 to 200 in steps of 20, and an up at 200,
		// which drags 180 pixels downward.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 40; y <= 200; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 50, 200, 0));
		// After the pull the list holds both catalog entries followed by Water, Foam and Powder,
		// and it no longer holds Pull the pin, Aim low or Sweep.
		waitFor(() -> titles(list).equals(List.of("Kinds of extinguishers", "Using an extinguisher", "Water", "Foam", "Powder")));

		((SearchView) content.findViewById(R.id.contentSearchView)).setQuery("oil", true);
		// Submitting oil is expected to leave only Water and Foam.
		waitFor(() -> titles(list).equals(List.of("Water", "Foam")));

		View head = content.findViewById(R.id.contentHeadImageView);
		// The first click on the head image returns to the catalog. The second, made from the
		// catalog, starts IndexActivity and finishes this screen.
		head.performClick();
		waitFor(() -> titles(list).equals(List.of("Kinds of extinguishers", "Using an extinguisher")));
		head.performClick();
		assertEquals(IndexActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}

	/** The titles the list shows, catalog entries and messages alike. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Catalog rows carry their text in contentCatalogView and message rows in
			// contentTitleView, so a row without the first is read through the second.
			TextView title = (TextView) row.findViewById(R.id.contentCatalogView);
			title = title != null ? title : (TextView) row.findViewById(R.id.contentTitleView);
			titles.add(title.getText().toString());
		}
		return titles;
	}
}
