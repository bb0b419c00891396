package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One notification option. disabled and muted are exposed as raw ints, with no conversion to
 * boolean.
 */
public class NotificationType {

	/**
	 * NotificationSetting.getGeneralOption picks the entry whose type is 0.
	 */
	@SerializedName("type")
	private int type = 0;

	@SerializedName("disabled")
	private int disabled = 0;

	@SerializedName("name")
	private String name = "";

	@SerializedName("muted")
	private int muted = 0;

	@SerializedName("expiration_date")
	private String expirationDate = "";

	/**
	 * Obtiene el tipo de notificacin
	 * @return {int}
     */
	public int getType() {
		return type;
	}

	/**
	 * Obtiene si la opcin est habilitada
	 * @return {int}
     */
	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}

	/**
	 * Obtiene el nombre de la notificacin
	 * @return {String}
     */
	public String getName() {
		return name;
	}

	/**
	 * Obtiene si no se est notificando al usuario
	 * @return {int}
     */
	public int getMuted() {
		return muted;
	}

	public void setMuted(int muted) {
		this.muted = muted;
	}

	/**
	 * Obtiene la fecha de expiracin del bloqueo
	 * @return {String}
     */
	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}
}
