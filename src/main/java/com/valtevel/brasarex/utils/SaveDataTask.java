/*
 * Background task that writes every cached bean back into DbHelper through putValue, publishes
 * progress, and then tells the callback passed to execute that it has finished.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.os.AsyncTask;

import app.cache4.DbHelper;

import com.valtevel.brasarex.beans.BaseData;

import java.util.ArrayList;

public class SaveDataTask extends AsyncTask<SaveDataTask.ProgressCallback, Integer, Void> {

    private ProgressCallback callback;

    @Override
    protected Void doInBackground(ProgressCallback... cb) {
        // execute needs at least one callback; only the first is used, and it is kept for the
        // main-thread progress and finish hooks.
        callback = cb[0];
        Context context = callback.getContext();
        DbHelper dbNew = DbHelper.getInstance(context);
        ArrayList<BaseData> cache = dbNew.getAllBeans();

        dbNew.showWaiting();

        int size = cache.size();
        for (int i = 0; i < size; ++i) {
            BaseData item = cache.get(i);
            dbNew.putValue(item.getKey(), item.getValue());
            // Progress starts at 10 and stays below 100: with 4 items it reports 10, 32, 55, 77;
            // an empty cache skips the loop, so nothing divides by zero.
            int percentage = (i * 90 / size) + 10;
            publishProgress(percentage);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void cb) {
        super.onPostExecute(cb);
        callback.onFinished();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        callback.updateProgress(values[0]);
    }

    public interface ProgressCallback {

        void updateProgress(int percentage);

        void onFinished();

        Context getContext();

    }

}
