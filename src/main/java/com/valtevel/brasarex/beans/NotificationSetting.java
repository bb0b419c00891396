package com.valtevel.brasarex.beans;

import fk.c_2;

import java.util.ArrayList;

/**
 * Per-area notification settings. Unlike Notification, this class is not Serializable.
 */
public class NotificationSetting {

	@c_2("area_id")
	private String areaId = "";

	@c_2("area_name")
	private String areaName = "";

	@c_2("types")
	private ArrayList<NotificationType> types = new ArrayList<>();

	@c_2("from")
	private String dateFrom = "";

	@c_2("to")
	private String dateTo = "";

	@c_2("organization_from")
	private String organizationDateFrom = "";

	@c_2("organization_to")
	private String organizationDateTo = "";

	@c_2("organization_type")
	private int organizationType = 0;

	@c_2("organization_msg")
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

	/**
	 * A null list is replaced with an empty one, so callers can iterate without a null check.
	 */
	public ArrayList<NotificationType> getTypes() {
		if (types == null)
			types = new ArrayList<>();
		return types;
	}

	/**
	 * Returns the first entry whose type is 0, or null when there is none. The loop stops at the
	 * first match.
	 */
	public NotificationType getGeneralOption() {

		NotificationType res = null;
		for (int i = 0; i < getTypes().size() && res == null; i++) {

			NotificationType item = getTypes().get(i);
			if (item.getType() == 0)
				res = item;
		}

		return res;
	}
}
