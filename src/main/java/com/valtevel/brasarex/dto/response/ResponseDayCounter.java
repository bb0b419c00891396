/*
 * Wraps a list of DaysCounter entries, which setList can also replace.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.DaysCounter;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseDayCounter extends BaseDto implements Serializable {

    @SerializedName("list")
    private ArrayList<DaysCounter> list = new ArrayList<>();

    public ResponseDayCounter() {
        super();
    }

    public ArrayList getList(){
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * A null passed here becomes an empty list on the next getList call.
     */
    public void setList(ArrayList list){
        this.list = list;
    }
}
