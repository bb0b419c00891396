/*
 * Holds the coworker list plus three int flags, which AppColors.isTypeOne exposes as booleans. An
 * instance comes either from Gson or from the four-argument constructor.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.AppColors;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseCoworkers extends BaseDto implements Serializable {

    @SerializedName("labor_calendar_comparative")
    private int laborCalendarComparative;
    @SerializedName("can_create_users")
    private int canCreateUsers;
    @SerializedName("can_add_users")
    private int canAddUsers;
    /**
     * With no initializer, users stays null until Gson or the constructor sets it, and getUsers
     * covers that case.
     */
    @SerializedName("users")
    private ArrayList<Coworker> users;

    public ResponseCoworkers(){

    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public ResponseCoworkers(int laborCalendarComparative, int canCreateUsers, int canAddUsers, ArrayList<Coworker> users){
        this.laborCalendarComparative = laborCalendarComparative;
        this.canCreateUsers = canCreateUsers;
        this.canAddUsers = canAddUsers;
        this.users = users;
    }

    public boolean isCanAddUsers() {
        return AppColors.isTypeOne(canAddUsers);
    }

    public boolean isLaborCalendarComparative() {
        return AppColors.isTypeOne(laborCalendarComparative);
    }

    public boolean isCanCreateUsers() {
        return AppColors.isTypeOne(canCreateUsers);
    }

    public ArrayList getUsers(){
        // Replaces a null list, from the empty constructor or a null argument, with a new empty
        // list kept in the field.
        if(users == null){
            users = new ArrayList<>();
        }
        return  users;
    }
}
