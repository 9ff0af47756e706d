/*
 * Holds one message category and parses the server's list of categories. json2DTOList turns each
 * array element into a new object in array order; a missing text key leaves its field null.
 */
package org.peldevex.index.view.dto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 消息类别
 */
public class MessageTypeDTO {
	private String id;
	private String name;
	private String imgUrl;
	private int orderNum;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Parses the server's JSON array of objects keyed by the field names; text that is not such
	 * an array gives null.
	 */
	public static LinkedList<MessageTypeDTO> json2DTOList(String jsonStr) {
		try {
			// An error reply is a JSON object, not an array, so it throws here and the method
			// returns null; "[]" gives an empty list.
			JSONArray array = new JSONArray(jsonStr);
			LinkedList<MessageTypeDTO> dtoList = new LinkedList<MessageTypeDTO>();
			for (int i = 0; i < array.length(); i++) {
				// One element that is not an object makes the whole result null.
				JSONObject o = array.getJSONObject(i);
				MessageTypeDTO dto = new MessageTypeDTO();
				dto.setId(o.optString("id", null));
				dto.setName(o.optString("name", null));
				// A missing imgUrl leaves the field null; an empty string stays "".
				dto.setImgUrl(o.optString("imgUrl", null));
				// optInt gives 0 when orderNum is missing or not numeric, so such a category gets
				// the same order as one sent with 0.
				dto.setOrderNum(o.optInt("orderNum"));
				dtoList.add(dto);
			}
			return dtoList;
		} catch (JSONException e) {
			return null;
		}
	}
}
