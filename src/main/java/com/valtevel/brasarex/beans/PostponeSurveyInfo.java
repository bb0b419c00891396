package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many times and when a survey was last postponed.
 */
public class PostponeSurveyInfo implements Serializable {
    @SerializedName("id_survey")
    private int idSurvey;
    @SerializedName("time")
    private long time;
    @SerializedName("count_postpone")
    private int countPostpone;

    public PostponeSurveyInfo() {
    }

    public PostponeSurveyInfo(int idSurvey, long time, int countPostpone) {
        this.idSurvey = idSurvey;
        this.time = time;
        this.countPostpone = countPostpone;
    }

    public int getIdSurvey() {
        return idSurvey;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCountPostpone() {
        return countPostpone;
    }

    public void setCountPostpone(int countPostpone) {
        this.countPostpone = countPostpone;
    }

    /**
     * Time a postponed survey stays hidden, in milliseconds.
     */
    public static final long POSTPONE_MILLIS = 10 * 60 * 1000;

    /**
     * True when the postpone that started at time is over at now.
     */
    public boolean timePostponeFinish(long now) {
        return now - time > POSTPONE_MILLIS;
    }

}
