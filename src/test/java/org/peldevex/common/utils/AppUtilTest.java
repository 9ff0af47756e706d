/*
 * Checks two AppUtil helpers on Robolectric: setImageResource choosing a drawable by name, and
 * getAddress calling its listener.
 */
package org.peldevex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.peldevex.TestSupport.runFor;
import static org.peldevex.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	private Application app = RuntimeEnvironment.getApplication();

	@Test
	public void setImageResourceShowsTheNamedDrawableElseTheDefault() {
		ImageView imageView = new ImageView(app);
		// Each case is a drawable name and the resource id expected; an empty name and an unknown
		// name both fall back to the default passed in.
		String[][] cases = { { "index_touxiang", "" + R.drawable.index_touxiang },
				{ "", "" + R.drawable.index_jiantou_left }, { "no_such_drawable", "" + R.drawable.index_jiantou_left } };
		for (String[] c : cases) {
			// The same view is reused, so each case must replace the drawable left by the case
			// before.
			AppUtil.setImageResource(app.getResources(), c[0], imageView, R.drawable.index_jiantou_left);
			assertEquals(c[0], Integer.parseInt(c[1]), shadowOf(imageView.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void getAddressHandsItsListenerOneResult() throws Exception {
		List<Integer> results = new ArrayList<Integer>();
		AppUtil.getAddress(app, 39.9, 116.4, new GeocodeSearch.OnGeocodeSearchListener() {
			public void onRegeocodeSearched(RegeocodeResult result, int code) {
				results.add(code);
			}

			public void onGeocodeSearched(GeocodeResult result, int code) {
				results.add(code);
			}
		});
		// Waits for the first callback, then keeps the looper running another second so that a
		// late second callback would be counted.
		waitFor(() -> results.size() > 0);
		runFor(1000);
		assertEquals(1, results.size());
	}
}
