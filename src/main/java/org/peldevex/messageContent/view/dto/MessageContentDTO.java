/*
 * Holds one message content entry and parses the server's list of them in array order. Text fields
 * become null when their key is missing. orderNum and jumpToOrderNum are Integer, so an absent
 * value stays null instead of becoming 0, unlike the int orders of the other DTOs.
 */
package org.peldevex.messageContent.view.dto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 消息内容；isCatalog为"1"的是目录，其orderNum为跳转到的消息序号
 */
public class MessageContentDTO {
	private String id;
	private String typeId;
	private String title;
	private String imgUrl;
	private String content;
	private String remark;
	/**
	 * Null when the reply has no orderNum or sends it as JSON null.
	 */
	private Integer orderNum;
	private Integer jumpToOrderNum;
	private String isCatalog;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public Integer getJumpToOrderNum() {
		return jumpToOrderNum;
	}

	public void setJumpToOrderNum(Integer jumpToOrderNum) {
		this.jumpToOrderNum = jumpToOrderNum;
	}

	public String getIsCatalog() {
		return isCatalog;
	}

	public void setIsCatalog(String isCatalog) {
		this.isCatalog = isCatalog;
	}

	/**
	 * Parses the server's JSON array of objects keyed by the field names; text that is not such
	 * an array gives null.
	 */
	public static LinkedList<MessageContentDTO> json2DTOList(String jsonStr) {
		try {
			// An error object or an HTML page is not an array, so either gives null here.
			JSONArray array = new JSONArray(jsonStr);
			LinkedList<MessageContentDTO> dtoList = new LinkedList<MessageContentDTO>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws for an element that is not an object, so one bad element
				// makes the whole result null.
				JSONObject o = array.getJSONObject(i);
				MessageContentDTO dto = new MessageContentDTO();
				dto.setId(o.optString("id", null));
				dto.setTypeId(o.optString("typeId", null));
				dto.setTitle(o.optString("title", null));
				dto.setImgUrl(o.optString("imgUrl", null));
				dto.setContent(o.optString("content", null));
				dto.setRemark(o.optString("remark", null));
				// isNull is true both for a missing key and for JSON null, giving a null Integer;
				// otherwise getInt must succeed, so a value such as "x" throws and the whole list
				// comes back null. E.g. "jumpToOrderNum":7 gives 7 and "jumpToOrderNum":null gives
				// null.
				dto.setOrderNum(o.isNull("orderNum") ? null : Integer.valueOf(o.getInt("orderNum")));
				dto.setJumpToOrderNum(o.isNull("jumpToOrderNum") ? null : Integer.valueOf(o.getInt("jumpToOrderNum")));
				dto.setIsCatalog(o.optString("isCatalog", null));
				dtoList.add(dto);
			}
			return dtoList;
		} catch (JSONException e) {
			return null;
		}
	}
}
