/*
 * Drives IndexActivity under Robolectric. Message types stored in the database are laid out in a
 * ViewPager whose pages each hold a GridView, six cells to a page as the seven-type fixture shows,
 * and the left and right arrow views change visibility with the current page. With an empty
 * database the pager and the banner are expected to fill from the server instead. Tapping a cell
 * starts MessageContentActivity with that type's id and name and finishes the index.
 */
package org.peldevex.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.peldevex.TestSupport.pointAppAtServer;
import static org.peldevex.TestSupport.setStatic;
import static org.peldevex.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.R;
import org.peldevex.index.model.BannerTextModel;
import org.peldevex.index.model.MessageTypeModel;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;
import org.peldevex.messageContent.view.MessageContentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
	private Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		pointAppAtServer();
		// bannerIndex is static, so it keeps its value across tests in one process. Resetting it
		// to 0 keeps each test from starting where another left it.
		setStatic(IndexActivity.class, "bannerIndex", 0);
	}

	@Test
	public void typesFromTheDatabaseFillPagesOfSixAndArrowsFollowThePage() throws Exception {
		storeSevenTypesAndABanner();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		ViewPager pager = (ViewPager) index.findViewById(R.id.indexViewpager);
		View left = index.findViewById(R.id.indexLeftBtn);
		View right = index.findViewById(R.id.indexRightBtn);

		// Seven types at six per page give two pages: 6 on the first and 1 on the second.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(6, page(pager, 0).getCount());
		assertEquals(1, page(pager, 1).getCount());
		assertEquals("Stored banner", ((TextView) index.findViewById(R.id.bannerTextView)).getText().toString());
		// On the first page the left arrow shows and the right one is hidden. The checks after
		// setCurrentItem(1) expect the two to swap on the last page.
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.INVISIBLE, right.getVisibility());

		pager.setCurrentItem(1);
		// The arrows are checked only after waiting for the right arrow's change, not at once
		// after setCurrentItem.
		waitFor(() -> right.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, left.getVisibility());
		pager.setCurrentItem(0);
		waitFor(() -> right.getVisibility() == View.INVISIBLE);
		assertEquals(View.VISIBLE, left.getVisibility());
	}

	@Test
	public void emptyDatabaseFetchesTypesAndBannerFromTheServer() throws Exception {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		ViewPager pager = (ViewPager) index.findViewById(R.id.indexViewpager);
		TextView banner = (TextView) index.findViewById(R.id.bannerTextView);
		// Nothing is stored in this test, so the test waits until both the adapter and the banner
		// text have been filled from the server.
		waitFor(() -> pager.getAdapter() != null && banner.getText().length() > 0);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Check your extinguisher every month", banner.getText().toString());
	}

	@Test
	public void tappingACellOpensThatTypesContent() throws Exception {
		storeSevenTypesAndABanner();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		GridView grid = page((ViewPager) index.findViewById(R.id.indexViewpager), 0);

		// Position 1 is the second cell of the first page. The fixture's orderNum equals its id,
		// so that cell holds id 2, named Type 2.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);

		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(MessageContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("typeId"));
		assertEquals("Type 2", intent.getStringExtra("typeName"));
		// Starting the content screen also finishes the index.
		assertTrue(index.isFinishing());
	}

	/**
	 * Stores types with ids 1 to 7, names Type 1 to Type 7 and orderNum equal to the id, replacing
	 * any stored types. It then adds one banner that has only a name.
	 */
	private void storeSevenTypesAndABanner() {
		List<MessageTypeDTO> types = new ArrayList<MessageTypeDTO>();
		for (int i = 1; i <= 7; i++) {
			MessageTypeDTO dto = new MessageTypeDTO();
			dto.setId("" + i);
			dto.setName("Type " + i);
			dto.setImgUrl("type.png");
			dto.setOrderNum(i);
			types.add(dto);
		}
		new MessageTypeModel(app).reLoadData(types);
		BannerTextDTO banner = new BannerTextDTO();
		banner.setName("Stored banner");
		new BannerTextModel(app).addBannerText(banner);
	}

	private static GridView page(ViewPager pager, int position) {
		// The grid of a page is read from the adapter's mListViews by position, not through the
		// pager's child views.
		View page = ((IndexPage.MyPagerAdapter) pager.getAdapter()).mListViews.get(position);
		return (GridView) page.findViewById(R.id.indexGridView);
	}
}
