/*
 * Gson-mapped ticket category that nests: the children list holds further TypeTicket objects of
 * the same shape, forming a tree of categories. Permission and pending values arrive as raw ints
 * and are returned unchanged, with no interpretation here. Only the category id and name have
 * setters, so an instance built in code keeps the defaults for everything else.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeTicket implements Serializable {

    public static final String KEY = "type_ticket";

    @SerializedName("id_ticketcategory")
    private int idTicketCategory = 0;

    @SerializedName("ticketcategory_type_id")
    private int ticketCategoryTypeId = 0;

    @SerializedName("name")
    private String name = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("icon")
    private String icon = "";

    /**
     * Int flag rather than boolean; a missing key leaves 0.
     */
    @SerializedName("hide")
    private int hide = 0;

    /**
     * The category_* values sit beside same-named values without the prefix (can_create,
     * can_manage, created_pending, managed_pending); each maps to its own field and getter, and
     * nothing here combines them.
     */
    @SerializedName("category_can_create")
    private int categoryCanCreate = 0;

    @SerializedName("category_can_manage")
    private int categoryCanManage = 0;

    @SerializedName("category_created_pending")
    private int categoryCreatedPending = 0;

    @SerializedName("category_managed_pending")
    private int categoryManagedPending = 0;

    @SerializedName("category_managed_planned")
    private int categoryManagedPlanned = 0;

    @SerializedName("can_create")
    private int canCreate = 0;

    @SerializedName("can_manage")
    private int canManage = 0;

    @SerializedName("can_interactive")
    private int canInteractive = 0;

    @SerializedName("created_pending")
    private int createdPending = 0;

    @SerializedName("managed_pending")
    private int managedPending = 0;

    @SerializedName("instructions")
    private String instructions = "";

    /**
     * Recursive field: each child can carry its own children, and Gson fills the whole depth from
     * nested JSON arrays.
     */
    @SerializedName("children")
    private ArrayList<TypeTicket> children = new ArrayList<TypeTicket>();

    @SerializedName("ticketcategory_key_id")
    private int ticketCategoryKeyId = 0;


    public int getIdTicketCategory() {
        return idTicketCategory;
    }

    public int getTicketCategoryTypeId() {
        return ticketCategoryTypeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getHide() {
        return hide;
    }

    public int getCategoryCanCreate() {
        return categoryCanCreate;
    }

    public int getCategoryCanManage() {
        return categoryCanManage;
    }

    public int getCategoryCreatedPending() {
        return categoryCreatedPending;
    }

    public int getCategoryManagedPending() {
        return categoryManagedPending;
    }

    public int getCategoryManagedPlanned() {
        return categoryManagedPlanned;
    }

    public int getCanCreate() {
        return canCreate;
    }

    public int getCanManage() {
        return canManage;
    }

    public int getCanInteractive() {
        return canInteractive;
    }

    public int getCreatedPending() {
        return createdPending;
    }

    public int getManagedPending() {
        return managedPending;
    }

    public String getInstructions() {
        return instructions;
    }

    public ArrayList<TypeTicket> getChildren() {
        // Replaces a null left by an explicit JSON null with an empty list and keeps it, so a
        // recursive walk over getChildren stops at leaves without null checks.
        if (children == null) {
            children = new ArrayList<TypeTicket>();
        }

        return children;
    }

    public int getTicketCategoryKeyId() {
        return ticketCategoryKeyId;
    }

    public void setIdTicketCategory(int idTicketCategory) {
        this.idTicketCategory = idTicketCategory;
    }

    public void setName(String name) {
        this.name = name;
    }
}
