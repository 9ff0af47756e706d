/*
 * Holds one versioned item and parses the server's list of them. getVersionItems turns each array
 * element into a new object, in array order, in an ArrayList; a missing key leaves its field null.
 */
package org.peldevex.welcome.view.dto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本项：code为banner或messageType
 */
public class VersionItemDTO {
	private String id;
	private String code;
	private String version;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Parses the server's JSON array of objects keyed by the field names; text that is not such
	 * an array gives null.
	 */
	public static List<VersionItemDTO> getVersionItems(String jsonStr) {
		try {
			// An error object or other text that is not an array throws here, and the catch
			// returns null.
			JSONArray array = new JSONArray(jsonStr);
			List<VersionItemDTO> dtoList = new ArrayList<VersionItemDTO>();
			for (int i = 0; i < array.length(); i++) {
				// A non-object element also throws, so no partial list is ever returned.
				JSONObject o = array.getJSONObject(i);
				VersionItemDTO dto = new VersionItemDTO();
				dto.setId(o.optString("id", null));
				dto.setCode(o.optString("code", null));
				// The version is kept as the server's text, whatever its form.
				dto.setVersion(o.optString("version", null));
				dtoList.add(dto);
			}
			return dtoList;
		} catch (JSONException e) {
			return null;
		}
	}
}
