/*
 * Holds one category's document version and parses the server's list of them.
 * getMessageContentVersions reads each array element into a new object, in array order, into an
 * ArrayList, and a missing key leaves its field null.
 */
package org.peldevex.welcome.view.dto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别文档版本：id为类别ID
 */
public class MessageContentVersionDTO {
	private String id;
	private String name;
	private String version;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
	public static List<MessageContentVersionDTO> getMessageContentVersions(String jsonStr) {
		try {
			// Text that is not a JSON array, such as an error object, throws here and gives null;
			// "[]" gives an empty list.
			JSONArray array = new JSONArray(jsonStr);
			List<MessageContentVersionDTO> dtoList = new ArrayList<MessageContentVersionDTO>();
			for (int i = 0; i < array.length(); i++) {
				// An element that is not an object throws too, so the result is either the whole
				// list or null.
				JSONObject o = array.getJSONObject(i);
				MessageContentVersionDTO dto = new MessageContentVersionDTO();
				dto.setId(o.optString("id", null));
				dto.setName(o.optString("name", null));
				// Kept as text, so the parser does no comparison or numeric check of versions.
				dto.setVersion(o.optString("version", null));
				dtoList.add(dto);
			}
			return dtoList;
		} catch (JSONException e) {
			return null;
		}
	}
}
