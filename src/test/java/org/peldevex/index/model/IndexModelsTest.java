/*
 * Checks, for the banner-text and message-type tables, that a second reLoadData leaves none of the
 * first load's rows and that queryAll returns the new rows in ascending orderNum even when they
 * were given out of order.
 */
package org.peldevex.index.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexModelsTest {

	@Test
	public void bannerTextReLoadDataReplacesAllRowsAndQueryAllSortsByOrderNum() {
		BannerTextModel model = new BannerTextModel(RuntimeEnvironment.getApplication());
		// The first load stores a row with id x. It must not appear in the result, and that is how
		// the replace is checked.
		model.reLoadData(BannerTextDTO.json2DTOList("[{\"id\":\"x\",\"name\":\"old\",\"orderNum\":1}]"));
		// The rows go in as orderNum 3, 1, 2, so the list built below only comes out a, b, c if
		// queryAll sorts them.
		model.reLoadData(BannerTextDTO.json2DTOList("[{\"id\":\"c\",\"name\":\"third\",\"orderNum\":3},"
				+ "{\"id\":\"a\",\"name\":\"first\",\"orderNum\":1},{\"id\":\"b\",\"name\":\"second\",\"orderNum\":2}]"));
		List<String> names = new ArrayList<String>();
		for (BannerTextDTO dto : model.queryAll()) {
			// Joining id, name and orderNum into one string lets a single assertEquals check both
			// content and order. For example, id a, name first and orderNum 1 give afirst1.
			names.add(dto.getId() + dto.getName() + dto.getOrderNum());
		}
		assertEquals(List.of("afirst1", "bsecond2", "cthird3"), names);
	}

	@Test
	public void messageTypeReLoadDataReplacesAllRowsAndQueryAllSortsByOrderNum() {
		MessageTypeModel model = new MessageTypeModel(RuntimeEnvironment.getApplication());
		model.reLoadData(MessageTypeDTO.json2DTOList("[{\"id\":\"x\",\"name\":\"old\",\"imgUrl\":\"o.png\",\"orderNum\":1}]"));
		model.reLoadData(MessageTypeDTO.json2DTOList("[{\"id\":\"b\",\"name\":\"Exits\",\"imgUrl\":\"b.png\",\"orderNum\":2},"
				+ "{\"id\":\"a\",\"name\":\"Hoses\",\"imgUrl\":\"a.png\",\"orderNum\":1}]"));
		List<String> types = new ArrayList<String>();
		for (MessageTypeDTO dto : model.queryAll()) {
			// imgUrl is part of the string too, so a.png must stay with type a after the sort.
			types.add(dto.getId() + dto.getName() + dto.getImgUrl() + dto.getOrderNum());
		}
		assertEquals(List.of("aHosesa.png1", "bExitsb.png2"), types);
	}
}
