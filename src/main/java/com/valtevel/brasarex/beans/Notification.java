package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Equality uses areaId, action and destinationId only, so id, date and text do not affect
 * duplicate checks.
 */
public class Notification implements Serializable ,Comparable<Notification> {

	/**
	 * ID de la notificacin
	 */
	@SerializedName("id")
	private String id = "";
	/**
	 * ID de la entidad que genero la notificacin
	 */
	@SerializedName("destination_id")
	private String destinationId = "";
	/**
	 * Fecha de creacin de la notificacin
	 */
	@SerializedName("date_utc")
	private String dateUtc = "";
	/**
	 * Indica si se ha leido o no la notificacin
	 */
	@SerializedName("read")
	private int read = 0;

	/**
	 * Tipo de Notificacion
	 */
	@SerializedName("action")
	private int action = 0;

	/**
	 * ID del area correspondiente
	 */
	@SerializedName("area_id")
	private String areaId = "";

	/**
	 * Nombre del area
	 */
	@SerializedName("area_name")
	private String areaName = "";

	/**
	 * Imagen del area
	 */
	@SerializedName("area_image")
	private String areaImage = "";

	/**
	 * Texto de la notificacin
	 */
	@SerializedName("text")
	private String text = "";

	/**
	 * Imagen del contenido
	 */
	@SerializedName("image")
	private String image = "";

	/**
	 * Icon de la notificación
     */
	@SerializedName("icon")
	private String icon = "";

    /**
     * Category de la notificación
     */
    @SerializedName("category")
    private String category = "";

    /**
     * Opción de la notificación
     */
    @SerializedName("option")
    private String option = "";

    /**
     * Entero para determinar si el contenido es un contenido destacado
     **/
    @SerializedName("featured_content")
    private int featuredContent = 0;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the destinationId, never null
	 */
	public String getDestinationId() {
		// Replacing null with "" lets equals call equals on the result. It also writes "" back
		// into the field.
		if (destinationId == null)
			destinationId = "";
		return destinationId;
	}

	public boolean isRead() {
		return CommonUtils.isTypeOne(read);
	}

	public int getAction() {
		return action;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAreaImage() {
		return areaImage;
	}

	/**
	 * Para usar en la comparación del método equals
	 */
	private boolean checkAreaId(Notification other) {
		// Two null areaIds count as matching.
		if(this.areaId != null)
			return this.areaId.equals(other.areaId);
		else
			return other.areaId == null;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Notification other = (Notification) obj;
		if (!checkAreaId(other))
			return false;
		if (action != other.action)
			return false;
		// This goes through the getter, so a null destinationId and "" are treated as equal.
		if (!getDestinationId().equals(other.getDestinationId()))
			return false;
		return true;
	}

	/**
	 * @return the date
	 */
	public String getDateUtc() {
		return dateUtc;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * Uses destinationId and action, both of which equals compares. A null destinationId hashes to
	 * 0, the same as "", so the two stay consistent. Example: destinationId "" with action 3 gives
	 * 31 + 0 + 3 = 34.
	 */
	@Override
	public int hashCode() {
		return 31 + ((destinationId == null) ? 0 : destinationId.hashCode()) + action;
	}

	@Override
	public String toString() {
		return "id = " + this.id +
				", destination_id = " + this.destinationId +
				", date = " + this.dateUtc +
				", text = " + this.text +
				", image = " + this.image +
				", area_id = " + this.areaId;
	}
    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }


    /**
     * @return the option
     **/
    public String getOption() { return this.option; }

    /**
     * @return the featuredContent
     **/
    public boolean isFeaturedContent() {
        return CommonUtils.isTypeOne(featuredContent);
    }

    public int getFeaturedContent() { return this.featuredContent; }

    @Override
	public int compareTo(Notification o) {
		
		// Returns 1 when isBeforeDefaultFormat holds only for this date against o's date, -1 when it
		// holds only the other way round, and 0 when both dates give the same answer.
		boolean thisBefore = DateUtils.isBeforeDefaultFormat(this.dateUtc, o.dateUtc);
		boolean otherBefore = DateUtils.isBeforeDefaultFormat(o.dateUtc, this.dateUtc);
		if (thisBefore == otherBefore)
			return 0;
		return thisBefore ? 1 : -1;
	}
}
