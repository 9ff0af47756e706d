/*
 * Checks MessageContentModel's local queries over two types loaded before each test. Type A has
 * catalog entry c1, which jumps to orderNum 11, and messages at orderNum 10 to 13 given out of
 * order. Type B has catalog c2 and message m5. Results are expected in orderNum order, and
 * reLoadData is expected to replace only the rows of the type it is given.
 */
package org.peldevex.messageContent.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.messageContent.view.dto.MessageContentDTO;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageContentModelTest {
	private MessageContentModel model = new MessageContentModel(RuntimeEnvironment.getApplication());

	@Before
	public void store() {
		// The rows are given out of order. The word hose appears as HOSE in m12's content, as hose
		// in m11's title and m13's remark, and as Hoses in c1's title, and the keyword test relies
		// on each of these.
		model.reLoadData("A", MessageContentDTO.json2DTOList("["
				+ "{\"id\":\"m12\",\"typeId\":\"A\",\"title\":\"Reel\",\"content\":\"Unroll the HOSE\",\"orderNum\":12,\"isCatalog\":\"0\"},"
				+ "{\"id\":\"c1\",\"typeId\":\"A\",\"title\":\"Hoses\",\"orderNum\":1,\"jumpToOrderNum\":11,\"isCatalog\":\"1\"},"
				+ "{\"id\":\"m10\",\"typeId\":\"A\",\"title\":\"Valve\",\"remark\":\"open slowly\",\"orderNum\":10,\"isCatalog\":\"0\"},"
				+ "{\"id\":\"m11\",\"typeId\":\"A\",\"title\":\"hose length\",\"orderNum\":11,\"isCatalog\":\"0\"},"
				+ "{\"id\":\"m13\",\"typeId\":\"A\",\"title\":\"Nozzle\",\"remark\":\"check the hose\",\"orderNum\":13,\"isCatalog\":\"0\"}]"));
		// Type B's titles also contain hose, so any query that reached across types would bring c2
		// or m5 into A's results.
		model.reLoadData("B", MessageContentDTO.json2DTOList("["
				+ "{\"id\":\"c2\",\"typeId\":\"B\",\"title\":\"Hose care\",\"orderNum\":1,\"jumpToOrderNum\":5,\"isCatalog\":\"1\"},"
				+ "{\"id\":\"m5\",\"typeId\":\"B\",\"title\":\"Dry the hose\",\"orderNum\":5,\"isCatalog\":\"0\"}]"));
	}

	@Test
	public void catalogOfOneTypeTakesOrderNumFromJumpToOrderNum() {
		List<MessageContentDTO> catalog = model.findCatalogMessageContents("A");
		assertEquals(List.of("c1"), ids(catalog));
		// c1 is stored with orderNum 1 but comes back with 11, its jumpToOrderNum.
		assertEquals(Integer.valueOf(11), catalog.get(0).getOrderNum());
	}

	@Test
	public void frontIsBeforeAndBehindIsFromTheEntryOnInOrder() {
		// For orderNum 11, front gives the rows below 11 (c1 at 1, m10 at 10) and behind gives 11
		// and above. So the boundary row m11 belongs to behind.
		assertEquals(List.of("c1", "m10"), ids(model.findFrontMessageContents("A", 11)));
		assertEquals(List.of("m11", "m12", "m13"), ids(model.findBehindMessageContents("A", 11)));
	}

	@Test
	public void keywordMatchesTitleContentOrRemarkWithinTheType() {
		// The match ignores case. c1 matches through Hoses, m11 through hose length, m12 through
		// HOSE in its content and m13 through its remark. m10 has no hose in any of the three
		// fields.
		assertEquals(List.of("c1", "m11", "m12", "m13"), ids(model.findMessageContentsByKeyword("A", "hose")));
	}

	@Test
	public void reLoadDataReplacesOneTypeAndLeavesTheOthers() {
		model.reLoadData("A", MessageContentDTO.json2DTOList(
				"[{\"id\":\"n1\",\"typeId\":\"A\",\"title\":\"New\",\"orderNum\":1,\"isCatalog\":\"0\"}]"));
		// findBehindMessageContents with 0 returns every row of a type here, because every
		// orderNum in these rows is at least 1.
		assertEquals(List.of("n1"), ids(model.findBehindMessageContents("A", 0)));
		assertEquals(List.of("c2", "m5"), ids(model.findBehindMessageContents("B", 0)));
	}

	/**
	 * Reduces results to their ids so a whole list can be compared in one assertEquals.
	 */
	private static List<String> ids(List<MessageContentDTO> dtoList) {
		List<String> ids = new ArrayList<String>();
		for (MessageContentDTO dto : dtoList) {
			ids.add(dto.getId());
		}
		return ids;
	}
}
