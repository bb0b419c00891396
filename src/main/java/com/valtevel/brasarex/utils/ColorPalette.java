/*
 * Picks a display color string for an identifier. The color comes from a palette list read once
 * from a JSON asset into a static field that all instances share. The same identifier always maps
 * to the same palette entry. An empty or null identifier gets the theme accent color instead.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lacasadelascarcasas.casebook.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;

    public class ColorPalette {
        /**
         * Static, so the palette loads on the first pickColor call of the process, and every later
         * call reuses it.
         */
        public static ArrayList colorPalette = new ArrayList();
        public ColorPalette() {}

        public String pickColor(Context context, String ident){
            // Masks off alpha and formats the accent as six hex digits; for example 0xFF2196F3
            // becomes "#2196f3".
            String bgDefault = String.format("#%06x", ContextCompat.getColor(context, R.color.colorAccent)&0x00FFFFFF);
            if(colorPalette.size() == 0){
                String jsonFileString =  CommonUtils.readAssetFile(context.getAssets(), "colors/color_palette.json");
                colorPalette =new ArrayList();
                Gson gson = new Gson();
                Type listUserType = new TypeToken<ArrayList<String>>(){}.getType();
                colorPalette = gson.fromJson(jsonFileString, listUserType);
            }
            if(!TextUtils.isEmpty(ident)) {
                // The first six characters of the CommonUtils.md5 result are parsed in base 16, so
                // the value is at most 0xFFFFFF and fits in an int. The modulo then picks an
                // entry: for example "00000a" gives 10, and with 8 colors that is index 2.
                String md5Ident = CommonUtils.md5(ident).substring(0, 6);
                int idx = Integer.parseInt(md5Ident, 16) % colorPalette.size();
                if(idx < colorPalette.size()) {
                    return (String) colorPalette.get(idx);
                } else {
                    return bgDefault;
                }
            } else {
                return bgDefault;
            }
        }
    }
