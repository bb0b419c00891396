/*
 * Holds one area's notification settings as Gson maps them, with date ranges, organization-level
 * fields and a list of per-type options. getTypes replaces a null list with an empty one, and
 * getGeneralOption scans that list for the entry whose type is 0.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationSetting {

	@SerializedName("area_id")
	private String areaId = "";

	@SerializedName("area_name")
	private String areaName = "";

	@SerializedName("types")
	private ArrayList<NotificationType> types = new ArrayList<>();

	@SerializedName("from")
	private String dateFrom = "";

	@SerializedName("to")
	private String dateTo = "";

	@SerializedName("organization_from")
	private String organizationDateFrom = "";

	@SerializedName("organization_to")
	private String organizationDateTo = "";

	@SerializedName("organization_type")
	private int organizationType = 0;

	@SerializedName("organization_msg")
	private String organizationMsg = "";

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public String getOrganizationDateFrom() {
		return organizationDateFrom;
	}

	public String getOrganizationDateTo() {
		return organizationDateTo;
	}

	public int getOrganizationType() {
		return organizationType;
	}

	public String getOrganizationMsg() {
		return organizationMsg;
	}

	public ArrayList<NotificationType> getTypes() {
		// The empty list is stored back, so the returned list is live and later calls see the same
		// instance.
		if (types == null)
			types = new ArrayList<>();
		return types;
	}

	public NotificationType getGeneralOption() {

		NotificationType res = null;
		// The res == null test ends the loop at the first match. For types [3, 0, 0] it returns
		// the entry at index 1, and with no type 0, or an empty list, it returns null.
		for (int i = 0; i < getTypes().size() && res == null; i++) {

			NotificationType item = getTypes().get(i);
			if (item.getType() == 0)
				res = item;
		}

		return res;
	}
}
